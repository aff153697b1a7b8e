package ua.com.brisavel.app.api

import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import ua.com.brisavel.app.persistance.NoSuchDataException

object NetworkErrorMapper {

    /**
     * Maps connection failures to [NoInternetException]; any other error becomes
     * [NoSuchDataException] when [useNoSuchData] is set, otherwise it is returned as is. */
    fun process(t: Throwable?, useNoSuchData: Boolean = true): Throwable {
        // SocketTimeoutException and UnknownHostException are IOException subclasses, so the first
        // check alone already matches them.
        return if (t is IOException
            || t is SocketTimeoutException
            || t is UnknownHostException
        ) {
            /* app doesn't have internet connection */
            NoInternetException(t.message, t.cause)
        } else if (useNoSuchData) {
            // A null t yields NoSuchDataException with a null message.
            NoSuchDataException(t?.message)
        } else {
            t ?: RuntimeException("Network error mapper: unknown error")
        }
    }

}
