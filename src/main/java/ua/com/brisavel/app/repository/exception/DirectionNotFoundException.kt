/*
 * Declares an exception that Java callers must catch or declare, since it extends Exception rather
 * than RuntimeException.
 */
package ua.com.brisavel.app.repository.exception

class DirectionNotFoundException : java.lang.Exception()
