/*
 * Contract for a string-keyed in-memory store whose values may be of any type, with removal and
 * membership checks.
 */
package ua.com.brisavel.app.repository.source

interface MemoryCacheSource {
    fun <T> put(key: kotlin.String, value: T)
    fun <T> get(key: kotlin.String): T?
    fun remove(key: kotlin.String)
    fun removeAll()
    fun contains(key: kotlin.String): kotlin.Boolean
}
