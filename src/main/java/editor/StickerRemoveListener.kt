package editor

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.lannero.diary.activity.MainActivity
import journal.notebook.memoir.write.diary.R
import sticker.Sticker

/**
 * Removes the sticker from the root layout, stickerViews, pending stickers, one sticker list and
 * the repository, then marks the note unsaved.
 */
class StickerRemoveListener(
    val stickerView: View,
    val fragment: NoteFragment,
    val sticker: Sticker
) : View.OnClickListener {

    override fun onClick(view: View) {
        ((stickerView.context as MainActivity)
            .findCachedViewById(R.id.root_layout) as CoordinatorLayout)
            .removeView(stickerView)

        fragment.stickerVM.stickerViews.remove(stickerView)

        val vm = fragment.stickerVM
        vm.removeFromList(vm.pendingStickers, sticker)

        // Only the first list holding the sticker is edited, in place, and that same list object
        // is passed to k.
        if (vm.primaryStickers.value!!.contains(sticker)) {
            val updated = vm.primaryStickers.value as ArrayList<Sticker>
            updated.remove(sticker)
            vm.primaryStickers.k(updated)
        } else if (vm.secondaryStickers.value!!.contains(sticker)) {
            val updated = vm.secondaryStickers.value as ArrayList<Sticker>
            updated.remove(sticker)
            vm.secondaryStickers.k(updated)
        }
        vm.stickerRepository.deleteById(sticker.id)

        fragment.noteVM.hasUnsavedChanges = true
        fragment.saveButtonHelper.refresh()
    }
}
