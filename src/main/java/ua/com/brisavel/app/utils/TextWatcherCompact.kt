package ua.com.brisavel.app.utils

import android.text.Editable
import android.text.TextWatcher

/** Every callback is a no-op, so subclasses override only the ones they need. */
abstract class TextWatcherCompact : TextWatcher {
    /**
     * The empty bodies are intended, because the framework calls all three callbacks on every
     * edit.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {}
}
