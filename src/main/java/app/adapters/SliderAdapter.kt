/*
 * Feeds a RecyclerView slider with one page per file path, each page showing a thumbnail plus a
 * play icon when the path contains "mp4". Thumbnails load through Glide, except for paths
 * containing "initial_note", which use a bundled drawable. Clicks go to an ItemClickListener3
 * given this adapter and the bound position.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.VideoDecoder
import com.bumptech.glide.request.RequestOptions
import journal.notebook.memoir.write.diary.R
import java.io.File

class SliderAdapter(
        @JvmField
        val paths: ArrayList<String>,
        @JvmField val listener: OnSliderItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return paths.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SliderViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_slider, parent, false)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val sliderViewHolder = holder as SliderViewHolder
        val path = paths[position]
        // This is a plain substring match, so any path containing mp4 anywhere, not only as the
        // extension, shows the play icon.
        sliderViewHolder.playView.visibility = if (path.contains("mp4")) {
            View.VISIBLE
        } else {
            View.GONE
        }
        if (paths[position].contains("initial_note")) {
            sliderViewHolder.imageView.setImageResource(R.drawable.initial_note_photo)
        } else {
            // show the frame at one second for videos
            Glide.with(sliderViewHolder.imageView)
                    .load(File(paths[position]))
                    .apply(RequestOptions().set(VideoDecoder.TARGET_FRAME, 1000000L))
                    .into(sliderViewHolder.imageView)
        }

        // The position is captured at bind time, so it stays the one passed on if items later
        // shift without a rebind.
        holder.itemView.setOnClickListener(ItemClickListener3(this, position))
    }

    inner class SliderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // image view
        val imageView: ImageView = itemView.findViewById(R.id.image)

        // play view
        val playView: ImageView = itemView.findViewById(R.id.play)
    }

    interface OnSliderItemClickListener {
        fun onItemClick(position: Int)
    }
}
