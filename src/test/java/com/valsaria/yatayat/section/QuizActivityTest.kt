/*
 * Plays a full round of fifteen questions through the UI and checks what the result screen
 * receives. At each step it checks the Nepali counter, the progress bar and that the shown options
 * belong to that question in questions.json. It also checks that Next is enabled only after a
 * pick. On the second question it goes back once to check that the first pick is kept. The picks
 * and fifteen distinct questions must reach ResultActivity as a JSON list of QuizObj in the
 * "value" extra. Finally back and up must each close a freshly started quiz.
 */
package com.valsaria.yatayat.section

import android.os.Looper
import android.view.View
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valsaria.yatayat.R
import com.valsaria.yatayat.section.quiz.QuizActivity
import com.valsaria.yatayat.section.quiz.QuizObj
import com.valsaria.yatayat.section.result.ResultActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class QuizActivityTest {

    /**
     * Devanagari digits indexed by their value, used to build the expected counter text.
     */
    private val digits = "०१२३४५६७८९"

    @Test
    fun aRoundOfFifteenGoesToTheResult() {
        val activity = Robolectric.buildActivity(QuizActivity::class.java).setup().get()
        val file = JSONObject(activity.assets.open("json/questions.json").reader().readText()).getJSONArray("questions")
        // Each question text maps to the JSON text of its answer lists; groupBy keeps every entry
        // when a question text repeats, so the options only need to match one of them.
        val answers = (0 until file.length()).map { file.getJSONObject(it) }
            .groupBy({ it.getString("question") }, { it.getJSONArray("answers").toString() })
        val picks = ArrayList<Int>()
        var firstQuestion = ""
        for (n in 1..15) {
            // Advancing the clock by a second lets delayed work, such as moving to the next
            // question, run before the screen is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            // Each ASCII digit indexes the table, so question 12 gives "१२".
            val nepali = n.toString().map { digits[it - '0'] }.joinToString("")
            assertEquals("प्रश्न $nepali - १५", activity.findViewById<TextView>(R.id.activityQuizCounter).text)
            // Integer division truncates: question 1 expects 6, question 8 expects 53 and question
            // 15 expects 100.
            assertEquals(n * 100 / 15, activity.findViewById<ProgressBar>(R.id.activityQuizProgress).progress)
            val question = activity.findViewById<TextView>(R.id.fragmentQuizQuestion).text.toString()
            if (n == 1) firstQuestion = question
            val options = activity.findViewById<RadioGroup>(R.id.fragmentQuizRadioGroup)
            // The four option texts, serialized by Gson, must equal one of this question's answer
            // lists, so options taken from another question or in another order fail here.
            assertTrue(Gson().toJson((0..3).map { (options.getChildAt(it) as RadioButton).text }) in answers.getValue(question))
            val next = activity.findViewById<View>(R.id.fragmentQuizNext)
            assertFalse(next.isEnabled)
            // n % 4 cycles the pick through options 1, 2, 3 and 0, so every index is used during
            // the round.
            options.getChildAt(n % 4).performClick()
            assertTrue(next.isEnabled)
            picks.add(n % 4)
            if (n == 2) {
                // Back shows the first question again, with its pick kept.
                activity.onBackPressed()
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
                assertEquals("प्रश्न १ - १५", activity.findViewById<TextView>(R.id.activityQuizCounter).text)
                assertEquals(firstQuestion, activity.findViewById<TextView>(R.id.fragmentQuizQuestion).text)
                // The kept pick's index is compared with checkedRadioButtonId, so each option
                // button's id must equal its index.
                assertEquals(picks[0], activity.findViewById<RadioGroup>(R.id.fragmentQuizRadioGroup).checkedRadioButtonId)
                // Next returns to the second question; the click at the end of the loop then
                // answers it.
                activity.findViewById<View>(R.id.fragmentQuizNext).performClick()
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            }
            activity.findViewById<View>(R.id.fragmentQuizNext).performClick()
        }

        assertTrue(activity.isFinishing)
        val result = shadowOf(activity).nextStartedActivity
        assertEquals(ResultActivity::class.java.name, result.component!!.className)
        // The round is read back from the "value" extra with Gson, as a list of QuizObj.
        val round: List<QuizObj> = Gson().fromJson(result.getStringExtra("value"), object : TypeToken<List<QuizObj>>() {}.type)
        assertEquals(picks, round.map { it.answer })
        // Questions count as equal only when both text and image match, so fifteen distinct pairs
        // means no question repeats in the round.
        assertEquals(15, round.map { it.question to it.image }.distinct().size)

        // On a new quiz, back at the first question finishes the activity instead of stepping
        // back.
        val again = Robolectric.buildActivity(QuizActivity::class.java).setup().get()
        again.onBackPressed()
        assertTrue(again.isFinishing)
        val closed = Robolectric.buildActivity(QuizActivity::class.java).setup().get()
        shadowOf(closed).clickMenuItem(android.R.id.home)
        assertTrue(closed.isFinishing)
    }
}
