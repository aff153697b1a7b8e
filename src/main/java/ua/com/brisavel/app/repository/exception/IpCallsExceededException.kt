/*
 * Declares an unchecked exception with no payload; handlers can only branch on its class.
 */
package ua.com.brisavel.app.repository.exception

class IpCallsExceededException : RuntimeException()
