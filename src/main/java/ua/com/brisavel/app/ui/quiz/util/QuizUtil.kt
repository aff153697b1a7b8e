/*
 * Converts quiz data between the backend Quiz tree and the app's question items, and writes user
 * answers back into that tree. ApiResponseHelper builds nested QuestionBaseItem objects from a
 * Quiz, and merge flattens them, restoring saved selections and placing the sub-questions of
 * selected answers after their parent. generateQuizSaveString works the other way: it gives number
 * and text questions an empty answer slot, then writes each item's state as a string answerResult
 * into the question that matches its id and type. The saved JSON is read again by
 * generateCartQuizHumanReadableString to list the chosen answers.
 */
package ua.com.brisavel.app.ui.quiz.util

import android.util.Log
import ua.com.brisavel.app.model.Quiz
import ua.com.brisavel.app.model.QuizAnswer
import ua.com.brisavel.app.model.QuizQuestion
import ua.com.brisavel.app.model.enums.QuizQuestionType
import ua.com.brisavel.app.ui.quiz.adapter.answers.data.AnswerBaseItem
import ua.com.brisavel.app.ui.quiz.adapter.answers.data.AnswerCheckItem
import ua.com.brisavel.app.ui.quiz.adapter.answers.data.AnswerRadioItem
import ua.com.brisavel.app.ui.quiz.adapter.quiz.data.QuestionBaseItem
import ua.com.brisavel.app.ui.quiz.adapter.quiz.data.QuestionCheckBlock
import ua.com.brisavel.app.ui.quiz.adapter.quiz.data.QuestionInfoItem
import ua.com.brisavel.app.ui.quiz.adapter.quiz.data.QuestionNumberPickerItem
import ua.com.brisavel.app.ui.quiz.adapter.quiz.data.QuestionRadioBlock
import ua.com.brisavel.app.ui.quiz.adapter.quiz.data.QuestionTextItem
import ua.com.brisavel.app.utils.parseJsonToObject
import ua.com.brisavel.app.utils.toJson

class QuizUtil {

    /**
     * Copies the quiz tree so that number and text questions have at least one answer. It recurses
     * through the answers of choice questions. Number and text questions that already have answers
     * are returned as they are.
     */
    private class QuizExtensionCreator {

        // User-input questions get an empty answer slot so their value can be stored
        private fun extensionForQuestion(question: QuizQuestion) : QuizQuestion { return if (isUserInputType(question)) {
                if (question.answers.isNullOrEmpty()) {
                    return QuizQuestion(id = question.id, title = question.title, type = question.type, answers = arrayListOf(
                        QuizAnswer(null, null, null)))
                }
                question
            } else {
                if (question.answers.isNullOrEmpty()) {
                    return question
                } else {
                    // Each answer is rebuilt from text, answerResult and questions only. Nested
                    // questions are extended recursively, and a null or empty nested list becomes
                    // null.
                    return QuizQuestion(id = question.id, title = question.title, type = question.type, answers = ArrayList(question.answers!!.map { a -> QuizAnswer(
                        text = a.text,
                        answerResult = a.answerResult,
                        questions = if (a.questions.isNullOrEmpty()) null else ArrayList(a.questions!!.map { b -> extensionForQuestion(b)})
                    ) }))
                }
            } }

        /**
         * Only the questions list goes into the new Quiz. A null or empty list returns the input
         * unchanged.
         */
        fun formExtendedQuizModel(quiz : Quiz) : Quiz =
            if (quiz.questions.isNullOrEmpty()) {
                quiz
            } else {
                Quiz(ArrayList(quiz.questions!!.map { extensionForQuestion(it) }))
            }
    }


    private class UserInputTypeQuestionDetector {
        /**
         * This list keeps growing across calls and is never cleared, so a detector's answer covers
         * every question it has seen. containsUserInputType creates a new detector for each check.
         */
        private var flatQuestions = mutableListOf<QuizQuestion>()

        private fun addQuestionsFromAnswers(a: List<QuizAnswer>?) {
            a?.forEach { item ->
                item.questions?.forEach(::addQuestion)
            }
        }

        /**
         * Adds questions in preorder: the question first, then every question under each of its
         * answers.
         */
        private fun addQuestion(q: QuizQuestion) {
            flatQuestions.add(q)
            addQuestionsFromAnswers(q.answers)
        }


