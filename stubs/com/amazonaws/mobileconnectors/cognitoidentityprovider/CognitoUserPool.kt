// Stands in for aws-android-sdk-cognitoidentityprovider's CognitoUserPool: users, one-time codes and sessions kept in memory.
package com.amazonaws.mobileconnectors.cognitoidentityprovider

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.util.Log
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.SignUpHandler
import com.amazonaws.mobileconnectors.cognitoidentityprovider.tokens.CognitoAccessToken
import com.amazonaws.mobileconnectors.cognitoidentityprovider.tokens.CognitoIdToken
import com.amazonaws.mobileconnectors.cognitoidentityprovider.tokens.CognitoRefreshToken
import com.amazonaws.services.cognitoidentityprovider.model.SignUpResult
import com.amazonaws.services.cognitoidentityprovider.model.UsernameExistsException
import java.security.SecureRandom
import java.util.UUID
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import org.json.JSONObject

/**
 * This stub ignores context and clientSecret; the SDK derives a secret hash from the secret for
 * each request.
 */
class CognitoUserPool(context: Context, val userPoolId: String, val clientId: String, clientSecret: String?) {

    /** The user who signed in last, or a user without id. */
    val currentUser: CognitoUser
        get() = CognitoUser(this, CognitoStandIn.lastUser)

    fun getUser(userId: String?) = CognitoUser(this, userId)

    /** The user is confirmed at once. */
    fun signUpInBackground(
        userId: String,
        password: String,
        userAttributes: CognitoUserAttributes,
        validationData: Map<String, String>?,
        callback: SignUpHandler
    ) = CognitoStandIn.post {
        // validationData is dropped in this stub; the SDK sends it with the sign-up request.
        if (CognitoStandIn.users.containsKey(userId)) return@post callback.onFailure(UsernameExistsException("User already exists"))
        CognitoStandIn.users[userId] = CognitoStandIn.User(userId, password, HashMap(userAttributes.attributes))
        callback.onSuccess(getUser(userId), SignUpResult(true, userId))
    }

    companion object {
        /** The last one-time code issued (it goes to the log, tag "CognitoStandIn", in place of the SMS or e-mail). */
        @JvmStatic
        fun lastIssuedCode(): String? = CognitoStandIn.lastCode
    }
}

/** The user directory behind every pool: a user's sub is its username. */
internal object CognitoStandIn {
    class User(val username: String, var password: String?, val attributes: MutableMap<String, String>)

    val users = HashMap<String, User>()
    val sessions = HashMap<String, CognitoUserSession>()
    private val codes = HashMap<String, String>()
    var lastUser: String? = null
    var lastCode: String? = null
    private val random = SecureRandom()
    /**
     * Tokens are HS256-signed with a per-process key, so they fail a check against Cognito's RS256
     * keys.
     */
    private val key = SecretKeySpec(ByteArray(32).also(random::nextBytes), "HmacSHA256")
    private val main = Handler(Looper.getMainLooper())
    private const val TOKEN_LIFETIME_S = 3600L

    fun post(block: () -> Unit) {
        main.post(block)
    }

    /** A user known by [username]; one met for the first time is created, an e-mail or phone username becoming its attribute. */
    fun user(username: String, attributes: Map<String, String>?): User = users.getOrPut(username) {
        val known = HashMap(attributes.orEmpty().filterKeys { it == "email" || it == "phone_number" })
        when {
            "@" in username -> known.putIfAbsent("email", username)
            username.matches(Regex("\\+?\\d{7,15}")) -> known.putIfAbsent("phone_number", username)
        }
        User(username, null, known)
    }

    /** Issues a new one-time code of [purpose] for [user], replacing the previous one. */
    fun issueCode(user: User, purpose: String): String {
        val code = "%06d".format(random.nextInt(1_000_000))
        codes["$purpose:${user.username}"] = code
        lastCode = code
        Log.i("CognitoStandIn", "$purpose code for ${destination(user)}: $code")
        return code
    }

    /** True when [answer] is the pending code; the code is used up either way. */
    fun useCode(user: User, purpose: String, answer: String?): Boolean =
        codes.remove("$purpose:${user.username}").let { it != null && it == answer }

    fun destination(user: User) = user.attributes["phone_number"] ?: user.attributes["email"] ?: user.username

    /** A session of JWT-shaped tokens; the refresh token of [refresh] is kept. */
    fun newSession(pool: CognitoUserPool, user: User, refresh: CognitoRefreshToken? = null): CognitoUserSession {
        val now = System.currentTimeMillis() / 1000
        val issuer = "https://cognito-idp.${pool.userPoolId.substringBefore('_')}.amazonaws.com/${pool.userPoolId}"
        fun claims(use: String) = JSONObject().put("sub", user.username).put("iss", issuer).put("token_use", use)
            .put("auth_time", now).put("iat", now).put("exp", now + TOKEN_LIFETIME_S).put("jti", UUID.randomUUID().toString())
        val id = claims("id").put("aud", pool.clientId).put("cognito:username", user.username)
        user.attributes.forEach { (name, value) -> id.put(name, value) }
        val access = claims("access").put("client_id", pool.clientId).put("username", user.username)
            .put("scope", "aws.cognito.signin.user.admin")
        val session = CognitoUserSession(
            CognitoIdToken(jwt(id)), CognitoAccessToken(jwt(access)),
            refresh ?: CognitoRefreshToken(UUID.randomUUID().toString())
        )
        sessions[user.username] = session
        lastUser = user.username
        return session
    }

    private fun jwt(claims: JSONObject): String {
        val flags = Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP
        val body = Base64.encodeToString("""{"alg":"HS256","typ":"JWT"}""".toByteArray(), flags) + "." +
            Base64.encodeToString(claims.toString().toByteArray(), flags)
        val signature = Mac.getInstance("HmacSHA256").apply { init(key) }.doFinal(body.toByteArray())
        return body + "." + Base64.encodeToString(signature, flags)
    }
}
