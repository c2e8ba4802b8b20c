/*
 * Custom drawing surface that keeps strokes in an off-screen bitmap and shows it with the stroke
 * still in progress drawn on top. Touch events go through the pen type held in the shared
 * DrawingViewModel: pencil and fountain pen draw straight into the bitmap as the finger moves,
 * other pens build a path that is committed to it. Paint, path and pencil texture are rebuilt by
 * configurePaint, which setErase calls and then extends. The bitmap exists only after the first
 * size change, so saving, loading and undo snapshots depend on layout having run first.
 */
package com.lannero.diary.fragment.Draw

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.PorterDuffXfermode
import android.os.Environment
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.lifecycle.ViewModelProvider

import app.drawing.DrawingViewModel
import app.drawing.PenType

import com.lannero.diary.activity.MainActivity

import androidx.core.graphics.ColorUtils

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import journal.notebook.memoir.write.diary.R

import brush.BrushModes

import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * The context must be non-null and must be a MainActivity, because init casts it to get the
 * activity-scoped view model; anything else throws.
 */
class CanvasView(context: Context?, attrs: AttributeSet?) : View(context!!, attrs) {
    var bitmap: Bitmap? = null
    private var erase: Boolean = false
    var touched: Boolean = false
    var skipUndo: Boolean = false
    var pencilTexture: Bitmap? = null
    var brushMode: BrushModes.BrushMode = BrushModes.DEFAULT
    var path: Path? = null
    var paint: Paint? = null
    var bitmapPaint: Paint? = null
    var bitmapCanvas: Canvas? = null
    var lastPoint: Point = Point()
    var currentPoint: Point = Point()
    var isCanvasActive: Boolean = true
    var viewModel: DrawingViewModel


    private fun getPaintColor(): Int {
        return viewModel.penColor
    }


    init {
        this.viewModel = ViewModelProvider(context as MainActivity)
            .get(DrawingViewModel::class.java)

        // Software layer so that the CLEAR transfer mode set by setErase is applied as drawn.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        configurePaint()
        setErase(erase)
    }

    /**
     * Result is floor(scale × 61), so a scale of 0.5 gives floor(30.5) = 30.
     */
    fun getBrushScale(): Float {
        val scale = floor(brushMode.scale() * 61)
        val floatscale = scale.toFloat() + 0
        return floatscale
    }


    /**
     * Needs bitmap to be set, so call it only after onSizeChanged has run. The drawing is merged
     * over a background layer and written as a JPEG at quality 100. The file goes to a new temp
     * file in the app's external pictures folder, and that File is returned.
     */
    fun saveDrawingToFile(context: Context): File {
        val outputStream = java.io.ByteArrayOutputStream()
        val backgroundColorAndPattern =
            viewModel.canvasBackgroundLiveData.getValue()!!


        // Field first holds a background colour and second a drawable resource; the resource wins when
        // present and is stretched to the drawing's size.
        val toBitmap = if (backgroundColorAndPattern.second == null) {
            val w: Int = bitmap!!.width
            val h: Int = bitmap!!.height
            // A blank transparent layer that the pen strokes are merged onto when no background
            // colour is set.
            val backgroundBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            val cv = Canvas(backgroundBitmap)
            viewModel.canvasBackgroundLiveData.getValue()!!.let { backgroundColor ->
                backgroundColor.first?.let { backgroundColor ->
                    cv.drawColor(backgroundColor)
                }
            }
            backgroundBitmap
        } else {
            val backgroundBitmap =
                viewModel.canvasBackgroundLiveData.getValue()!!.second?.let {
                    BitmapFactory.decodeResource(
                        context.resources,
                        it
                    )
                        .copy(Bitmap.Config.ARGB_8888, true)

                }
            // Scaled without filtering to exactly the drawing's pixel size, so mergeBitmaps lines
            // the two layers up.
            Bitmap.createScaledBitmap(backgroundBitmap!!, bitmap!!.width, bitmap!!.height, false)
        }

        val outputBitmap = mergeBitmaps(toBitmap, bitmap!!)

        outputBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)


