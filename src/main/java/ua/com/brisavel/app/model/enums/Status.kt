package ua.com.brisavel.app.model.enums

/**
 * This enum represents status of a network call to perform some actions
 */
enum class Status {
    /**
     * Names the state of a network call.
     */
    SUCCESS,
    ERROR,
    LOADING
}
