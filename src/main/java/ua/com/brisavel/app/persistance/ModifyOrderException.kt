/*
 * Throwable with no message or cause, so callers can tell it apart only by its type.
 */
package ua.com.brisavel.app.persistance

class ModifyOrderException : Throwable()
