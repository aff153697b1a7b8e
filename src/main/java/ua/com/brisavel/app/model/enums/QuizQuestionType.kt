package ua.com.brisavel.app.model.enums

/**
 * Types of Quiz Questions. [backendValue]s are used for server models
 */
enum class QuizQuestionType(val backendValue: String) {
    /**
     * backendValue strings name the input control, not the constant.
     */
    TEXT_QUESTION("textField"),
    SINGLE_ANSWER_QUESTION("radioButton"),
    MULTIPLE_ANSWER_QUESTION("checkBox"),
    NUMBER_QUESTION("numberPicker"),
    INFO("info")
}
