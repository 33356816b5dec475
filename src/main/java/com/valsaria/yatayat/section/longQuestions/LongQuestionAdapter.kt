/*
 * Binds each LongQuestionObj to a view_long_question row by setting its question and answer text.
 * The list is held by reference and read by position. RecyclerView sees changes to it only after a
 * notify call, and LongQuestionActivity fills it before creating this adapter.
 */
package com.valsaria.yatayat.section.longQuestions

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.valsaria.yatayat.R

import kotlinx.android.synthetic.main.view_long_question.view.*

class LongQuestionAdapter(private val longQuestions: List<LongQuestionObj>) :
        RecyclerView.Adapter<LongQuestionAdapter.LongQuestionViewHolder>() {

    class LongQuestionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(longQuestionObj: LongQuestionObj) {
            itemView.viewLongQuestionQuestion.text = longQuestionObj.question
            itemView.viewLongQuestionAnswer.text = longQuestionObj.answer
        }
    }

    // Passing parent with attachToRoot false gives the row RecyclerView layout params without
    // adding it, since RecyclerView attaches rows itself.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LongQuestionViewHolder {
        val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.view_long_question, parent, false)
        return LongQuestionViewHolder(v)
    }

    override fun getItemCount(): Int {
        return longQuestions.size
    }

    override fun onBindViewHolder(holder: LongQuestionViewHolder, position: Int) {
        holder.bind(longQuestions[position])
    }

}
