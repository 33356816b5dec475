package com.valsaria.yatayat.view.widgets

import android.content.Context
import android.support.design.widget.TabLayout
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextView
import com.valsaria.yatayat.MainApplication

/**
 * A TabLayout whose tab titles are shown in the Nepali typeface loaded by MainApplication.
 */
class NepaliTabLayout(context: Context, attrs: AttributeSet?) : TabLayout(context, attrs) {

    override fun addTab(tab: Tab, position: Int, setSelected: Boolean) {
        super.addTab(tab, position, setSelected)
        // The first child is the strip that holds one view per tab; each holds the title's TextView.
        val tabView = (getChildAt(0) as ViewGroup).getChildAt(position) as ViewGroup
        for (i in 0 until tabView.childCount) {
            (tabView.getChildAt(i) as? TextView)?.typeface = MainApplication.nepaliTypeFace
        }
    }
}
