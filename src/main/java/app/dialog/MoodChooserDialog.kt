/*
 * Shows grids of mood icons for the note being edited and writes the picked mood back to the
 * shared NoteViewModel. onCreateDialog reads the current mood from lastNotePosition and recolours
 * the view when the note has a background. Billing state and a rewarded-ad flag decide whether
 * premium moods join the main grid or sit in a separate locked section. Each grid's AdDialogHost
 * reports taps to a callback that holds this dialog: MoodSelectListener for the main grid and
 * RewardedAdCallback for the locked one.
 */
package app.dialog

import android.app.Dialog
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.AdDialogHost
import app.backup.PreferencesHelper
import app.backup.MoodIcons
import app.common.ViewModelLookup
import shapes.ShapeFactory
import editor.NoteViewModel
import app.listeners.PinConfirmClickListener
import app.listeners.PinEnterClickListener
import app.pro.BillingManager
import journal.notebook.memoir.write.diary.R

class MoodChooserDialog : DialogFragment() {
     lateinit var preferencesHelper: PreferencesHelper
     lateinit var noteViewModel: NoteViewModel
     lateinit var dialogView: View
    val viewCache = mutableMapOf<Int, View>()
    /**
     * This is -1 until onCreateDialog copies in the current mood; MoodSelectListener overwrites it
     * when a mood is picked.
     */
    var selectedMood = -1

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        dialogView = requireActivity().layoutInflater.inflate(R.layout.dialog_mood_chooser, null)
        preferencesHelper = PreferencesHelper(requireContext())
        // activity cannot be null here because requireActivity() above already succeeded, so
        // noteViewModel is set before the next line.
        activity?.let {
            noteViewModel = ViewModelLookup.get(it, NoteViewModel::class.java)
        }
        // The !! throws if lastNotePosition holds no value yet, so the view model must be seeded
        // before this dialog opens.
        selectedMood = noteViewModel.lastNotePosition.value!!

        // Without a note background the layout's own colours stay; with one, the title, the label
        // and the close icon take its textColor, and the icon's alpha is forced to 1.
        if (noteViewModel.hasBackground()) {
            dialogView.setBackgroundResource(noteViewModel.noteBackgroundLiveData.value!!.backgroundRes)
            dialogView.findViewById<TextView>(R.id.moodDialogTitle)
                .setTextColor(
                    ResourcesCompat.getColor(
                        requireContext().resources,
                        noteViewModel.noteBackgroundLiveData.value!!.textColor,
                        requireContext().theme
                    )
                )
            dialogView.findViewById<TextView>(R.id.premiumPackLabel)
                .setTextColor(
                    ResourcesCompat.getColor(
                        requireContext().resources,
                        noteViewModel.noteBackgroundLiveData.value!!.textColor,
                        requireContext().theme
                    )
                )
            dialogView.findViewById<ImageView>(R.id.moodDialogCloseButton)
                .setColorFilter(
                    ResourcesCompat.getColor(
                        requireContext().resources,
                        noteViewModel.noteBackgroundLiveData.value!!.textColor,
                        requireContext().theme
                    ), PorterDuff.Mode.SRC_IN
                )
            dialogView.findViewById<ImageView>(R.id.moodDialogCloseButton).alpha = 1f
        }
        dialogView.findViewById<LinearLayout>(R.id.premiumPackLayout).apply {
            this.background = ShapeFactory.createShape(
                0,
                this@MoodChooserDialog.resources.getDimension(R.dimen.tag_horizontal_padding),
                ResourcesCompat.getColor(
                    requireContext().resources,
                    android.R.color.transparent,
                    requireContext().theme
                ),
                6,
                ResourcesCompat.getColor(
                    requireContext().resources,
                    R.color.mood_dialog_premium_color_outline,
                    requireContext().theme
                )
            )
        }
        val first = MoodIcons.firstMoodIcons
        val second = MoodIcons.secondMoodIcons
        // Assigned exactly once in the branch below; a missing rewarded-ad flag in prefs reads as
        // false and keeps premium moods locked.
        val moodIcons: List<Int>
        // Premium moods get their own locked section until bought or unlocked with a rewarded ad
        val condition = !BillingManager.hasAnyPro(requireContext()) && !preferencesHelper.prefs.getBoolean("isLastEditNoteMoodUnlockedWithRewardedAd", false)
        // Unlocked users get one grid with the second list ahead of the first, so every icon of
        // the first list comes after all of the second's; locked users see the first list alone in
        // the main grid.
        if (!condition) {
            dialogView.findViewById<LinearLayout>(R.id.premiumPackLayout).visibility = View.GONE
            moodIcons = second + first
        } else {
            // In the locked section, tapping the section goes to PinConfirmClickListener with 3,
            // and its grid shows the second list with 11 and RewardedAdCallback instead of the
            // plain selection callback.
            dialogView.findViewById<LinearLayout>(R.id.premiumPackLayout).visibility = View.VISIBLE
            val listener2 = RewardedAdCallback(this)
            dialogView.findViewById<LinearLayout>(R.id.premiumPackLayout).setOnClickListener(
                PinConfirmClickListener(3, this))
            dialogView.findViewById<RecyclerView>(R.id.premiumPackMoodChooser)
                .apply {
                    this.layoutManager = GridLayoutManager(dialogView.context, 5)
                    this.adapter = AdDialogHost(selectedMood, 11, second, listener2)
                }
            moodIcons = first
        }
        // The main grid always uses MoodSelectListener and 10, with five columns like the premium
        // grid.
        val listener1 = MoodSelectListener(this)
        dialogView.findViewById<RecyclerView>(R.id.moodChooser)
            .apply {
                this.layoutManager = GridLayoutManager(dialogView.context, 5)
                this.adapter = AdDialogHost(selectedMood, 10, moodIcons, listener1)
            }
        // Closing goes through PinEnterClickListener with 2; the dialog keeps the default
        // cancelable setting, so back press can also dismiss it.
        dialogView.findViewById<ImageView>(R.id.moodDialogCloseButton)
            .setOnClickListener(PinEnterClickListener(2, this))
        val customAlertDialogBuilder = AlertDialog.Builder(requireActivity()).setView(dialogView)
        return customAlertDialogBuilder.create()
    }
}
