/*
 * Wraps a nullable, mutable ArrayList of QuizQuestion entries, marked Java-serializable.
 */
package ua.com.brisavel.app.model

import java.io.Serializable

class Quiz(val questions: ArrayList<QuizQuestion>?) : Serializable
