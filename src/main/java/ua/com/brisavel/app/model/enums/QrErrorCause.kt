package ua.com.brisavel.app.model.enums

enum class QrErrorCause {
    // regular cause of error
    REGULAR_CAUSE,
    // "Account is not created"
    NOT_CREATED_CAUSE
}
