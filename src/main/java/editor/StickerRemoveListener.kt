/*
 * Each list is changed in place and, where it held the sticker, assigned back to its own holder.
 * The repository delete runs whichever list matched.
 */
package editor

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.lannero.diary.activity.MainActivity
import journal.notebook.memoir.write.diary.R
import sticker.Sticker

/**
 * Removes the sticker from the root layout, the sticker views, the deleted stickers, one sticker list and
 * the repository, then marks the note unsaved.
 */
class StickerRemoveListener(
    val stickerView: View,
    val fragment: NoteFragment,
    val sticker: Sticker
) : View.OnClickListener {

    override fun onClick(view: View) {
        (stickerView.context as MainActivity)
            .findCachedView<CoordinatorLayout>(R.id.root_layout)
            .removeView(stickerView)

        fragment.stickerVM.highlighterViews.remove(stickerView)

        // The cast requires deletedStickers to hold an ArrayList; removing an absent sticker
        // leaves it unchanged.
        val vm = fragment.stickerVM
        (vm.deletedStickers.value as ArrayList<Sticker>).remove(sticker)

        // editNoteStickers is checked first, so a sticker in both lists is removed only from it.
        if (vm.editNoteStickers.value!!.contains(sticker)) {
            val updated = vm.editNoteStickers.value as ArrayList<Sticker>
            updated.remove(sticker)
            // Assigning the same list back sets the value again after the in-place removal.
            vm.editNoteStickers.value = updated
        } else if (vm.savedStickers.value!!.contains(sticker)) {
            val updated = vm.savedStickers.value as ArrayList<Sticker>
            updated.remove(sticker)
            vm.savedStickers.value = updated
        }
        vm.stickerRepository.deleteById(sticker.id)

        // The unsaved flag is set before saveButtonHelper updates its layouts.
        fragment.noteVM.hasUnsavedChanges = true
        fragment.saveButtonHelper.applyToLayouts()
    }
}
