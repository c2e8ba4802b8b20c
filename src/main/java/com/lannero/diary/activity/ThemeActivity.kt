package com.lannero.diary.activity

import ads.AdsViewModel
import android.os.Bundle
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import app.adapters.ThemeAdapter
import app.backup.ThemeUtils
import app.dialog.RewardedAdDialog
import app.diary.model.AchievementsViewModel
import app.diary.model.ThemeCard
import app.listeners.BaseProActivity
import app.listeners.CardClickListener2
import app.listeners.IntroBackgroundClickLambda
import app.listeners.IntroLoadedHandler
import app.listeners.IntroProgressLambda
import app.listeners.PremiumPromptHandler
import app.listeners.RestartMainHandler
import app.listeners.ThemePageChangeCallback
import app.pro.BillingManager
import journal.notebook.memoir.write.diary.R

/**
 * The theme chooser: a pager of the 13 themes; swiping previews a theme, continue applies it and
 * restarts the main screen. Themes for which a rewarded ad is offered ask for the ad first.
 */
class ThemeActivity : BaseProActivity() {

    companion object {
        const val ZERO_INDEX = 0

        // Themes that non-pro users unlock with a rewarded ad (ThemeUtils checks their expiry).
        private val REWARDED_THEMES = setOf(
            ThemeUtils.AppTheme.WINTER, ThemeUtils.AppTheme.WIZARD,
            ThemeUtils.AppTheme.NATURE, ThemeUtils.AppTheme.TRAIN
        )

        @JvmStatic
        fun applyTheme(activity: ThemeActivity, position: Int) {
            activity.applyTheme(position)
        }
    }

    lateinit var adsVM: AdsViewModel
    private var selectedTheme = ThemeUtils.AppTheme.NOTEBOOK

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_theme)
        adsVM = ViewModelProvider(this)[AdsViewModel::class.java]

        val cards = ArrayList<ThemeCard>()
        for (i in 0 until 13) cards.add(ThemeCard(R.drawable.theme_card))
        val viewPager = findViewById<ViewPager2>(R.id.viewPager)
        viewPager.adapter = ThemeAdapter(cards)
        viewPager.registerOnPageChangeCallback(ThemePageChangeCallback(this))

        // Start on the current theme (a new theme: the newest one), in the middle of the wrapped list.
        var ordinal = intent.getIntExtra("currentThemeOrdinal", ThemeUtils.AppTheme.NOTEBOOK.ordinal)
        if (intent.getBooleanExtra("newTheme", false)) ordinal = ThemeUtils.AppTheme.LETTER.ordinal
        if (ordinal !in 0 until 13) ordinal = ThemeUtils.AppTheme.NOTEBOOK.ordinal
        viewPager.setCurrentItem(13 * 6 + ordinal, false)

        findViewById<View>(R.id.themeContinueButton).setOnClickListener(CardClickListener2(0, this))

        adsVM.introLoading.observe(this) { IntroLoadedHandler(this).invoke(it) }
        adsVM.adClosed.observe(this) { IntroProgressLambda(this).invoke(it) }
        adsVM.loadingLiveData.observe(this) { IntroBackgroundClickLambda(this).invoke(it) }
        ViewModelProvider(this)[AchievementsViewModel::class.java].selectedTrophy.observe(this) {
            PremiumPromptHandler(this).invoke(it)
        }
        // A rewarded theme whose ad was watched: continue with it.
        adsVM.adDismissed.observe(this) {
            if (it && adsVM.lastRewardType == 7) {
                adsVM.adDismissed.value = false
                setupProgressAndContinue()
            }
        }
        // Extending a rewarded theme (type 8) selects it once the reward is earned.
        adsVM.selectedTheme.observe(this) {
            if (it != null) {
                selectedTheme = it
                finishWithTheme()
            }
        }
        // No rewarded ad could be loaded: the theme stays locked and the user is told.
        adsVM.rewardedAdFailed.observe(this) {
            if (it) {
                adsVM.rewardedAdFailed.value = false
                Toast.makeText(this, R.string.rewarded_ad_error, Toast.LENGTH_SHORT).show()
            }
        }

        // The cards are in place; IntroLoadedHandler applies the shown theme and hides the overlay.
        adsVM.introLoading.value = true

        val extendOrdinal = intent.getIntExtra("extendThemeOrdinal", -1)
        if (savedInstanceState == null && extendOrdinal in 0 until 13) {
            RewardedAdDialog(8).show(supportFragmentManager, ThemeUtils.themeName(extendOrdinal))
        }
    }

    /** Previews the theme at this index of AppTheme on the chooser's background. */
    fun applyTheme(position: Int) {
        selectedTheme = ThemeUtils.AppTheme.values()[position]
        val themed = ContextThemeWrapper(this, ThemeUtils.themeStyle(selectedTheme))
        val value = TypedValue()
        if (themed.theme.resolveAttribute(android.R.attr.colorBackground, value, true)) {
            findViewById<View>(R.id.themeRoot).setBackgroundColor(value.data)
        }
    }

    /**
     * Continue: a rewarded theme not yet unlocked (no pro) asks for the rewarded ad; otherwise the
     * theme is saved and the main screen restarts with it.
     */
    fun setupProgressAndContinue() {
        if (selectedTheme in REWARDED_THEMES && !BillingManager.hasAnyPro(this) &&
            preferencesHelper.getThemesUnlockedWithRewardedAd().none { it.equals(selectedTheme.name, true) }
        ) {
            RewardedAdDialog(7).show(supportFragmentManager, selectedTheme.name)
            return
        }
        finishWithTheme()
    }

    private fun finishWithTheme() {
        findViewById<FrameLayout>(R.id.introProgressBarBackground).visibility = View.VISIBLE
        findViewById<ProgressBar>(R.id.introProgressBar).visibility = View.VISIBLE
        preferencesHelper.setTheme(selectedTheme)
        RestartMainHandler(this).invoke(true)
    }
}
