/*
 * Draws a preview stroke with the current settings of the shared DrawingViewModel: a three-arc
 * wave across the view. Most pens draw it as a plain path, while the fountain pen and lead pencil
 * walk 200 points sampled along it. initPaint sets the pen-specific parts of the Paint (dash
 * pattern, square cap, tinted dot bitmap) when it runs. onDraw rebuilds the path and recomputes
 * the color and width on every frame. So a change of pen type needs initPaint again, but a change
 * of color or width only needs a redraw. The view's context must be a MainActivity, because both
 * view models are fetched from it.
 */
package com.lannero.diary.fragment.Draw

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.ViewModelProvider
import app.backup.PreferencesHelper
import app.backup.ThemeUtils
import app.drawing.DrawingViewModel
import app.drawing.PenType
import app.pro.BillingManager
import com.lannero.diary.activity.MainActivity
import editor.NoteViewModel
import journal.notebook.memoir.write.diary.R
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt
import brush.BrushModes

class BezierCurveView(context: Context?, attributeSet: AttributeSet?) :
    View(context, attributeSet) {
    var paint: Paint? = null
    var path: Path? = null
    /**
     * Dot image stamped along the stroke for the lead pencil. Only initPaint sets it, and only for
     * that pen type, yet the LEAD_PENCIL branch of onDraw dereferences it.
     */
    var leadPencilBitmap: Bitmap? = null
    /**
     * Start of the segment being drawn while sampled points are walked; onDraw resets it and
     * currentPoint to the start of the path on every frame.
     */
    private var previousPoint: PointF = PointF()
    private var currentPoint: PointF = PointF()
    var strokeWidth: Float = 6f
    private val easing: BrushModes.BrushMode = BrushModes.DEFAULT
    var drawingVM: DrawingViewModel
    var noteVM: NoteViewModel
    var preferencesHelper: PreferencesHelper

    init {
        drawingVM = ViewModelProvider(getContext() as MainActivity)[DrawingViewModel::class.java]
        noteVM = ViewModelProvider(getContext() as MainActivity)[NoteViewModel::class.java]
        preferencesHelper = PreferencesHelper(getContext())
        initPaint()
        initPaint()
    }

    /**
     * Divisor for the per-stamp rotation: floor(61 × easing.scale()), so a scale of 1 gives 61.
     */
    private val segmentCount: Float
        get() = 0 + floor((61 * easing.scale()).toDouble()).toFloat()

    /**
     * Without any pro purchase, the lead pencil, fountain pen, dotted pen and a highlighter not
     * unlocked by the rewarded-ad flag all preview at a fixed width of 20. Every other case uses
     * the user's drawingVM.strokeWidth.
     */
    private fun getStrokeWidthValue(): Float {
        return if (!BillingManager.hasAnyPro(getContext()) &&
                   (drawingVM.penType == PenType.LEAD_PENCIL ||
                    drawingVM.penType == PenType.FOUNTAIN_PEN ||
                    drawingVM.penType == PenType.DOTTED ||
                    (drawingVM.penType == PenType.HIGHLIGHTER &&
                     !preferencesHelper.prefs.getBoolean("isLastEditNoteHighlighterUnlockedWithRewardedAd",
                                                         false)))) {
            20F
        } else {
            drawingVM.strokeWidth
        }
    }

    /**
     * The highlighter gets alpha 180 of 255. The eraser takes the note background's color resource
     * when one is set, otherwise the theme's itemBackground, so its stroke matches what lies
     * behind it.
     */
    private val colorForBezierCurve: Int
        get() {
            return when (drawingVM.penType) {
                PenType.HIGHLIGHTER -> ColorUtils.setAlphaComponent(drawingVM.penColor, 180)
                PenType.ERASER ->
                    if (noteVM.hasBackground()) {
                        ResourcesCompat.getColor(resources,
                                                 noteVM.noteBackgroundLiveData.value!!.colorRes,
                                                 context.theme)
                    } else {
                        ThemeUtils.resolveThemeColor(
                            getContext(), android.R.attr.itemBackground)
                    }
                else -> drawingVM.penColor
            }
        }

    /**
     * Each call replaces paint with a fresh Paint, so settings left by an earlier pen type are
     * dropped.
     */
    fun initPaint() {
        paint = Paint()
        paint!!.style = Paint.Style.STROKE
        paint!!.strokeCap = Paint.Cap.ROUND
        if (drawingVM.penType == PenType.DOTTED) {
            paint!!.pathEffect = DashPathEffect(floatArrayOf(10f, 40f), 10f)
        }
        if (drawingVM.penType == PenType.LEAD_PENCIL) {
            leadPencilBitmap = BitmapFactory.decodeResource(getContext().resources, R.drawable.dot)
            // Scaled to 10×10 pixels without filtering.
            leadPencilBitmap =
                Bitmap.createScaledBitmap(leadPencilBitmap!!, 10, 10, false)
            // SRC_IN keeps the dot's alpha and fills it with the pen color. That color is fixed
            // when initPaint runs; setting paint.color in onDraw does not change the filter.
            paint!!.colorFilter =
                PorterDuffColorFilter(colorForBezierCurve, PorterDuff.Mode.SRC_IN)
        }
        if (drawingVM.penType == PenType.HIGHLIGHTER) {
            paint!!.strokeCap = Paint.Cap.SQUARE
        }
    }

    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        path = Path()
        paint!!.color = colorForBezierCurve
        paint!!.strokeWidth = getStrokeWidthValue()
        // p is a third of the usable width. For example, a width of 1080 and a margin of 120 give
        // p = 320.
        val p =
            (getContext().resources.displayMetrics.widthPixels - this.context.resources.getDimension(
                R.dimen.bezier_curve_horizontal_margin)) / 3
        val h = context.resources.getDimension(R.dimen.bezier_curve_height)
        val margin = context.resources.getDimension(R.dimen.bezier_curve_top_margin)
        // The path starts at (p/2, top margin). Each rQuadTo moves p to the right, with its
        // control point p/2 across and h up or down, giving an up, down, up wave. With p = 320,
        // the arcs end at x 480, 800 and 1120.
        path!!.moveTo((p / 2).toFloat(), margin)
        path!!.rQuadTo((p / 2).toFloat(), -h, p.toFloat(), 0f)
        path!!.rQuadTo((p / 2).toFloat(), h, p.toFloat(), 0f)
        path!!.rQuadTo((p / 2).toFloat(), -h, p.toFloat(), 0f)
        when (drawingVM.penType) {
            PenType.FOUNTAIN_PEN -> {
                val points = points
                val t = context.resources.displayMetrics.widthPixels -
                        context.resources.getDimension(
                            R.dimen.bezier_curve_horizontal_margin)
                val startY = context.resources.getDimension(R.dimen.bezier_curve_top_margin)
                // t / 6 equals p / 2, so the walk begins exactly where the path starts.
                val e = t / 6f
                currentPoint = PointF(e, startY)
                previousPoint = PointF(e, startY)
                for (point in points) {
                    // At index 0, currentPoint stays at the start, so the first segment has zero
                    // length and draws nothing.
                    if (points.indexOf(point) != 0) {
                        currentPoint = PointF(point!!.x, point.y)
                    }
                    val distanceInTime =
                        (previousPoint.x - currentPoint.x).toDouble().pow(2.0) + (previousPoint.y - currentPoint.y).toDouble()
                            .pow(2.0)
                    val distance = sqrt(distanceInTime)
                    // atan2 takes dx first here, so sin(angle) gives the x step and cos(angle) the
                    // y step.
                    val angle = atan2((currentPoint.x - previousPoint.x).toDouble(),
                                      (currentPoint.y - previousPoint.y).toDouble())
                    // Every 4 px the width moves by 5% of the base width. When the stroke heads up
                    // the screen, it shrinks toward the base; when it heads down, it grows toward
                    // 1.8 × base. With a base of 10, it grows by 0.5 per step until it reaches 18.
                    // Each line starts at the segment's start, so the lines overlap.
                    for (i in 0 until distance.toInt() step 4) {
                        val x = previousPoint.x + i * sin(angle)
                        val y = previousPoint.y + i * cos(angle)
                        if (currentPoint.y < previousPoint.y) {
                            if (paint!!.strokeWidth > drawingVM.strokeWidth) {
                                paint!!.strokeWidth =
                                    paint!!.strokeWidth - drawingVM.strokeWidth * .05f
                            }
                        } else {
                            if (paint!!.strokeWidth < drawingVM.strokeWidth * 1.8f) {
                                paint!!.strokeWidth =
                                    paint!!.strokeWidth + drawingVM.strokeWidth * .05f
                            }
                        }
                        canvas.drawLine(previousPoint.x, previousPoint.y, x.toFloat(),
                                        y.toFloat(), paint!!)
                    }
                    // The next segment starts where this one ended.
                    previousPoint = currentPoint
                }
            }
            PenType.LEAD_PENCIL -> {
                val points3 = points
                val t3 = getContext().resources.displayMetrics.widthPixels -
                         getContext().resources.getDimension(
                             R.dimen.bezier_curve_horizontal_margin)
                val startY3 = getContext().resources.getDimension(R.dimen.bezier_curve_top_margin)
                val e3 = t3 / 6f
                currentPoint = PointF(e3, startY3)
                previousPoint = PointF(e3, startY3)
                for (point in points3) {
                    if (points3.indexOf(point) != 0) {
                        currentPoint = PointF(point!!.x, point.y)
                    }
                    val c = (previousPoint.x - currentPoint.x).toDouble().pow(2.0) +
                            (previousPoint.y - currentPoint.y).toDouble().pow(2.0)
                    val distanceInTime3 = sqrt(c)
                    val angle3 = atan2((currentPoint.x - previousPoint.x).toDouble(),
                                       (currentPoint.y - previousPoint.y).toDouble())
                    // One stamp position per pixel of segment length.
                    for (distance3 in 0 until distanceInTime3.toInt()) {
                        val x3 = previousPoint.x + distance3 * sin(angle3)
                        val y3 = previousPoint.y + distance3 * cos(angle3)
                        // save and restore surround each stamp, so the translation, scale and
                        // accumulated rotations reset for the next pixel. The scale is width / 50
                        // + 0.5, so a width of 20 gives 0.9.
                        canvas.save()
                        canvas.translate(x3.toFloat(), y3.toFloat())
                        canvas.scale(getStrokeWidthValue() / 50f + 0.5f,
                                     getStrokeWidthValue() / 50f + 0.5f)
                        // five slightly offset dots, each turned by a freshly randomized angle
                        canvas.rotate((565.4866776461628 / segmentCount).toFloat())
                        canvas.drawBitmap(leadPencilBitmap!!, 0f, 0f, paint)
                        canvas.rotate((565.4866776461628 / segmentCount).toFloat())
                        canvas.drawBitmap(leadPencilBitmap!!, 0.2f, 0.2f, paint)
                        canvas.rotate((565.4866776461628 / segmentCount).toFloat())
                        canvas.drawBitmap(leadPencilBitmap!!, -0.2f, -0.2f, paint)
                        canvas.rotate((565.4866776461628 / segmentCount).toFloat())
                        canvas.drawBitmap(leadPencilBitmap!!, 0.1f, 0.1f, paint)
                        canvas.rotate((565.4866776461628 / segmentCount).toFloat())
                        canvas.drawBitmap(leadPencilBitmap!!, -0.1f, -0.1f, paint)
                        canvas.restore()
                    }
                    previousPoint = currentPoint
                }
            }
            else -> {
                // Other pens draw the path in one call, using the dash effect or square cap that
                // initPaint set.
                canvas.drawPath(path!!, paint!!)
            }
        }
    }

    /**
     * Samples up to 200 points at equal arc-length steps along path, which onDraw must build
     * first; a path of length 1000 gives a step of 5.
     */
    private val points: Array<PointF?>
        get() {
            val pathMeasure = PathMeasure(path!!, false)
            val length = pathMeasure.length
            val points = arrayOfNulls<PointF>(200)
            var distance = 0f
            val position = FloatArray(2)
            val step = length / 200
            var i = 0
            while (distance < length && i < 200) {
                pathMeasure.getPosTan(distance, position, null)
                val x = position[0]
                val y = position[1]
                points[i] = PointF(x, y)
                distance += step
                i++
            }
            return points
        }
}
