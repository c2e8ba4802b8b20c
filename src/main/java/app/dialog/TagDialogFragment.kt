package app.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.TagAdapter2
import app.backup.ThemeUtils
import app.common.ViewModelLookup
import app.diary.model.Tag
import app.diary.model.TagViewModel
import app.listeners.DialogClickListener3
import app.listeners.DialogClickListener4
import app.listeners.OptionClickListener
import editor.NoteViewModel
import journal.notebook.memoir.write.diary.R

/**
 * The note editor's tag dialog: lists every tag with a checkbox (ticked = on the note), lets a
 * row be renamed, recoloured or deleted (TagAdapter2), and creates a new tag from the text field
 * and the picked colour. On dismiss the ticked tags become the note's tags.
 */
class TagDialogFragment : DialogFragment() {

    companion object {
        /** True while a tag dialog is open, so a second tap does not stack another one. */
        @JvmField
        var isShowing = false

        /** Rows shown before the list stops growing and scrolls instead. */
        const val MAX_VISIBLE_TAGS = 5
    }

    lateinit var dialogView: View
    lateinit var tagVM: TagViewModel
    lateinit var noteVM: NoteViewModel
    lateinit var tagAdapter: TagAdapter2

    /** Positions in R.array.colors; -1 means no colour picked. */
    var previousColorPosition = -1
    var currentColorPosition = -1

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        isShowing = true
        dialogView = requireActivity().layoutInflater.inflate(R.layout.dialog_add_tag, null)
        tagVM = ViewModelLookup.get(requireActivity(), TagViewModel::class.java)
        noteVM = ViewModelLookup.get(requireActivity(), NoteViewModel::class.java)

        // The boxes start ticked for the tags the note already has.
        noteVM.selectedTags = ArrayList(noteVM.tagsLiveData.value ?: ArrayList())

        tagAdapter = TagAdapter2(tagVM.getTags())
        dialogView.findViewById<RecyclerView>(R.id.tagsRecycler).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = tagAdapter
        }
        BooleanCallback(this).invoke(tagAdapter.itemCount > MAX_VISIBLE_TAGS)

        // One swatch per entry of R.array.colors, in that order (OptionClickListener finds the
        // previous swatch by child index). The tag rows have colorsParent views of their own, so
        // the dialog's row is reached through choosePickerLayout.
        val colorsParent = dialogView.findViewById<View>(R.id.choosePickerLayout).findViewById<LinearLayout>(R.id.colorsParent)
        colorsParent.removeAllViews()
        val size = resources.getDimensionPixelSize(R.dimen.color_picker_option_size_for_tags)
        val colors = resources.obtainTypedArray(R.array.colors)
        for (i in 0 until colors.length()) {
            val swatch = View(requireContext())
            swatch.layoutParams = LinearLayout.LayoutParams(size, size).apply {
                marginEnd = size / 4
            }
            swatch.background = ThemeUtils.createColorIndicator(i, requireContext(), false)
            swatch.setOnClickListener(OptionClickListener(this, i))
            colorsParent.addView(swatch)
        }
        colors.recycle()

        dialogView.findViewById<View>(R.id.tagTitle).setOnClickListener(DialogClickListener4(1, this))
        dialogView.findViewById<ImageButton>(R.id.tagSaveButton).setOnClickListener(DialogClickListener3(1, this))
        dialogView.findViewById<Button>(R.id.buttonPositive).setOnClickListener { dismiss() }

        return AlertDialog.Builder(requireActivity()).setView(dialogView).create()
    }

    /**
     * Creates a tag from the text field (trimmed) with the picked colour, stores it, ticks it on
     * the note and shows it at the top of the list. An empty field does nothing.
     */
    fun saveTag() {
        val tagEditText = dialogView.findViewById<EditText>(R.id.tagEditText)
        val text = tagEditText.text.toString().trim()
        if (text.isEmpty()) {
            return
        }
        val tag = Tag(maxOf(currentColorPosition, 0), 0, text)
        tag.id = tagVM.repository.dao.insertTag(tag)
        tagAdapter.dataSet.add(0, tag)
        tagAdapter.notifyItemInserted(0)
        noteVM.selectedTags.add(tag)

        // Clear the field and the picked colour for the next tag.
        tagEditText.setText("")
        if (currentColorPosition != -1) {
            val swatch = dialogView.findViewById<View>(R.id.choosePickerLayout).findViewById<LinearLayout>(R.id.colorsParent).getChildAt(currentColorPosition)
            ((swatch.background as LayerDrawable).findDrawableByLayerId(R.id.backgroundDrawable) as GradientDrawable)
                .setStroke(4, ResourcesCompat.getColor(resources, android.R.color.transparent, requireContext().theme))
        }
        previousColorPosition = -1
        currentColorPosition = -1

        TagsScrollListener(this).invoke(0)
        BooleanCallback(this).invoke(tagAdapter.itemCount > MAX_VISIBLE_TAGS)
    }

    /** Caps the list at MAX_VISIBLE_TAGS rows; beyond that it scrolls. */
    fun updateRecyclerHeight() {
        val recycler = dialogView.findViewById<RecyclerView>(R.id.tagsRecycler)
        val rowHeight = resources.getDimensionPixelSize(R.dimen.standard_icon_size) * 2
        val params = recycler.layoutParams
        params.height = rowHeight * MAX_VISIBLE_TAGS
        recycler.layoutParams = params
    }

    override fun onDismiss(dialog: DialogInterface) {
        isShowing = false
        if (this::noteVM.isInitialized) {
            noteVM.tagsLiveData.value = ArrayList(noteVM.selectedTags)
            noteVM.saveLastEditTags()
        }
        super.onDismiss(dialog)
    }
}
