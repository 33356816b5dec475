/*
 * Shows the home dashboard: a sideways row of menu tiles, a safety tip and a button to the SMS
 * screen. setupMenu fills dashList with DashObj entries. DashMenuAdapter hands a tapped tile's id
 * back through DashItemClick to onClick, which picks the activity to open. Each launch uses
 * FLAG_ACTIVITY_SINGLE_TOP, so a target already on top of the stack is not started again.
 */
package com.valsaria.yatayat.section.dash

import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.GridLayoutManager

import com.valsaria.yatayat.R
import com.valsaria.yatayat.section.longQuestions.LongQuestionActivity
import com.valsaria.yatayat.section.quiz.QuizActivity
import com.valsaria.yatayat.section.signs.SignsActivity
import com.valsaria.yatayat.section.sms.SMSActivity
import com.valsaria.yatayat.section.study.StudyActivity

import kotlinx.android.synthetic.main.activity_main.*

class DashActivity : AppCompatActivity(), DashItemClick {

    // Handed to DashMenuAdapter, which reads it by position, so its order is the on-screen order
    // of the tiles.
    private val dashList: ArrayList<DashObj> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before any use of the activityMain* views, which are looked up in this layout.
        setContentView(R.layout.activity_main)
        setSupportActionBar(activityMainToolbar)
        supportActionBar?.title = null
        setupMenu()
        updateSuggestions(R.drawable.ic_helmet, R.string.msg_safety_tips_1)
        activityMainSMSResult.setOnClickListener {
            val intent = Intent(this, SMSActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            startActivity(intent)
        }
    }

    private fun setupMenu() {
        dashList.add(DashObj(0, R.string.study, R.drawable.ic_study))
        dashList.add(DashObj(1, R.string.practice, R.drawable.ic_practice))
        // The ids skip 2 because onClick matches these exact values. A new tile needs its own
        // branch there, and an id with no branch does nothing when tapped.
        dashList.add(DashObj(3, R.string.road_signs, R.drawable.ic_signs))
        dashList.add(DashObj(4, R.string.title_long_questions, R.drawable.ic_questions))

        // A span count of 1 with horizontal orientation puts the tiles in a single row that
        // scrolls sideways.
        activityMainRecyclerView.layoutManager = GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false)
        activityMainRecyclerView.isNestedScrollingEnabled = false
        activityMainRecyclerView.adapter = DashMenuAdapter(dashList)
    }

    // Ids 0, 1, 3 and 4 open study, quiz, signs and long questions, and any other id is ignored.
    override fun onClick(id: Int) {
        if (id == 0) {
            val intent = Intent(this, StudyActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            startActivity(intent)
        } else if (id == 1) {
            val intent = Intent(this, QuizActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            startActivity(intent)
        } else if (id == 3) {
            val intent = Intent(this, SignsActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            startActivity(intent)
        } else if (id == 4) {
            val intent = Intent(this, LongQuestionActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            startActivity(intent)
        }
    }

    // Both arguments are resource ids, a drawable and a string, resolved against this activity.
    private fun updateSuggestions(res: Int, suggestion: Int) {
        activityMainSuggestionImage.setImageDrawable(ContextCompat.getDrawable(this, res))
        activityMainSuggestionText.setText(suggestion)
    }

    override fun onBackPressed() {
        // Back press is ignored on the dashboard
    }
}
