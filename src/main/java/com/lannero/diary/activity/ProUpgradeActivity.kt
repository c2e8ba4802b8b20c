/*
 * Shows the upgrade screen. Its layout and prices depend on the launch extras "source",
 * "page_position" and "theme_position". onCreate sets the bar colours and theme, adds one row per
 * ProFeatures.FEATURES entry, then picks one of three layouts: the after-intro variant, the timed
 * special offer built by setupTimedOffer, or the standard pager with three plan cards. A timer
 * still running from stored preferences sends the standard path to the timed offer as well. Prices
 * are read from preferencesHelper and the view model's repository, with fixed fallback strings
 * when the stored value is "N/A". routeBySource repeats the same source-and-timer choice when it
 * picks the SKU passed to purchaseSku.
 */
package com.lannero.diary.activity

import app.util.LanguageUtils
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import com.lannero.diary.proUpgrade.WrapContentViewPager
import com.bumptech.glide.manager.g
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.Locale
import java.util.Timer
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import app.pro.OfferCountdownTimer
import app.pro.ProFeatures
import app.pro.ProPagerAdapter
import app.pro.ProViewModel
import app.listeners.BaseProActivity
import app.listeners.ActionClickListener4
import app.listeners.SaveActionClickListener
import app.listeners.FragmentClickHandler
import app.listeners.DialogClickListener3
import app.listeners.OfferCountdownFormatter
import app.listeners.OfferPageChangeListener
import app.listeners.OptionClickListener
import app.listeners.DialogClickListener2
import app.listeners.DialogClickListener
import app.listeners.ActionClickListener
import app.listeners.ViewClickHandler
import app.listeners.ProUpgradeDelayedTask
import app.listeners.ProUpgradeForwardingObserver
import app.listeners.ProUpgradeScrollListener
import app.listeners.ProUpgradeClickHandler
import app.listeners.DialogClickListener4
import app.backup.PreferencesHelper
import app.backup.ThemeUtils
import common.constants.Constants
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import androidx.core.content.ContextCompat
import journal.notebook.memoir.write.diary.R
import org.apache.http.impl.execchain.DrLB.zXwiigxNkjfu
import ru.tinkoff.scrollingpagerindicator.ViewPagerAttacher
import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator

class ProUpgradeActivity : BaseProActivity() {

    /**
     * Milliseconds left until the stored "timerProTimerEndTime", clamped at zero in onCreate. Zero
     * means no timed offer is running; the value picks both the layout branch and the SKU in
     * routeBySource.
     */
    var remainingTimerMillis = 0L
    @JvmField var snackbar: Snackbar? = null
    /**
     * Drives automatic pager advance. It is replaced rather than reused because a cancelled
     * java.util.Timer cannot schedule again, and onDestroy cancels it.
     */
    var pageTimer = Timer()
    /**
     * Filled only on the standard branch, in the order month, yearly, one-time fee; being
     * lateinit, any read before that branch runs throws.
     */
    lateinit var cards: ArrayList<View>
    @JvmField var selectedIndex = 0
    /**
     * SKU that routeBySource buys for the after-intro source, and on the standard path when no
     * timer remains.
     */
    @JvmField var yearlyOfferSku = "diary.yearly.offer"
    lateinit var proActivityVM: ProViewModel
    /**
     * Passed unchanged to purchaseSku by purchaseSelectedProduct.
     */
    var selectedProductId = ""

    companion object {
        /**
         * Set as the result at the end of onCreate, so the caller gets a cancelled result unless a
         * later setResult replaces it.
         */
        const val RESULT_CODE_NONE = Activity.RESULT_CANCELED
    }

    /**
     * The "source" extra, or empty when it is absent. It selects the layout, is saved under
     * "proActivitySource", is logged to analytics and is passed to every purchaseSku call.
     */
    @JvmField var source: String = ""
    /**
     * Starting pager page from "page_position"; only page 0 starts the auto-advance timer.
     */
    var initialPage = 0

