/*
 * Shows the outcome of a finished quiz. The quiz list arrives as a JSON string under the "value"
 * extra and is parsed with Gson; it drives both the score and a per-question list. The score is
 * the whole-number percentage of items whose chosen answer equals the correct index. After an 800
 * ms delay, the score is animated from 0 into a progress bar and a text label shown in Nepali
 * digits. Both home buttons close the screen, while both retry buttons open the quiz activity with
 * single-top and then close this one.
 */
package com.valsaria.yatayat.section.result

import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.view.MenuItem
import com.valsaria.yatayat.R
import com.valsaria.yatayat.section.quiz.QuizActivity
import com.valsaria.yatayat.section.quiz.QuizObj
import com.valsaria.yatayat.view.utils.BaseUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.android.synthetic.main.activity_result.*
import org.jetbrains.anko.intentFor
import java.lang.reflect.Type

class ResultActivity : AppCompatActivity() {

    private var mQuizList = ArrayList<QuizObj>()

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_result)

        // The list must be parsed before the score is computed below. The reified type token lets
        // Gson build QuizObj elements rather than generic maps.
        mQuizList = Gson().fromJson(intent.getStringExtra("value"), genericType<ArrayList<QuizObj>>())

        setSupportActionBar(activityResultToolbar)
        supportActionBar?.title = null
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_back)


        activityResultHome.setOnClickListener {
            finish()
        }

        activityResultHome2.setOnClickListener {
            finish()
        }

        activityResultRetry.setOnClickListener {
            val intent = intentFor<QuizActivity>()
            // Single-top reuses a quiz activity already at the top of the task instead of stacking
            // another, and finishing afterwards drops this results screen from the back stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            startActivity(intent)
            finish()
        }

        activityResultRetry2.setOnClickListener {
            val intent = intentFor<QuizActivity>()
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            startActivity(intent)
            finish()
        }

        val correctAnswersSize = mQuizList.count { it.answer == it.correct }
        // Integer division truncates, so 7 correct out of 10 gives 70, and 2 out of 3 gives 66.
        val score = (correctAnswersSize * 100) / mQuizList.size

        val handler = Handler()

        // The animation starts 800 ms after onCreate and runs for 800 ms, so the bar fills during
        // roughly the first 1.6 seconds.
        handler.postDelayed({
            val animator = ValueAnimator()
            animator.setObjectValues(0, score)
            animator.duration = 800
            animator.addUpdateListener { animation ->
                activityResultProgress.progress = animation.animatedValue as Int
                activityResultProgressText.text = BaseUtils.convertEnglishToNepaliNumber(animation.animatedValue.toString()) + " %"
            }
            animator.start()
        }, 800)

        // The pass mark of 70 is inclusive.
        if (score >= 70)
            activityResultMessage.text = resources.getString(R.string.msg_congrats)
        else
            activityResultMessage.text = resources.getString(R.string.msg_sorry)

        activityResultRecyclerView.layoutManager = LinearLayoutManager(this)
        activityResultRecyclerView.isNestedScrollingEnabled = false
        activityResultRecyclerView.adapter = ResultsAdapter(this, mQuizList)
    }

    // Gson type token for a reified generic type
    private inline fun <reified T> genericType(): Type = object : TypeToken<T>() {}.type
}
