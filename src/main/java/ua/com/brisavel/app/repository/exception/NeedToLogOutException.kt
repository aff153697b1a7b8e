/*
 * Declares an unchecked exception without message or cause; only its type tells catchers what
 * happened.
 */
package ua.com.brisavel.app.repository.exception

class NeedToLogOutException : RuntimeException()
