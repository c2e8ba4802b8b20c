/*
 * Collects PIN recovery data in a dialog that cannot be cancelled: a security question, its answer
 * and an email. onCreateDialog reads source and currentCodelock from the arguments set by
 * newInstance and hides parts of the layout for the codelock and settings sources. It then wires
 * the buttons to DialogClickHandler and DispatchClickListener with this dialog as their target.
 * isInputValid reports whether the current field contents pass its checks.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.util.Patterns
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import app.listeners.DialogClickHandler
import app.listeners.DispatchClickListener
import app.backup.PreferencesHelper
import app.backup.ThemeUtils
import androidx.appcompat.app.AppCompatDialogFragment
import journal.notebook.memoir.write.diary.R

class PinRecoveryDataDialog : AppCompatDialogFragment() {
    lateinit var preferencesHelper: PreferencesHelper
    lateinit var dialogView: View
    /**
     * source and currentCodelock hold these defaults only until onCreateDialog replaces them from
     * the arguments.
     */
    @JvmField var source: Int = DEFAULT_SOURCE
    @JvmField var currentCodelock: CharArray = CharArray(4)


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        dialogView = requireActivity().layoutInflater.inflate(R.layout.dialog_pin_recovery_data, null)
        preferencesHelper = PreferencesHelper(dialogView.context)
        source = requireArguments().getInt("source")
        // The !! throws if the arguments lack a char array under this key, so the dialog has to be
        // created through newInstance.
        currentCodelock = requireArguments().getCharArray("currentCodelock")!!
        when (source) {
            // From the codelock screen the negative button is hidden. Together with isCancelable
            // being false, this leaves the positive button as the only control.
            SOURCE_CODELOCK_FRAGMENT -> {
                dialogView.findViewById<Button>(R.id.buttonNegative).visibility = View.GONE
            }
            SOURCE_SETTINGS_FRAGMENT -> {
                // From settings, the title shows the stored security question (empty text if none
                // is stored), and the subtitle, question and email cards are hidden. Any other
                // source, such as DEFAULT_SOURCE, keeps the full layout.
                dialogView.findViewById<TextView>(R.id.titlePinRecoveryDataDialog).text =  preferencesHelper.prefs.getString("security_question", "")!!
                dialogView.findViewById<TextView>(R.id.subtitlePinRecoveryDataDialog).visibility = View.GONE
                dialogView.findViewById<CardView>(R.id.questionLayout).visibility = View.GONE
                dialogView.findViewById<CardView>(R.id.emailLayout).visibility = View.GONE
            }
        }
        // Outline backgrounds are set on all three cards, including the ones hidden above.
        dialogView.findViewById<CardView>(R.id.questionLayout).background = ThemeUtils.createOutlineBackground(requireContext())
        dialogView.findViewById<CardView>(R.id.answerLayout).background = ThemeUtils.createOutlineBackground(requireContext())
        dialogView.findViewById<CardView>(R.id.emailLayout).background = ThemeUtils.createOutlineBackground(requireContext())

        dialogView.findViewById<Button>(R.id.buttonPositive).setOnClickListener(DialogClickHandler(1, this));dialogView.findViewById<Button>(R.id.buttonNegative).setOnClickListener(DispatchClickListener(1, this))
        // With this off, back presses and touches outside the dialog don't dismiss it.
        isCancelable = false
        val builder = AlertDialog.Builder(requireActivity())
        builder.setView(dialogView)
        return builder.create()
    }
    fun isInputValid(): Boolean {
        // The length check repeats the isEmpty test, and text made only of spaces counts as filled
        // in.
        val isQuestionValid = !TextUtils.isEmpty(dialogView.findViewById<EditText>(R.id.question).text.toString()) && (dialogView.findViewById<EditText>(R.id.question).text.toString().length > 0)
        val isAnswerValid = !TextUtils.isEmpty(dialogView.findViewById<EditText>(R.id.answer).text.toString()) && (dialogView.findViewById<EditText>(R.id.answer).text.toString().length > 0)
        val isEmailInValid = (TextUtils.isEmpty(dialogView.findViewById<EditText>(R.id.email).text.toString()) || (!Patterns.EMAIL_ADDRESS.matcher(dialogView.findViewById<EditText>(R.id.email).text.toString()).matches()))
        return isQuestionValid && isAnswerValid && !isEmailInValid
    }
    companion object {
        const val SOURCE_SETTINGS_FRAGMENT = 4
        const val SOURCE_CODELOCK_FRAGMENT = 2
        const val DEFAULT_SOURCE = 0
        /**
         * Stores source and the code in the fragment's arguments rather than setting the fields
         * directly, so onCreateDialog can read them back.
         */
        fun newInstance(source: Int, currentCodelock: CharArray): PinRecoveryDataDialog {
            val args = Bundle()
            args.putInt("source", source)
            args.putCharArray("currentCodelock", currentCodelock)
            val fragment = PinRecoveryDataDialog()
            fragment.arguments = args
            return fragment
        }
    }
}
