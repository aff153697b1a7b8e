/*
 * Checks an email against Patterns.EMAIL_ADDRESS. The whole string must match, so a surrounding
 * space makes it fail.
 */
package com.velvetec.ecomsdk.util

import android.util.Patterns

fun String.isValidEmail(): Boolean {
    return Patterns.EMAIL_ADDRESS.matcher(this).matches()
}
