package com.velvetec.ecomsdk.ui

import android.app.Application

/**
 * Holds the application for code that has no context of its own; each SDK activity sets it first
 * thing in onCreate.
 */
internal object AppContext {
    private lateinit var app: Application

    /**
     * Reading this before setApplication throws UninitializedPropertyAccessException.
     */
    val application: Application get() = app

    fun setApplication(application: Application) {
        app = application
    }
}
