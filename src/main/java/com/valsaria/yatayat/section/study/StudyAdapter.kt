/*
 * Turns each QuizObj into a quiz card view for the study deck. getView inflates a fresh layout for
 * every position, and a StudyHolder binds the image, the question and a tap-to-reveal answer. Item
 * ids are just positions, so they change whenever the shared list is reshuffled.
 */
package com.valsaria.yatayat.section.study

import android.annotation.SuppressLint
import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.valsaria.yatayat.R
import com.valsaria.yatayat.section.quiz.QuizObj
import com.valsaria.yatayat.view.utils.BaseUtils
import com.bumptech.glide.Glide

class StudyAdapter(private val data: List<QuizObj>) : BaseAdapter() {

    override fun getItem(position: Int): Any {
        return data[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return data.size
    }

    /**
     * convertView is never reused, so every card starts with its answer hidden; the annotation
     * silences the lint warning about that.
     */
    @SuppressLint("ViewHolder")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_quiz, parent, false)
        StudyHolder(view = view).bind(quiz = data[position])
        return view
    }

    class StudyHolder(val view: View) {

        private var imageView = view.findViewById<AppCompatImageView>(R.id.viewQuizImage)

        private var questionView = view.findViewById<AppCompatTextView>(R.id.viewQuizQuestion)

        private var answerView = view.findViewById<AppCompatTextView>(R.id.viewQuizAnswer)

        fun bind(quiz: QuizObj) {

            if (quiz.image.isNullOrBlank()) {
                imageView.visibility = View.GONE
            } else {
                imageView.visibility = View.VISIBLE
            }

            Glide.with(view.context).load(BaseUtils.generateFullImagePath(quiz.image)).into(imageView)

            questionView.text = quiz.question

            answerView.setOnClickListener {
                // correct is an index into answers, so correct 2 shows the third answer. The label
                // then turns green and stops taking clicks, so each inflated card reveals its
                // answer once.
                answerView.text = quiz.answers[quiz.correct]
                answerView.setTextColor(ContextCompat.getColor(view.context, R.color.colorGreen))
                answerView.isClickable = false
            }
        }
    }
}
