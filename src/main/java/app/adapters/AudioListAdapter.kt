/*
 * Binds a RecyclerView list of AudioItem entries, each row showing a title, a formatted duration
 * and size, and a check box. Which rows are checked is not kept in the rows but in
 * ChooseAudioViewModel.selectedIndices, which is read again on every bind. NoteViewModel supplies
 * optional note background colours for the text and the check box tint. Both view models come from
 * the MainActivity scope in onCreateViewHolder, so they are set before any bind runs. Check
 * changes go to a PictureCheckedChangeListener, given the holder and this adapter, and row clicks
 * go to a PinEnterClickListener, given the holder.
 */
package app.adapters

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.audio.AudioSelectionListener
import app.audio.ChooseAudioViewModel
import app.diary.model.AudioItem
import app.listeners.PinEnterClickListener
import com.lannero.diary.activity.MainActivity
import editor.NoteViewModel
import journal.notebook.memoir.write.diary.R
import colors.ColorUtils
import java.util.concurrent.TimeUnit

class AudioListAdapter(val audioFiles: ArrayList<AudioItem>,
    listener: AudioSelectionListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @JvmField
    val listener: OnAudioCheckedListener = listener

    /**
     * Both view models are assigned in onCreateViewHolder, so reading either one before the first
     * holder is created throws UninitializedPropertyAccessException.
     */
    lateinit var noteViewModel: NoteViewModel
    lateinit var chooseAudioViewModel: ChooseAudioViewModel

    override fun getItemCount(): Int {
        return audioFiles.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_audio_media, parent, false)
        // The cast throws ClassCastException unless the parent's context is a MainActivity.
        // Because the view models are scoped to the activity, every row shares the same instances.
        val mainActivity = parent.context as MainActivity
        chooseAudioViewModel = ViewModelProvider(mainActivity).get(ChooseAudioViewModel::class.java)
        noteViewModel = ViewModelProvider(mainActivity).get(NoteViewModel::class.java)
        return AudioViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val audioViewHolder = holder as AudioViewHolder
        audioViewHolder.titleView.text = audioFiles[position].title
        // Duration is in milliseconds, so dividing by 1000 gives seconds, and seconds/60/60 > 0
        // picks the hour format from 3,600,000 ms up. For example, 3,725,000 ms shows 01:02:05 and
        // 125,000 ms shows 02:05.
        val duration = audioFiles[position].duration.toLong() / 1000
        val durationText = if (duration / 60 / 60 > 0) {
            String.format("%02d:%02d:%02d",
                    TimeUnit.MILLISECONDS.toHours(audioFiles[position].duration.toLong()) % TimeUnit.DAYS.toHours(1),
                    TimeUnit.MILLISECONDS.toMinutes(audioFiles[position].duration.toLong()) % TimeUnit.HOURS.toMinutes(1),
                    TimeUnit.MILLISECONDS.toSeconds(audioFiles[position].duration.toLong()) % TimeUnit.MINUTES.toSeconds(1))
        } else {
            String.format("%02d:%02d",
                    TimeUnit.MILLISECONDS.toMinutes(audioFiles[position].duration.toLong()) % TimeUnit.HOURS.toMinutes(1),
                    TimeUnit.MILLISECONDS.toSeconds(audioFiles[position].duration.toLong()) % TimeUnit.MINUTES.toSeconds(1))
        }
        // Integer division truncates, so 1,572,864 bytes (1.5 MB) shows as 1 MB. Only a negative
        // size reaches the else branch.
        val size = audioFiles[position].size
        val kb = 1024L
        val mb = kb * 1024
        val gb = mb * 1024
        val tb = gb * 1024
        val sizeText = when (size) {
            in 0L until kb -> "$size B"
            in kb until mb -> "${size / kb} KB"
            in mb until gb -> "${size / mb} MB"
            in gb until tb -> "${size / gb} GB"
            in tb..Long.MAX_VALUE -> "${size / tb} TB"
            else -> "$size Bytes"
        }

        audioViewHolder.durationAndSizeView.text = "$durationText | $sizeText"

        // Removing the listener first stops the isChecked assignment below from firing the
        // listener that a recycled holder still carries from its previous row.
        audioViewHolder.checkBox.setOnCheckedChangeListener(null)
        // Checked state comes from the view model's selectedIndices, looked up by the holder's adapterPosition
        // value, so it survives recycling.
        audioViewHolder.checkBox.isChecked = chooseAudioViewModel.selectedIndices.contains(audioViewHolder.adapterPosition)
        audioViewHolder.checkBox.setOnCheckedChangeListener(PictureCheckedChangeListener(holder, this))

        audioViewHolder.layout.setOnClickListener(PinEnterClickListener(1, holder))

        // Colours are applied only when the note has a background, and
        // noteBackgroundLiveData.value must then be non-null or the !! throws.
        if (noteViewModel.hasBackground()) {
            val resources = holder.itemView.context.resources
            val theme = holder.itemView.context.theme
            val colors = noteViewModel.noteBackgroundLiveData.value!!

            audioViewHolder.titleView.setTextColor(ResourcesCompat.getColor(resources, colors.textColor, theme))
            audioViewHolder.durationAndSizeView.setTextColor(ResourcesCompat.getColor(resources, colors.textColor, theme))
            // A ColorStateList uses the first state set that matches: checked boxes get
            // checkedColor, and the empty set matches every other state, which gets accentColor.
            val colorStateList = ColorStateList(
                    arrayOf(
                            intArrayOf(android.R.attr.state_checked),
                            intArrayOf()
                    ),
                    intArrayOf(
                        ColorUtils.resolveColor(holder.itemView,
                                holder.itemView.context.resources,
                                noteViewModel.noteBackgroundLiveData.value!!.checkedColor),
                        ColorUtils.resolveColor(holder.itemView,
                                holder.itemView.context.resources,
                                noteViewModel.noteBackgroundLiveData.value!!.accentColor)
                    )
            )
            audioViewHolder.checkBox.buttonTintList = colorStateList
        }
    }

    inner class AudioViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // layout
        val layout: LinearLayout = itemView.findViewById(R.id.audioMediaLayout)

        // check box
        @JvmField val checkBox: CheckBox = itemView.findViewById(R.id.checkBox)

        // title
        val titleView: TextView = itemView.findViewById(R.id.title)

        // duration and size
        val durationAndSizeView: TextView = itemView.findViewById(R.id.durationAndSize)
    }

    /**
     * Receives a row's position and its new checked state.
     */
    interface OnAudioCheckedListener {
        fun onCheckedChanged(position: Int, isChecked: Boolean)
    }
}
