/*
 * Walks the study card deck twice and checks each card. Every card is looked up in questions.json
 * by its question and correct answer. Tapping the answer must reveal it in green and make it
 * unclickable. The image view must be hidden only when that question has no image. A pass swipes
 * through twice as many cards as there are questions, alternating right and left, and must see
 * each question exactly twice. The second pass must show the same cards in a different order.
 */
package com.valsaria.yatayat.section

import android.os.Looper
import android.os.SystemClock
import android.support.v4.content.ContextCompat
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.daprlabs.cardstack.SwipeDeck
import com.valsaria.yatayat.R
import com.valsaria.yatayat.section.study.StudyActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StudyActivityTest {

    @Test
    fun cardsRevealTheirAnswerAndSwipeThroughTheDoubledDeck() {
        val activity = Robolectric.buildActivity(StudyActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val deck = activity.findViewById<SwipeDeck>(R.id.activityStudySwipeDeck)
        val file = JSONObject(activity.assets.open("json/questions.json").reader().readText()).getJSONArray("questions")
        // question and its correct answer -> image name
        val images = (0 until file.length()).map { file.getJSONObject(it) }.associate {
            (it.getString("question") + " | " + it.getJSONArray("answers").getString(it.getInt("correct"))) to it.getString("image")
        }

        fun pass() = (1..2 * images.size).map {
            // The last child is the top card, because the deck draws the view it added last on
            // top.
            val card = deck.getChildAt(deck.childCount - 1)
            val answer = card.findViewById<TextView>(R.id.viewQuizAnswer)
            answer.performClick()
            assertFalse(answer.isClickable)
            assertEquals(ContextCompat.getColor(activity, R.color.colorGreen), answer.currentTextColor)
            val key = card.findViewById<TextView>(R.id.viewQuizQuestion).text.toString() + " | " + answer.text
            val image = images.getValue(key)
            assertEquals(image.isEmpty(), card.findViewById<View>(R.id.viewQuizImage).visibility == View.GONE)
            // The swipe direction alternates, so both right and left swipes are used in every
            // pass.
            swipe(deck, if (it % 2 == 0) 200f else -200f)
            shadowOf(Looper.getMainLooper()).idle()
            key
        }

        val first = pass()
        // Each question must appear exactly twice in a pass, so the deck holds every question two
        // times.
        assertEquals((images.keys.toList() + images.keys).sorted(), first.sorted())
        // Questions with and without images must both occur, so that the visibility check covers
        // both cases.
        assertTrue(images.values.any { it.isEmpty() } && images.values.any { it.isNotEmpty() })
        val second = pass()
        assertEquals(first.sorted(), second.sorted())
        // The second pass must hold the same cards as the first but in a different order.
        assertNotEquals(first, second)

        shadowOf(activity).clickMenuItem(android.R.id.home)
        assertTrue(activity.isFinishing)
    }

    private fun swipe(deck: View, dx: Float) {
        val time = SystemClock.uptimeMillis()
        // The touch goes down at x 160, moves halfway, then the full distance, and lifts there,
        // all at y 200 with one event time. The moves past the touch slop let the deck take the
        // drag away from the card's own views.
        listOf(MotionEvent.ACTION_DOWN to 160f, MotionEvent.ACTION_MOVE to 160f + dx / 2,
            MotionEvent.ACTION_MOVE to 160f + dx, MotionEvent.ACTION_UP to 160f + dx).forEach { (action, x) ->
            deck.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, 200f, 0))
        }
    }
}
