package app.listeners

import android.widget.TextView
import com.lannero.diary.activity.ProUpgradeActivity
import journal.notebook.memoir.write.diary.R
import java.util.Locale

/**
 * Shows the time left of the timed offer (milliseconds) as hours:minutes:seconds in the special
 * offer's timer label.
 */
class OfferCountdownFormatter(private val activity: ProUpgradeActivity) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        val seconds = ((value as Number?)?.toLong() ?: 0L) / 1000
        activity.findViewById<TextView>(R.id.specialOfferTimer)?.text = String.format(
            Locale.getDefault(), "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60
        )
    }
}
