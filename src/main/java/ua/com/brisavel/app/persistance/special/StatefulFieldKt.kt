/*
 * Shortcut constructors for StatefulField. Each of these primitives and String gets an UPDATE
 * wrapper holding it, and the generic functions create value-less fields for the other three
 * states.
 */
package ua.com.brisavel.app.persistance.special

fun Boolean.asStatefulUpdate() = StatefulField(value = this, requiredState = StatefulField.RequiredState.UPDATE)

fun Int.asStatefulUpdate() = StatefulField(value = this, requiredState = StatefulField.RequiredState.UPDATE)

fun Float.asStatefulUpdate() = StatefulField(value = this, requiredState = StatefulField.RequiredState.UPDATE)

fun Double.asStatefulUpdate() = StatefulField(value = this, requiredState = StatefulField.RequiredState.UPDATE)

fun String.asStatefulUpdate() = StatefulField(value = this, requiredState = StatefulField.RequiredState.UPDATE)

/**
 * No value is stored, so clearOrDestroy falls to its else branch and letIfRequired passes null.
 */
fun <T> statefulClear() = StatefulField<T>(requiredState = StatefulField.RequiredState.CLEAR)

fun <T> statefulDestroy() = StatefulField<T>(requiredState = StatefulField.RequiredState.DESTROY)

fun <T> statefulIgnore() = StatefulField<T>(requiredState = StatefulField.RequiredState.IGNORE)
