// Stands in for ru.tinkoff.scrollingpagerindicator:scrollingpagerindicator (not served): the page
// dots under the Pro upgrade pager. Only the members the app calls: the view itself and
// attachToPager(pager, attacher). It draws one dot per page and marks the current one.
package ru.tinkoff.scrollingpagerindicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

class ScrollingPagerIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var dotCount = 0
    var currentPosition = 0
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val dotSize = 6f * resources.displayMetrics.density
    private val spacing = 8f * resources.displayMetrics.density

    fun <T> attachToPager(pager: T, attacher: PagerAttacher<T>) {
        attacher.attachToPager(this, pager)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val w = (dotCount * (dotSize + spacing)).toInt()
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(dotSize.toInt(), heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        // Every page gets a dot here; the library shows at most its visible dot count and scrolls
        // the dots along with the pager.
        for (i in 0 until dotCount) {
            paint.alpha = if (i == currentPosition) 255 else 90
            canvas.drawCircle(spacing / 2 + dotSize / 2 + i * (dotSize + spacing), height / 2f, dotSize / 2, paint)
        }
    }

    interface PagerAttacher<T> {
        fun attachToPager(indicator: ScrollingPagerIndicator, pager: T)
    }
}

class ViewPagerAttacher : ScrollingPagerIndicator.PagerAttacher<ViewPager> {
    override fun attachToPager(indicator: ScrollingPagerIndicator, pager: ViewPager) {
        // The count is read once here; the library's attacher also watches the adapter and updates
        // the count when the data changes.
        indicator.dotCount = pager.adapter?.count ?: 0
        indicator.currentPosition = pager.currentItem
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                indicator.currentPosition = position
                indicator.invalidate()
            }
        })
        indicator.requestLayout()
    }
}
