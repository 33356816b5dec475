/*
 * Builds a tabbed screen of sign groups. It reads the "signs" array from a bundled JSON asset and
 * wraps each group in a SignsFragment, using the group's title as the tab label. The fragments go
 * to a pager shown under a tab strip, and the toolbar's home arrow closes the screen.
 */
package com.valsaria.yatayat.section.signs

import android.os.Bundle
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import com.valsaria.yatayat.R
import com.valsaria.yatayat.view.widgets.NepaliTabLayout
import org.json.JSONObject

class SignsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_signs)

        setSupportActionBar(findViewById<Toolbar>(R.id.activitySignsToolbar))

        // The title is cleared, so the action bar shows only the custom back arrow set below.
        supportActionBar?.title = null
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_back)

        val signsFragmentAdapter = SignsViewPagerAdapter(supportFragmentManager)
        // The whole asset is read into memory on the main thread; use closes the reader even if
        // reading throws.
        val jsonString = assets.open("json/signs.json").bufferedReader().use {
            it.readText()
        }
        val signGroups = JSONObject(jsonString).getJSONArray("signs")
        for (i in 0 until signGroups.length()) {
            val bundle = Bundle()
            val value = signGroups.get(i)
            // Each group is passed as its full JSON text, such as an object with "title",
            // "description" and "symbols", which SignsFragment parses again.
            bundle.putString("value", value.toString())

            val signsFragment = SignsFragment()
            signsFragment.arguments = bundle
            // getJSONObject and getString throw if an element is not an object or has no "title".
            signsFragmentAdapter.addFragment(
                signsFragment,
                signGroups.getJSONObject(i).getString("title")
            )
        }

        findViewById<NepaliTabLayout>(R.id.activitySignsTab).setupWithViewPager(findViewById<ViewPager>(R.id.activitySignsViewPager))
        findViewById<ViewPager>(R.id.activitySignsViewPager).apply {
            adapter = signsFragmentAdapter
        }
        // Keeps up to three pages on each side of the current one alive, so nearby tabs keep their
        // views when swiped.
        findViewById<ViewPager>(R.id.activitySignsViewPager).offscreenPageLimit = 3

    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return if (item?.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

}