        /**
         * Collects only the questions below the given one, because the caller checks the question
         * itself. It then scans the whole accumulated list, whose earlier entries were already
         * found to contain no user input.
         */
        private fun isQuestionContainsUserInputTypeAcrossNestedStructure(question: QuizQuestion): Boolean {
            addQuestionsFromAnswers(question.answers)

            val userInput = flatQuestions.find { item -> isUserInputType(item) }
            return userInput != null
        }


        /**
         * Returns true at the first top-level question that is a number or text question, or
         * contains one at any depth.
         */
        fun isQuizContainsUserInputType(quiz: Quiz) : Boolean {
            quiz.questions?.forEach { item ->
                if (isUserInputType(item)) {
                    return true
                }

                if (isQuestionContainsUserInputTypeAcrossNestedStructure(item)) {
                    return true
                }
            }

            return false
        }
    }

    companion object {
        private val logTag = "QuizUtil"

        /**
         * Returns null for a null quiz or an empty item list. Items are matched to the quiz tree
         * by id and type through findQuestion, which searches all depths, so sub-question items in
         * the list are written too. QuestionInfoItem entries fall through every branch and are not
         * written.
         */
        fun generateQuizSaveString(originalQuiz: Quiz?, appQuestions: List<QuestionBaseItem>): String? {

            if (originalQuiz == null || appQuestions.isEmpty()) {
                return null
            }

            // When no extension is needed, toExtended returns the same instance, so the results
            // written below change originalQuiz itself.
            val quiz: Quiz = originalQuiz.toExtended()

            for (item in appQuestions) {
                if (item is QuestionCheckBlock) {
                    // Every answer is written, so an unselected check answer gets "false" rather
                    // than keeping an older value.
                    item.answers?.forEach { answer ->
                        answer as AnswerCheckItem
                        applyAnswer(quiz, item, answer,answer.selected)
                    }

                } else if (item is QuestionRadioBlock) {
                    item.answers?.forEach { answer ->
                        answer as AnswerRadioItem
                        applyAnswer(quiz, item, answer,answer.selected)
                    }
                    // Only logs when no radio answer is selected
                    try {
                    // A null answers list skips the lookup without logging.
                    item.answers?.first { answer -> (answer as AnswerRadioItem).selected }
                    } catch (ex: NoSuchElementException) {
                        Log.d(logTag, "No selected radio buttons for question '${item.title}'")
                    }

                } else if (item is QuestionNumberPickerItem) {
                    // Number and text items write into the first answer slot, which the extension
                    // step adds when it is missing.
                    applyAnswer(quiz, item, null, item.value)

                } else if (item is QuestionTextItem) {
                    applyAnswer(quiz, item, null, item.value)
                }
            }

            return quiz.toJson(true)
        }


        /**
         * Returns null for null input; otherwise returns whatever the parser yields.
         */
        fun quizFromString(quizJsonString: String?) = quizJsonString?.parseJsonToObject(Quiz::class)

        /**
         * Returns source unchanged when the saved data is null, empty or fails to parse. Otherwise
         * the items in source are updated in place and returned in a new flat list. Each item is
         * followed by the sub-questions of its selected answers, recursively.
         */
        fun merge(source: List<QuestionBaseItem>, savedData: String?): List<QuestionBaseItem> {
            if (savedData.isNullOrEmpty()) return source
            val savedQuiz = savedData.parseJsonToObject(Quiz::class) ?: return source
            val result = mutableListOf<QuestionBaseItem>()
            source.forEach { doMerge(it, savedQuiz, result) }
            return result
        }

        /**
         * Example: collected answers Red and 3 fold to "Red, 3, ", then the trailing comma and
         * space are cut, giving "Red, 3". No answers gives an empty string, and the method returns
         * null.
         */
        fun generateCartQuizHumanReadableString(quizSavedString: String?): String? {
            if (quizSavedString.isNullOrEmpty()) return null
            val quiz = quizSavedString.parseJsonToObject(Quiz::class) ?: return null
            val selectedAnswers = collectAnswers(quiz)
            var stringRepresentation = selectedAnswers.fold("") { s, item -> "$s$item, "}
            if (stringRepresentation.isNotEmpty()) {
                stringRepresentation = stringRepresentation.substring(0, stringRepresentation.length-2)
            }
            return if (stringRepresentation.isBlank()) null else stringRepresentation
        }

        fun quizHasAnswers(quizString: String?): Boolean {
            // Any non-blank collected answer counts. A number question saved with value 0
            // contributes "0", which makes this true.
            return generateCartQuizHumanReadableString(quizString) != null
        }

        private fun doMerge(
            question: QuestionBaseItem,
            savedQuiz: Quiz,
            result: MutableList<QuestionBaseItem>
        ) {
            // The item is added before its sub-questions, so children always follow their parent
            // in the result.
            result.add(question)

            if (question is QuestionNumberPickerItem || question is QuestionTextItem) {
                val selectedNumber =
                    findQuestion(
                        savedQuiz,
                        question.id,
                        if (question is QuestionNumberPickerItem) {
                            QuizQuestionType.NUMBER_QUESTION.backendValue
                        } else {
                            QuizQuestionType.TEXT_QUESTION.backendValue
                        }
                    )
                        ?.answers
                        ?.firstOrNull()
                        ?.answerResult
                if (question is QuestionNumberPickerItem) {
                    // Example: a saved "7" gives 7, while "abc" or a missing answer gives 0. A
                    // text question with no saved answer gets an empty string.
                    question.value = selectedNumber?.toIntOrNull() ?: 0
                } else if (question is QuestionTextItem) {
                    question.value = selectedNumber.orEmpty()
                }
            } else {
                // The saved question is looked up again for each answer. An answer is selected
                // only when a saved answer has text equal to its title and an answerResult of
                // "true", ignoring case. So "1" or a missing match leaves it unselected.
                question.answers?.forEach { answer ->
                    val selected =
                        findQuestion(
                            savedQuiz,
                            question.id,
                            when (question) {
                                is QuestionCheckBlock -> QuizQuestionType.MULTIPLE_ANSWER_QUESTION.backendValue
                                is QuestionRadioBlock -> QuizQuestionType.SINGLE_ANSWER_QUESTION.backendValue
                                else -> ""
                            }
                        )
                            ?.answers
                            ?.find { it.text == answer.title }
                            ?.answerResult
                            ?.toBoolean()
                            ?: false
                    when (answer) {
                        is AnswerCheckItem -> answer.selected = selected
                        is AnswerRadioItem -> answer.selected = selected
                    }
                    // Sub-questions of unselected answers are left out of the result. A selected
                    // answer's sub-questions are merged right after the current item.
                    if (selected) {
                        answer.questions?.forEach { item ->
                            doMerge(item, savedQuiz, result)
                        }
                    }
                }
            }
        }

        /**
         * Item classes outside the five known ones throw. The value is stored as a string: 5
         * becomes "5" and true becomes "true", while any other type sets the result to null. If no
         * question matches the id and type, or no answer matches the title, nothing is written.
         */
        private fun applyAnswer(quiz: Quiz, question: QuestionBaseItem, answer: AnswerBaseItem?, answerResult: Any?) {
            val type = when (question) {
                is QuestionCheckBlock -> QuizQuestionType.MULTIPLE_ANSWER_QUESTION.backendValue
                is QuestionRadioBlock -> QuizQuestionType.SINGLE_ANSWER_QUESTION.backendValue
                is QuestionNumberPickerItem -> QuizQuestionType.NUMBER_QUESTION.backendValue
                is QuestionTextItem -> QuizQuestionType.TEXT_QUESTION.backendValue
                is QuestionInfoItem -> QuizQuestionType.INFO.backendValue
                else -> throw RuntimeException("Undefined question type")
            }

            val convertedAnswerResult =
                when (answerResult) {
                    is Int -> answerResult.toString()
                    is String -> answerResult
                    is Boolean -> answerResult.toString()
                    else -> null
                }

            if (answer != null) {
                // The answer is matched by text equal to the item title. With duplicate texts,
                // only the first is set.
                findQuestion(quiz, question.id, type)?.let { q ->
                    q.answers?.find { it.text == answer.title }?.let { answerToSet ->

                        answerToSet.answerResult = convertedAnswerResult
                    }
                }
            } else {
                findQuestion(quiz, question.id, type)?.let { q ->
                    q.answers?.firstOrNull()?.let { a ->
                        a.answerResult = convertedAnswerResult
                    }
                }
            }
        }


        /**
         * Depth-first preorder search in which a question must match both id and type; when ids
         * repeat, the first hit wins. Each top-level question's whole subtree is searched before
         * the next top-level question.
         */
        private fun findQuestion(quiz: Quiz, id: String?, type: String): QuizQuestion? {
            quiz.questions?.forEach { q ->
                val emptyId = ""
                // Elvis binds tighter than ==, so the fallback applies to q.id before the
                // comparison.
                if (q.id ?: emptyId == id && q.type == type) {
                    return q
                }

                findQuestion(q, id, type)?.let { return it }
            }
            return null
        }

        /**
         * Searches only the questions nested under this question's answers, not the question
         * itself, which the caller has already compared.
         */
        private fun findQuestion(quizQuestion: QuizQuestion, id: String?, type: String): QuizQuestion? {
            quizQuestion.answers?.forEach { a ->
                a.questions?.forEach { q ->
                    if (q.id == id && q.type == type) {
                        return q
                    }

                    findQuestion(q, id, type)?.let { return it }
                }
            }
            return null
        }

        private fun collectAnswers(quiz: Quiz): List<String> {
            val result = mutableListOf<String>()
            quiz.questions?.forEach { q ->
                result.addAll(collectAnswers(q))
            }
            return result
        }

        /**
         * Number and text questions contribute their first answer's raw result. Choice questions
         * add the text of each answer whose result reads "true", ignoring case. Nested questions
         * under every answer are visited whether or not that answer is selected.
         */
        private fun collectAnswers(quizQuestion: QuizQuestion): List<String> {
            val result = mutableListOf<String>()
            if (quizQuestion.type == QuizQuestionType.NUMBER_QUESTION.backendValue || quizQuestion.type == QuizQuestionType.TEXT_QUESTION.backendValue) {
                quizQuestion.answers?.firstOrNull()?.answerResult?.let { result.add(it) }
            } else {
                quizQuestion.answers?.forEach { a ->
                    if (a.answerResult?.toBoolean() == true) {
                        a.text?.let { result.add(it) }
                    }
                    a.questions?.forEach { q -> result.addAll(collectAnswers(q)) }
                }
            }
            return result
        }



        /**
         * Only quizzes that contain a number or text question somewhere are copied; any other quiz
         * is returned as the same object.
         */
        private fun Quiz.toExtended() : Quiz = if (this.containsUserInputType()) { QuizExtensionCreator().formExtendedQuizModel(this) } else this


        private fun Quiz.containsUserInputType() : Boolean {
            val detector = UserInputTypeQuestionDetector()
            return detector.isQuizContainsUserInputType(this)
        }



        private fun isUserInputType(quizQuestion: QuizQuestion) : Boolean {
            return quizQuestion.type == QuizQuestionType.NUMBER_QUESTION.backendValue || quizQuestion.type == QuizQuestionType.TEXT_QUESTION.backendValue
        }
    }


