package editor

import android.view.View
import app.dialog.RewardedAdDialog
import app.listeners.BaseProActivity
import com.lannero.diary.activity.MainActivity

/**
 * The unlock button of the emoji popup for the pack on page [position]: a rewarded pack opens the
 * rewarded-ad dialog for it, any other locked pack the pro upgrade.
 */
class TagClickListener(private val toolbar: RichTextToolbar, private val position: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val pack = toolbar.emojiStore.categories[position]
        val activity = toolbar.richEditor.context as MainActivity
        if (pack.isRewarded) {
            RewardedAdDialog(4).show(activity.supportFragmentManager, pack.key)
        } else {
            BaseProActivity.launchProUpgrade(activity, "emojis", 5)
        }
    }
}
