/*
 * Keeps the select-all checkbox and the tag selection in ExportViewModel in step. Checking the box
 * selects every tag in the adapter and stores the full list. Unchecking it clears the selection
 * only when every tag was selected.
 */
package app.export

import android.widget.CheckBox
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import app.adapters.TagAdapter
import journal.notebook.memoir.write.diary.R

class SelectAllTagsListener(val fragment: ExportFragment) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Checking the box marks every tag in the adapter, then stores the whole tag list as the
        // selection.
        if (isChecked) {
            (fragment.requireView().findViewById<RecyclerView>(R.id.exportTagsRecycler)
                .adapter as TagAdapter).refreshSelection(isChecked)
            fragment.exportVM.selectedTags.value = fragment.tagVM.getTags()
        } else {
            // Every tag being selected means the user cleared the box, so the selection is
            // emptied. A partial selection means the fragment's observer unchecked it, so the
            // selection is kept. selectedTags must hold a value here.
            if (fragment.exportVM.selectedTags.value!!.isNotEmpty() &&
                fragment.exportVM.selectedTags.value!!.size == fragment.tagVM.getTags().size
            ) {
                fragment.exportVM.selectedTags.value = ArrayList()
                (fragment.requireView().findViewById<RecyclerView>(R.id.exportTagsRecycler)
                    .adapter as TagAdapter).refreshSelection(isChecked)
            } else {
                // Setting false on a box that is already unchecked does not run this listener
                // again, so no loop occurs.
                fragment.requireView().findViewById<CheckBox>(R.id.tagCheckBox).isChecked = false
            }
        }
    }
}
