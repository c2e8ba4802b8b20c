/*
 * Builds a dialog that offers a rewarded ad or a subscription for one locked item, and records the
 * unlock in shared preferences once the reward arrives. The reward type is read back from the
 * fragment arguments, and the item name is taken from the fragment tag. onCreateDialog inflates
 * the layout, creates the helpers and looks up the view models, then sets colours, image, title
 * and button state by reward type and the current note background, and finally attaches the click
 * listeners. persistUnlock relies on the preferencesHelper, itemName and adsVM set up there, so it
 * must only run after onCreateDialog.
 */
package app.dialog

import android.os.Bundle
import android.app.Dialog
import android.graphics.PorterDuff
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.core.content.res.ResourcesCompat
import ads.AdsViewModel
import app.drawing.DrawingViewModel
import app.backup.PreferencesHelper
import app.backup.NetworkMonitor
import app.backup.ThemeUtils
import journal.notebook.memoir.write.diary.R
import app.common.ViewModelLookup
import editor.NoteViewModel
import androidx.appcompat.app.AppCompatDialogFragment
import shapes.ShapeFactory

/**
 * Reward types: 0 note backgrounds, 1 mood, 2 bullets, 3 sticker packs, 4 emoji packs,
 * 5 canvas backgrounds, 6 highlighter, 7 and 8 themes.
 */
class RewardedAdDialog() : AppCompatDialogFragment() {

    // The reward type is kept in the arguments, so the dialog can be re-created.
    constructor(rewardType: Int) : this() {
        // The key "rewardType" must stay the same as the one the rewardType getter reads, or a
        // re-created dialog loses its type.
        arguments = Bundle().apply { putInt("rewardType", rewardType) }
    }

    /**
     * requireArguments() throws if the fragment was built with the no-argument constructor and was
     * never given arguments.
     */
    val rewardType: Int get() = requireArguments().getInt("rewardType")

    /**
     * Cleared in onDestroyView(), so the cached View references do not outlive that call.
     */
    val viewCache = mutableMapOf<Int, View>()
    /**
     * noteBackgroundLiveData on this view model supplies every background, text and accent colour
     * below whenever hasBackground() is true.
     */
    lateinit var noteVM: NoteViewModel
    lateinit var drawingViewModel: DrawingViewModel
    lateinit var adsVM: AdsViewModel
    lateinit var adLoader: NetworkMonitor
    lateinit var preferencesHelper: PreferencesHelper
    lateinit var dialogView: View
    lateinit var fragmentHelper: androidx.lifecycle.s

    /**
     * Stays empty when the dialog was shown with a null tag, as RewardedAdCallback does, so
     * list-type unlocks then append only a comma.
     */
    var itemName: String = ""

