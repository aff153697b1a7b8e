/*
 * Classifies a shop bill response by matching its status string, its MPI and verify flags, and
 * fixed auth and error codes.
 */
package com.velvetec.ecomsdk.ui.components.util

import com.velvetec.ecomsdk.data.response.ShopBillResponse

internal val ShopBillResponse.need3dVerification: Boolean
    get() {
        // True either for a CREATED bill with the MPI flag and non-blank post data, or for a
        // verified bill with an MPI action and both fixed codes.
        return (status == "CREATED" && isMpiFlag && postData.isNotBlank()) || (isVerifyFlag && !actionMPI.isNullOrBlank() && authCode == "335" &&
                errorCode == "-12345")
    }

internal val ShopBillResponse.need2dVerification: Boolean
    get() {
        // With error code -12345, a blank or present MPI action decides between this case and the
        // second 3D case.
        return (errorCode == "12" && isVerifyFlag) || (actionMPI.isNullOrBlank() && isVerifyFlag && errorCode == "-12345")
    }

internal val ShopBillResponse.isPayed: Boolean
    get() {
        return status == "PAYED" || status == "PREAUTH"
    }

internal val ShopBillResponse.created: Boolean
    get() {
        return status == "CREATED"
    }
