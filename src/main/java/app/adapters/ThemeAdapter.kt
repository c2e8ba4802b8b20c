/*
 * Fills a RecyclerView with theme card images, inflating item_theme_card for each row and setting
 * its background from a ThemeCard's backgroundRes.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.diary.model.ThemeCard
import journal.notebook.memoir.write.diary.R

class ThemeAdapter(
    val dataSet: ArrayList<ThemeCard>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class ThemeHolder(view: View) : RecyclerView.ViewHolder(view) {
        val cardImage: ImageView = view.findViewById(R.id.themeCard)
    }

    /**
     * Reports the square of the list size, so 13 cards give 169 positions.
     */
    override fun getItemCount(): Int {
        return dataSet.size * dataSet.size
    }

    /**
     * Cards repeat by position modulo 13, so position 27 shows the card at index 1.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ThemeHolder).cardImage.setBackgroundResource(dataSet[position % 13].backgroundRes)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):
            RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_theme_card, parent, false)
        return ThemeHolder(view)
    }
}
