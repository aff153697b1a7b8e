/*
 * Wraps a single flag saying whether delivery is possible.
 */
package ua.com.brisavel.app.model

class DeliveryPossible (val isPossible:Boolean)
