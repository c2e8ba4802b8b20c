package editor

import android.view.View
import app.dialog.RewardedAdDialog
import app.listeners.BaseProActivity
import com.lannero.diary.activity.MainActivity

/**
 * The unlock button of the sticker popup for the pack on page [position]: a rewarded pack opens
 * the rewarded-ad dialog for it, any other locked pack the pro upgrade.
 */
class StickerClickListener(private val toolbar: RichTextToolbar, private val position: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val pack = toolbar.stickerStore.items[position]
        val activity = toolbar.richEditor.context as MainActivity
        if (pack.isRewarded) {
            RewardedAdDialog(3).show(activity.supportFragmentManager, pack.key)
        } else {
            BaseProActivity.launchProUpgrade(activity, "stickers", 5)
        }
    }
}
