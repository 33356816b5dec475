/*
 * Lists each answered quiz question on the results screen, with one item_result row per QuizObj in
 * the order given. Each row shows the optional sign image, the question and the correct answer
 * text. It also shows the chosen answer, but only when that differs from the correct one.
 */
package com.valsaria.yatayat.section.result

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.valsaria.yatayat.R
import com.valsaria.yatayat.section.quiz.QuizObj
import com.bumptech.glide.Glide
import kotlinx.android.synthetic.main.item_result.view.*

class ResultsAdapter(
        val context: Context,
        val list: ArrayList<QuizObj>
) : RecyclerView.Adapter<ResultsAdapter.ResultsViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ResultsViewHolder(LayoutInflater.from(context).inflate(R.layout.item_result, parent, false))

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: ResultsViewHolder, position: Int) {
        val obj = list[position]
        holder.bind(obj, context)
    }

    class ResultsViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {

        fun bind(obj: QuizObj, context: Context) {
            // An empty image name hides the image view; otherwise the sign is loaded from
            // assets/signs/<name>.png. Because holders are reused, visibility is set in both
            // branches.
            if (obj.image != "") {
                itemView.itemResultImage.visibility = View.VISIBLE
                Glide.with(context).load("file:///android_asset/signs/${obj.image}.png").into(itemView.itemResultImage)
            } else {
                itemView.itemResultImage.visibility = View.GONE
            }

            itemView.itemResultQuestion.text = obj.question
            // correct and answer are indexes into answers, so both must lie within its bounds.
            itemView.itemResultAnswerCorrect.text = obj.answers[obj.correct]

            if (obj.answer != obj.correct) {
                itemView.itemResultIncorrectHolder.visibility = View.VISIBLE
                itemView.itemResultAnswerIncorrect.text = obj.answers[obj.answer]
            } else {
                itemView.itemResultIncorrectHolder.visibility = View.GONE
            }
        }
    }
}
