/*
 * Turns optional API error data into an SdkException.
 */
package com.velvetec.ecomsdk.data.response

import com.velvetec.ecomsdk.data.error.SdkException

fun ErrorData?.toException(): SdkException {
    // A null receiver yields code 0 and a null message.
    val code = this?.code ?: 0L
    return SdkException(code, this?.message)
}
