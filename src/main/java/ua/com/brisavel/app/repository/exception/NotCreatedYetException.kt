/*
 * Declares an unchecked exception with no constructor arguments, so it carries no details.
 */
package ua.com.brisavel.app.repository.exception

class NotCreatedYetException : RuntimeException()
