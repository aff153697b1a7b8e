package ua.com.brisavel.app.api

import java.io.IOException

/**
 * A request failed for want of a connection (see [NetworkErrorMapper]).
 */
class NoInternetException(message: String?, cause: Throwable?) : IOException(message, cause)
