/*
 * Runtime exception wrapping whatever failed while decoding a stored credential password.
 */
package ua.com.brisavel.app.api.cognito.smartlock

class SmartLockUtilException(override val cause: Throwable? = null) : RuntimeException(cause)
