/*
 * Declares an unchecked exception with no constructor arguments, so it never holds a message or
 * cause.
 */
package ua.com.brisavel.app.repository.exception

class EmailAndPhoneNullException: RuntimeException()
