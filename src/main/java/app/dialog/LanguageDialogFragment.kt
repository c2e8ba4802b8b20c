/*
 * Lets the user pick the app language from a single-choice list, with the stored option
 * preselected. Picking an entry stores its index, clears the favourite quotes and reloads the
 * quotes view model's order, and applies the new locale. It then dismisses the dialog and
 * recreates the activity, so resources reload in that language.
 */
package app.dialog

import app.util.LanguageUtils
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import app.backup.PreferencesHelper
import app.diary.model.QuoteViewModel
import app.util.PreferenceUtils
import journal.notebook.memoir.write.diary.R

class LanguageDialogFragment : DialogFragment() {
    private lateinit var preferencesHelper:PreferencesHelper
    private lateinit var quotesVM: QuoteViewModel


    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireActivity())
        preferencesHelper = PreferencesHelper(requireContext())
        quotesVM = ViewModelProvider(requireActivity())[QuoteViewModel::class.java]
        builder.setTitle(R.string.drawer_item_languages)
        val languageAdapter = ArrayAdapter(
            requireContext(),
            R.layout.item_language_chooser,
            LanguageUtils.languageNames
        )
        // The stored option is used as the checked position, so it must be an index into
        // LanguageUtils.languageNames.
        val selected =
            preferencesHelper.getLanguageOption()
        builder.setSingleChoiceItems(languageAdapter, selected, LanguageSelectListener())
        return builder.create()
    }

    inner class LanguageSelectListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            // which is the clicked row's position and is stored directly as the language option,
            // so option values must follow list order.
            PreferenceUtils.putInt(
                preferencesHelper.prefs,
                "language_options",
                which
            )
            // apply updates the in-memory preferences at once, so a read from them on the next
            // line already sees the empty set.
            quotesVM.settings.prefs
                .edit()
                .putStringSet(
                    "favouriteQuotes",
                    HashSet<String>()
                )
                .apply()
            quotesVM.shuffledOrder = quotesVM.settings.getFavouriteQuotes()
            // setLocale reads the option back from preferences, which putInt has just written.
            LanguageUtils.setLocale(
                requireContext(),
                preferencesHelper.getLanguageOption()
            )
            this@LanguageDialogFragment.dismiss()
            // recreate comes after setLocale so the rebuilt activity uses the new locale.
            // activity!! throws if the fragment is already detached.
            activity!!.recreate()
        }
    }
}
