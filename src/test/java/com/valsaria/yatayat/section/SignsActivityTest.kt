/*
 * Opens the road signs screen and checks it against assets/json/signs.json. There must be one tab
 * per group, in file order, with the group's title in the Nepali typeface. Selecting a tab must
 * move the pager to that group's page. The page shows the group's description and a two-column
 * grid, with one cell per symbol showing its name and a loaded image. Up then closes the screen.
 */
package com.valsaria.yatayat.section

import android.os.Looper
import android.support.design.widget.TabLayout
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.valsaria.yatayat.MainApplication
import com.valsaria.yatayat.R
import com.valsaria.yatayat.section.signs.SignsActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SignsActivityTest {

    @Test
    fun eachGroupHasATabAndAPageWithItsSigns() {
        val activity = Robolectric.buildActivity(SignsActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val json = JSONObject(activity.assets.open("json/signs.json").reader().readText()).getJSONArray("signs")
        val groups = (0 until json.length()).map { json.getJSONObject(it) }
        val tabs = activity.findViewById<TabLayout>(R.id.activitySignsTab)
        val pager = activity.findViewById<ViewPager>(R.id.activitySignsViewPager)

        assertEquals(groups.map { it.getString("title") }, (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text })
        groups.forEachIndexed { i, group ->
            val title = ((tabs.getChildAt(0) as ViewGroup).getChildAt(i) as ViewGroup).getChildAt(1) as TextView
            assertSame(MainApplication.nepaliTypeFace, title.typeface)
            tabs.getTabAt(i)!!.select()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(i, pager.currentItem)

            // getItem returns the fragment added for that position, whose view exists once the
            // pager has shown that page.
            val page = (pager.adapter as FragmentPagerAdapter).getItem(i).view!!
            assertEquals(group.getString("description"), page.findViewById<TextView>(R.id.fragmentSignsDescription).text)
            val grid = page.findViewById<RecyclerView>(R.id.fragmentSignsRecyclerView)
            assertEquals(2, (grid.layoutManager as GridLayoutManager).spanCount)
            val symbols = group.getJSONArray("symbols")
            assertEquals(symbols.length(), grid.childCount)
            for (s in 0 until symbols.length()) {
                val cell = grid.getChildAt(s)
                assertEquals(symbols.getJSONObject(s).getString("name"), cell.findViewById<TextView>(R.id.itemSignName).text)
                val image = cell.findViewById<ImageView>(R.id.itemSignImage)
                // The image may arrive later, so the test polls up to fifty times, 100 ms apart
                // (five seconds in all), idling the main looper each time before the drawable is
                // checked.
                for (wait in 1..50) if (image.drawable == null) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle() }
                assertNotNull(image.drawable)
            }
        }
        // With only one group, no tab but the first would ever be selected, so more than one group
        // is required.
        assertTrue(groups.size > 1)

        shadowOf(activity).clickMenuItem(android.R.id.home)
        assertTrue(activity.isFinishing)
    }
}
