/*
 * Lists long-form questions and answers read from a bundled JSON asset. onCreate reads the whole
 * file into a string and takes its questions array with org.json. It then serialises that array
 * again so Gson can map each element to LongQuestionObj, using a TypeToken that keeps the element
 * type. The parsed items fill itemList, which LongQuestionAdapter shows as a vertical list, and
 * the toolbar's up button finishes the activity.
 */
package com.valsaria.yatayat.section.longQuestions

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.view.MenuItem

import com.valsaria.yatayat.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

import kotlinx.android.synthetic.main.activity_long_question.*

import org.json.JSONObject

class LongQuestionActivity : AppCompatActivity() {

    private val itemList: ArrayList<LongQuestionObj> = arrayListOf()

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // A null item gives a null itemId here, so it falls through to super.
        return when (item?.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_long_question)
        setSupportActionBar(activityLongQuestionToolbar)
        supportActionBar?.title = null
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_back)
        activityLongQuestionDescription.text = getString(R.string.msg_long_question)

        val gson = Gson()
        // use closes the reader even when reading fails. A missing asset throws IOException out of
        // onCreate.
        val jsonString = assets.open("json/long_question.json").bufferedReader().use { it.readText() }
        // The asset must be an object whose "questions" key holds an array, or JSONException is
        // thrown. Each element such as {"question": "...", "answer": "..."} maps to
        // LongQuestionObj by field name.
        val questions = gson.fromJson<ArrayList<LongQuestionObj>>(JSONObject(jsonString).getJSONArray("questions").toString(), genericType<ArrayList<LongQuestionObj>>())
        itemList.addAll(questions)

        activityLongQuestionList.isNestedScrollingEnabled = false
        activityLongQuestionList.layoutManager = LinearLayoutManager(this)
        activityLongQuestionList.adapter = LongQuestionAdapter(itemList)
        activityLongQuestionList.adapter.notifyDataSetChanged()
    }

    // Keeps the generic type information for Gson
    private inline fun <reified T> genericType(): Type = object : TypeToken<T>() {}.type
}
