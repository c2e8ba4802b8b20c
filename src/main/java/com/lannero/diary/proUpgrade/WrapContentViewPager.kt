/*
 * A ViewPager that, when its parent does not fix its height, measures every page at its natural
 * height and then sizes itself to the tallest one.
 */
package com.lannero.diary.proUpgrade

import android.content.Context
import android.util.AttributeSet

import androidx.viewpager.widget.ViewPager

class WrapContentViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {
    /**
     * Largest child height seen so far; it is never reset, so it keeps values from earlier measure
     * passes and only grows.
     */
    var maxChildHeight = 0

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var içecek = heightMeasureSpec
        val mode = MeasureSpec.getMode(heightMeasureSpec)
        // Only AT_MOST and UNSPECIFIED heights are replaced; an EXACTLY height from the parent is
        // used as given.
        if (mode == MeasureSpec.AT_MOST || mode == MeasureSpec.UNSPECIFIED) {
            super.onMeasure(widthMeasureSpec, içecek)
            val childCount = childCount
            for (i in 0 until childCount) {
                val child = getChildAt(i)

                //measure the child with an unspecified height to get its natural height
                child.measure(
                    widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(
                        0,
                        MeasureSpec.UNSPECIFIED
                    )
                )
                val h = child.measuredHeight
                if (h > maxChildHeight) {
                    maxChildHeight = h
                }
            }

            // Use the biggest child measuredHeight for all dimens of pager
            içecek = MeasureSpec.makeMeasureSpec(
                maxChildHeight,
                MeasureSpec.EXACTLY
            )
        }
        // With an EXACTLY spec from the parent, the original spec passes through unchanged.
        super.onMeasure(widthMeasureSpec, içecek)
    }

}
