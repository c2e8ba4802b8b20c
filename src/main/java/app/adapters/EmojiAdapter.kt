/*
 * Binds a list of NamedToggle entries into a RecyclerView grid of square emoji cells, each shown
 * either as formatted text or as an image read from the app's assets. onCreateViewHolder inflates
 * item_emoji into an EmojiHolder that holds both views. onBindViewHolder uses the item's checked
 * flag to pick one view, hides the other and sizes the visible one from the screen width. Every
 * cell's click goes to a SelectClickListener2 built from this adapter and the bound item.
 */
package app.adapters

import android.graphics.drawable.Drawable
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.diary.model.NamedToggle
import journal.notebook.memoir.write.diary.R

class EmojiAdapter(
    val items: ArrayList<NamedToggle>, @JvmField val listener: EmojiClickListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    inner class EmojiHolder(view: View) : RecyclerView.ViewHolder(view) {
        var emojiText: TextView = view.findViewById(R.id.emoji)
        var emojiImage: ImageView = view.findViewById(R.id.emojiPro)
    }

    interface EmojiClickListener {
        fun onEmojiClick(item: NamedToggle)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val emojiHolder = (holder as EmojiHolder)
        val item = items[position]
        // Each cell is a seventh of the screen width on each side, so a 1080-pixel-wide screen
        // gives 154-pixel squares; integer division drops any remainder.
        val emojiDimension: Int =
            holder.itemView.context.resources.displayMetrics.widthPixels / 7
        // When checked is false, name holds HTML-formatted text. When true, it is an asset path
        // opened as an image stream.
        if (!item.checked) {
            emojiHolder.emojiText.text = Html.fromHtml(item.name)
            var params: FrameLayout.LayoutParams =
                holder.itemView.findViewById<TextView>(R.id.emoji).layoutParams as FrameLayout.LayoutParams
            params.width = emojiDimension
            params.height = emojiDimension
            emojiHolder.emojiText.layoutParams = params
            // Both views are switched on every bind because a recycled holder may still show the
            // other view from its previous item.
            emojiHolder.emojiText.visibility = View.VISIBLE
            emojiHolder.emojiImage.visibility = View.GONE

        } else {
            var params: FrameLayout.LayoutParams =
                holder.itemView.findViewById<ImageView>(R.id.emojiPro).layoutParams as FrameLayout.LayoutParams
            params.width = emojiDimension
            params.height = emojiDimension
            emojiHolder.emojiImage.layoutParams = params
            emojiHolder.emojiText.visibility = View.GONE
            emojiHolder.emojiImage.visibility = View.VISIBLE
            // The asset stream is closed by use once the drawable is decoded; if getAssets returns
            // null, the chain yields null and the image is cleared.
            emojiHolder.emojiImage.setImageDrawable(
                holder.itemView.context.getAssets()?.open(item.name)?.use {
                    Drawable.createFromStream(it, null)
                }
            )
        }

        holder.itemView.setOnClickListener(SelectClickListener2(this, item))
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_emoji, parent, false)
        return EmojiHolder(view)
    }
}
