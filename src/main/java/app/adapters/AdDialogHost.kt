package app.adapters

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.backup.MoodIcons

/**
 * Grid of mood icons for MoodChooserDialog. Kind 10 is the open grid: a tap picks the mood
 * through onMoodSelected. Kind 11 is the locked premium grid: a tap asks for the rewarded ad
 * through onRewardedAdRequested. The value passed on is the mood index (0-29, the order of
 * MoodIcons), whatever the icon's place in this grid; selected is such an index too.
 */
class AdDialogHost(
    val selected: Int,
    val kind: Int,
    val icons: List<Int>,
    val callback: AdRewardCallback
) : RecyclerView.Adapter<AdDialogHost.MoodHolder>() {

    interface AdRewardCallback {
        fun onMoodSelected(position: Int) {}
        fun onRewardedAdRequested(position: Int) {}
    }

    class MoodHolder(val icon: ImageView) : RecyclerView.ViewHolder(icon)

    private val allMoods = MoodIcons.firstMoodIcons + MoodIcons.secondMoodIcons

    override fun getItemCount(): Int = icons.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MoodHolder {
        val size = parent.resources.displayMetrics.widthPixels / 8
        val padding = size / 8
        val icon = ImageView(parent.context)
        icon.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size)
        icon.setPadding(padding, padding, padding, padding)
        icon.scaleType = ImageView.ScaleType.FIT_CENTER
        return MoodHolder(icon)
    }

    override fun onBindViewHolder(holder: MoodHolder, position: Int) {
        val mood = allMoods.indexOf(icons[position])
        holder.icon.setImageResource(icons[position])
        holder.icon.isSelected = mood == selected
        holder.icon.setBackgroundColor(if (mood == selected) Color.argb(48, 0, 0, 0) else Color.TRANSPARENT)
        holder.icon.setOnClickListener(View.OnClickListener {
            if (kind == 11) {
                callback.onRewardedAdRequested(mood)
            } else {
                callback.onMoodSelected(mood)
            }
        })
    }
}
