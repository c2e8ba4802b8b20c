/*
 * Handles taps in the canvas background picker. A tap on an item that is not selected, or by a
 * user with any pro purchase, applies that background directly. A selected premium item is applied
 * only if its name is in the stored unlocked list; otherwise a rewarded ad dialog opens. A
 * selected non-premium item closes the popup and opens the pro upgrade screen.
 */
package app.drawing

import app.adapters.DrawingBackgroundAdapter
import app.diary.model.BackgroundItem
import app.dialog.RewardedAdDialog
import app.listeners.BaseProActivity
import app.pro.BillingManager
import com.lannero.diary.activity.MainActivity

class BackgroundItemClickListener(
    private val fragment: DrawingFragment,
    private val backgroundItems: ArrayList<BackgroundItem>
) : DrawingBackgroundAdapter.OnItemClickListener {

    override fun onItemClick(position: Int) {
        // Taps are dropped while an ad loads, and the !! throws if adLoading holds no value.
        if (fragment.adsVM.adLoading.value!!) return
        if (backgroundItems[position].isSelected && !BillingManager.hasAnyPro(fragment.requireContext())) {
            if (backgroundItems[position].isPremium) {
                if (backgroundItems[position].backgroundName in fragment.preferencesHelper.getLastEditNoteCanvasBackgroundsUnlocked()) {
                    fragment.applyPickedColor(position)
                } else {
                    // The background name is passed as the dialog's fragment tag.
                    RewardedAdDialog(5).show(
                        (fragment.requireActivity() as MainActivity).supportFragmentManager,
                        backgroundItems[position].backgroundName
                    )
                }
            } else {
                fragment.drawingVM.backgroundPopup.dismiss()
                BaseProActivity.launchProUpgrade(
                    fragment.requireActivity() as MainActivity,
                    "canvas background: ${backgroundItems[position].backgroundName}",
                    0
                )
            }
        } else {
            //apply the pressed color
            fragment.applyPickedColor(position)
        }
    }
}
