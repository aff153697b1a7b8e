/*
 * Pairs an optional value with an instruction for what a consumer should do with the matching
 * stored field. letIfRequired is the single entry point: it hands the callback the value, an empty
 * value, null, or nothing, according to the state.
 */
package ua.com.brisavel.app.persistance.special

class StatefulField<T>(
    private val value: T? = null,
    private val requiredState: RequiredState = RequiredState.IGNORE,
) {

    fun rawValue() = value

    fun letIfRequired(let: (T?) -> Unit) {
        when (requiredState) {
            RequiredState.UPDATE -> let(value)
            RequiredState.CLEAR -> clearOrDestroy(let)
            RequiredState.DESTROY -> let(null)
            RequiredState.IGNORE -> {
                // nothing to do
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun clearOrDestroy(block: (T?) -> Unit) {
        // Only String, Double, Float, Int and Boolean values map to an empty value; any other
        // type, or a null value, passes null.
        when(value) {
            is String -> block("" as T?)
            is Double -> block(0.0 as T?)
            is Float -> block(0f as T?)
            is Int -> block(0 as T?)
            is Boolean -> block(false as T?)
            else -> block(null)
        }
    }

    enum class RequiredState {
        UPDATE,
        CLEAR,
        DESTROY,
        IGNORE
    }
}
