/*
 * Unchecked exception that carries an optional message and a numeric code in its own mutable
 * fields.
 */
package ua.com.brisavel.app.persistance

class NoSuchDataException(
    var errorMessage: String? = null,
    var errorCode: Int? = null
) : RuntimeException()
