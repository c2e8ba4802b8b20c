/*
 * Builds the dialog that announces an unlocked trophy. It reads the selected trophy index from the
 * activity-scoped achievements view model, shows that trophy's image and name, and logs a
 * trophy_unlocked analytics event. Both view models come from the activity, so their state is
 * shared with other screens. On dismissal it sets the card flag for trophy 3 and hides the note
 * list's empty state. onCreateDialog must run before onDismiss, because onDismiss reads the
 * lateinit view models that onCreateDialog assigns.
 */
package app.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.s
import app.diary.model.AchievementsViewModel
import app.diary.model.NoteListViewModel
import app.enums.AlignmentMode
import app.listeners.RestoreActionClickListener
import app.util.PreferenceUtils
import com.google.firebase.analytics.FirebaseAnalytics
import journal.notebook.memoir.write.diary.R

class AchievementsDialogFragment : DialogFragment() {

    private lateinit var dialogView: View
    lateinit var fragmentHelper: s
    lateinit var meVM: AchievementsViewModel
    private lateinit var noteListVM: NoteListViewModel

    override fun onDestroyView() {
        super.onDestroyView()

    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        dialogView = requireActivity().layoutInflater.inflate(R.layout.dialog_achievements, null)
        fragmentHelper = s(requireActivity())
        meVM = ViewModelProvider(requireActivity())[AchievementsViewModel::class.java]
        noteListVM = ViewModelProvider(requireActivity())[NoteListViewModel::class.java]

        // The typed array must be recycled on every path. Each branch below recycles it once,
        // after the last getResourceId read.
        val images = resources.obtainTypedArray(R.array.trophy_images)

        if (images != null) {
            if (meVM.selectedTrophy.value != null) {
                dialogView.findViewById<ImageView>(R.id.achievementsDialogTrophyImage)
                    .setImageDrawable(
                        ResourcesCompat.getDrawable(
                            requireContext().resources,
                            images.getResourceId(meVM.selectedTrophy.value!!, -1),
                            requireContext().theme
                        )
                    )

                images.recycle()
                val achievementsText = dialogView.findViewById<TextView>(R.id.achievementsDialogTrophyText)
                // The title joins the prefix string, the trophy name at the selected index, a
                // closing quote and a space, and then the unlocked string. For index 2 the middle
                // part is trophy_names[2]. An index outside trophy_names throws.
                achievementsText.text = resources.getString(R.string.achievement_dialog_title) +
                        resources.getStringArray(R.array.trophy_names)[meVM.selectedTrophy.value!!] + "\" " +
                        resources.getString(R.string.trophy_unlocked)

                // Log
                val mFirebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
                val bundle = Bundle()
                // The same index picks an entry from AlignmentMode.ordinals(6), and that entry's
                // name is sent as the trophy_name event parameter.
                bundle.putString(
                    "trophy_name", PreferenceUtils.nameOf(
                        AlignmentMode.ordinals(6)[meVM.selectedTrophy.value!!]
                    )
                )
                mFirebaseAnalytics.logEvent("trophy_unlocked", bundle)
            } else {
                images.recycle()
            }
        }
        dialogView.findViewById<Button>(R.id.achievementsDialogTrophyButtonShow).setOnClickListener(
            RestoreActionClickListener(1, this)
        )
        val builder = AlertDialog.Builder(requireActivity())
        builder.setView(dialogView)
        return builder.create()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // selectedTrophy must still hold a value at dismissal, or the !! throws.
        if (meVM.selectedTrophy.value!! == 3) {
            meVM.isCardShown.value = true
        }
        // emptyStateVisible must also be set here. It is written only when true, so observers get
        // no repeated false.
        if (noteListVM.emptyStateVisible.value!!) {
            noteListVM.emptyStateVisible.value = false
        }
        super.onDismiss(dialog)
    }

    companion object {
        const val DEFAULT_STYLE = 0
    }
}
