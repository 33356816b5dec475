// Stand-in for the SwipeDeck card stack view, which is not served here: the adapter's views are dealt
// as a stack with the current card on top, and a sideways drag past a third of the width swipes it.
package com.daprlabs.cardstack

import android.content.Context
import android.database.DataSetObserver
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.Adapter
import android.widget.FrameLayout

class SwipeDeck(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    interface SwipeEventCallback {
        fun cardSwipedLeft(position: Int)
        fun cardSwipedRight(position: Int)
        fun cardsDepleted()
        fun cardActionDown()
        fun cardActionUp()
    }

    private var adapter: Adapter? = null
    private var callback: SwipeEventCallback? = null
    private var position = 0
    private var downX = 0f
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    private val observer = object : DataSetObserver() {
        override fun onInvalidated() {
            position = 0
            deal()
        }
    }

    fun setAdapter(adapter: Adapter) {
        this.adapter = adapter
        adapter.registerDataSetObserver(observer)
        observer.onInvalidated()
    }

    fun setEventCallback(callback: SwipeEventCallback) {
        this.callback = callback
    }

    /** Shows the current card and the two after it; the last child added is drawn on top. */
    private fun deal() {
        removeAllViews()
        val count = adapter?.count ?: 0
        for (i in minOf(count, position + 3) - 1 downTo position) addView(adapter!!.getView(i, null, this))
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                callback?.cardActionDown()
            }
            MotionEvent.ACTION_UP -> callback?.cardActionUp()
        }
        return super.dispatchTouchEvent(event)
    }

    // A drag is taken from the card's own views once it goes sideways past the touch slop.
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean =
        event.actionMasked == MotionEvent.ACTION_MOVE && Math.abs(event.x - downX) > touchSlop

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val card = if (childCount > 0) getChildAt(childCount - 1) else return false
        val dx = event.x - downX
        when (event.actionMasked) {
            MotionEvent.ACTION_MOVE -> card.translationX = dx
            MotionEvent.ACTION_UP -> if (Math.abs(dx) > width / 3) swipe(dx > 0) else card.translationX = 0f
            MotionEvent.ACTION_CANCEL -> card.translationX = 0f
        }
        return true
    }

    private fun swipe(right: Boolean) {
        val swiped = position++
        deal()
        if (right) callback?.cardSwipedRight(swiped) else callback?.cardSwipedLeft(swiped)
        if (position >= adapter!!.count) callback?.cardsDepleted()
    }
}
