/*
 * One question-and-answer pair, filled by Gson from matching JSON field names.
 */
package com.valsaria.yatayat.section.longQuestions

data class LongQuestionObj(val question: String, val answer: String)
