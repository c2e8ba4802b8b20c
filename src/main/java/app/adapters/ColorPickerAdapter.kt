/*
 * Supplies a colour picker grid whose first cell is a default-colour item and whose other cells
 * are swatches built by ThemeUtils.createColorIndicator. Cell n (n ≥ 1) shows colour index n - 1,
 * so colorCount colours need colorCount + 1 cells. NoteViewModel comes from the MainActivity scope
 * in onCreateViewHolder and is used only to tint the default cell with the note background's
 * accent colour.
 */
package app.adapters

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.backup.ThemeUtils
import app.listeners.PinConfirmClickListener
import com.lannero.diary.activity.MainActivity
import editor.NoteViewModel
import journal.notebook.memoir.write.diary.R

class ColorPickerAdapter(val colorCount: Int, @JvmField val listener: OnColorSelectedListener, val addColorListener: OnAddColorListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    lateinit var noteViewModel: NoteViewModel

    override fun getItemCount(): Int {
        // The extra cell is the default item at position 0; for example, colorCount 8 gives 9
        // cells, positions 0 to 8.
        return colorCount + 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_color_picker, parent, false)
        val mainActivity = parent.context as MainActivity
        noteViewModel = ViewModelProvider(mainActivity).get(NoteViewModel::class.java)
        return ColorViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val colorViewHolder = holder as ColorViewHolder
        // Position 0 gets the default icon and a PinConfirmClickListener built with this adapter.
        // Every other position gets a PositionClickListener holding this adapter and the holder.
        if (position == 0) {
            colorViewHolder.colorView.setBackgroundResource(R.drawable.ic_default_color)
            if (noteViewModel.hasBackground()) {
                val resources = holder.itemView.context.resources
                val theme = holder.itemView.context.theme
                val backgroundColors = noteViewModel.noteBackgroundLiveData.value
                // The !! relies on the background colours being non-null whenever hasBackground()
                // is true.
                colorViewHolder.colorView.backgroundTintList =
                        ColorStateList.valueOf(ResourcesCompat.getColor(resources, backgroundColors!!.accentColor, theme))
            }
            colorViewHolder.colorView.setOnClickListener(PinConfirmClickListener(2, this))
        } else {
            // The colour index is offset by one for the default cell, so position 3 draws colour
            // index 2.
            colorViewHolder.colorView.background =
                    ThemeUtils.createColorIndicator(position - 1, holder.itemView.context, true)

            colorViewHolder.colorView.setOnClickListener(PositionClickListener(this, colorViewHolder))
        }
    }

    inner class ColorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val colorView: TextView = itemView.findViewById(R.id.colorPickerItem)
    }

    interface OnColorSelectedListener {
        fun onColorSelected(position: Int)
    }

    interface OnAddColorListener {
        fun onAddColor()
    }
}
