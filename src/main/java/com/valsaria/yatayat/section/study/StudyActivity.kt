/*
 * Loads quiz questions from a bundled JSON asset, doubles and shuffles them, and shows them as a
 * swipeable card deck. The activity and StudyAdapter hold the same quizList instance. Shuffling it
 * in place and then calling notifyDataSetInvalidated is how the deck picks up a new order, both at
 * start and after every card has been swiped.
 */
package com.valsaria.yatayat.section.study

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.MenuItem
import com.valsaria.yatayat.R
import com.valsaria.yatayat.section.quiz.QuizObj
import com.daprlabs.cardstack.SwipeDeck
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONObject
import java.lang.reflect.Type

/**
 * For Swipe to study
 */
class StudyActivity : AppCompatActivity() {

    /**
     * The adapter reads this list directly, so change it only in place; reassigning it would leave
     * the adapter showing the old list.
     */
    private var quizList = arrayListOf<QuizObj>()

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return if (item?.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_study)

        setSupportActionBar(findViewById(R.id.activityStudyToolbar))

        supportActionBar?.title = null
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_delete)

        // Questions are read from the bundled JSON asset
        val json = assets.open("json/questions.json").bufferedReader().use { it.readText() }
        // The "questions" array is turned back into text so Gson can map each element to QuizObj.
        // A missing key or malformed file throws here, out of onCreate.
        quizList.addAll(Gson().fromJson<ArrayList<QuizObj>>(
                JSONObject(json).getJSONArray("questions").toString(),
                genericType<ArrayList<QuizObj>>()))

        val adapter = StudyAdapter(quizList)

        val swipeDeck: SwipeDeck = findViewById<SwipeDeck>(R.id.activityStudySwipeDeck)
        swipeDeck.setAdapter(adapter)
        swipeDeck.setEventCallback(object : SwipeDeck.SwipeEventCallback {

            override fun cardSwipedLeft(position: Int) {
                // Do nothing
            }

            override fun cardSwipedRight(position: Int) {
                // Do nothing
            }

            override fun cardsDepleted() {
                // Reorders the same doubled list, so the next round shows every card again in a
                // new order.
                quizList.shuffle()
                adapter.notifyDataSetInvalidated()
            }

            override fun cardActionDown() {
                // Do Nothing
            }

            override fun cardActionUp() {
                // Do Nothing
            }
        })

        /**
         * Questions are doubled and shuffled
         */
        quizList.addAll(quizList)
        // Example: 40 questions become 80 cards, each question appearing twice at random
        // positions.
        quizList.shuffle()

        adapter.notifyDataSetInvalidated()
    }

    /**
     * The anonymous TypeToken subclass keeps the full generic type, so Gson builds QuizObj
     * elements instead of generic maps.
     */
    private inline fun <reified T> genericType(): Type = object : TypeToken<T>() {}.type
}
