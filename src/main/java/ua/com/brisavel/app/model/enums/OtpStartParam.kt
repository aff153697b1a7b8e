/*
 * Sealed, serializable start options: two classes carrying a mutable removeFragmFromStack Int that
 * defaults to null, and the stateless Regular singleton.
 */
package ua.com.brisavel.app.model.enums

import java.io.Serializable

sealed class OtpStartParam : Serializable {
    class AddEmail(var removeFragmFromStack: Int? = null) : OtpStartParam()
    class AddPhone(var removeFragmFromStack: Int? = null) : OtpStartParam()
    object Regular : OtpStartParam()
}
