/*
 * Keeps a mutable set of preference strings, so duplicates collapse.
 */
package ua.com.brisavel.app.model

class Preferences(var preference: HashSet<String>)
