/*
 * Sets up the note body's rich-text editor and handles its toolbar events on top of
 * RichTextToolbar. The init block sizes the body text from the textSize preference and attaches
 * listeners last. Bullet taps arrive at onStickerSelected, which checks for a running purchase,
 * pro status and rewarded unlocks, then either selects a row through onBulletClicked or applies it
 * through applyBulletAt. Selection state is held in noteViewModel's selectedBodyBulletIndex and
 * previousBodyBulletIndex. The old selected value is always copied to previous before selected is
 * overwritten, and applyBulletAt resets both to -1. The colour and highlight callbacks close the
 * colour popup around the base class's handling.
 */
package editor

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.pro.BillingManager
import com.lannero.diary.activity.MainActivity
import com.lannero.diary.util.ExtendedRichEditorText
import app.dialog.RewardedAdDialog
import journal.notebook.memoir.write.diary.R
import app.diary.model.BulletItem
import app.listeners.BaseProActivity
import app.backup.PreferencesHelper
import app.backup.ThemeUtils

class BodyStylingMenu(
    richEditor: ExtendedRichEditorText,
    textFormatting: FrameLayout
) : RichTextToolbar(richEditor, textFormatting) {

    init {
        super.applyEditorStyle()

        // Body font size is twice the stored textSize step plus 20. With the default step of 2
        // that gives 2*2+20 = 24, and each step up adds 2.
        richEditor.setEditorFontSize(settings.prefs.getInt("textSize", 2) * 2 + 20)
        richEditor.setPlaceholder(richEditor.resources.getString(R.string.note_fragment_title_hint))

        setupListeners()
    }

    /**
     * This is the second tap of the two-tap rule. The base class applies the bullet first, then
     * the body selection is cleared so the next tap starts a new selection.
     */
    override fun applyBulletAt(bulletIndex: Int) {
        super.applyBulletAt(bulletIndex)

        // previousBodyBulletIndex is the previously selected row. Refresh it so its highlight is
        // redrawn before both indexes are cleared.
        if (noteViewModel.previousBodyBulletIndex != -1) {
            numbersAndBulletingPopupWindow.contentView.findViewById<RecyclerView>(
                R.id.numbersAndBulletingRecycler
            ).adapter?.notifyItemChanged(
                noteViewModel.previousBodyBulletIndex
            )
        }

        // With both indexes at -1, a later tap on the same row counts as a first tap again:
        // previous becomes -1 and selected becomes the index, so they do not match.
        noteViewModel.selectedBodyBulletIndex = -1
        noteViewModel.previousBodyBulletIndex = -1
    }

    /**
     * This is the first tap on a row. By now onStickerSelected has already moved the old selection
     * into previousBodyBulletIndex, so the redraw below clears the old row's highlight before the
     * base class marks the new row.
     */
    override fun onBulletClicked(bulletIndex: Int) {
        if (noteViewModel.previousBodyBulletIndex != -1) {
            numbersAndBulletingPopupWindow.contentView.findViewById<RecyclerView>(
                R.id.numbersAndBulletingRecycler
            ).adapter?.notifyItemChanged(
                noteViewModel.previousBodyBulletIndex
            )
        }
        super.onBulletClicked(bulletIndex)
    }

    /**
     * Closes the colour popup and resets the editor's text colour to the theme's primary text
     * colour.
     */
    override fun onEmojiSelected() {
        textColorPopupWindow.dismiss()
        richEditor.setTextColor(
            ThemeUtils.resolveThemeColor(
                richEditor.context,
                android.R.attr.textColorPrimary
            )
        )
    }

    /**
     * Switches the toolbar from the free options menu to the pro options menu.
     */
    override fun onEditorLongClicked() {
        textFormattingLayout.findViewById<FrameLayout>(R.id.proOptionsMenu).visibility = View.VISIBLE
        textFormattingLayout.findViewById<LinearLayout>(R.id.freeOptionsMenu).visibility = View.GONE
    }

    /**
     * The base class applies the colour, and the popup closes only after that.
     */
    override fun onTextBackgroundColorSelected(color: Int) {
        super.onTextBackgroundColorSelected(color)
        textColorPopupWindow.dismiss()
    }

    override fun onTextColorSelected(color: Int) {
        super.onTextColorSelected(color)
        textColorPopupWindow.dismiss()
    }

    /**
     * Here the popup is closed before the base class clears the highlight, which is the reverse
     * order of the two colour setters above.
     */
    override fun clearTextHighlight() {
        textColorPopupWindow.dismiss()
        super.clearTextHighlight()
    }

    /**
     * Handles a tap on bullet row index. Nothing happens while isInAppPurchaseRunning is true, and
     * its value must not be null or the !! throws. Users with any pro purchase may use every row;
     * all other users are checked against the table built below.
     */
    override fun onStickerSelected(index: Int) {
        if (!(richEditor.context as MainActivity).isInAppPurchaseRunning.value!!) {
            val userHasAtLeastOnePro = BillingManager.hasAnyPro(richEditor.context)
            if (userHasAtLeastOnePro) {

                // Two-tap rule: the old selection moves to previousBodyBulletIndex. A second tap on
                // the same index applies the bullet; a tap on a different one only selects it.
                noteViewModel.previousBodyBulletIndex = noteViewModel.selectedBodyBulletIndex
                noteViewModel.selectedBodyBulletIndex = index

                // Example: selected starts at -1. A tap on 5 sets previous to -1 and selected to
                // 5; these differ, so the row is only selected. A second tap on 5 sets both to 5,
                // so applyBulletAt(5) runs and resets them. Tapping 7 instead would select 7 and
                // redraw row 5.
                if (index == noteViewModel.previousBodyBulletIndex) {
                    applyBulletAt(index)
                } else {
                    // Only on a first tap, and only for pro users, any open editing session is
                    // finished before the row is selected.
                    if (noteViewModel.isEditing) {
                        richEditor.finishEditing()
                        noteViewModel.isEditing = false
                    }
                    onBulletClicked(index)
                }
            } else {
                // The table is rebuilt on every tap and has 15 entries, indices 0 to 14, so a
                // larger index throws IndexOutOfBoundsException. For rows 9 to 14 the last
                // argument depends on isBulletAndNumberingOpenedOften, so it can change between
                // taps.
                val appPrefs = PreferencesHelper(richEditor.context)
                val possibleBullets = ArrayList<BulletItem>()
                possibleBullets.add(BulletItem("", null, false, false, false))
                possibleBullets.add(BulletItem("", null, true, false, false))
                possibleBullets.add(BulletItem("heart", R.drawable.ic_bullet_svg1, true, false, false))
                possibleBullets.add(BulletItem("moon", R.drawable.ic_bullet_svg2, true, false, false))
                possibleBullets.add(BulletItem("star", R.drawable.ic_bullet_svg3, true, true, false))
                possibleBullets.add(BulletItem("sun", R.drawable.ic_bullet_svg4, true, false, false))
                possibleBullets.add(BulletItem("flower", R.drawable.ic_bullet_svg5, true, true, false))
                possibleBullets.add(BulletItem("cat", R.drawable.ic_bullet_svg6, true, false, false))
                possibleBullets.add(BulletItem("dog", R.drawable.ic_bullet_svg7, true, false, false))
                possibleBullets.add(
                    BulletItem(
                        "space",
                        R.drawable.ic_bullet_svg8,
                        true,
                        false,
                        !appPrefs.isBulletAndNumberingOpenedOften()
                    )
                )
                possibleBullets.add(
                    BulletItem(
                        "leaf",
                        R.drawable.ic_bullet_svg9,
                        true,
                        false,
                        !appPrefs.isBulletAndNumberingOpenedOften()
                    )
                )
                possibleBullets.add(
                    BulletItem(
                        "paw",
                        R.drawable.ic_bullet_svg10,
                        true,
                        true,
                        !appPrefs.isBulletAndNumberingOpenedOften()
                    )
                )
                possibleBullets.add(
                    BulletItem(
                        "present",
                        R.drawable.ic_bullet_svg11,
                        true,
                        false,
                        !appPrefs.isBulletAndNumberingOpenedOften()
                    )
                )
                possibleBullets.add(
                    BulletItem(
                        "rocket",
                        R.drawable.ic_bullet_svg12,
                        true,
                        false,
                        !appPrefs.isBulletAndNumberingOpenedOften()
                    )
                )
                possibleBullets.add(
                    BulletItem(
                        "snowflake",
                        R.drawable.ic_bullet_svg13,
                        true,
                        false,
                        !appPrefs.isBulletAndNumberingOpenedOften()
                    )
                )

                // Free rows follow the same two-tap rule as pro users, but no open edit is
                // finished first.
                if (!possibleBullets[index].isProBullet) {

                    noteViewModel.previousBodyBulletIndex =
                        noteViewModel.selectedBodyBulletIndex
                    noteViewModel.selectedBodyBulletIndex = index

                    if (index == noteViewModel.previousBodyBulletIndex) {
                        applyBulletAt(index)
                    } else {
                        onBulletClicked(index)
                    }
                } else {
                    // A rewarded row can be used only once its name appears in the stored list of
                    // unlocked bullets. Until then the rewarded-ad dialog is shown, with the row's
                    // name as its fragment tag.
                    if (possibleBullets[index].isRewarded) {
                        val lastUnlockedRewardedBullets =
                            settings.getLastEditNoteBulletsUnlocked()

                        if (lastUnlockedRewardedBullets.contains(possibleBullets[index].name)) {
                            noteViewModel.previousBodyBulletIndex =
                                noteViewModel.selectedBodyBulletIndex
                            noteViewModel.selectedBodyBulletIndex = index

                            if (index == noteViewModel.previousBodyBulletIndex) {
                                applyBulletAt(index)
                            } else {
                                onBulletClicked(index)
                            }
                        } else {
                            RewardedAdDialog(2)
                                .show((richEditor.context as MainActivity).supportFragmentManager, possibleBullets[index].name)
                        }
                    } else {
                        // Any other pro-only row drops the editor's focus and opens the upgrade
                        // screen with the source "text_styling".
                        richEditor.clearFocus()
                        BaseProActivity.launchProUpgrade(richEditor.context as MainActivity, "text_styling", 5)
                    }
                }
            }
        }
    }
}
