/*
 * Holds any number of arguments and renders them as one line of text.
 */
package ua.com.brisavel.app.echoDebug

class BugReportParam(vararg val args: Any?) {

    /**
     * Each argument follows a space, so the arguments 1 and null give "Args: 1 null", and no
     * arguments give just "Args:".
     */
    override fun toString(): String {
        var text = "Args:"
        for (arg in args) {
            text += " $arg"
        }
        return text
    }
}
