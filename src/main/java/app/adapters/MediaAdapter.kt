/*
 * Shows note media in a list, choosing per path between a VideoView and a Glide-loaded ImageView.
 * Paths containing "mp4" get a new LongTimeoutMediaController and a ControllerPreparedListener on
 * every bind, and playback is requested at once. Paths containing "initial_note" show a bundled
 * drawable, and all others load from the file system. The NoteViewModel is taken from the hosting
 * FragmentActivity when a view is created and is later read by ControllerPreparedListener.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.VideoView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.backup.LongTimeoutMediaController
import com.bumptech.glide.Glide
import editor.NoteViewModel
import journal.notebook.memoir.write.diary.R
import java.io.File

class MediaAdapter(val paths: ArrayList<String>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    lateinit var noteViewModel: NoteViewModel

    inner class MediaViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.image)
        val videoView: VideoView = itemView.findViewById(R.id.video)
    }

    @JvmField var autoPlay: Boolean = true

    override fun getItemCount(): Int {
        return paths.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_media, parent, false)
        val mainActivity = parent.context as FragmentActivity
        noteViewModel = ViewModelProvider(mainActivity)[NoteViewModel::class.java]
        return MediaViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as MediaViewHolder
        // This is a substring match anywhere in the path, so a folder name containing "mp4" also
        // routes the item to the video branch.
        if (paths[position].contains("mp4")) {
            // Both views exist in each recycled row, so each branch sets both visibilities.
            viewHolder.imageView.visibility = View.GONE
            viewHolder.videoView.visibility = View.VISIBLE
            viewHolder.videoView.setVideoPath(paths[position])
            val context: Context = viewHolder.itemView.context
            val controller = LongTimeoutMediaController(context)
            viewHolder.videoView.setMediaController(controller)

            viewHolder.videoView.setOnPreparedListener(
                ControllerPreparedListener(
                    this,
                    controller
                )
            )

            // start() is called right after the path is set; VideoView holds playback until
            // preparation finishes, which is also when the listener styles the controller.
            viewHolder.videoView.start()
        } else {
            viewHolder.videoView.visibility = View.GONE
            viewHolder.imageView.visibility = View.VISIBLE
            if (paths[position].contains("initial_note")) {
                Glide.with(viewHolder.imageView).load(R.drawable.initial_note_photo)
                    .into(viewHolder.imageView)
            } else {
                val file = File(paths[position])
                Glide.with(viewHolder.imageView).asDrawable().load(file).into(viewHolder.imageView)
            }
        }
    }

    /** Rebinds the pages after a page change, so a video left on another page starts over. */
    fun refresh() {
        // Rebinds every item, creating a fresh controller and listener for each video row.
        notifyDataSetChanged()
    }
}
