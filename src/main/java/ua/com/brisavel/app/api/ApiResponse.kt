/*
 * Wraps either a Retrofit response or a throwable caught before any response existed into one
 * result holding a code, the body on success and error text on failure. The throwable constructor
 * sets code 501, so isSuccessful is false and errorResource passes that throwable on. For a failed
 * response the error body is read as JSON: its "error" field feeds errorMessage and its "message"
 * field feeds the message property. toResource then builds a Resource, and code 401 always yields
 * NeedToLogOutException, whatever the error body said.
 */
package ua.com.brisavel.app.api

import okhttp3.Response
import okhttp3.ResponseBody
import org.json.JSONObject
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.repository.exception.NeedToLogOutException
import ua.com.brisavel.app.utils.Function
import ua.com.brisavel.app.utils.StringUtils

class ApiResponse<T> {
    companion object {
        const val innerParsingError = 501
        const val notConfirmed = 401
        const val internalServerError = 500
        const val forbiden = 403
        const val notFound = 404
        const val alreadyUsed = 403
        const val codeMissmatch = 403
        const val directionNotFound = 404
        const val notFoundText = "NotFound"
        const val badRequest = 400
    }

    val code: Int
    val body: T?
    val error: Throwable?
    val errorMessage: String?
    val rawResponse: Response?
    val rawResponseBody: ResponseBody?
    var rawErrorString: String? = null
    var message: String? = null

    constructor(error: Throwable) {
        code = innerParsingError
        body = null
        this.error = error
        errorMessage = null
        rawResponse = null
        rawResponseBody = null
    }

    constructor(response: retrofit2.Response<T>) {
        code = response.code()
        rawResponse = response.raw()
        rawResponseBody = response.errorBody()
        if (response.isSuccessful) {
            body = response.body()
            error = null
            errorMessage = null
        } else {
            // This local shadows the message property, which is why the property is later set
            // through this.message.
            var message: String? = null
            var rawMessage: String? = null
            if (rawResponseBody != null) {
                try {
                    // string() consumes the OkHttp body, so its text is kept in rawErrorString. It
                    // is set before parsing, so it survives a body that is not JSON.
                    rawErrorString = rawResponseBody!!.string()
                    val errorJSON = JSONObject(rawErrorString)
                    message = errorJSON.optString("error")
                    rawMessage = errorJSON.optString("message")
                } catch (ignored: Exception) {
                }
            }
            // Falls back to the HTTP reason phrase when the body was absent or not JSON, or when
            // StringUtils.isEmpty rejects the "error" value (optString gives "" for a missing
            // key).
            if (StringUtils.isEmpty(message)) message = response.message()
            body = null
            error = null
            errorMessage = message
            this.message = rawMessage
        }
    }

    val isSuccessful: Boolean
        get() = code in 200..299

    override fun toString(): String {
        return "ApiResponse{" +
                "code=" + code +
                ", body=" + body +
                ", errorMessage='" + errorMessage + '\'' +
                '}'
    }

    fun toResource(): Resource<T> {
        return if (isSuccessful) Resource.success(body) else errorResource()
    }

    fun <R> toResource(func: Function<T?, R>): Resource<R> {
        return if (isSuccessful) Resource.success(func.apply(body)) else errorResource()
    }

    private fun <R> errorResource(): Resource<R> {
        return if (code == notConfirmed) {
            Resource.error(
                NeedToLogOutException(),
                null
            )
        } else {
            if (error != null) Resource.error(error, null) else Resource.error(errorMessage!!, null)
        }
    }
}
