/*
 * Draws the filled circle behind a tap-target prompt, growing it from the focal target into its
 * final place. prepare computes targetCenter and baseRadius so that the circle takes in both the
 * focal area and the prompt text. update relies on those values and, for each animation step,
 * scales the radius and moves the centre from the focal centre towards targetCenter. draw and
 * contains both use the current centre and radius.
 */
package app.backup

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.sqrt
import uk.co.samuelwall.materialtaptargetprompt.extras.PromptBackground
import uk.co.samuelwall.materialtaptargetprompt.extras.PromptOptions
import uk.co.samuelwall.materialtaptargetprompt.extras.PromptUtils

class PromptCircleShape : PromptBackground() {

    private var radius = 0f
    private var baseRadius = 0f
    private var alpha = 0

    private var paint = Paint().apply {
        isAntiAlias = true
    }
    private var center = PointF()
    private var targetCenter = PointF()

    override fun contains(x: Float, y: Float): Boolean {
        return PromptUtils.isPointInCircle(x, y, center, radius)
    }

    /**
     * The colour's own alpha is stored separately so update can fade it; for example colour alpha
     * 200 with alphaValue 0.5 gives paint alpha 100.
     */
    override fun setColour(color: Int) {
        paint.color = color
        alpha = Color.alpha(color)
        paint.alpha = alpha
    }

    override fun draw(canvas: Canvas) {
        canvas.drawCircle(center.x, center.y, radius, paint)
    }

    /**
     * An inScale of 0 shrinks the circle to the focal centre, and 1 gives baseRadius at
     * targetCenter. With focal centre (100,100), target (300,200) and inScale 0.5, the centre is
     * (200,150) at half the radius.
     */
    override fun update(options: PromptOptions<*>, inScale: Float, alphaValue: Float) {
        val focalBounds = options.promptFocal.bounds
        val focalX = focalBounds.centerX().toFloat()
        val focalY = focalBounds.centerY().toFloat()

        radius = inScale * baseRadius

        paint.alpha = (alphaValue * alpha).toInt()

        val centerX = focalX + (inScale * (targetCenter.x - focalX))
        val centerY = focalY + (inScale * (targetCenter.y - focalY))

        center.set(centerX, centerY)
    }

    override fun prepare(options: PromptOptions<*>, clipToBounds: Boolean, bounds: Rect) {
        val promptText = options.promptText
        val textBounds = promptText.bounds

        val focal = options.promptFocal
        val focalBounds = focal.bounds

        val focalX = focalBounds.centerX()
        val focalY = focalBounds.centerY()

        val focalPadding = options.focalPadding
        val padding = options.textPadding

        // NOTE: inset to account for the radius
        val inset = 200f * options.resourceFinder.resources.displayMetrics.density
        // The inset copy shadows the bounds parameter. The test below is false only when the focal
        // centre lies in the 200dp margin both horizontally and vertically, that is near a corner.
        val bounds = RectF(bounds).apply {
            inset(inset, inset)
        }

        // NOTE: check if the focal-x or focal-y values lie within the bounds
        // NOTE: if true, the prompt needs to be positioned differently
        if (
            (focalX > bounds.left && focalX < bounds.right)
            ||
            (focalY > bounds.top && focalY < bounds.bottom)
        ) {
            val focalWidth = textBounds.width()
            val focalCenterX = focalX - textBounds.left + focalWidth / 2
            // This reduces to focalCenterX divided by the text width; for example width 400 and
            // focalCenterX 300 give 0.75, so focalAngle is 67.5 degrees.
            val focalCenterXPercent = 100f / focalWidth * focalCenterX / 100f
            val focalAngle = 90f * focalCenterXPercent

            // NOTE: offset the angle based on vertical-alignment
            val offsetAngle =
                if (textBounds.top < focalBounds.top) {
                    180f - focalAngle
                } else {
                    180f + focalAngle
                }

            val midPoint = focal.calculateAngleEdgePoint(offsetAngle, focalPadding)
            val midX = midPoint.x
            val midY = midPoint.y

            // NOTE: Top-Left
            val ax = textBounds.left - padding
            val ay = if (textBounds.top < focalBounds.top) {
                textBounds.top
            } else {
                textBounds.bottom
            }

            // NOTE: Top-Right
            val bx = textBounds.right + padding

            // NOTE: Right-Mid, level with the top-left point
            val cx = if (focalBounds.right > bx) {
                // When the focal reaches past the text's right side, its right edge plus
                // focalPadding is used, so the circle also covers the focal.
                focalBounds.right + focalPadding
            } else {
                bx
            }

            // NOTE: centre of the circle through the top-left, the focal edge point and the right point
            val aSquared = ay.toDouble().pow(2.0) + ax.toDouble().pow(2.0)
            // baseX and baseY are the right-hand sides of the two perpendicular-bisector
            // equations, solved below by Cramer's rule. rightDeltaY is always 0 because the right
            // point shares ay. For A (0,0), mid (2,2) and right (4,0): baseX 4, baseY -8,
            // determinant 8, centre (2,0), radius 2.
            val baseX = (midY.toDouble().pow(2.0) + midX.toDouble().pow(2.0) - aSquared) / 2.0
            val baseY = (aSquared - cx.toDouble().pow(2.0) - ay.toDouble().pow(2.0)) / 2.0

            val midDeltaX = midX - ax
            val rightDeltaY = ay - ay
            val rightDeltaX = ax - cx
            val midDeltaY = midY - ay

            // If midY equals ay or ax equals cx, the determinant is 0 and the three points define
            // no circle.
            val determinate = 1.0 / (midDeltaX * rightDeltaY - rightDeltaX * midDeltaY)

            val determinateX = (rightDeltaY * baseX - midDeltaY * baseY) * determinate
            val determinateY = (baseY * midDeltaX - baseX * rightDeltaX) * determinate

            targetCenter.set(determinateX.toFloat(), determinateY.toFloat())

            val xDiff = (ax - targetCenter.x).toDouble()
            val yDiff = (ay - targetCenter.y).toDouble()

            val distance = sqrt(yDiff.pow(2.0) + xDiff.pow(2.0))

            baseRadius = distance.toFloat()

        } else {
            // NOTE: direct, fast approach
            targetCenter.set(focalX.toFloat(), focalY.toFloat())

            val deltaRight = abs(textBounds.right - focalX)
            val deltaLeft = abs(textBounds.left - focalX)
            // Takes the text edge farther from the focal centre, plus textPadding. For example,
            // text from 100 to 500 with focal x 450 gives 350 plus padding, say 390. With deltaY
            // 160 the radius is sqrt(152100 + 25600), about 421.5.
            val deltaX = (if (deltaRight < deltaLeft) deltaLeft else deltaRight) + padding

            val deltaY = focalBounds.height() / 2 + focalPadding + textBounds.height()

            baseRadius = sqrt(deltaX.toDouble().pow(2) + deltaY.toDouble().pow(2)).toFloat()
        }

        // The centre starts at the final position, and update moves it during the animation.
        center.set(targetCenter)
    }

}
