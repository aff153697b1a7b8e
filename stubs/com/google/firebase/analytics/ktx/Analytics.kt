// Stands in for firebase-analytics-ktx (ParametersBuilder, Firebase.analytics, logEvent { }).
package com.google.firebase.analytics.ktx

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase

class ParametersBuilder {
    val bundle = Bundle()

    fun param(key: String, value: String) = bundle.putString(key, value)
    fun param(key: String, value: Long) = bundle.putLong(key, value)
    fun param(key: String, value: Double) = bundle.putDouble(key, value)
    fun param(key: String, value: Bundle) = bundle.putBundle(key, value)
    fun param(key: String, value: Array<Bundle>) = bundle.putParcelableArray(key, value)
}

val Firebase.analytics: FirebaseAnalytics
    get() = FirebaseAnalytics.shared

inline fun FirebaseAnalytics.logEvent(name: String, block: ParametersBuilder.() -> Unit) =
    logEvent(name, ParametersBuilder().apply(block).bundle)
