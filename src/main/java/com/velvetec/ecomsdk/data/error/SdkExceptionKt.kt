/*
 * Wraps any Throwable as an SdkException with code -1, keeping its possibly null message.
 */
package com.velvetec.ecomsdk.data.error

internal fun Throwable.toSdkException() = SdkException(code = -1, message = message)
