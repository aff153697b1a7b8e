/*
 * Declares an exception, checked for Java callers, with no message or cause to inspect.
 */
package ua.com.brisavel.app.repository.exception

class OfferNotFoundException : java.lang.Exception()
