/*
 * Shows a grid of square image tiles from a list of ColorSwatch entries, using each entry's
 * colorValue as a drawable resource id. onBindViewHolder sizes each tile with calculateSpanWidth
 * and hands clicks to OptionClickListener with this adapter and the position.
 */
package app.adapters

import app.audio.recorder.AppUtils
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import journal.notebook.memoir.write.diary.R
import app.diary.model.ColorSwatch

class StickerAdapter(val dataSet: ArrayList<ColorSwatch>, @JvmField val listener: OnStickerClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnStickerClickListener {
        fun onStickerClick(position: Int)
    }

    override fun getItemCount(): Int {
        return dataSet.size
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as StickerHolder).apply {
            // The cast requires the sticker ImageView to be the item root laid out by a
            // GridLayoutManager; width and height get the same value, so tiles are square.
            val lp: GridLayoutManager.LayoutParams = stickerView.layoutParams as GridLayoutManager.LayoutParams
            lp.width = (calculateSpanWidth(holder.itemView.context).toInt())
            lp.height = (calculateSpanWidth(holder.itemView.context).toInt())
            stickerView.layoutParams = lp

            // colorValue must be non-null for every entry, otherwise the !! throws during bind.
            stickerView.setImageResource(dataSet[position].colorValue!!)
            stickerView.setOnClickListener(OptionClickListener(this@StickerAdapter, position))
        }

    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_sticker,
                parent,
                false)

        return StickerHolder(view)
    }

    inner class StickerHolder(view: View) : RecyclerView.ViewHolder(view) {
        var stickerView: ImageView = view.findViewById<ImageView>(R.id.sticker)
    }

    companion object {
        /**
         * Four columns from the display width less twice the title padding and three gaps,
         * integer-divided before toFloat: a width of 1080, padding of 24 and margin of 16 give
         * (1080 - 48 - 48) / 4 = 246.
         */
        fun calculateSpanWidth(context: Context) : Int {
            return AppUtils.roundFloat(((((context.resources.displayMetrics.widthPixels) -
                    (2 * context.resources.getDimensionPixelSize(R.dimen.pro_upgrade_title_padding_start))
                            - (3 * context.resources.getDimensionPixelSize(R.dimen.title_margin_top))) / 4)).toFloat())
        }
    }
}
