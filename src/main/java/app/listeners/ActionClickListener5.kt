/*
 * Runs one of four click actions chosen by actionType: selecting the older-first sort option,
 * opening the code-lock disable dialog, opening the mood chooser for the open note, or toggling
 * the current quote's favourite state. In the quote case, the pager's current page is read first
 * and mapped through shuffledOrder when quotes are randomized. After the favourite list changes,
 * the like icon is refreshed from shuffledOrder.
 */
package app.listeners

import app.adapters.QuotePagerAdapter
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Toast
import androidx.viewpager.widget.ViewPager
import app.codelock.CodeLockFragment
import com.lannero.diary.activity.MainActivity
import app.dialog.DisableCodeLockDialog
import app.dialog.MoodChooserDialog
import editor.NoteFragment
import journal.notebook.memoir.write.diary.R
import quotes.QuotesFragment

/**
 * actionType also fixes the type of target: 0 needs a View holding the sort radio group, 1 a
 * CodeLockFragment, 2 a NoteFragment, and any other value a QuotesFragment. A mismatch
 * throws ClassCastException.
 */
class ActionClickListener5(private val actionType: Int, private val target: Any) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (actionType) {
            0 -> {
                val sortView = target as View
                // Checks the older-first button by its id within the group. RadioGroup.check runs
                // the group's checked-change listener, if one is set, just as a tap would.
                sortView.findViewById<RadioGroup>(R.id.action_sort_radio_group).check(sortView.findViewById<RadioButton>(R.id.action_older_first).id)
            }
            1 -> {
                val codeLockFragment = target as CodeLockFragment
                DisableCodeLockDialog().show(codeLockFragment.parentFragmentManager, null)
            }
            2 -> {
                val editorFragment = target as NoteFragment
                // The editors are refreshed and unfocused before the dialog opens. The note
                // position, converted to a string, is passed to the dialog as its fragment tag.
                editorFragment.richEditorHelper.refreshEditors()
                editorFragment.clearEditorFocus()
                MoodChooserDialog().show(editorFragment.requireActivity().supportFragmentManager, editorFragment.noteVM.lastNotePosition.value.toString())
            }
            else -> {
                val mQuotesFragment = target as QuotesFragment
                // This is the index of the page shown in the quotes pager, not necessarily the
                // quote's own position.
                val index = (mQuotesFragment.activity as MainActivity).findViewById<ViewPager>(R.id.quotesFragmentPager).currentItem
                // randomized.value is asserted non-null with !!, so a null value throws
                // NullPointerException here.
                if(mQuotesFragment.quotesVM.randomized.value!!) {
                    // In randomized mode the page index is translated through shuffledOrder. With
                    // shuffledOrder [7, 3, 5] on page 2, quote 5 is the one passed to
                    // removeFavouriteQuote.
                    val originalPosition: Int =
                        mQuotesFragment.quotesVM.shuffledOrder[index]
                    mQuotesFragment.quotesVM.removeFavouriteQuote(
                        originalPosition
                    )
                    Toast.makeText(
                        mQuotesFragment.requireContext(),
                        mQuotesFragment.resources.getString(
                            R.string.remove_from_favorites_toast
                        ),
                        Toast.LENGTH_SHORT
                    ).show()
                    //if this user removed the last favorite quote we need to set randomized to false and switch back to the normal quotes viewer
                    if (mQuotesFragment.quotesVM.shuffledOrder.isEmpty()) {
                        // In the else branch, the pager instead gets a new QuotePagerAdapter whose
                        // count is the current size of getQuotes, so its pages are rebuilt in
                        // place.
                        mQuotesFragment.quotesVM.randomized.value = false
                        (mQuotesFragment.requireActivity() as MainActivity).fragmentHelper.f(
                            QuotesFragment::class.java,
                            null
                        )
                    } else {
                        (mQuotesFragment.activity as MainActivity).findViewById<ViewPager>(
                            R.id.quotesFragmentPager
                        ).adapter = QuotePagerAdapter(
                            mQuotesFragment.requireContext(),
                            mQuotesFragment.quotesVM.getQuotes(mQuotesFragment.requireContext()).size
                        )
                    }
                } else {
                    //if the quote is also in the favorites list...
                    if(mQuotesFragment.quotesVM.shuffledOrder.contains(index)){
                        // In normal mode the page index is used directly as the quote position,
                        // and membership in shuffledOrder decides between removing and adding.
                        mQuotesFragment.quotesVM.removeFavouriteQuote(
                            index
                        )
                        Toast.makeText(
                            mQuotesFragment.requireContext(),
                            mQuotesFragment.resources.getString(
                                R.string.remove_from_favorites_toast
                            ),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else { //if the quote is not yet marked as favorite
                        // Whichever branch ran, the like icon afterwards receives whether
                        // shuffledOrder contains index once the change has been made.
                        mQuotesFragment.quotesVM.setFavouriteQuote(index)
                        Toast.makeText(
                            mQuotesFragment.requireContext(),
                            mQuotesFragment.resources.getString(
                                R.string.add_to_favorites_toast
                            ),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

                //update the like button according to the condition below
                mQuotesFragment.updateLikeIcon(mQuotesFragment.quotesVM.shuffledOrder.contains(index))
            }
        }
    }
}
