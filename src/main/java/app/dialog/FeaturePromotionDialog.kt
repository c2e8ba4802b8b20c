/*
 * Dialog fragment that promotes either note backups or the code lock, picking one from how many
 * notes have been saved. onCreateDialog inflates the custom layout and chooses the promotion. It
 * fills in the animation, message and positive button label, then wires the three layout buttons
 * to listeners. Finally it records in shared preferences that the dialog was shown and wraps the
 * view in an AlertDialog.
 */
package app.dialog

import android.os.Bundle
import android.app.Dialog
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import app.adapters.SwitchClickListener
import app.backup.PreferencesHelper
import com.airbnb.lottie.LottieAnimationView
import journal.notebook.memoir.write.diary.R

class FeaturePromotionDialog : AppCompatDialogFragment() {

    /**
     * Starts true and is kept for counts other than 2, 4, 8 and 10, so a fresh instance shows the
     * backup promotion at, for example, 5 saved notes.
     */
    var isBackupPromotion: Boolean = true

    lateinit var dialogView: View

    lateinit var fragmentHelper: androidx.lifecycle.s

    lateinit var preferencesHelper: PreferencesHelper

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        dialogView = requireActivity().layoutInflater.inflate(
                R.layout.dialog_feature_promotion, null
        )
        fragmentHelper = androidx.lifecycle.s(requireActivity())
        preferencesHelper = PreferencesHelper(requireContext())
        val numberOfNotesSaved = preferencesHelper.getNumberOfNotesSaved()
        // Counts 2 and 8 select backup, while 4 and 10 select code lock; for example, 4 saved
        // notes loads codelock_animation.json and the code lock texts.
        isBackupPromotion = when (numberOfNotesSaved) {
            2 -> true // backup
            4 -> false // code lock
            8 -> true // backup
            10 -> false // code lock
            else -> {
                isBackupPromotion
            }
        }

        // we check whether we should promote the note backups or the code lock on the number of notes the user has written
        if (isBackupPromotion) {
            dialogView.findViewById<LottieAnimationView>(R.id.animationView).apply {
                // Lottie loads this animation by its file name from the app's assets.
                setAnimation("backup_animation.json")
            }
            dialogView.findViewById<TextView>(R.id.featurePromotionText).text =
                    getString(R.string.dialog_feature_backup_promotion_text)
            dialogView.findViewById<Button>(R.id.buttonPositive).text =
                    getString(R.string.dialog_feature_backup_promotion_positive_button_text)
        } else {
            dialogView.findViewById<LottieAnimationView>(R.id.animationView).apply {
                setAnimation("codelock_animation.json")
            }
            dialogView.findViewById<TextView>(R.id.featurePromotionText).text =
                    getString(R.string.dialog_feature_codelock_promotion_text)
            dialogView.findViewById<Button>(R.id.buttonPositive).text =
                    getString(R.string.dialog_feature_codelock_promotion_positive_button_text)
        }

        // handle the button presses with the appropriate click listeners
        dialogView.findViewById<Button>(R.id.buttonPositive)
                .setOnClickListener(PromotionClickListener(0, this))
        dialogView.findViewById<Button>(R.id.buttonNegative)
                .setOnClickListener(SwitchClickListener(1, this))
        dialogView.findViewById<Button>(R.id.buttonNeutral)
                .setOnClickListener(PromotionDismissListener(0, this))
        // Written on every creation; apply() persists asynchronously, so the flag may not be on
        // disk yet when the dialog appears.
        preferencesHelper.prefs
                .edit()
                .putBoolean("featurePromotionDialogState", true)
                .apply()
        // The builder gets only the custom view, so the dialog's buttons come from the inflated
        // layout rather than from AlertDialog button setters.
        return AlertDialog.Builder(requireActivity()).run {
            setView(dialogView)
            create()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
