/*
 * Builds a rating dialog around a custom layout whose rating bar reports changes to a
 * RatingChangeListener holding this dialog. The fragment tag becomes source, and a tag containing
 * "after_notes" also stores the current time under ratingLastShownTime in the PreferencesHelper
 * preferences.
 */
package app.dialog

import android.os.Bundle
import android.app.Dialog
import android.os.Build
import android.view.View
import android.widget.AbsSeekBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.fragment.app.DialogFragment
import journal.notebook.memoir.write.diary.R
import app.backup.PreferencesHelper

class RateDialog : DialogFragment() {
    lateinit var preferencesHelper: PreferencesHelper
    lateinit var dialogView: View
    /**
     * Set only when the dialog was shown with a tag; reading it otherwise throws
     * UninitializedPropertyAccessException.
     */
    lateinit var source: String

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        dialogView = requireActivity().layoutInflater.inflate(R.layout.dialog_rate, null)
        preferencesHelper = PreferencesHelper(requireContext())

        val ratingBar = dialogView.findViewById<AppCompatRatingBar>(R.id.ratingBar)
        // On API 24 only, sets the private touch progress offset of the rating bar by reflection
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            // Only the two reflection exceptions are caught; they are printed and the dialog is
            // still built with the bar's default offset.
            try {
                val field = AbsSeekBar::class.java.getDeclaredField("mTouchProgressOffset")
                field.isAccessible = true
                field.set(ratingBar, 0.6f)
            } catch (e: NoSuchFieldException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }
        }

        dialogView.findViewById<AppCompatRatingBar>(R.id.ratingBar).onRatingBarChangeListener = RatingChangeListener(this)

        val tag = this.tag
        if (tag != null) {
            source = tag
            // This is a substring match, so a tag such as "rate_after_notes" also counts.
            if (tag.contains("after_notes")) {
                // Stored as epoch milliseconds; apply() writes the preference asynchronously.
                preferencesHelper.prefs.edit().putLong("ratingLastShownTime", System.currentTimeMillis()).apply()
            }
        }

        val builder = AlertDialog.Builder(requireActivity())
        builder.setView(dialogView)

        val dialog = builder.create()
        return dialog
    }

    companion object {
        const val NONE = 0
    }
}