        val timeStamp: String =
            SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val storageDir: File? = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        // createTempFile inserts a random part between the timestamped prefix and the suffix, so
        // two saves in the same second still get different names; a null folder makes it fall back
        // to the system temp folder.
        val image: File = File.createTempFile("JPEG_${timeStamp}_", ".jpg", storageDir)

        FileOutputStream(image).use { fileOutputStream ->
            fileOutputStream.write(outputStream.toByteArray())
        }
        return image
    }

    /**
     * Replaces path with an empty one, so any stroke in progress is dropped. Only the pen's own
     * settings are applied here, so calling this alone after setErase(true) loses the erase mode.
     */
    fun configurePaint() {
        path = Path()
        paint = Paint()
        paint!!.color = getPaintColor()
        paint!!.isAntiAlias = true
        if (viewModel.penType === PenType.DOTTED) {
            // Dashes of 10 px on and 40 px off, starting 2 px into the pattern.
            paint!!.pathEffect = DashPathEffect(floatArrayOf(10f, 40f), 2f)
        }
        paint!!.strokeWidth = viewModel.strokeWidth
        paint!!.style = Paint.Style.STROKE
        paint!!.strokeJoin = Paint.Join.ROUND
        paint!!.strokeCap = Paint.Cap.ROUND
        if (viewModel.penType === PenType.HIGHLIGHTER) {
            // Alpha 20 out of 255 lets overlapping highlighter marks build up gradually.
            paint!!.color = ColorUtils.setAlphaComponent(getPaintColor(), 20)
            paint!!.strokeCap = Paint.Cap.SQUARE
        }
        bitmapPaint = Paint(Paint.DITHER_FLAG)


        if (viewModel.penType === PenType.LEAD_PENCIL) {
            pencilTexture =
                BitmapFactory.decodeResource(getContext().resources, R.drawable.dot)
            val desiredWidth: Int = pencilTexture!!.width
            val desiredHeight: Int = pencilTexture!!.height
            val pencilTextureSize = Point(desiredWidth, desiredHeight)
            // Every pencil stamp is a 10×10 texture, whatever the size of the source drawable.
            pencilTexture = Bitmap.createScaledBitmap(
                pencilTexture!!,
                10,
                10,
                false
            )
            val pencilTextureColor = viewModel.penColor
            // SRC_IN keeps the texture's alpha and replaces its colour with the pen colour, so
            // stamps take the current pen colour.
            val colorFilter: ColorFilter = PorterDuffColorFilter(
                pencilTextureColor,
                PorterDuff.Mode.SRC_IN
            )
            paint!!.colorFilter = colorFilter
        }

    }

    /**
     * Loads canvasBitmap.png scaled to the current bitmap's size. Any exception raised while
     * reading or scaling, including a missing bitmap, is swallowed, and the method returns null.
     */
    fun getCanvasFromLocalStorage(): Bitmap? {
        val dir: File? = getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val f = File(dir.toString() + "/" + "canvasBitmap.png")
        try {
            if (f.exists()) {
                val canvasToLoad = Bitmap.createScaledBitmap(
                    BitmapFactory.decodeFile(f.absolutePath),
                    bitmap!!.width,
                    bitmap!!.height,
                    false
                )
                return canvasToLoad
            }
        } catch (e: java.lang.Exception) {

        }
        return null
    }

    fun getLastCanvasBitmap(): Bitmap? {
        return bitmap
    }

    /**
     * The committed bitmap is drawn first and the live path over it; a highlighter stroke is
     * visible only through this path until the finger lifts.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (bitmap != null) {
            canvas.drawBitmap(bitmap!!, 0f, 0f, bitmapPaint)
        }
        if (path != null && paint != null) {
            canvas.drawPath(path!!, paint!!)
        }
    }

    /**
     * Each resize starts from a blank bitmap of the new size, with the view model's saved
     * canvasBitmap merged on top. Strokes drawn since that bitmap was saved are dropped, and a
     * saved bitmap larger than the view is cropped to the view's size.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        if (viewModel.canvasBitmap != null) {
            bitmap = mergeBitmaps(bitmap!!, viewModel.canvasBitmap!!)
        }
        bitmapCanvas = Canvas(bitmap!!)
    }

    /**
     * When the canvas is inactive, false is returned so the touch goes to other views. Unhandled
     * actions also return false and skip the redraw.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (isCanvasActive) {
            if (!viewModel.busyState.getValue()!!) {
                viewModel.busyState.setValue(true)
            }
            viewModel.dismissAllPopups()
            bitmapPaint!!.color = getPaintColor()
            val x = event!!.x
            val y = event.y
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    touched = true
                    // keep a copy for undo unless this touch was marked to be skipped
                    if (!skipUndo && bitmap != null) {
                        // A full copy is taken before each stroke, so undo restores the state from
                        // before the finger went down.
                        viewModel.undoBitmaps.add(
                            bitmap!!.copy(
                                bitmap!!.config,
                                bitmap!!.isMutable
                            )
                        )
                    } else {
                        // skipUndo skips only one snapshot and is then cleared.
                        skipUndo = false
                    }
                    path!!.moveTo(x, y)
                    lastPoint = Point(event.x.toInt(), event.y.toInt())
                }

                MotionEvent.ACTION_MOVE -> {
                    when (viewModel.penType) {

                        // Stamps the texture every pixel from the last point toward the current
                        // one. The end point is left out because the range is exclusive; it
                        // becomes the next start.
                        PenType.LEAD_PENCIL -> {
                            currentPoint = Point(event.x.toInt(), event.y.toInt())
                            val distance =
                                sqrt((currentPoint.x - lastPoint.x).toDouble().pow(2.0) + (currentPoint.y - lastPoint.y).toDouble().pow(2.0)).toInt()
                            val dx = (currentPoint.x - lastPoint.x).toDouble()
                            val dy = (currentPoint.y - lastPoint.y).toDouble()
                            // Arguments are (dx, dy), so the angle is measured from the y axis and
                            // sin gives the x step. From (0,0) to (3,4): distance 5, sin 0.6, cos
                            // 0.8, giving stamps at (0,0), (0.6,0.8) up to (2.4,3.2).
                            val angle = atan2(dx, dy)
                            for (i in 0 until distance) {
                                val x = (lastPoint.x + i * sin(angle)).toFloat()
                                val y = (lastPoint.y + i * cos(angle)).toFloat()
                                // save/restore keeps this stamp's translate, scale and rotations
                                // from reaching the next stamp.
                                bitmapCanvas!!.save()
                                bitmapCanvas!!.translate(x, y)
                                // A stroke width of 25 gives a stamp scale of 0.5 + 0.5 = 1.0.
                                bitmapCanvas!!.scale(
                                    0.5f + (viewModel.strokeWidth / 50),
                                    0.5f + (viewModel.strokeWidth / 50)
                                )
                                // each stamp turns by about 180 * PI divided by a fresh brush scale
                                bitmapCanvas!!.rotate((565.4866776461628 / getBrushScale()).toFloat())
                                // Five overlapping copies at small offsets, each turned further,
                                // make one grainy dot.
                                bitmapCanvas!!.drawBitmap(
                                    pencilTexture!!, 0f, 0f, paint
                                )
                                bitmapCanvas!!.rotate((565.4866776461628 / getBrushScale()).toFloat())
                                bitmapCanvas!!.drawBitmap(
                                    pencilTexture!!, .2f, .2f, paint
                                )
                                bitmapCanvas!!.rotate((565.4866776461628 / getBrushScale()).toFloat())
                                bitmapCanvas!!.drawBitmap(
                                    pencilTexture!!, -.2f, -.2f, paint
                                )
                                bitmapCanvas!!.rotate((565.4866776461628 / getBrushScale()).toFloat())
                                bitmapCanvas!!.drawBitmap(
                                    pencilTexture!!, .1f, .1f, paint
                                )
                                bitmapCanvas!!.rotate((565.4866776461628 / getBrushScale()).toFloat())
                                bitmapCanvas!!.drawBitmap(
                                    pencilTexture!!, -.1f, -.1f, paint
                                )
                                bitmapCanvas!!.restore()
                            }
                            lastPoint = currentPoint
                        }

                        PenType.FOUNTAIN_PEN -> {
                            currentPoint = Point(event.x.toInt(), event.y.toInt())

                            val distance =
                                sqrt((currentPoint.x - lastPoint.x).toDouble().pow(2.0) + (currentPoint.y - lastPoint.y).toDouble().pow(2.0)).toInt()
                            val dx = (currentPoint.x - lastPoint.x).toDouble()
                            val dy = (currentPoint.y - lastPoint.y).toDouble()
                            val angle = atan2(dx, dy)
                            // Samples every 4 px. Each line starts at lastPoint rather than at the
                            // previous sample, so the segments fan out from one start point.
                            for (i in 0 until distance step 4) {
                                val x = (lastPoint.x + i * sin(angle)).toFloat()
                                val y = (lastPoint.y + i * cos(angle)).toFloat()

                                // Moving up thins the line down to the set width, and moving down
                                // or sideways thickens it up to 1.8 times that width. Each sample
                                // changes it by 5%; with width 10, each one adds or removes 0.5.
                                // The changed width stays on the paint into later strokes.
                                if (currentPoint.y < lastPoint.y) {
                                    if (paint!!.strokeWidth > viewModel.strokeWidth) {
                                        paint!!.strokeWidth -= viewModel.strokeWidth * 0.05f
                                    }
                                } else {
                                    if (paint!!.strokeWidth < viewModel.strokeWidth * 1.8f) {
                                        paint!!.strokeWidth += viewModel.strokeWidth * 0.05f
                                    }
                                }
                                bitmapCanvas?.drawLine(
                                    lastPoint.x.toFloat(),
                                    lastPoint.y.toFloat(),
                                    x,
                                    y,
                                    paint!!
                                )
                            }
                            lastPoint = currentPoint
                        }

                        else -> {
                            // draw on bitmap when your finger on touch screen; highlighter strokes
                            // are only committed on ACTION_UP
                            if (viewModel.penType !== PenType.HIGHLIGHTER) {
                                // The whole path so far is drawn again on every move, before the
                                // new point is added.
                                bitmapCanvas?.drawPath(path!!, paint!!)
                            }
                            path?.lineTo(x, y)
                        }
                    }
                }

                MotionEvent.ACTION_UP -> {
                    // finger lift from touching the screen
                    path!!.lineTo(x, y)
                    if (viewModel.penType === PenType.HIGHLIGHTER) {
                        // This sets the alpha on the shared paint for later strokes as well, until
                        // configurePaint rebuilds the paint.
                        paint!!.alpha = 10;
                    }
                    // Pencil and fountain strokes are already in the bitmap, so only path-based
                    // pens are committed here.
                    if (!(viewModel.penType === PenType.LEAD_PENCIL || viewModel.penType === PenType.FOUNTAIN_PEN)) {
                        bitmapCanvas!!.drawPath(path!!, paint!!)
                    }
                    path!!.reset()
                }

                else -> return false
            }
            // force to redraw canvas
            invalidate()
            return true
        } else {
            return false
        }
    }

    /**
     * Rebuilds paint and path through configurePaint, then adds the erase settings on top when
     * erase is on.
     */
    fun setErase(erase: Boolean) {
        this.erase = erase
        paint = Paint()
        configurePaint()
        if (this.erase) {
            val color_filter: ColorFilter =
                PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.CLEAR)
            paint!!.colorFilter = color_filter
            paint!!.color = Color.WHITE
            // change view mode to remove mode
            paint!!.xfermode = (PorterDuffXfermode(PorterDuff.Mode.CLEAR))
        }
    }

    fun setIsCanvasActive(active: Boolean) {
        isCanvasActive = active
        invalidate()
    }

    companion object {
        /**
         * The result takes back's size and config, and both layers are drawn at the origin without
         * a paint. Any part of front beyond back's bounds is cropped, and front's transparent
         * pixels let back show through.
         */
        fun mergeBitmaps(back: Bitmap, front: Bitmap): Bitmap {
            val result = Bitmap.createBitmap(back.width, back.height, back.config)
            val canvas = Canvas(result)
            canvas.drawBitmap(back, 0f, 0f, null)
            canvas.drawBitmap(front, 0f, 0f, null)
            return result
        }
    }
}