    class ApiResponseHelper {

        companion object {
            /**
             * A null quiz gives an empty list, and top-level questions of unknown type are
             * dropped. Sub-questions stay inside their answers here; merge later flattens them.
             */
            fun transformApiResponseToApplicationQuizModel(quiz: Quiz?): List<QuestionBaseItem> {
                val result = mutableListOf<QuestionBaseItem>()
                quiz?.questions?.forEach {
                    val item = buildQuestion(it)
                    if (item != null) result.add(item)
                }
                return result
            }

            /**
             * Sub-question lists drop unknown types and become null when nothing is left. Number,
             * text and info items are built without answers.
             */
            private fun buildQuestion(q: QuizQuestion): QuestionBaseItem? = when {
                q.type == (QuizQuestionType.MULTIPLE_ANSWER_QUESTION.backendValue) -> {
                    QuestionCheckBlock(
                        id = q.id,
                        title = q.title,
                        answers = q.answers?.map {
                            AnswerCheckItem(
                                title = it.text,
                                questions = it.questions
                                    ?.mapNotNull(::buildQuestion)
                                    ?.takeIf { it.isNotEmpty() }
                                    ?.requireNoNulls()
                            )
                        }
                    )
                }

                q.type == QuizQuestionType.SINGLE_ANSWER_QUESTION.backendValue -> {
                    QuestionRadioBlock(
                        id = q.id,
                        title = q.title,
                        answers = q.answers?.map {
                            AnswerRadioItem(
                                title = it.text,
                                questions = it.questions
                                    ?.mapNotNull(::buildQuestion)
                                    ?.takeIf { it.isNotEmpty() }
                                    ?.requireNoNulls()
                            )
                        }
                    )
                }

                q.type == QuizQuestionType.NUMBER_QUESTION.backendValue -> {
                    QuestionNumberPickerItem(
                        id = q.id,
                        title = q.title
                    )
                }

                q.type == QuizQuestionType.TEXT_QUESTION.backendValue -> {
                    QuestionTextItem(
                        id = q.id,
                        title = q.title
                    )
                }

                q.type == QuizQuestionType.INFO.backendValue -> {
                    QuestionInfoItem(id = q.id, title = q.title)
                }

                else -> null
            }
        }
    }
}
