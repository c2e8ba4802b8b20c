/*
 * Builds a dialog that cannot be cancelled by back press or outside touch. It either asks for a
 * verification code or asks the user to confirm an email address, and the fragment tag it is shown
 * with picks which. onCreateDialog inflates the layout, creates the preference and network helpers
 * and adopts the host as a BackdoorListener when the host implements it. It then styles the input
 * card and fills in the title, subtitle, hint and button text for the chosen mode. Both buttons
 * get listener objects built with this dialog, so they can read its public fields.
 */
package app.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment
import app.backup.PreferencesHelper
import app.backup.NetworkMonitor
import app.backup.ThemeUtils
import app.listeners.ActionClickListener4
import app.listeners.SaveActionClickListener
import journal.notebook.memoir.write.diary.R
import java.util.regex.Pattern

class BackdoorDialog : DialogFragment() {
    /**
     * Created in onCreateDialog, like backdoorHelper and dialogView; reading any of them earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var preferencesHelper: PreferencesHelper
    lateinit var backdoorHelper: NetworkMonitor
    lateinit var dialogView: View
    /**
     * Stays null unless the host context implements BackdoorListener, so every call on it needs a
     * null check.
     */
    var listener: BackdoorListener? = null
    interface BackdoorListener {
        fun onConfirmed()
    }
    val viewCache = mutableMapOf<Int, View>()
    @JvmField var source: String = ""

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        dialogView = requireActivity().layoutInflater.inflate(R.layout.dialog_backdoor, null)
        // tag.toString() turns a null tag into the text "null", which falls through to the
        // email-confirmation branch below.
        source = tag.toString()
        // Back press and outside touches no longer dismiss the dialog, which leaves closing it to
        // the buttons' handlers.
        isCancelable = false
        preferencesHelper = PreferencesHelper(requireContext())
        backdoorHelper = NetworkMonitor(requireContext())
        backdoorHelper.checkConnection()
        // The check and the safe cast keep listener null for hosts that don't implement the
        // interface.
        if (requireContext() is BackdoorListener) {
            listener = requireContext() as? BackdoorListener
        }
        val edittextLayout = dialogView.findViewById<CardView>(R.id.backdoorEditTextLayout)
        val context = requireContext()
        // A transparent fill with a 3-pixel outline in the theme's secondary text colour and
        // 20-pixel corners, so only the border of the input card shows.
        edittextLayout.background = GradientDrawable().apply {
            this.shape = GradientDrawable.RECTANGLE
            this.cornerRadius = 20f
            this.setColor(
                ResourcesCompat.getColor(
                    context.resources,
                    android.R.color.transparent,
                    context.theme
                )
            )
            this.setStroke(
                3,
                ThemeUtils.resolveThemeColor(context, android.R.attr.textColorSecondary)
            )
        }
        // Only the exact tag "fromActivity" selects verification-code mode; that branch keeps the
        // layout's own input type.
        if (source == "fromActivity") {
            dialogView.findViewById<TextView>(R.id.backdoorTitle).text =
                requireContext().resources.getString(R.string.backdoor_dialog_title_for_verification_code)
            dialogView.findViewById<TextView>(R.id.backdoorSubtitle).text =
                requireContext().resources.getString(R.string.backdoor_dialog_subtitle_for_verification_code)
            dialogView.findViewById<Button>(R.id.buttonPositive).text =
                requireContext().resources.getString(R.string.theme_chooser_btn_apply)
        } else {
            dialogView.findViewById<TextView>(R.id.backdoorTitle).text =
                requireContext().resources.getString(R.string.backdoor_dialog_title_for_email_confirmation)
            if (preferencesHelper.getEmail().isNotEmpty()) {
                dialogView.findViewById<TextView>(R.id.backdoorSubtitle).text =
                    getString(R.string.backdoor_dialog_subtitle_for_email_confirmation)
                // Shows the saved address with every character after the first three before '@' masked
                dialogView.findViewById<EditText>(R.id.backdoorEditText)
                    .hint = "${preferencesHelper.getEmail().replace(
                    "(^[^@]{3}|(?!^)\\G)[^@]".toRegex(),
                    "$1*"
                )}"
            } else {
                dialogView.findViewById<TextView>(R.id.backdoorSubtitle).text =
                    getString(R.string.backdoor_dialog_subtitle_for_email_confirmation_old_users)
                dialogView.findViewById<EditText>(R.id.backdoorEditText).hint = "myemail@gmail.com"
            }
            dialogView.findViewById<EditText>(R.id.backdoorEditText).inputType =
                 InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            dialogView.findViewById<Button>(R.id.buttonPositive).text =
                 requireContext().resources.getString(R.string.backdoor_dialog_button_for_email_confirmation)
        }
        // The negative button gets SaveActionClickListener and the positive button gets
        // ActionClickListener4, both with 1; SaveNoteDialog pairs the same classes with 2 on the
        // opposite buttons.
        dialogView.findViewById<Button>(R.id.buttonNegative)
            .setOnClickListener(SaveActionClickListener(1, this))
        dialogView.findViewById<Button>(R.id.buttonPositive)
            .setOnClickListener(ActionClickListener4(1, this))
        val customAlertDialogBuilder = AlertDialog.Builder(requireActivity()).setView(dialogView)
        return customAlertDialogBuilder.create()
    }
}
