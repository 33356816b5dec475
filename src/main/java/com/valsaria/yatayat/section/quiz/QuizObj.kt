/*
 * Holds one question, its choices, the correct index and the chosen index.
 */
package com.valsaria.yatayat.section.quiz

data class QuizObj(val question: String,
                   val image: String?,
                   val answers: ArrayList<String>,
                   val correct: Int,
                   var answer: Int)
