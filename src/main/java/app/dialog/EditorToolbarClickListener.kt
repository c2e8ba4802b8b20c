/*
 * Handles clicks for three unrelated owners, chosen by the action code fixed at construction. Code
 * 0 treats the owner as a RewardedAdDialog and sends the user to a pro upgrade screen picked by
 * the dialog's reward type. Code 1 treats it as a RichTextToolbar and toggles the bullet and
 * numbering picker popup. Any other code treats it as a SettingsFragment and launches the upgrade
 * with the "settings" source. The owner is typed Any, so each branch casts it, and a code paired
 * with the wrong owner throws ClassCastException on the first click.
 */
package app.dialog

import app.backup.ThemeUtils
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.BulletAdapter
import app.backup.PreferencesHelper
import app.diary.model.BulletItem
import app.drawing.PenType
import editor.IndexListenerAdapter
import editor.RichTextToolbar
import app.listeners.BaseProActivity
import app.listeners.DialogClickListener3
import app.popup.LayoutInflaterUtils
import app.settings.SettingsFragment
import com.lannero.diary.activity.MainActivity
import com.lannero.diary.activity.ThemeActivity
import journal.notebook.memoir.write.diary.R
import s9.TWg.UQRm
import java.util.ArrayList

class EditorToolbarClickListener(
    val action: Int,
    val owner: Any
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                // The dialog is dismissed before any upgrade starts, so every reward type closes
                // it; a reward type without a branch below, such as 8, only closes it.
                val dialog = owner as RewardedAdDialog
                dialog.dismiss()
                when (dialog.rewardType) {
                    0 -> {
                        // Each upgrade call passes a MainActivity, a source label naming what the
                        // user tried to unlock (with the item name appended where there is one)
                        // and an integer that varies by type: 4 here, 2 for mood, 5 for text
                        // styling, 1 for sticker and emoji packs, and 0 for drawing backgrounds
                        // and the highlighter. This branch casts requireContext, so the dialog's
                        // context must itself be a MainActivity.
                        BaseProActivity.launchProUpgrade(
                            dialog.requireContext() as MainActivity,
                            "rewarded note background: ${dialog.itemName}",
                            4
                        )
                    }
                    1 -> {
                        BaseProActivity.launchProUpgrade(
                            dialog.requireActivity() as MainActivity,
                            "rewarded_mood_dialog",
                            2
                        )
                    }
                    2 -> {
                        BaseProActivity.launchProUpgrade(
                            dialog.requireActivity() as MainActivity,
                            "rewarded_text_styling",
                            5
                        )
                    }
                    3 -> {
                        BaseProActivity.launchProUpgrade(
                            dialog.requireActivity() as MainActivity,
                            "rewarded sticker pack: ${dialog.itemName}",
                            1
                        )
                    }
                    4 -> {
                        BaseProActivity.launchProUpgrade(
                            dialog.requireActivity() as MainActivity,
                            "rewarded emoji pack: ${dialog.itemName}",
                            1
                        )
                    }
                    5 -> {
                        BaseProActivity.launchProUpgrade(
                            dialog.requireActivity() as MainActivity,
                            "rewarded drawing background: ${dialog.itemName}",
                            0
                        )
                    }
                    6 -> {
                        val drawingVM = dialog.drawingViewModel
                        // The drawing view model's pen is set to PENCIL before the upgrade screen
                        // opens, whatever pen was selected.
                        drawingVM.setPenType(PenType.PENCIL)
                        BaseProActivity.launchProUpgrade(
                            dialog.requireActivity() as MainActivity,
                            "rewarded_Highlighter pen",
                            0
                        )
                    }
                    7 -> {
                        // Theme rewards are shown from ThemeActivity rather than MainActivity, so
                        // this branch calls the activity's own startProUpgrade. It passes 0, the
                        // theme's ordinal and a label built from its style, both resolved from the
                        // item name by ThemeUtils.
                        val themeActivity = dialog.requireActivity() as ThemeActivity
                        themeActivity.startProUpgrade(
                            0,
                            ThemeUtils.themeOrdinal(dialog.itemName),
                            "rewarded theme activity: ${ThemeUtils.themeStyle(dialog.itemName)}"
                        )
                    }
                }
            }
            1 -> {
                val richTextToolbar = owner as RichTextToolbar
                // The indicator flag is written only on the first press; the "new" badge layout
                // below is hidden on every press.
                if (!richTextToolbar.settings.prefs.getBoolean("isNewBulletAndNumberingIndicatorShown", false)) {
                    richTextToolbar.settings.prefs.edit()
                        .putBoolean("isNewBulletAndNumberingIndicatorShown", true).apply()
                }
                richTextToolbar.textFormattingLayout.findViewById<View>(R.id.bulletAndNumberingNewAssetLayout).visibility = View.GONE
                val settingsPreferences = richTextToolbar.settings.prefs
                // Counts every press of the button, including presses that close the popup. For
                // example, a stored 0 becomes 1 on the first press.
                settingsPreferences.edit()
                    .putInt("bulletAndNumberingOpenedTime", settingsPreferences.getInt("bulletAndNumberingOpenedTime", 0) + 1)
                    .apply()

                // The same button toggles the picker. When the popup is already showing, the else
                // branch closes it. Otherwise the editor is focused, the keyboard is requested and
                // any other toolbar popup is closed before a fresh popup is built.
                if (!richTextToolbar.isNumbersAndBulletingPopupShowing()) {
                    if (!richTextToolbar.richEditor.hasFocus()) {
                        richTextToolbar.richEditor.focusEditor()
                    }
                    (richTextToolbar.richEditor.context.getSystemService("input_method") as InputMethodManager).showSoftInput(richTextToolbar.richEditor, 0)
                    richTextToolbar.richEditor.requestFocus()
                    richTextToolbar.dismissAllPopups()

                    // A new popup is inflated on every opening and stored on the toolbar, so
                    // isNumbersAndBulletingPopupShowing and the dismiss in the else branch act on
                    // this latest instance.
                    richTextToolbar.numbersAndBulletingPopupWindow = LayoutInflaterUtils.createPopupWindow(
                        richTextToolbar.richEditor.context,
                        R.layout.layout_numbers_and_bulleting_picker
                    )

                    // === Asset List Setup ===
                    val recyclerBullet = richTextToolbar.numbersAndBulletingPopupWindow.contentView
                        .findViewById<RecyclerView>(R.id.numbersAndBulletingRecycler)

                    // Three columns, so the fifteen entries built below fill five rows.
                    recyclerBullet.layoutManager = GridLayoutManager(richTextToolbar.richEditor.context, 3)

                    // The back arrow, title and divider are recolored from the current theme
                    // colors only when custom colors are on. textColor is a color resource id
                    // resolved through the editor's theme, and each value!! throws if the LiveData
                    // holds no value yet.
                    if (richTextToolbar.noteViewModel.isCustomColorsEnabled()) {
                        richTextToolbar.numbersAndBulletingPopupWindow.contentView
                            .findViewById<ImageView>(R.id.bulletBackArrow)
                            .setColorFilter(
                                PorterDuffColorFilter(
                                    ResourcesCompat.getColor(
                                        richTextToolbar.richEditor.context.resources,
                                        richTextToolbar.noteViewModel.themeColorsLiveData.value!!.textColor,
                                        richTextToolbar.richEditor.context.theme
                                    ), PorterDuff.Mode.SRC_IN
                                )
                            )

                        richTextToolbar.numbersAndBulletingPopupWindow.contentView
                            .findViewById<TextView>(R.id.bulletTitleLabel)
                            .setTextColor(
                                ResourcesCompat.getColor(
                                    richTextToolbar.richEditor.context.resources,
                                    richTextToolbar.noteViewModel.themeColorsLiveData.value!!.textColor,
                                    richTextToolbar.richEditor.context.theme
                                )
                            )

                        richTextToolbar.numbersAndBulletingPopupWindow.contentView
                            .findViewById<View>(R.id.bulletTitleDivider)
                            .setBackgroundResource(richTextToolbar.noteViewModel.themeColorsLiveData.value!!.dividerResId)
                    }

                    richTextToolbar.numbersAndBulletingPopupWindow.contentView.findViewById<ImageView>(R.id.bulletBackArrow)
                        .setOnClickListener(DialogClickListener3(3, richTextToolbar)
                        )

                    // === Asset Data ===
                    val context = richTextToolbar.richEditor.context
                    val pref = PreferencesHelper(context)
                    // Fifteen entries in display order: two with an empty name and no drawable
                    // that differ only in the third flag, then thirteen named icons. Star, flower
                    // and the twelfth entry have the fourth flag set. The last six take their
                    // fifth flag from isBulletAndNumberingOpenedOften, so it is true while that
                    // method returns false.
                    val assetList = ArrayList<BulletItem>().apply {
                        add(BulletItem("", null, false, false, false))
                        add(BulletItem("", null, true, false, false))
                        add(BulletItem("heart", R.drawable.ic_bullet_svg1, true, false, false))
                        add(BulletItem("moon", R.drawable.ic_bullet_svg2, true, false, false))
                        add(BulletItem("star", R.drawable.ic_bullet_svg3, true, true, false))
                        add(BulletItem("sun", R.drawable.ic_bullet_svg4, true, false, false))
                        add(BulletItem("flower", R.drawable.ic_bullet_svg5, true, true, false))
                        add(BulletItem("cat", R.drawable.ic_bullet_svg6, true, false, false))
                        add(BulletItem("dog", R.drawable.ic_bullet_svg7, true, false, false))
                        add(BulletItem("space", R.drawable.ic_bullet_svg8, true, false, !pref.isBulletAndNumberingOpenedOften()))
                        add(BulletItem("leaf", R.drawable.ic_bullet_svg9, true, false, !pref.isBulletAndNumberingOpenedOften()))
                        add(BulletItem(UQRm.FwEMcoUjjeOo, R.drawable.ic_bullet_svg10, true, true, !pref.isBulletAndNumberingOpenedOften()))
                        add(BulletItem("present", R.drawable.ic_bullet_svg11, true, false, !pref.isBulletAndNumberingOpenedOften()))
                        add(BulletItem("rocket", R.drawable.ic_bullet_svg12, true, false, !pref.isBulletAndNumberingOpenedOften()))
                        add(BulletItem("snowflake", R.drawable.ic_bullet_svg13, true, false, !pref.isBulletAndNumberingOpenedOften()))
                    }
                    recyclerBullet.adapter = BulletAdapter(assetList, IndexListenerAdapter(richTextToolbar))

                    // showAsDropDown would normally place the popup under textFormattingLayout.
                    // The y offset of minus its height lifts the popup to the layout's top edge,
                    // so a 120 px layout gives an offset of -120 and the picker covers the
                    // formatting row.
                    richTextToolbar.numbersAndBulletingPopupWindow.showAsDropDown(
                        richTextToolbar.textFormattingLayout, 0, -richTextToolbar.textFormattingLayout.height, Gravity.BOTTOM
                    )
                } else {
                    richTextToolbar.numbersAndBulletingPopupWindow.dismiss()
                }
            }
            else -> {
                // Any action other than 0 and 1 lands here, and the fragment's activity must be a
                // MainActivity for the cast to succeed.
                BaseProActivity.launchProUpgrade(
                    (owner as SettingsFragment).activity as MainActivity,
                    "settings",
                    0
                )
            }

        }
    }
}
