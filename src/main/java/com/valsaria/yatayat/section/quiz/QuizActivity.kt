/*
 * Runs one quiz round. It reads every question from a bundled JSON asset, shuffles them, keeps at
 * most fifteen and wraps each one in a QuizFragment that carries the question as a JSON argument.
 * mQuizIndex selects the fragment that replaceFragment shows. The fragment's Next button calls
 * onNextPressed, which copies the fragment's answered question back into quizList and moves
 * forward, while Back steps one question back. After the last question, the answered list is sent
 * as JSON to ResultActivity and this screen closes.
 */
package com.valsaria.yatayat.section.quiz

import android.animation.ValueAnimator
import android.os.Bundle
import android.os.Handler
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import android.widget.ProgressBar
import android.widget.Toast
import com.valsaria.yatayat.R
import com.valsaria.yatayat.section.result.ResultActivity
import com.valsaria.yatayat.view.utils.BaseUtils
import com.valsaria.yatayat.view.widgets.NepaliTextView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.jetbrains.anko.intentFor
import org.json.JSONObject

class QuizActivity : AppCompatActivity() {

    /**
     * Holds one fragment per entry of quizList, in the same order, so an index names the same
     * question in both lists.
     */
    private val mFragmentList = ArrayList<Fragment>()
    var quizList = ArrayList<QuizObj>()
    var mQuizIndex = 0
    /**
     * Holds the last percentage shown on the progress bar, which becomes the start value of the
     * next animation.
     */
    var currentProgressValue = 0

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // Back returns to the previous question instead of leaving the screen, until the first
        // question is reached.
        if (mQuizIndex > 0) {
            mQuizIndex--
            replaceFragment()
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_quiz)

        val toolbar = findViewById<Toolbar>(R.id.activityQuizToolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.title = null
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_back)

        val gson = Gson()
        val questionsJson =
            assets.open("json/questions.json").bufferedReader(Charsets.UTF_8).use { it.readText() }
        val json = JSONObject(questionsJson)

        // Gson reparses the "questions" array into QuizObj items, and the TypeToken keeps the
        // list's element type.
        val questionList = gson.fromJson<ArrayList<QuizObj>>(
            json.getJSONArray("questions").toString(),
            genericType<ArrayList<QuizObj>>()
        )
        // Pick up to 15 random questions for this round
        questionList.shuffle()
        quizList = (questionList.take(15)) as ArrayList<QuizObj>

        for (quiz in quizList) {
            val bundle = Bundle()
            bundle.putString("value", Gson().toJson(quiz))
            val fragment = QuizFragment()
            fragment.arguments = bundle
            mFragmentList.add(fragment)
        }
        replaceFragment()
    }

    fun onNextPressed() {
        // Each fragment holds its own deserialized copy of the question, so the chosen answer
        // reaches quizList only through this copy-back.
        val quiz = (mFragmentList[mQuizIndex] as QuizFragment).quiz
        if (quiz != null) {
            quizList[mQuizIndex] = quiz
            if (mQuizIndex < mFragmentList.size - 1) {
                mQuizIndex++
                replaceFragment()
            } else {
                startActivity(
                    intentFor<ResultActivity>().putExtra("value", Gson().toJson(quizList))
                )
                finish()
            }

        } else {
            Toast.makeText(this, R.string.msg_non_empty, Toast.LENGTH_SHORT).show()
        }

    }


    private fun replaceFragment() {
        val txtCounter = findViewById<NepaliTextView>(R.id.activityQuizCounter)
        val n = (mQuizIndex + 1).toString()
        txtCounter.text = "प्रश्न " + BaseUtils.convertEnglishToNepaliNumber(n) + " - " + BaseUtils.convertEnglishToNepaliNumber(
            quizList.size.toString()
        )

        // Animate the progress bar from the previous value to the new percentage
        Handler().postDelayed(object : Runnable {
            override fun run() {
                // This is an integer percentage of the questions reached. For example, index 2 of
                // 15 gives (3*100)/15 = 20, and the first of 7 questions gives 14.
                val value = ((mQuizIndex + 1) * 100) / quizList.size
                val anim = ValueAnimator()
                anim.setObjectValues(currentProgressValue, value)
                anim.duration = 300
                anim.addUpdateListener { valueAnimator ->
                    val progressBar = findViewById<ProgressBar>(R.id.activityQuizProgress)
                    progressBar.progress = valueAnimator.animatedValue as Int
                }
                anim.start()

                currentProgressValue = value

            }
        }, 300)

        val fragmentTransaction = supportFragmentManager.beginTransaction().replace(
            R.id.activityQuizContainer,
            mFragmentList[mQuizIndex]
        )
        fragmentTransaction.commit()
    }

    private inline fun <reified T> genericType() = object : TypeToken<T>() {}.type
}
