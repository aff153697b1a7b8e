/*
 * Declares an exception that Java callers must handle, since it extends Exception; it carries no
 * message or cause.
 */
package ua.com.brisavel.app.repository.exception

class OfferExpiredException : java.lang.Exception()
