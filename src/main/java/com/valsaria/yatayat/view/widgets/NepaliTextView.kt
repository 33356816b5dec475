package com.valsaria.yatayat.view.widgets

import android.content.Context
import android.support.v7.widget.AppCompatTextView
import android.util.AttributeSet
import com.valsaria.yatayat.MainApplication

/**
 * A text view that shows its text in the Nepali typeface loaded by MainApplication.
 */
class NepaliTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    init {
        typeface = MainApplication.nepaliTypeFace
    }
}
