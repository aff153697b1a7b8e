/*
 * Wraps a single integer order count in its own object.
 */
package ua.com.brisavel.app.model

data class OrdersCount(val count: Int)
