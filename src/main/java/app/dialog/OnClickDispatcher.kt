/*
 * Routes clicks from three unrelated screens through one listener: the integer action code chosen
 * at construction picks the behaviour, and target is cast to the type that code expects. Code 0
 * closes a rewarded-ad dialog, code 1 opens the pro upgrade flow, and every other code runs the
 * settings export path.
 */
package app.dialog

import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import app.constants.AppStrings
import app.drawing.DrawingFragment
import app.drawing.PenType
import app.export.ExportFragment
import com.lannero.diary.activity.MainActivity
import com.lannero.diary.fragment.Draw.CanvasView
import com.bumptech.glide.manager.g
import editor.RichTextToolbar
import app.settings.SettingsFragment
import journal.notebook.memoir.write.diary.R
import app.listeners.BaseProActivity

/**
 * Pairing an action code with a target of another type makes the cast in onClick throw
 * ClassCastException.
 */
class OnClickDispatcher(val action: Int, val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when(action) {
            0 -> {
                val target = target as RewardedAdDialog
                if (target.fragmentHelper.d(DrawingFragment::class.java)) {
                    // Only when the check above returns true is the pencil raised by
                    // selected_pen_translation_y while marker and eraser return to 0, each over
                    // 500 ms, so only the pencil looks selected; the colour row is then shown.
                    target.drawingViewModel.setPenType(PenType.PENCIL)
                    (target.requireContext() as MainActivity).findViewById<CanvasView>(R.id.canvasView).setErase(false)
                    (target.requireContext() as MainActivity).findViewById<CanvasView>(R.id.canvasView).setIsCanvasActive(true)
                    (target.requireContext() as MainActivity).findViewById<ImageView>(R.id.pencil).animate()
                        .translationY(-target.resources.getDimension(R.dimen.selected_pen_translation_y))
                        .setInterpolator(AccelerateDecelerateInterpolator()).duration = 500
                    (target.requireContext() as MainActivity).findViewById<ImageView>(R.id.transparentMarker).animate()
                        .translationY(0f).setInterpolator(AccelerateDecelerateInterpolator()).duration = 500
                    (target.requireContext() as MainActivity).findViewById<ImageView>(R.id.eraser).animate().translationY(0f)
                        .setInterpolator(AccelerateDecelerateInterpolator()).duration = 500
                    (target.requireContext() as MainActivity).findViewById<View>(R.id.colorsParent).visibility = android.view.View.VISIBLE
                }
                // Runs on every click with code 0, whether or not the pen reset above ran.
                target.adsVM.dialogClosed.value = true
                target.dismiss()
            }
            1 -> {
                val target = target as RichTextToolbar
                // The editor's context must be a MainActivity or this cast throws.
                BaseProActivity.launchProUpgrade(target.richEditor.context as MainActivity, "text_styling", 5)
            }
            else -> {
                // Any code other than 0 and 1 lands here.
                val target = target as SettingsFragment
                g.E(target.requireContext(), AppStrings.exportKey)
                target.fragmentHelper.f(ExportFragment::class.java, null)
            }
        }
    }
}
