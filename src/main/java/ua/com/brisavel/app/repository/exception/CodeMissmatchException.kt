/*
 * Declares an unchecked exception with no message or cause, so its type alone carries meaning.
 */
package ua.com.brisavel.app.repository.exception

class CodeMissmatchException : RuntimeException()