    /**
     * Clearing after super keeps the map from holding views of a destroyed layout until the
     * fragment itself is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // setTheme must come before the inflate below so the inflated views resolve theme
        // attributes from the theme named by the tag; a null tag turns into the string "null"
        // here.
        if (rewardType == 7) {
            requireContext().setTheme(ThemeUtils.themeStyle(tag.toString()))
        }

        val inflater = requireActivity().layoutInflater
        dialogView = inflater.inflate(R.layout.dialog_rewarded_ad, null)

        // The tag is both the unlocked item's identifier in persistUnlock and, for type 7, the
        // theme lookup key above.
        tag?.let { itemName = it }
        // setup helpers
        preferencesHelper = PreferencesHelper(requireContext())

        adLoader = NetworkMonitor(requireContext())
        adLoader.checkConnection()

        fragmentHelper = androidx.lifecycle.s(requireActivity())

        // The three view models are assigned only when activity is non-null; otherwise the first read
        // of noteVM below throws, since lateinit properties start uninitialized.
        activity?.let {
            noteVM = ViewModelLookup.get(it, NoteViewModel::class.java)
            adsVM = ViewModelLookup.get(it, AdsViewModel::class.java)
            drawingViewModel = ViewModelLookup.get(it, DrawingViewModel::class.java)
        }

        // Every branch guarded by hasBackground() dereferences noteBackgroundLiveData.value with
        // !!, so a true result with a null value throws here.
        if (noteVM.hasBackground()) {
            val noteBackground = noteVM.noteBackgroundLiveData.value
            dialogView.setBackgroundResource(noteBackground!!.backgroundResId)
            // The close icon and the title use the background's textColor, so both stay readable
            // on the custom background.
            dialogView.findViewById<ImageView>(R.id.closeDialogButton).setColorFilter(ResourcesCompat.getColor(requireContext().resources, noteVM.noteBackgroundLiveData.value!!.textColor, requireContext().theme), PorterDuff.Mode.SRC_IN)
            dialogView.findViewById<ImageView>(R.id.closeDialogButton).alpha = 1F
            dialogView.findViewById<TextView>(R.id.rewardedAdDialogTitle).setTextColor(ResourcesCompat.getColor(requireContext().resources, noteVM.noteBackgroundLiveData.value!!.textColor, requireContext().theme))

        }

        // set the image, text based on content type
        when (rewardType) {
            // Types 3 and 4 share one image, as do 5 and 6, and 7 and 8; a type outside 0 to 8
            // keeps whatever image the layout defines.
            0 -> dialogView.findViewById<ImageView>(
                R.id.rewardedAdImage
            ).setImageResource(R.drawable.pro4)
            1 -> dialogView.findViewById<ImageView>(
                R.id.rewardedAdImage
            ).setImageResource(R.drawable.pro2)
            2 -> dialogView.findViewById<ImageView>(R.id.rewardedAdImage)
                .setImageResource(R.drawable.list_style_image)
            3 -> dialogView.findViewById<ImageView>(
                R.id.rewardedAdImage
            ).setImageResource(R.drawable.pro11)
            4 -> dialogView.findViewById<ImageView>(R.id.rewardedAdImage)
                .setImageResource(R.drawable.pro11)
            5, 6 -> dialogView.findViewById<ImageView>(R.id.rewardedAdImage)
                .setImageResource(R.drawable.pro12)
            7, 8 -> dialogView.findViewById<ImageView>(R.id.rewardedAdImage)
                .setImageResource(R.drawable.pro1)
        }

        dialogView.findViewById<TextView>(R.id.rewardedAdDialogTitle).text =
            when (rewardType) {
                7 -> resources.getString(R.string.dialog_rewarded_ad_theme_title)
                8 ->
                    if (preferencesHelper.prefs.getBoolean("isLastUsedThemePro", false)) {
                        resources.getString(R.string.dialog_rewarded_ad_extended_theme_title)
                    } else {
                        resources.getString(R.string.dialog_rewarded_ad_choose_theme_after_expiration_title)
                    }
                else -> resources.getString(R.string.dialog_rewarded_ad_title)
            }

        if (rewardType == 8) {
            // When the last theme was not pro, the ad icon is hidden and the label is swapped, so
            // the watch button no longer reads as an ad.
            if (!preferencesHelper.prefs.getBoolean("isLastUsedThemePro", false)) {
                (dialogView.findViewById<ImageView>(R.id.watchAdIcon)).visibility = View.GONE
                dialogView.findViewById<TextView>(R.id.watchAdLabel).text =
                    resources.getText(R.string.emoji_and_sticker_unlock_button_label)
            }
        }

        // for the Watch Ad background
        if (noteVM.hasBackground()) {
            // Uses the background's accentColor; otherwise the card keeps its layout colour.
            dialogView.findViewById<CardView>(R.id.watchAdLayout).setCardBackgroundColor(
                ResourcesCompat.getColor(
                    requireContext().resources, noteVM.noteBackgroundLiveData.value!!.accentColor
                    , requireContext().theme
                )
            )
        }

        // the subscription option is hidden only for reward type 8
        val shouldShowSubscriptionOption = rewardType != 8
        // For example, type 8 gives GONE, and every other type gives VISIBLE.
        dialogView.findViewById<LinearLayout>(R.id.subscriptionLayout).visibility =
            if (shouldShowSubscriptionOption) View.VISIBLE else View.GONE

        // for the Subscription text and background
        dialogView.findViewById<LinearLayout>(R.id.subscriptionLayout).background =
            ShapeFactory.createShape(
                0,
                resources.getDimension(R.dimen.tag_horizontal_padding),
                ResourcesCompat.getColor(
                    requireContext().resources, android.R.color.transparent, requireContext().theme
                ),
                6,
                if (noteVM.hasBackground()) ResourcesCompat.getColor(
                    requireContext().resources, noteVM.noteBackgroundLiveData.value!!.accentColor
                    , requireContext().theme
                ) else ThemeUtils.resolveThemeColor(requireContext(), R.attr.colorSecondary)
            )

        if (noteVM.hasBackground()) {
            // The label uses the same accent colour as the outline of its layout, which falls back
            // to colorSecondary when there is no background.
            dialogView.findViewById<TextView>(R.id.subscriptionLabel).setTextColor(
                ResourcesCompat.getColor(
                    requireContext().resources, noteVM.noteBackgroundLiveData.value!!.accentColor
                    , requireContext().theme
                )
            )
        }

        // setup view clickers
        dialogView.findViewById<ImageView>(R.id.closeDialogButton).setOnClickListener {
            dismiss()
        }

        // Watching shows a loaded ad (or loads one) and its reward calls persistUnlock; the
        // subscription button opens the upgrade screen for this reward type.
        dialogView.findViewById<CardView>(R.id.watchAdLayout).setOnClickListener(RewardClickListener(0, this))

        // Both buttons share the listeners' first argument 0 and this fragment as owner.
        dialogView.findViewById<LinearLayout>(R.id.subscriptionLayout).setOnClickListener(EditorToolbarClickListener(0, this))

        if (rewardType == 8 || rewardType == 7) {
            // With this off, back presses and outside taps no longer dismiss types 7 and 8; only
            // the close button, through dismiss(), still does.
            isCancelable = false
        }

        // The AlertDialog wraps the custom view only; it has no title or buttons of its own.
        return AlertDialog.Builder(requireActivity()).apply {
            setView(dialogView)
        }.create()
    }

    fun persistUnlock() {
        // Reward types outside 0 to 8 fall through this when and write nothing.
        when (rewardType) {
            0 -> {
                // The list is a comma-joined string built by appending, with no duplicate check,
                // for example ",a" plus item "b" gives ",a,b", and unlocking "b" again gives
                // ",a,b,b".
                val preferenceData = preferencesHelper.prefs.getString("lastEditNoteBackgroundsUnlockedWithRewardedAds", "") + "," + itemName
                preferencesHelper.prefs.edit().putString("lastEditNoteBackgroundsUnlockedWithRewardedAds", preferenceData).apply()
            }

            // Types 1 and 6 store a single boolean instead of an item list, so itemName is not
            // used for them.
            1 -> preferencesHelper.prefs.edit().putBoolean("isLastEditNoteMoodUnlockedWithRewardedAd", true).apply()

            2 -> {
                // Same comma-append scheme as type 0, under the bullets key.
                val preferenceData = preferencesHelper.prefs.getString("lastEditNoteBulletsUnlockedWithRewardedAds", "") + "," + itemName
                preferencesHelper.prefs.edit().putString("lastEditNoteBulletsUnlockedWithRewardedAds", preferenceData).apply()
            }

            3 -> {
                // Same comma-append scheme, under the sticker-pack key.
                val preferenceData = preferencesHelper.prefs.getString("lastEditNoteStickerPacksUnlockedWithRewardedAds", "") + "," + itemName
                preferencesHelper.prefs.edit().putString("lastEditNoteStickerPacksUnlockedWithRewardedAds", preferenceData).apply()
            }

            4 -> {
                // Same comma-append scheme, under the emoji-pack key.
                val preferenceData = preferencesHelper.prefs.getString("lastEditNoteEmojiPacksUnlockedWithRewardedAds", "") + "," + itemName
                preferencesHelper.prefs.edit().putString("lastEditNoteEmojiPacksUnlockedWithRewardedAds", preferenceData).apply()
            }

            5 -> {
                // Same comma-append scheme, under the canvas-background key.
                val preferenceData = preferencesHelper.prefs.getString("lastEditNoteCanvasBackgroundUnlockedWithRewardedAds", "") + "," + itemName
                preferencesHelper.prefs.edit().putString("lastEditNoteCanvasBackgroundUnlockedWithRewardedAds", preferenceData).apply()
            }

            6 -> preferencesHelper.prefs.edit().putBoolean("isLastEditNoteHighlighterUnlockedWithRewardedAd", true).apply()

            // Type 7 sets the unlock flag, adds this theme to the helper's unlocked set and
            // records it under "lastThemeUsedBeforeReset".
            7 -> {
                preferencesHelper.setThemeUnlockedWithRewardedAd(true)
                preferencesHelper.addThemeUnlockedWithRewardedAd(itemName)
                preferencesHelper.prefs.edit().putString("lastThemeUsedBeforeReset", itemName).apply()
            }

            8 -> {
                preferencesHelper.setThemeUnlockedWithRewardedAd(true)
                // Type 8 only flags the unlock and selects the theme; it neither calls
                // addThemeUnlockedWithRewardedAd nor writes lastThemeUsedBeforeReset. The index from
                // ThemeUtils.themeOrdinal(itemName) must be within AppTheme.values() or this throws.
                adsVM.selectedTheme.value = ThemeUtils.AppTheme.values()[ThemeUtils.themeOrdinal(itemName)]
            }
        }
    }
}
