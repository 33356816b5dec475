/*
 * Starts the dashboard in Robolectric and checks it end to end. The application class and its
 * Nepali typeface must be ready, and the tile list must show the four screens in order, with each
 * tile starting its own activity. The SMS result link must start the SMS screen, and the safety
 * suggestion must show its text and an image. Back must not close the dashboard. Each click is
 * checked through the shadow's next started activity, which hands out started intents one at a
 * time, in order.
 */
package com.valsaria.yatayat.section

import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import android.widget.TextView
import com.valsaria.yatayat.MainApplication
import com.valsaria.yatayat.R
import com.valsaria.yatayat.section.dash.DashActivity
import com.valsaria.yatayat.section.longQuestions.LongQuestionActivity
import com.valsaria.yatayat.section.quiz.QuizActivity
import com.valsaria.yatayat.section.signs.SignsActivity
import com.valsaria.yatayat.section.sms.SMSActivity
import com.valsaria.yatayat.section.study.StudyActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DashActivityTest {

    @Test
    fun dashboardOpensEachScreen() {
        assertTrue(RuntimeEnvironment.getApplication() is MainApplication)
        assertNotNull(MainApplication.nepaliTypeFace)
        val activity = Robolectric.buildActivity(DashActivity::class.java).setup().get()
        // Idling the main looper runs posted work, such as list layout, so the tiles exist as
        // children before they are counted.
        shadowOf(Looper.getMainLooper()).idle()

        val tiles = activity.findViewById<RecyclerView>(R.id.activityMainRecyclerView)
        val screens = listOf(
            R.string.study to StudyActivity::class.java,
            R.string.practice to QuizActivity::class.java,
            R.string.road_signs to SignsActivity::class.java,
            R.string.title_long_questions to LongQuestionActivity::class.java)
        // Comparing childCount with the list of screens only works when every tile is laid out at
        // once, so all four tiles must fit on the screen.
        assertEquals(screens.size, tiles.childCount)
        screens.forEachIndexed { i, (name, screen) ->
            val tile = tiles.getChildAt(i)
            assertEquals(activity.getString(name), tile.findViewById<TextView>(R.id.itemDashName).text)
            tile.performClick()
            // nextStartedActivity removes the intent it returns, so each tile's check sees only
            // the start caused by its own click.
            assertEquals(screen.name, shadowOf(activity).nextStartedActivity.component!!.className)
        }

        activity.findViewById<TextView>(R.id.activityMainSMSResult).performClick()
        assertEquals(SMSActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        assertEquals(activity.getString(R.string.msg_safety_tips_1),
            activity.findViewById<TextView>(R.id.activityMainSuggestionText).text)
        assertNotNull(activity.findViewById<ImageView>(R.id.activityMainSuggestionImage).drawable)

        // Back on the dashboard must leave the activity running, not finish it.
        activity.onBackPressed()
        assertFalse(activity.isFinishing)
    }
}
