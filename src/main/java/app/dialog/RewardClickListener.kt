/*
 * Handles clicks by action code. Code 0 runs the rewarded-ad flow of a RewardedAdDialog, code 1
 * opens the pro upgrade for text styling from a RichTextToolbar, and any other code acts for a
 * SettingsFragment. For code 0 the click first logs a Firebase Analytics event named after the
 * reward type. It then either diverts reward type 8 into ThemeActivity, shows a cached rewarded ad
 * with RewardedSettingsListener as the reward callback, starts a fresh load, or reports that there
 * is no connection. The dialog is dismissed on every path except the ThemeActivity one, which
 * finishes the whole activity instead.
 */
package app.dialog

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.ads.RewardedAdLoadCallback
import app.backup.ThemeUtils
import editor.RichTextToolbar
import app.listeners.BaseProActivity
import app.ui2.OtherOptionsFragment
import app.settings.SettingsFragment
import com.lannero.diary.activity.MainActivity
import com.lannero.diary.activity.ThemeActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import gd.OIt.DOrZvHojDwQuZc
import journal.notebook.memoir.write.diary.R

class RewardClickListener(
    val action: Int,
    val owner: Any
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                // Each reward type logs its own event. Types 1 and 6 send no parameters and the
                // rest attach the item name; a type with no branch logs nothing but still goes on
                // to the steps below.
                val dialog = owner as RewardedAdDialog
                when (dialog.rewardType) {
                    0 -> {
                        val itemName = dialog.itemName
                        FirebaseAnalytics.getInstance(dialog.requireContext())
                            .logEvent("rewarded_note_background_event", Bundle().apply {
                                putString(
                                    DOrZvHojDwQuZc.RQlmodihjFSGS,
                                    itemName
                                )
                            })

                    }
                    1 -> {
                        FirebaseAnalytics.getInstance(dialog.requireContext())
                            .logEvent("rewarded_mood_clicked_event", null)
                    }
                    2 -> {
                        val itemName = dialog.itemName
                        FirebaseAnalytics.getInstance(dialog.requireContext())
                            .logEvent("rewarded_bullet_event", Bundle().apply {
                                putString(
                                    "rewarded_bullet_value",
                                    itemName
                                )
                            })
                    }
                    3 -> {
                        val itemName = dialog.itemName
                        FirebaseAnalytics.getInstance(dialog.requireContext())
                            .logEvent("rewarded_sticker_pack_event", Bundle().apply {
                                putString(
                                    "rewarded_sticker_pack_value",
                                    itemName
                                )
                            })
                    }
                    4 -> {
                        val itemName = dialog.itemName
                        FirebaseAnalytics.getInstance(dialog.requireContext())
                            .logEvent("rewarded_emoji_pack_event", Bundle().apply {
                                putString(
                                    "rewarded_emoji_pack_value",
                                    itemName
                                )
                            })
                    }
                    6 -> {
                        FirebaseAnalytics.getInstance(dialog.requireContext())
                            .logEvent("rewarded_highlighter_pen_clicked_event", null)
                    }
                    5 -> {
                        val itemName = dialog.itemName
                        FirebaseAnalytics.getInstance(dialog.requireContext())
                            .logEvent("rewarded_canvas_background_event", Bundle().apply {
                                putString(
                                    "rewarded_canvas_background_value",
                                    itemName
                                )
                            })
                    }
                    7 -> {
                        val itemName = dialog.itemName
                        FirebaseAnalytics.getInstance(dialog.requireContext())
                            .logEvent("rewarded_theme_event", Bundle().apply {
                                putString(
                                    "rewarded_theme_value",
                                    itemName
                                )
                            })
                    }
                    8 -> {
                        val itemName = dialog.itemName
                        FirebaseAnalytics.getInstance(dialog.requireContext())
                            .logEvent("extend_rewarded_theme_event", Bundle().apply {
                                putString(
                                    "extend_rewarded_theme_value",
                                    itemName
                                )
                            })
                    }
                }
                // For reward type 8 with isLastUsedThemePro false or unset, the ad is skipped
                // entirely. ThemeActivity is opened with the current theme ordinal and the ordinal
                // to extend, the theme position is set to 13, the stored theme is cleared to NONE
                // and the intro is marked shown. This activity is then finished, and the return
                // stops the ad steps.
                if (dialog.rewardType == 8
                    && !dialog.preferencesHelper.prefs.getBoolean("isLastUsedThemePro", false)
                ) {
                    val intent = Intent(dialog.requireContext(), ThemeActivity::class.java)
                    intent.putExtra("source", "MainActivity")
                    intent.putExtra("currentThemeOrdinal", dialog.preferencesHelper.getTheme().ordinal)
                    intent.putExtra(
                        "extendThemeOrdinal",
                        ThemeUtils.themeOrdinal(dialog.itemName)
                    )
                    dialog.preferencesHelper.setLastPositionInTheme(13)
                    dialog.preferencesHelper.setTheme(ThemeUtils.AppTheme.NONE)
                    dialog.preferencesHelper.setIntroShown()
                    dialog.startActivity(intent)
                    dialog.requireActivity().finish()
                    return
                }
                // Reaching here with type 8 means the flag was true. It is reset so that the next
                // type-8 click takes the ThemeActivity path above.
                if (dialog.rewardType == 8) {
                    dialog.preferencesHelper.prefs.edit()
                        .putBoolean("isLastUsedThemePro", false).apply()
                }
                if (dialog.adLoader.connected) {
                    val adsVM = dialog.adsVM
                    val rewardedAd = adsVM.rewardedAd
                    // A cached ad is shown at once, and RewardedSettingsListener receives the
                    // earned reward and calls persistUnlock on this dialog.
                    if (rewardedAd != null) {
                        rewardedAd.show(
                            dialog.requireActivity(),
                            RewardedSettingsListener(dialog)
                        )
                        dialog.dismiss()
                    }
                    else{
                        // The activity must be a BaseProActivity for this cast to succeed.
                        val activity = dialog.requireActivity() as BaseProActivity
                        val contentCallback = FullScreenAdCallback(dialog)
                        val rewardListener = RewardedAdListener(dialog)

                        // Only start a new load when no rewarded ad is cached yet
                        if (adsVM.rewardedAd == null) {
                            // loadingLiveData is raised and lastLoadTime is stamped before the
                            // request. RewardedAdLoadCallback receives the view model, the
                            // full-screen callback, the activity and the reward listener. The
                            // dialog is dismissed right after the request starts, so any later
                            // handling goes through those objects.
                            adsVM.loadingLiveData.value = true
                            adsVM.lastLoadTime = System.currentTimeMillis()
                            RewardedAd.load(
                                adsVM.context,
                                "ca-app-pub-0000000000000000/0000000000",
                                AdRequest.Builder().build(),
                                RewardedAdLoadCallback(adsVM, contentCallback, activity, rewardListener)
                            )
                        }
                        dialog.dismiss()
                    }
                } else {
                    dialog.dismiss()
                    // The snackbar attaches to the activity's content view because the dialog is
                    // already closed; -1 is Snackbar.LENGTH_SHORT.
                    Snackbar.make(dialog.requireActivity().window.decorView.findViewById<View>(android.R.id.content),
                        dialog.requireContext().getString(R.string.no_internet_connection_dialog_text),
                        -1
                    ).show()
                }
            }
            1 -> {
                val richTextToolbar = owner as RichTextToolbar
                BaseProActivity.launchProUpgrade(
                    richTextToolbar.richEditor.context as MainActivity,
                    "text_styling",
                    5
                )
            }
            else -> {
                // Any other action needs a SettingsFragment owner. Its context and the
                // "other_options" tag go to g.E, then OtherOptionsFragment's class is passed to
                // fragmentHelper.f with a null second argument.
                val settingsFragment = owner as SettingsFragment
                com.bumptech.glide.manager.g.E(
                    settingsFragment.requireContext(),
                    "other_options"
                )
                settingsFragment.fragmentHelper.f(OtherOptionsFragment::class.java, null)
            }
        }
    }
}
