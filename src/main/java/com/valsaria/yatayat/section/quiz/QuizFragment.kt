/*
 * Shows one question passed in as a JSON string under "value": the question text, an optional
 * image loaded with Glide, and four answer choices in a radio group. The Next button stays dimmed
 * and disabled until a choice is made, and choosing writes that choice's index into quiz.answer.
 * Next then calls onNextPressed on the hosting QuizActivity, which reads quiz back from this
 * fragment, so the host must be that activity.
 */
package com.valsaria.yatayat.section.quiz

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.valsaria.yatayat.R
import com.valsaria.yatayat.view.utils.BaseUtils
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class QuizFragment : Fragment() {
    var quiz: QuizObj? = null

    private inline fun <reified T> genericType() = object : TypeToken<T>() {}.type

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val gson = Gson()
        // quiz is rebuilt from the argument each time the fragment is created, so its answer
        // always starts from the value stored in the argument.
        quiz = gson.fromJson<QuizObj>(arguments?.getString("value"), genericType<QuizObj>())
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_quiz, container, false)

        val txtQuestion = rootView.findViewById<TextView>(R.id.fragmentQuizQuestion)
        txtQuestion.text = quiz?.question

        val imgQuiz = rootView.findViewById<ImageView>(R.id.fragmentQuizImage)
        imgQuiz.visibility = View.GONE

        // The image view is made visible and loaded unless image equals the empty string.
        if (quiz?.image != "") {
            imgQuiz.visibility = View.VISIBLE
            Glide.with(context!!).load(BaseUtils.generateFullImagePath(quiz?.image)).into(imgQuiz)
        }

        // Next stays disabled until an answer is chosen
        val btnNext = rootView.findViewById<LinearLayout>(R.id.fragmentQuizNext)
        btnNext.isEnabled = false
        btnNext.setBackgroundColor(ContextCompat.getColor(context!!, R.color.colorTextSecondary))
        btnNext.alpha = 0.2f

        btnNext.setOnClickListener {
            (context as QuizActivity).onNextPressed()
        }

        // answers needs at least four entries, since indexes 0 to 3 are read below.
        val radioButton0 = rootView.findViewById<RadioButton>(R.id.fragmentQuizRadioButton0)
        // Setting the ids to 0 through 3 makes checkedId in the listener equal to the choice's
        // position in answers, so picking the third choice stores 2.
        radioButton0.id = 0
        radioButton0.text = quiz?.answers?.get(0)

        val radioButton1 = rootView.findViewById<RadioButton>(R.id.fragmentQuizRadioButton1)
        radioButton1.id = 1
        radioButton1.text = quiz?.answers?.get(1)

        val radioButton2 = rootView.findViewById<RadioButton>(R.id.fragmentQuizRadioButton2)
        radioButton2.id = 2
        radioButton2.text = quiz?.answers?.get(2)

        val radioButton3 = rootView.findViewById<RadioButton>(R.id.fragmentQuizRadioButton3)
        radioButton3.id = 3
        radioButton3.text = quiz?.answers?.get(3)

        val radioGroup = rootView.findViewById<RadioGroup>(R.id.fragmentQuizRadioGroup)
        radioGroup.setOnCheckedChangeListener { _, checkedId ->
            btnNext.isEnabled = true
            btnNext.setBackgroundColor(ContextCompat.getColor(context!!, R.color.colorPrimary))
            btnNext.alpha = 1f

            quiz?.answer = checkedId
        }


        return rootView

    }

}
