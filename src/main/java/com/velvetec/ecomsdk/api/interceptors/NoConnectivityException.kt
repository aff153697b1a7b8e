/*
 * IOException with a fixed user-facing Ukrainian message about lost connectivity.
 */
package com.velvetec.ecomsdk.api.interceptors

import java.io.IOException

class NoConnectivityException : IOException() {

    override val message: String
        get() = "Схоже, що немає інтернет-з'єднання"
}
