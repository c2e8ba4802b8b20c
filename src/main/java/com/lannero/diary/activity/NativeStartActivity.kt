package com.lannero.diary.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.backup.PreferencesHelper
import app.backup.ThemeUtils
import app.listeners.ActionClickListener2
import app.listeners.MultiCallback
import app.listeners.NativeStartConsentListener
import app.listeners.RestoreActionClickListener
import app.pro.BillingManager
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.internal.play_billing.values.MessageStrings
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import common.constants.Constants
import journal.notebook.memoir.write.diary.R
import p3.InterstitialHelper

/**
 * The launcher (also opened by the reminder and offer notifications). Users without a pro
 * purchase go through consent and may see a start ad (native or interstitial, as Remote Config
 * says); then the code lock or the main screen opens.
 */
class NativeStartActivity : AppCompatActivity() {

    companion object {
        const val DEFAULT_CODE = 0

        // Without any ad load started by then, the app goes on without one.
        private const val START_TIMEOUT_MS = 4000L
    }

    lateinit var consentInformation: ConsentInformation
    lateinit var interstitialAdHelper: InterstitialHelper
    var nativeAd: NativeAd? = null
    var isNativeAdLoaded = false
    var adLoaded = false
    var selectedAction = DEFAULT_CODE

    private var adLoadingStarted = false
    private var leaving = false

    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeUtils.applyThemeOnLaunch(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_native_start)
        interstitialAdHelper = InterstitialHelper(this)
        findViewById<View>(R.id.nativeStartClose).setOnClickListener(ActionClickListener2(0, this))
        findViewById<View>(R.id.nativeStartAction).setOnClickListener(RestoreActionClickListener(0, this))

        consentInformation = UserMessagingPlatform.getConsentInformation(this)
        if (BillingManager.hasAnyPro(this)) {
            startMainActivity()
            return
        }
        consentInformation.requestConsentInfoUpdate(
            this,
            ConsentRequestParameters.Builder().build(),
            { UserMessagingPlatform.loadAndShowConsentFormIfRequired(this, NativeStartConsentListener(this)) },
            MultiCallback(this)
        )
        Handler(Looper.getMainLooper()).postDelayed({
            if (!adLoadingStarted && !leaving && !isFinishing && !isDestroyed) continueWithoutAd()
        }, START_TIMEOUT_MS)
    }

    /** Consent could not be updated: the start ad is still tried if ads may be requested. */
    fun proceedAfterConsent() {
        if (consentInformation.canRequestAds()) {
            NativeStartConsentListener(this).onConsentFormDismissed(null)
        } else {
            continueWithoutAd()
        }
    }

    fun onAdLoadingStarted() {
        adLoadingStarted = true
        findViewById<View>(R.id.nativeStartProgress).visibility = View.VISIBLE
    }

    /** The native ad is loaded or failed: a loaded ad stays on screen until the user goes on. */
    fun goToMainMaybeShowFeedback() {
        findViewById<View>(R.id.nativeStartProgress).visibility = View.GONE
        if (isNativeAdLoaded) {
            findViewById<FrameLayout>(R.id.adFrame).visibility = View.VISIBLE
            findViewById<View>(R.id.nativeStartButtons).visibility = View.VISIBLE
        } else {
            startMainActivity()
        }
    }

    /** The interstitial is loaded or failed: a loaded one is shown, otherwise the app goes on. */
    fun updateAdVisibility() {
        findViewById<View>(R.id.nativeStartProgress).visibility = View.GONE
        if (!(adLoaded && interstitialAdHelper.show(this))) {
            startMainActivity()
        }
    }

    fun continueWithoutAd() {
        startMainActivity()
    }

    fun onCloseClick() {
        startMainActivity()
    }

    fun onActionClick(action: Int) {
        selectedAction = action
        startMainActivity()
    }

    /**
     * Opens the code lock when a PIN is set, else the main screen, once. The main screen opens the
     * upgrade screen for an offer notification's tap: its "source", or the "proTimed" stage of
     * the timed chain (1 for the day after the offer closed, later stages a week after).
     */
    fun startMainActivity() {
        if (leaving) return
        leaving = true
        val proSource = intent.getStringExtra("source") ?: if (!intent.hasExtra("proTimed")) null
            else if (intent.getIntExtra("proTimed", 0) == 1) Constants.TIMED_ONE_DAY else MessageStrings.timedSevenDaysKey
        val next = if (PreferencesHelper(this).getCodelock().isNotEmpty()) {
            Intent(this, CodelockActivity::class.java).putExtra("source", 0)
        } else {
            Intent(this, MainActivity::class.java).putExtra("proUpgradeSource", proSource)
        }
        startActivity(next)
        finish()
    }

    override fun onDestroy() {
        nativeAd?.destroy()
        nativeAd = null
        super.onDestroy()
    }
}
