/*
 * Declares a message-less, cause-less unchecked exception; catchers can tell it apart only by its
 * type.
 */
package ua.com.brisavel.app.repository.exception

class AlreadyUsedException : RuntimeException()