    /**
     * The default back handling runs first; after it the code-lock flag is stored as 1.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        preferencesHelper.setCodelockFlag(1)
    }

    /**
     * The timer is cancelled before teardown so that no further ProUpgradeDelayedTask runs against
     * a destroyed activity.
     */
    override fun onDestroy() {
        pageTimer.cancel()
        super.onDestroy()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Created before any other step, because the timer, source and language code below all
        // read through it.
        preferencesHelper = PreferencesHelper(this)
        WeakReference<ProUpgradeActivity>(this)
        // ViewModelProvider keeps the same ProViewModel across configuration changes, so the
        // countdown timer stored in it outlives a recreated activity.
        proActivityVM = ViewModelProvider(this).get(ProViewModel::class.java)

        source = intent.extras?.getString("source") ?: ""
        initialPage = intent.extras?.getInt("page_position") ?: 0

        // For example, an end time ten minutes ahead gives 600000; a missing key (0) or an end
        // time in the past gives a negative difference that max turns into 0.
        remainingTimerMillis = max(preferencesHelper.prefs.getLong("timerProTimerEndTime", 0L) - Calendar.getInstance().getTimeInMillis(), 0L)

        preferencesHelper.prefs.edit().putString("proActivitySource", source).apply()

        LanguageUtils.setLocale(this, preferencesHelper.getLanguageOption())
        // Falls back to 3 both when the key is missing and when there are no extras at all.
        val currentPosition = intent.extras?.getInt("theme_position", 3) ?: 3

		val window = window
        with(window) {
            // Maps the theme position to the navigation bar colour; unknown positions get the same
            // colour as position 3.
            navigationBarColor = ContextCompat.getColor(this@ProUpgradeActivity,
                when (currentPosition) {
                    1 -> R.color.colorPrimaryTrain
                    3 -> R.color.colorPrimaryDarkNotebook
                    4 -> R.color.colorPrimaryPink
                    5 -> R.color.colorPrimaryBlue
                    0 -> R.color.colorPrimaryDarkUnicorn
                    6 -> R.color.colorPrimaryDarkWinter
                    7 -> R.color.colorPrimarySunset
                    8 -> R.color.colorPrimaryDarkSakura
                    2 -> R.color.colorPrimaryDarkMoon
                    9 -> R.color.colorPrimaryDarkNature
                    10 -> R.color.colorPrimaryDarkRetro
                    11 -> R.color.colorPrimaryWizard
                    12 -> R.color.colorPrimaryLetter
                    else -> R.color.colorPrimaryDarkNotebook
                }
            )
            // Clears all UI flags so the light-bar flags below are ORed onto a known base.
            decorView.systemUiVisibility = 0
        }

        // The dark-mode check further down either clears every flag or adds the light status bar
        // flag itself, so this step only sets the base value that check starts from.
        if (currentPosition == 3
            || currentPosition == 4
            || currentPosition == 0
            || currentPosition == 8
            || currentPosition == 12
            || currentPosition == 6
        ) {
            window.decorView.systemUiVisibility =
                window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }

        // The light navigation bar flag needs API 26. Position 6 gets a light status bar here but
        // not a light navigation bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (currentPosition == 3
                || currentPosition == 4
                || currentPosition == 0
                || currentPosition == 8
                || currentPosition == 12
            ) {
                window.decorView.systemUiVisibility =
                    window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            }
        }
        // setTheme runs before setContentView, so the inflated layout resolves its theme
        // attributes from this style; unknown positions fall back to the Notebook style.
        when (currentPosition) {
            0 -> {
                setTheme(R.style.AppTheme_Unicorn)
            }
            1 -> {
                setTheme(R.style.AppTheme_Train)
            }
            2 -> {
                setTheme(R.style.AppTheme_Moon)
            }
            3 -> {
                setTheme(R.style.AppTheme_Notebook)
            }
            4 -> {
                setTheme(R.style.AppTheme_Pink)
            }
            5 -> {
                setTheme(R.style.AppTheme_Blue)
            }
            6 -> {
                setTheme(R.style.AppTheme_Winter)
            }
            7 -> {
                setTheme(R.style.AppTheme_Sunset)
            }
            8 -> {
                setTheme(R.style.AppTheme_Sakura)
            }
            9 -> {
                setTheme(R.style.AppTheme_Nature)
            }
            10 -> {
                setTheme(R.style.AppTheme_Retro)
            }
            11 -> {
                setTheme(R.style.AppTheme_Wizard)
            }
            12 -> {
                setTheme(R.style.AppTheme_Letter)
            }
            else -> {
                setTheme(R.style.AppTheme_Notebook)
            }
        }


        // Dark mode clears every flag, including the light navigation bar. Otherwise the light
        // status bar is added whatever the theme position.
        if (ThemeUtils.isDarkMode(baseContext)) {
            window.decorView.systemUiVisibility = 0
        } else {
            window.decorView.systemUiVisibility =
                window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }

        setContentView(R.layout.activity_base_pro_upgrade)

        // The params object is changed in place and is not set back. Removing the top margin,
        // together with the transparent status bar and the fullscreen layout flags below, lets
        // content draw behind the status bar.
        val params = findViewById<FrameLayout>(R.id.proUpgradeParent).layoutParams as FrameLayout.LayoutParams
        params.topMargin = 0
        window.statusBarColor = Color.TRANSPARENT
        window
            .decorView
            .systemUiVisibility = (window.decorView.systemUiVisibility
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)

        // After the intro, the skip button gets a bounded ripple with separate horizontal and
        // vertical padding. Elsewhere it gets a borderless ripple with the horizontal padding on
        // all four sides.
        if (source == "after_intro") {
            findViewById<TextView>(R.id.closeProActivityButton).setBackgroundResource(ThemeUtils.resolveThemeResourceId(this, R.attr.selectableItemBackground))
            findViewById<TextView>(R.id.closeProActivityButton).setPadding(
                getResources().getDimension(R.dimen.skip_button_horizontal_padding).toInt(),
                getResources().getDimension(R.dimen.skip_button_vertical_padding).toInt(),
                getResources().getDimension(R.dimen.skip_button_horizontal_padding).toInt(),
                getResources().getDimension(R.dimen.skip_button_vertical_padding).toInt()
            )
        } else {
            findViewById<TextView>(R.id.closeProActivityButton).setBackgroundResource(ThemeUtils.resolveThemeResourceId(this, R.attr.selectableItemBackgroundBorderless))
            findViewById<TextView>(R.id.closeProActivityButton).setPadding(
                getResources().getDimension(R.dimen.skip_button_horizontal_padding).toInt(),
                getResources().getDimension(R.dimen.skip_button_horizontal_padding).toInt(),
                getResources().getDimension(R.dimen.skip_button_horizontal_padding).toInt(),
                getResources().getDimension(R.dimen.skip_button_horizontal_padding).toInt()
            )
        }

        // measure(0, 0) passes UNSPECIFIED specs, so the children's measured widths are their
        // natural sizes before any layout pass.
        findViewById<ConstraintLayout>(R.id.featureListHeader).measure(0, 0)
        val leftColumnWidth = findViewById<ConstraintLayout>(R.id.featureListHeader).getChildAt(0).measuredWidth / 2
        val rightColumnWidth = findViewById<ConstraintLayout>(R.id.featureListHeader).getChildAt(1).measuredWidth
        // Half the first header column plus the second column plus the gap, minus half an icon.
        // For widths 200 and 80, a gap of 16 and an icon of 24: 100+80+16−12 = 184 px, used as the
        // side margin of each row's free-column icon.
        var iconMargin = leftColumnWidth + rightColumnWidth + getResources().getDimensionPixelOffset(R.dimen.feature_fist_padding_between) - getResources().getDimensionPixelOffset(R.dimen.standard_icon_size) / 2

        val proFeaturesLayout = findViewById<LinearLayout>(R.id.featureListParent)

        for (index in 0 until ProFeatures.FEATURES.size) {
            val optionView = LayoutInflater
                .from(this)
                .inflate(R.layout.view_pro_feature, null)
            val feature = ProFeatures.FEATURES[index]

            // Even indexes 0, 2, 4… get the alternate background, which stripes the rows.
            if (index % 2 == 0) optionView.setBackgroundColor(ThemeUtils.resolveThemeColor(this, R.attr.uneven_item_feature_list_background))

            val featureIsFree = optionView.findViewById<ImageView>(R.id.featureIsFree)

            optionView.findViewById<ImageView>(R.id.featureImage).setImageResource(feature.photoId)
            optionView.findViewById<TextView>(R.id.featureName).setText(feature.nameId)
            setFeatureIcon(featureIsFree, feature.includedInFree)
            // The pro column always shows the included icon.
            setFeatureIcon(optionView.findViewById<View>(R.id.featureIsPro) as ImageView, true)

            val params = featureIsFree.layoutParams
            val positionParams = params as ConstraintLayout.LayoutParams

            // right-to-left locales take the margin on the opposite side
            val directionality = Character.getDirectionality(Locale.getDefault().displayName[0])
            // The direction is judged from the first character of the default locale's display
            // name. An Arabic display name, for example, yields
            // DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC, so iconMargin goes on the left.
            if (directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT || directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC) {
                positionParams.setMargins(iconMargin, 0, 0, 0)
            } else {
                positionParams.setMargins(0, 0, iconMargin, 0)
            }

            featureIsFree.layoutParams = positionParams
            // Each row's listener receives that row's index into ProFeatures.FEATURES.
            optionView.setOnClickListener(OptionClickListener(index, this))
            proFeaturesLayout.addView(optionView)
        }

        val langString = Locale.getDefault().language
        // For any language other than English, the policy and help links stack vertically and
        // centred, and the help link is pushed down by a top margin.
        if (!langString.startsWith("en")) {
            findViewById<LinearLayout>(R.id.privacyPolicyAndHelpCenterLayout).orientation = LinearLayout.VERTICAL
            findViewById<LinearLayout>(R.id.privacyPolicyAndHelpCenterLayout).gravity = Gravity.CENTER_HORIZONTAL
            findViewById<TextView>(R.id.helpCenterLayout).apply {
                layoutParams = (layoutParams as LinearLayout.LayoutParams).apply {
                    topMargin = resources.getDimension(R.dimen.skip_button_horizontal_padding).toInt()
                }
            }
        }

        if (isFreeTrialAvailable()) {
            // The trial period of "diary.yearly.offer" is formatted into the button text, and the
            // extra label shows that SKU's monthly-equivalent price.
            findViewById<TextView>(R.id.getAllFeaturesLabel).text = String.format(resources.getString(R.string.free_trial_button), preferencesHelper.getFreeTrialPeriod("diary.yearly.offer"))
            findViewById<TextView>(R.id.additionalFreeTrialLabel).visibility = VISIBLE
            findViewById<TextView>(R.id.additionalFreeTrialLabel).text = getString(R.string.pro_activity_after_intro_text, proActivityVM.formatMonthlyPrice("diary.yearly.offer"))
        } else {
            findViewById<TextView>(R.id.getAllFeaturesLabel).text = resources.getString(R.string.get_all_features_btn_text)
            findViewById<TextView>(R.id.additionalFreeTrialLabel).visibility = GONE
        }


        val arrowView = findViewById<ImageView>(R.id.getAllFeaturesArrow)
        // Given only one value, the animator runs from the arrow's current translationX to 16 px.
        // Both animators use 1200 ms and repeat forever in the default restart mode, so the arrow
        // slides and fades out on each cycle.
        val animator = ObjectAnimator.ofFloat(arrowView, "translationX", 16f)
        animator.repeatCount = ObjectAnimator.INFINITE
        animator.interpolator = LinearInterpolator()
        animator.duration = 1200

        val animatorAlpha = ObjectAnimator.ofFloat(arrowView, "alpha", 1f, 0f)
        animatorAlpha.duration = 1200
        animatorAlpha.repeatCount = ObjectAnimator.INFINITE

        val animatorSet = AnimatorSet()
        animatorSet.playTogether(animator, animatorAlpha)
        animatorSet.start()

        // The after-intro layout hides the pager, indicator, plan cards, more-info, support-us and
        // special-offer views. The background images stay only for theme positions 3, 4 and 5.
        if (source == "after_intro") {
            val currentPosition = intent.extras?.getInt("theme_position", 3) ?: 3

            if (currentPosition == 3 || currentPosition == 4 || currentPosition == 5) {
            } else {
                findViewById<ImageView>(R.id.proAfterIntroBackground).visibility = GONE
                findViewById<ImageView>(R.id.proAfterIntroBackgroundShadow).visibility = GONE
            }

            findViewById<FrameLayout>(R.id.proAfterIntroLayout).visibility = VISIBLE
            findViewById<FrameLayout>(R.id.restorePurchaseLayout).visibility = VISIBLE
            findViewById<WrapContentViewPager>(R.id.proUpgradePager).visibility = GONE
            findViewById<ScrollingPagerIndicator>(R.id.proUpgradePageIndicator).visibility = GONE
            findViewById<View>(R.id.optionMonth).visibility = GONE
            findViewById<View>(R.id.optionYears).visibility = GONE
            findViewById<View>(R.id.optionOneTimeFee).visibility = GONE
            findViewById<LinearLayout>(R.id.moreInfoLayout).visibility = GONE
            findViewById<TextView>(R.id.supportUsAndEnjoyLayout).visibility = GONE
            findViewById<View>(R.id.viewSpecialOffer).visibility = GONE

            // Recomputed with the same free-trial rule as above, so both code paths show the same
            // button text.
            findViewById<TextView>(R.id.getAllFeaturesLabel).text = if (isFreeTrialAvailable()) {
                String.format(resources.getString(R.string.free_trial_button), preferencesHelper.getFreeTrialPeriod("diary.yearly.offer"))
            } else {
                resources.getString(R.string.get_all_features_btn_text)
            }

            findViewById<TextView>(R.id.closeProActivityButton).setTextColor(ThemeUtils.resolveThemeColor(this, android.R.attr.textColorPrimary));
            findViewById<TextView>(R.id.closeProActivityButton)?.text = getString(R.string.pro_activity_after_intro_skip_button)
            findViewById<TextView>(R.id.closeProActivityButton)?.setCompoundDrawables(null, null, null, null)
            // The params object is reassigned after the change so that the new top margin of the
            // feature list is applied.
            findViewById<View>(R.id.list).layoutParams = (findViewById<View>(R.id.list).layoutParams as FrameLayout.LayoutParams).apply {
                topMargin = resources.getDimension(R.dimen.feature_list_top_margin).roundToInt()
            }
            findViewById<TextView>(R.id.labelAboveGetAllFeaturesButton).visibility = VISIBLE
            findViewById<TextView>(R.id.labelAboveGetAllFeaturesButton).text = getString(R.string.pro_activity_after_intro_text, proActivityVM.formatMonthlyPrice("diary.yearly.offer"))
            findViewById<ImageView>(R.id.getAllFeaturesBottomGradientLayout).layoutParams = (findViewById<ImageView>(R.id.getAllFeaturesBottomGradientLayout).layoutParams as LinearLayout.LayoutParams).apply {
                height = resources.getDimensionPixelSize(R.dimen.get_all_features_bottom_gradient_height_intro)
            }
        } else if (source == "timed" || source == Constants.TIMED_ONE_DAY || source == "timed_returning_user" || source == "timed_seven_days") {
            setupTimedOffer()
        } else {
            // The standard path: with no time left, the timed-price flag is cleared and the pager
            // and plan cards are shown; with time left, the timed offer is set up instead.
            if (remainingTimerMillis <= 0) {
                preferencesHelper.setTimedPriceActive(false)
                findViewById<ImageView>(R.id.proAfterIntroBackground).visibility = GONE
                findViewById<ImageView>(R.id.proAfterIntroBackgroundShadow).visibility = GONE
                findViewById<TextView>(R.id.proAfterIntroTitle).visibility = GONE
                findViewById<TextView>(R.id.proAfterIntroSubtitle).visibility = GONE
                findViewById<View>(R.id.viewSpecialOffer).visibility = GONE
                findViewById<WrapContentViewPager>(R.id.proUpgradePager).visibility = VISIBLE
                findViewById<FrameLayout>(R.id.restorePurchaseLayout).visibility = VISIBLE

                // With no default given, getInt returns 0 when extras exist but lack the key; the
                // 3 applies only when there are no extras.
                val currentPosition = intent.extras?.getInt("theme_position") ?: 3

                // Only theme position 1 hides the gradient behind the main button.
                findViewById<LinearLayout>(R.id.getAllFeatureGradientParent).visibility = if (currentPosition == 1) GONE else VISIBLE

                findViewById<WrapContentViewPager>(R.id.proUpgradePager).adapter = ProPagerAdapter(this)
                findViewById<ScrollingPagerIndicator>(R.id.proUpgradePageIndicator)
                    .attachToPager(findViewById<WrapContentViewPager>(R.id.proUpgradePager), ViewPagerAttacher())
                findViewById<WrapContentViewPager>(R.id.proUpgradePager)
                    .addOnPageChangeListener(OfferPageChangeListener(this))

                // The adapter and page listener are attached first, so the jump to initialPage
                // goes through them.
                findViewById<WrapContentViewPager>(R.id.proUpgradePager).currentItem = initialPage

                if (initialPage == 0) {
                    pageTimer.cancel()
                    pageTimer = Timer()
                    // ProUpgradeDelayedTask first runs after 3 s and then every 3 s, on the
                    // Timer's own background thread, not on the UI thread.
                    pageTimer.schedule(ProUpgradeDelayedTask(this), 3000L,3000L)
                }

                cards = arrayListOf(findViewById<View>(R.id.optionMonth), findViewById<View>(R.id.optionYears), findViewById<View>(R.id.optionOneTimeFee))

                // Both typed arrays are read by card position and are recycled once the loop has
                // used them.
                val subscriptions = resources.obtainTypedArray(R.array.pro_upgrade_fragment_subscription)
                val subscriptionSubtexts = resources.obtainTypedArray(R.array.pro_upgrade_fragment_subscription_subtexts)

                // fill the subscription titles and subtexts into the card views
                for (i in 0 until cards.size) {
                    cards[i].findViewById<TextView>(R.id.timePeriodName).setText(subscriptions.getResourceId(i, -1))
                    cards[i].findViewById<TextView>(R.id.perPeriodText).setText(subscriptionSubtexts.getResourceId(i, -1))
                    cards[i].findViewById<TextView>(R.id.timePeriodOldPrice).paintFlags = findViewById<TextView>(R.id.timePeriodOldPrice).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    // Only the yearly card (index 1) shows the discount badge, using the
                    // percentage from getDiscountPercent.
                    if (i == 1) {
                        cards[i].findViewById<TextView>(R.id.subscription_discount).visibility = VISIBLE
                        cards[i].findViewById<TextView>(R.id.subscription_discount).text = getString(R.string.item_subscription_discount, getString(R.string.dialog_save_positive_button_text), getDiscountPercent())
                    } else {
                        cards[i].findViewById<TextView>(R.id.subscription_discount).visibility = GONE
                    }
                }
                subscriptions.recycle()
                subscriptionSubtexts.recycle()

                cards[0].setOnClickListener(DialogClickListener2(0, this))
                cards[1].setOnClickListener(ActionClickListener(1, this))
                cards[2].setOnClickListener(DialogClickListener(1, this))
                // A stored "N/A" means no price is loaded, so a fixed string is shown instead. The
                // yearly and lifetime cards show the offer price next to the struck-through base
                // price.
                cards[0].findViewById<TextView>(R.id.timePeriodPrice).text = proActivityVM.repository.getItemPrice("diary.all.monthly.3").takeIf { it != "N/A" } ?: "$2.49"
                cards[2].findViewById<TextView>(R.id.timePeriodOldPrice).text = preferencesHelper.getItemPrice("diary.lifetime.base").takeIf { it != "N/A" } ?: "$47.99"
                cards[2].findViewById<TextView>(R.id.timePeriodPrice).text = preferencesHelper.getItemPrice("diary.lifetime.offer").takeIf { it != "N/A" } ?: "$24.99"
                cards[1].findViewById<TextView>(R.id.timePeriodOldPrice).text = preferencesHelper.getItemPrice("diary.yearly.base").takeIf { it != "N/A" } ?: "$17.99"
                cards[1].findViewById<TextView>(R.id.perPeriodText).setTextColor(resources.getColor(R.color.color80, applicationContext.theme))
                // Joins the monthly-equivalent price with the lowercased month word; for "X" and
                // "Month" this gives "X/month".
                cards[1].findViewById<TextView>(R.id.perPeriodText).text = "${proActivityVM.formatMonthlyPrice("diary.yearly.offer")}/${getString(R.string.subscription_month_text).lowercase(Locale.getDefault())}"
                cards[1].findViewById<TextView>(R.id.timePeriodPrice).text = preferencesHelper.getItemPrice("diary.yearly.offer").takeIf { it != "N/A" } ?: "$11.99"

                // The yearly card starts with the chosen background and the other two with the
                // plain one.
                for (i in 0 until cards.size) {
                    if (1 == i) {
                        cards[i].findViewById<CardView>(R.id.subscriptionOptionParent).setBackgroundResource(R.drawable.bg_subscription_chosen_item)
                    } else {
                        cards[i].findViewById<CardView>(R.id.subscriptionOptionParent).setBackgroundResource(R.drawable.bg_subscription_item)
                    }
                }

                // Each price container is measured at its natural width and the widest is applied
                // to all. For widths 120, 150 and 135, every container becomes 150 px, so the
                // prices line up.
                var maxPriceContainerWidth = 0
                for (i in 0 until cards.size) {
                    cards[i].findViewById<LinearLayout>(R.id.pricesParent).measure(0, 0)
                    val priceContainerWidth = cards[i].findViewById<LinearLayout>(R.id.pricesParent).measuredWidth
                    if (priceContainerWidth > maxPriceContainerWidth) {
                        maxPriceContainerWidth = priceContainerWidth
                    }
                }

                for (i in 0 until cards.size) {
                    val params = cards[i].findViewById<LinearLayout>(R.id.pricesParent).layoutParams as LinearLayout.LayoutParams
                    params.width = maxPriceContainerWidth
                    cards[i].findViewById<LinearLayout>(R.id.pricesParent).layoutParams = params
                }
            } else {
                setupTimedOffer()
            }
        }

        // These listeners are attached on every branch, including for views the chosen branch has
        // hidden.
        findViewById<LinearLayout>(R.id.moreInfoLayout).setOnClickListener(DialogClickListener3(0, this))
        findViewById<TextView>(R.id.unlockAllProFeaturesLabel).setOnClickListener(DialogClickListener4(0, this))
        findViewById<CardView>(R.id.getAllFeaturesLayout).setOnClickListener(SaveActionClickListener(0, this))
        findViewById<TextView>(R.id.closeProActivityButton).setOnClickListener(ActionClickListener4(0, this))
        findViewById<NestedScrollView>(R.id.scrollView).setOnScrollChangeListener(ProUpgradeScrollListener(this))
        findViewById<FrameLayout>(R.id.restorePurchaseLayout).setOnClickListener(ProUpgradeClickHandler(0, this))
        findViewById<TextView>(R.id.privacyPolicyLayout).setOnClickListener(ViewClickHandler(0, this))
        findViewById<TextView>(R.id.helpCenterLayout).setOnClickListener(FragmentClickHandler(0, this))

        // Observing with the activity as lifecycle owner stops updates once it is destroyed; each
        // countdown value is passed to OfferCountdownFormatter through the forwarding observer.
        proActivityVM.countdown.observe(this, ProUpgradeForwardingObserver(OfferCountdownFormatter(this), 0))

        val event = source
        val eventBundle = Bundle()
        // Logs "pro_activity_shown" with the source, which is the empty string when no extra was
        // given.
        eventBundle.putString("pro_activity_shown_source", event)
        FirebaseAnalytics.getInstance(this).logEvent("pro_activity_shown", eventBundle)

        // A billing helper error message, when there is one, is shown as a short toast.
        if (mIABHelper.error.isNotEmpty()) {
            Toast.makeText(this, mIABHelper.error, Toast.LENGTH_SHORT).show()
        }

        setResult(RESULT_CODE_NONE)
    }

    /**
     * Compares the yearly price with twelve monthly payments. For amounts such as 12.0 and 2.5:
     * 12.0/30.0*100 = 40, and 100−40 gives "60". toInt truncates, so 40.7 also gives "60". The
     * timed yearly SKU is used while "timedPriceActive" is set, and any exception yields "N/A".
     */
    fun getDiscountPercent(): String {
        return try {
            var thisPrice = if (preferencesHelper.prefs.getBoolean("timedPriceActive", false)) {
                preferencesHelper.getOriginalPriceAmount("diary.all.yearly.timed.3")
            } else {
                preferencesHelper.getOriginalPriceAmount("diary.yearly.offer")
            }
            val thisPriceForMonth = preferencesHelper.getOriginalPriceAmount("diary.all.monthly.3")
            (100 - (thisPrice / (thisPriceForMonth * 12) * 100).toInt()).toString()
        } catch (e: Exception) {
            "N/A"
        }
    }

    /**
     * Hides the pager, plan cards and after-intro views, starts the countdown once per view model,
     * marks the timed screen as open and fills in the special-offer texts and prices. Both the
     * timed sources and the standard path with time remaining call it.
     */
    fun setupTimedOffer() {
        findViewById<WrapContentViewPager>(R.id.proUpgradePager).visibility = GONE
        findViewById<ScrollingPagerIndicator>(R.id.proUpgradePageIndicator).visibility = GONE
        findViewById<View>(R.id.optionMonth).visibility = GONE
        findViewById<View>(R.id.optionYears).visibility = GONE
        findViewById<View>(R.id.optionOneTimeFee).visibility = GONE
        findViewById<ImageView>(R.id.proAfterIntroBackground).visibility = GONE
        findViewById<ImageView>(R.id.proAfterIntroBackgroundShadow).visibility = GONE
        findViewById<TextView>(R.id.proAfterIntroTitle).visibility = GONE
        findViewById<TextView>(R.id.proAfterIntroSubtitle).visibility = GONE
        if (proActivityVM.countDownTimer == null) {
            // the offer runs for at most one day
            val offerTime = if (remainingTimerMillis == 0L) 86400000L else min(remainingTimerMillis, 86400000L)
            proActivityVM.countdown.value = offerTime
            // The timer is stored in the view model, so the null check above stops a recreated
            // activity from starting a second countdown.
            proActivityVM.countDownTimer =
                OfferCountdownTimer(proActivityVM, proActivityVM.countdown.value!!)
            proActivityVM.countDownTimer?.start()
        }

        preferencesHelper.setProActivityWithProTimedOpen(true)

        findViewById<TextView>(R.id.getAllFeaturesLabel).text = getString(R.string.special_offer_fragment_button, getDiscountPercent())
        // A stored boolean chooses between the loyalty and limited-time titles; it defaults to the
        // limited-time one.
        findViewById<TextView>(R.id.specialOffersTitle).text = if (preferencesHelper.prefs.getBoolean(zXwiigxNkjfu.gAvgNsj, false)) getString(R.string.special_offer_fragment_title_for_loyalty) else getString(R.string.special_offer_fragment_title_for_limited)

        val oldPrice = findViewById<View>(R.id.viewSpecialOffer)
            .findViewById<TextView>(R.id.timePeriodOldPriceSpecialOffer)
        // The struck-through old price is the monthly price, with the same "$2.49" fallback as the
        // month card. The new price is the monthly equivalent of the timed yearly SKU.
        var monthPrice = proActivityVM.repository.getItemPrice("diary.all.monthly.3")
        monthPrice = if (monthPrice == "N/A") "$2.49" else monthPrice
        oldPrice.text = monthPrice
        val price = findViewById<View>(R.id.viewSpecialOffer)
            .findViewById<TextView>(R.id.timePeriodPriceSpecialOffer)
        price.text = proActivityVM.formatMonthlyPrice("diary.all.yearly.timed.3")
        // No fallback applies here, so whatever getItemPrice returns for the timed yearly SKU is
        // shown after the "billed yearly" text.
        findViewById<TextView>(R.id.billedYearly).text = getString(R.string.billed_yearly_text) + " " + preferencesHelper.getItemPrice("diary.all.yearly.timed.3")

        val currentPosition = intent.extras?.getInt("theme_position") ?: 3
        // Applies the same position-1 gradient rule as the standard branch, since the timed layout
        // replaces it.
        findViewById<LinearLayout>(R.id.getAllFeatureGradientParent).visibility = if (currentPosition == 1) GONE else VISIBLE
    }

    /**
     * True only when no "freeTrial" flag is stored for a returning user, no timed price is active,
     * and at least one of the four yearly SKUs reports a trial period above zero. The checks stop
     * at the first failing condition.
     */
    fun isFreeTrialAvailable() = !preferencesHelper.returningUsersPrefs.getBoolean("freeTrial", false)
            && !preferencesHelper.prefs.getBoolean("timedPriceActive", false)
            && (preferencesHelper.getFreeTrialPeriod("diary.yearly.offer") > 0 || preferencesHelper.getFreeTrialPeriod("diary.yearly.base") > 0 || preferencesHelper.getFreeTrialPeriod("diary.all.yearly.2") > 0 || preferencesHelper.getFreeTrialPeriod("diary.all.yearly") > 0)

    fun scrollToSupportUs() {
        val scrollView = findViewById<NestedScrollView>(R.id.scrollView)
        // keep the target below the status bar
        val statusBarHeightId = resources.getIdentifier("status_bar_height", "dimen", "android")
        val statusBarHeight = if (statusBarHeightId > 0) resources.getDimensionPixelSize(statusBarHeightId) else 0
        // getIdentifier returns 0 when the platform dimension is missing, which leaves the offset
        // at 0. Otherwise, for a top of 1800 and a bar height of 72, the view animates to scrollY
        // 1728 over 500 ms.
        val objectAnimator = ObjectAnimator.ofInt(scrollView, "scrollY", findViewById<TextView>(R.id.supportUsAndEnjoyLayout).top - statusBarHeight)
        objectAnimator.setDuration(500).start()
    }

    /**
     * Calls findViewById on every call; nothing is stored.
     */
    fun findViewCached(id: Int): View? = findViewById(id)

    fun purchaseSelectedProduct() {
        purchaseSku(selectedProductId, source)
    }

    /**
     * Repeats onCreate's layout choice. After the intro it buys the yearly offer. The timed
     * sources, and the standard path while time remains, call g.B first and then buy the timed
     * yearly SKU. With no time left, it buys the yearly offer.
     */
    fun routeBySource() {
        when (source) {
            "after_intro" -> purchaseSku(yearlyOfferSku, source)
            "timed", "timed_one_day", "timed_returning_user", "timed_seven_days" -> {
                g.B(this, source)
                purchaseSku("diary.all.yearly.timed.3", source)
            }
            else -> {
                if (remainingTimerMillis <= 0) {
                    purchaseSku(yearlyOfferSku, source)
                } else {
                    g.B(this, source)
                    purchaseSku("diary.all.yearly.timed.3", source)
                }
            }
        }
    }

    /**
     * Included features get the check icon tinted with colorSecondary, and the others the
     * code-lock icon tinted with the disabled colour. SRC_IN keeps the drawable's shape and
     * replaces its colours with the tint.
     */
    fun setFeatureIcon(view: ImageView, included: Boolean) {
        val iconRes: Drawable? = resources.getDrawable(
            if (included) {
                R.drawable.ic_check
            } else {
                R.drawable.ic_codelock
            }, theme
        )
        iconRes?.colorFilter = PorterDuffColorFilter(
            if (included) {
                ThemeUtils.resolveThemeColor(this, R.attr.colorSecondary)
            } else {
                ThemeUtils.resolveThemeColor(this, R.attr.color_reminder_disabled)
            }, PorterDuff.Mode.SRC_IN
        )
        view.setImageDrawable(iconRes)
    }
}
