/*
 * Checks the result screen on rounds built by hand and passed in the "value" extra as QuizObj
 * JSON. The score must be a truncated percentage in Nepali digits, with 70 as a pass. Each row
 * must show the correct option and, after a wrong pick, the picked one. A row rebound to a
 * question without a sign must hide its image. The retry, home and up buttons must each finish the
 * screen, and only the retry buttons start a new quiz.
 */
package com.valsaria.yatayat.section

import android.content.Intent
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.google.gson.Gson
import com.valsaria.yatayat.R
import com.valsaria.yatayat.section.quiz.QuizActivity
import com.valsaria.yatayat.section.quiz.QuizObj
import com.valsaria.yatayat.section.result.ResultActivity
import com.valsaria.yatayat.section.result.ResultsAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ResultActivityTest {

    /** The first [right] of [all] questions are answered right (option 1), the others wrong (option 2). */
    private fun result(right: Int, all: Int): ResultActivity {
        val quiz = ArrayList((0 until all).map {
            // Only question 0 has an image name, "stop", so only the first row shows a sign; every
            // question has the same four options, with option 1 ("ख") as the correct one.
            QuizObj("प्रश्न $it", if (it == 0) "stop" else "", arrayListOf("क", "ख", "ग", "घ"), 1, if (it < right) 1 else 2)
        })
        val intent = Intent(RuntimeEnvironment.getApplication(), ResultActivity::class.java)
            .putExtra("value", Gson().toJson(quiz))
        val activity = Robolectric.buildActivity(ResultActivity::class.java, intent).setup().get()
        // Two seconds on the clock let any delayed work the screen posts finish before its values
        // are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        return activity
    }

    private fun ResultActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun scoreIsTruncatedAndSeventyPasses() {
        // 7 of 10 is exactly 70, the pass mark.
        val passed = result(7, 10)
        assertEquals("७० %", passed.text(R.id.activityResultProgressText))
        assertEquals(70, passed.findViewById<ProgressBar>(R.id.activityResultProgress).progress)
        assertEquals(passed.getString(R.string.msg_congrats), passed.text(R.id.activityResultMessage))

        // 6 of 9 is 66.67 percent, expected as 66, so the score is truncated, not rounded, and it
        // falls below 70.
        val failed = result(6, 9)
        assertEquals("६६ %", failed.text(R.id.activityResultProgressText))
        assertEquals(failed.getString(R.string.msg_sorry), failed.text(R.id.activityResultMessage))
    }

    @Test
    fun listShowsTheCorrectAnswerAndTheWrongPick() {
        val list = result(1, 2).findViewById<RecyclerView>(R.id.activityResultRecyclerView)
        assertEquals(2, list.childCount)
        val (right, wrong) = list.getChildAt(0) to list.getChildAt(1)
        listOf(right, wrong).forEachIndexed { i, row ->
            assertEquals("प्रश्न $i", row.findViewById<TextView>(R.id.itemResultQuestion).text)
            // Both rows show "ख", option 1 of the shared options list.
            assertEquals("ख", row.findViewById<TextView>(R.id.itemResultAnswerCorrect).text)
        }
        assertEquals(View.VISIBLE, right.findViewById<View>(R.id.itemResultImage).visibility)
        assertEquals(View.GONE, right.findViewById<View>(R.id.itemResultIncorrectHolder).visibility)
        assertEquals(View.VISIBLE, wrong.findViewById<View>(R.id.itemResultIncorrectHolder).visibility)
        assertEquals("ग", wrong.findViewById<TextView>(R.id.itemResultAnswerIncorrect).text)

        // A recycled row that showed a sign is rebound to a question without one.
        (list.adapter as ResultsAdapter).onBindViewHolder(list.getChildViewHolder(right) as ResultsAdapter.ResultsViewHolder, 1)
        assertEquals(View.GONE, right.findViewById<View>(R.id.itemResultImage).visibility)
    }

    @Test
    fun retryStartsANewQuizAndHomeAndUpClose() {
        // Each button gets a fresh activity, because every click finishes the one before it.
        for (button in listOf(R.id.activityResultRetry, R.id.activityResultRetry2, R.id.activityResultHome, R.id.activityResultHome2, android.R.id.home)) {
            val activity = result(1, 1)
            if (button == android.R.id.home) shadowOf(activity).clickMenuItem(button)
            else activity.findViewById<View>(button).performClick()
            assertTrue(activity.isFinishing)
            val started = shadowOf(activity).nextStartedActivity
            // nextStartedActivity is null when nothing was started, so home and up must only
            // finish the screen.
            if (button == R.id.activityResultRetry || button == R.id.activityResultRetry2) assertEquals(QuizActivity::class.java.name, started.component!!.className)
            else assertNull(started)
        }
    }
}
