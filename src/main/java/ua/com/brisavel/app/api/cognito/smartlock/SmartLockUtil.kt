/*
 * Converts CombinedCredentialInfo to and from its stored password form: Gson JSON, trimmed, as
 * UTF-8 bytes, Base64-encoded with DEFAULT flags, and the reverse on decode.
 */
package ua.com.brisavel.app.api.cognito.smartlock

import android.util.Base64
import com.google.gson.Gson

fun CombinedCredentialInfo.getEncodedCombinedCredential(): String {
    val encodedCredential =
        Gson().toJson(this).trim().toByteArray(charset = Charsets.UTF_8)
    return Base64.encodeToString(encodedCredential, Base64.DEFAULT)
}

@Throws(SmartLockUtilException::class)
fun String.getDecodedCombinedCredentialInfo(): CombinedCredentialInfo {
    return try {
        val decodedPassword = Base64.decode(this, Base64.DEFAULT)
            .toString(charset = Charsets.UTF_8)
        Gson().fromJson(decodedPassword, CombinedCredentialInfo::class.java)
    } catch (e: Exception) {
        // Bad Base64 and malformed JSON both surface as SmartLockUtilException.
        throw SmartLockUtilException(e)
    }

}
