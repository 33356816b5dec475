/*
 * Opens the long-question screen and checks its description text. Row by row, every question and
 * answer must come from assets/json/long_question.json in file order. Finally the toolbar's up
 * item must close the screen.
 */
package com.valsaria.yatayat.section

import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.valsaria.yatayat.R
import com.valsaria.yatayat.section.longQuestions.LongQuestionActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LongQuestionActivityTest {

    @Test
    fun showsEveryQuestionWithItsAnswer() {
        val activity = Robolectric.buildActivity(LongQuestionActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(activity.getString(R.string.msg_long_question),
            activity.findViewById<TextView>(R.id.activityLongQuestionDescription).text)

        // The expected rows are read from the same asset the app bundles, so the test follows
        // edits to the file instead of fixed strings.
        val json = JSONObject(activity.assets.open("json/long_question.json").reader().readText()).getJSONArray("questions")
        val list = activity.findViewById<RecyclerView>(R.id.activityLongQuestionList)
        // Matching childCount to the file's length means every row must be laid out at once.
        assertEquals(json.length(), list.childCount)
        for (i in 0 until json.length()) {
            val row = list.getChildAt(i)
            assertEquals(json.getJSONObject(i).getString("question"), row.findViewById<TextView>(R.id.viewLongQuestionQuestion).text)
            assertEquals(json.getJSONObject(i).getString("answer"), row.findViewById<TextView>(R.id.viewLongQuestionAnswer).text)
        }

        // android.R.id.home is the id of the up arrow's menu item, and clicking it must finish the
        // activity.
        shadowOf(activity).clickMenuItem(android.R.id.home)
        assertTrue(activity.isFinishing)
    }
}
