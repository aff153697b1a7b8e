/*
 * Joins an optional address and user details into one orientation string, and splits such strings
 * back apart. Strings without the splitter are returned whole by both readers.
 */
package ua.com.brisavel.app.ui.utils.address.orientation

// Separates the address part from the user details part in legacy orientation strings
@Deprecated(message = "Use only for support old orders with #/#", replaceWith = ReplaceWith("New order flow"))
const val SPLITTER = "#/#"

@Deprecated(message = "Use only for support old orders with #/#", replaceWith = ReplaceWith("New order flow"))
fun String.containsAddress(): Boolean {
    return contains(SPLITTER)
}

@Deprecated(message = "Use only for support old orders with #/#", replaceWith = ReplaceWith("New order flow"))
fun String.asAddress(): String {
    if (containsAddress())
        return split(SPLITTER)[0]
    else
        return this
}

@Deprecated(message = "Use only for support old orders with #/#", replaceWith = ReplaceWith("New order flow"))
fun String.asUserDetails(): String {
    if (containsAddress())
        // Takes only the text between the first and second splitter, so "a#/#b#/#c" gives "b".
        return split(SPLITTER)[1]
    else
        return this
}

@Deprecated(message = "Use only for support old orders with #/#", replaceWith = ReplaceWith("New order flow"))
fun generateOrientationString(addressString: String? = null, userDetailsString: String): String {
    // A null or empty address yields the user details alone, with no splitter, so asUserDetails
    // later returns the string unchanged.
    return addressString.isNullOrEmpty().let {
        if (it) userDetailsString else addressString + SPLITTER + userDetailsString
    }
}
