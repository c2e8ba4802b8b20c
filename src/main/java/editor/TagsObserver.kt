package editor

import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import app.diary.model.Tag
import app.dialog.DialogClickListener
import journal.notebook.memoir.write.diary.R

/**
 * Builds the note's tag chips in the tag row, one per tag in its colour (R.array.colors index), in
 * list order. A chip tap opens the tag dialog, like the add-tag button.
 */
class TagsObserver(private val fragment: NoteFragment) : (ArrayList<Tag>) -> Unit {
    override fun invoke(tags: ArrayList<Tag>) {
        val container = fragment.getCachedView(R.id.noteTagsLayout) as LinearLayout? ?: return
        container.removeAllViews()
        val colors = fragment.resources.obtainTypedArray(R.array.colors)
        for (tag in tags) {
            val chip = LayoutInflater.from(fragment.requireContext())
                .inflate(R.layout.item_note_tag_chip, container, false) as TextView
            chip.text = tag.text
            if (tag.color >= 0 && tag.color < colors.length()) {
                chip.setTextColor(ResourcesCompat.getColor(fragment.resources, colors.getResourceId(tag.color, 0), fragment.requireContext().theme))
            }
            chip.setOnClickListener(DialogClickListener(3, fragment))
            container.addView(chip)
        }
        colors.recycle()
    }
}
