/*
 * Sealed, serializable start options: OpenEmail and OpenPhone carry an optional payload string and
 * removeFragmFromStack Int, while the two birthday objects carry nothing.
 */
package ua.com.brisavel.app.model.enums

import java.io.Serializable

sealed class ValidateStartParam : Serializable {

    class OpenEmail(
        var payload: String? = null,
        var removeFragmFromStack: Int? = null
    ) : ValidateStartParam()

    object OpenBirthDay : ValidateStartParam()
    object OpenPartnerBirthday : ValidateStartParam()

    class OpenPhone(
        var payload: String? = null,
        var removeFragmFromStack: Int? = null
    ) : ValidateStartParam()
}
