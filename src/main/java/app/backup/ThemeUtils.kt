/*
 * Turns the stored theme choice into a style resource, migrates and expires that choice on launch,
 * and builds drawables and system-bar settings that follow the active theme. The choice is kept in
 * preferences as an AppTheme ordinal under "theme", so the enum's declaration order is the storage
 * format. applyThemeOnLaunch calls activity.setTheme, which only affects views inflated later, and
 * then sets system UI flags through two helpers whose order decides the final flags.
 * createIconDrawable and tintLayerDrawable share the layer ids R.id.icon and R.id.background, so
 * tinting expects drawables laid out that way.
 */
package app.backup

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.os.Build
import android.util.TypedValue
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import app.pro.BillingManager
import com.google.android.material.appbar.AppBarLayout
import shared.strings.StringConstants
import journal.notebook.memoir.write.diary.R
import app.util.PreferenceUtils
import util.strings.PreferenceStrings
import java.util.Collections
import java.util.concurrent.TimeUnit

/**
 * Utility object for managing app themes, UI decorations, and system bar styling.
 *
 * Provides helper functions for creating Drawables, applying themes, setting status bar
 * and navigation bar appearance, and managing app bar styles.
 */
object ThemeUtils {

    /**
     * Enumeration of all available app themes.
     */
    enum class AppTheme {
        /**
         * The ordinal of each entry is what gets saved, and defaults elsewhere depend on it: 13 is
         * NONE and 3 is NOTEBOOK. Inserting or reordering entries changes which theme every saved
         * int and each such default selects.
         */
        UNICORN,
        TRAIN,
        MOON,
        NOTEBOOK,
        PINK,
        BLUE,
        WINTER,
        SUNSET,
        SAKURA,
        NATURE,
        RETRO,
        WIZARD,
        LETTER,
        NONE,
    }

    /**
     * Builds a swatch from the color_selected_indicator layer drawable. The background layer gets
     * a transparent fill and stroke, and the foreground layer takes the color at index. mutate()
     * keeps these edits from reaching other users of the same drawable resource. The index must be
     * valid for the list or array it reads.
     */
    fun createColorIndicator(index: Int, context: Context, isForColorsPicker: Boolean): LayerDrawable {
        val colors = context.resources.obtainTypedArray(R.array.colors)
        val colorsList: MutableList<Int> = ArrayList()
        if (isForColorsPicker) {
            for (i in 0 until colors.length()) {
                colorsList.add(colors.getResourceId(i, -1))
            }
            // Rotating by 24 moves each id from position i to (i + 24) mod size, so with 30 colors
            // the picker's index 0 shows the color stored at index 6. Only the picker path
            // reorders; the other path reads the array index directly.
            Collections.rotate(colorsList, 24)
        }
        val layerDrawable = ContextCompat.getDrawable(context, R.drawable.color_selected_indicator)!!.mutate() as LayerDrawable
        val backgroundDrawable = layerDrawable.findDrawableByLayerId(R.id.backgroundDrawable) as GradientDrawable
        (backgroundDrawable).setColor(ResourcesCompat.getColor(context.resources, android.R.color.transparent, context.theme))
        // This looks up the same background layer again, so the 2px stroke lands on that layer.
        val strokeDrawable = layerDrawable.findDrawableByLayerId(R.id.backgroundDrawable) as GradientDrawable
        strokeDrawable.setStroke(
            2, ResourcesCompat.getColor(
                context.resources,
                android.R.color.transparent, context.theme
            )
        )
        val foregroundDrawable = layerDrawable.findDrawableByLayerId(R.id.foregroundDrawable) as GradientDrawable
        foregroundDrawable.setColor(
            ResourcesCompat.getColor(
                context.resources,
                if (isForColorsPicker) colorsList[index] else colors.getResourceId(index, -1),
                context.theme
            )
        )
        // The TypedArray is recycled only after its last read, since a recycled array must not be
        // read.
        colors.recycle()
        return layerDrawable
    }

    /**
     * Makes a pill-shaped ripple for a transparent view: a 1px dashed outline (6px dashes, 6px
     * gaps) in the theme's secondary text color. The ripple is drawn in that same color and
     * clipped by a mask of the same rounded shape.
     */
    fun createRippleBackground(context: Context): RippleDrawable {
        val border = GradientDrawable()
        border.shape = GradientDrawable.RECTANGLE
        // GradientDrawable limits the radius to half the shorter side, so views up to 400px tall
        // get fully round ends and taller views get round corners only.
        border.cornerRadius = 200f
        border.setColor(ResourcesCompat.getColor(context.resources, android.R.color.transparent, context.theme))
        border.setStroke(1, resolveThemeColor(context, android.R.attr.textColorSecondary), 6f, 6f)

        val colorStates = ColorStateList.valueOf(
            resolveThemeColor(
                context,
                android.R.attr.textColorSecondary
            )
        )
        // The mask only bounds where the ripple may draw; its color is not itself shown.
        val mask = GradientDrawable()
        mask.shape = GradientDrawable.RECTANGLE
        mask.setColor(resolveThemeColor(context, android.R.attr.textColorSecondary))
        mask.cornerRadius = 200f
        return RippleDrawable(colorStates, border, mask)
    }

    /** Index in AppTheme of the theme with this name (as stored in preferences), -1 if none. */
    @JvmStatic
    fun themeOrdinal(name: String?): Int =
        AppTheme.values().indexOfFirst { it.name.equals(name, ignoreCase = true) }

    /** The name under which the theme at this index of AppTheme is stored in preferences. */
    @JvmStatic
    fun themeName(ordinal: Int): String = AppTheme.values()[ordinal].name

    /** The style resource of a theme. */
    @JvmStatic
    fun themeStyle(theme: AppTheme): Int = when (theme) {
        // The when covers every AppTheme entry with no else, so adding an entry will not compile
        // until it gets a style here. NONE uses the same base style that themeStyle(name) returns
        // for unknown names.
        AppTheme.UNICORN -> R.style.AppTheme_Unicorn
        AppTheme.TRAIN -> R.style.AppTheme_Train
        AppTheme.MOON -> R.style.AppTheme_Moon
        AppTheme.NOTEBOOK -> R.style.AppTheme_Notebook
        AppTheme.PINK -> R.style.AppTheme_Pink
        AppTheme.BLUE -> R.style.AppTheme_Blue
        AppTheme.WINTER -> R.style.AppTheme_Winter
        AppTheme.SUNSET -> R.style.AppTheme_Sunset
        AppTheme.SAKURA -> R.style.AppTheme_Sakura
        AppTheme.NATURE -> R.style.AppTheme_Nature
        AppTheme.RETRO -> R.style.AppTheme_Retro
        AppTheme.WIZARD -> R.style.AppTheme_Wizard
        AppTheme.LETTER -> R.style.AppTheme_Letter
        AppTheme.NONE -> R.style.AppTheme
    }

    /** The style resource of the theme with this name; the base AppTheme for an unknown name. */
    @JvmStatic
    fun themeStyle(name: String?): Int {
        // themeOrdinal matches without regard to case, so "pink" gives 4 and PINK's style. A null
        // or unknown name gives -1 and falls back to the base style.
        val ordinal = themeOrdinal(name)
        return if (ordinal < 0) R.style.AppTheme else themeStyle(AppTheme.values()[ordinal])
    }

    /** The style resource of the theme saved in preferences ("theme", NONE by default). */
    @JvmStatic
    fun savedThemeStyle(context: Context): Int = themeStyle(PreferencesHelper(context).getTheme())

    /** True when the context's theme is a dark one (its isLightTheme attribute is false). */
    @JvmStatic
    fun isDarkMode(context: Context): Boolean {
        val typedValue = TypedValue()
        // If isLightTheme cannot be resolved, the method returns false and the theme counts as
        // light. Otherwise a boolean attribute resolves to data 0 only when it is false, so only
        // an explicit false reports dark.
        if (!context.theme.resolveAttribute(R.attr.isLightTheme, typedValue, true)) return false
        return typedValue.data == 0
    }

    /**
     * Follows references and returns the data word, which is the ARGB color when the attribute
     * ends in a plain color. The false return of resolveAttribute is ignored, so a missing
     * attribute yields the 0 of a fresh TypedValue.
     */
    @JvmStatic
    fun resolveThemeColor(context: Context, attr: Int): Int {
        val typedValue = TypedValue()
        val theme = context.theme
        theme.resolveAttribute(attr, typedValue, true)
        return typedValue.data
    }

    /**
     * Returns the resource id that the attribute finally points to. It is 0 when the attribute
     * holds an inline value or cannot be resolved.
     */
    @JvmStatic
    fun resolveThemeResourceId(context: Context, attr: Int): Int {
        val typedValue = TypedValue()
        val theme = context.theme
        theme.resolveAttribute(attr, typedValue, true)
        return typedValue.resourceId
    }

    /**
     * Stacks an oval behind the icon and tags the two layers with the ids that tintLayerDrawable
     * looks up. No color is set on the oval here; its look comes from the color filter applied
     * there.
     */
    fun createIconDrawable(context: Context, iconResId: Int): LayerDrawable {
        val background = ShapeDrawable()
        background.shape = OvalShape()

        val layers = arrayOfNulls<Drawable>(2)
        layers[0] = background
        layers[1] = ContextCompat.getDrawable(context, iconResId)

        val iconDrawable = LayerDrawable(layers)
        iconDrawable.setId(0, R.id.background)
        iconDrawable.setId(1, R.id.icon)
        // Negative insets push the oval 16px past the bounds on every side, so for a 48px icon the
        // circle spans 80px while the icon keeps its own bounds.
        iconDrawable.setLayerInset(0, -16, -16, -16, -16)
        iconDrawable.setLayerInset(1, 0, 0, 0, 0)

        return iconDrawable
    }

    /**
     * Rounded rectangle with 20px corners, a transparent fill and a 3px solid stroke in the
     * theme's secondary text color.
     */
    fun createOutlineBackground(context: Context): GradientDrawable {
        val background = GradientDrawable()
        background.shape = GradientDrawable.RECTANGLE
        background.cornerRadius = 20f
        background.setColor(ResourcesCompat.getColor(context.resources, android.R.color.transparent, context.theme))
        background.setStroke(3, resolveThemeColor(context, android.R.attr.textColorSecondary))
        return background
    }

    /**
     * The shape is a rectangle whose 200px radius gets clamped to half the shorter side. A 40x40
     * view therefore gets radius 20, a full circle, while a 40x80 view gets a pill.
     */
    fun createCircleDrawable(color: Int): GradientDrawable {
        val background = GradientDrawable()
        background.shape = GradientDrawable.RECTANGLE
        background.cornerRadius = 200f
        background.setColor(color)
        return background
    }

    /**
     * Replaces all padding with a bottom inset chosen from the saved theme. NOTEBOOK, PINK and
     * BLUE reserve the bottom navigation height; every other theme, including the default 13
     * (NONE), reserves the portrait front-image height.
     */
    fun applyBottomPadding(rootView: View) {
        val resources = rootView.context.resources
        val context = rootView.context
        val preferences = PreferenceUtils.openForPackage(context, StringBuilder(), "_preferences", 0)
        context.getSharedPreferences("preferencesForReturningUsers", Context.MODE_PRIVATE)
        // The stored int indexes AppTheme directly, so it must lie in 0..13 or the lookup throws.
        val theme = AppTheme.values()[preferences.getInt("theme", 13)]
        val bottomInset = when (theme) {
            AppTheme.NOTEBOOK,
            AppTheme.PINK,
            AppTheme.BLUE,
                -> {
                resources.getDimension(R.dimen.bottom_navigation_height).toInt()
            }
            else                                                   -> {
                resources.getDimension(R.dimen.front_image_height_portrait).toInt()
            }
        }
        rootView.setPadding(0, 0, 0, bottomInset)
    }

    /**
     * Runs the one-time theme remaps, then, for users without pro, expires themes unlocked by a
     * rewarded ad more than 24 hours ago. It sets the activity theme from the outcome and finally
     * sets the system UI flags.
     */
    fun applyThemeOnLaunch(activity: Activity) {
        val themePrefs = activity.getSharedPreferences(
            activity.packageName + "_preferences", Context.MODE_PRIVATE
        )
        activity.getSharedPreferences(StringConstants.sharedPreferencesName, Context.MODE_PRIVATE)
        // Each block remaps the stored theme once, guarded by its own flag
        val appPrefs = PreferencesHelper(activity)
        // Only users who have run the app before (numberOfTimesRun above 0) are remapped. The flag
        // is stored before the remap, so the block does not run again once that write lands.
        // Themes this first block does not list keep their value.
        if (appPrefs.numberOfTimesRun > 0 && !appPrefs.prefs.getBoolean("themeOrdered", false)) {
            appPrefs.prefs.edit().putBoolean("themeOrdered", true).apply()
            when (appPrefs.theme) {
                AppTheme.UNICORN  -> appPrefs.setTheme(AppTheme.PINK)
                AppTheme.TRAIN    -> appPrefs.setTheme(AppTheme.NOTEBOOK)
                AppTheme.MOON     -> appPrefs.setTheme(AppTheme.BLUE)
                AppTheme.NOTEBOOK -> appPrefs.setTheme(AppTheme.UNICORN)
                AppTheme.PINK     -> appPrefs.setTheme(AppTheme.MOON)
                AppTheme.BLUE     -> appPrefs.setTheme(AppTheme.RETRO)
                AppTheme.WINTER   -> appPrefs.setTheme(AppTheme.NATURE)
                else              -> {}
            }
        }
        val appPrefs2 = PreferencesHelper(activity)
        // Unlike the first block, any unlisted theme, such as NONE or LETTER, is set to NOTEBOOK.
        // UNICORN is mapped to itself, which keeps it out of that fallback.
        if (appPrefs2.numberOfTimesRun > 0 && !appPrefs2.prefs.getBoolean("isThemeOrderedForWinter", false)) {
            appPrefs2.prefs.edit().putBoolean("isThemeOrderedForWinter", true).apply()
            when (appPrefs2.theme) {
                AppTheme.UNICORN   -> appPrefs2.setTheme(AppTheme.UNICORN)
                AppTheme.TRAIN     -> appPrefs2.setTheme(AppTheme.MOON)
                AppTheme.MOON      -> appPrefs2.setTheme(AppTheme.NOTEBOOK)
                AppTheme.NOTEBOOK  -> appPrefs2.setTheme(AppTheme.PINK)
                AppTheme.PINK      -> appPrefs2.setTheme(AppTheme.BLUE)
                AppTheme.BLUE      -> appPrefs2.setTheme(AppTheme.SAKURA)
                AppTheme.WINTER    -> appPrefs2.setTheme(AppTheme.NATURE)
                AppTheme.SUNSET    -> appPrefs2.setTheme(AppTheme.RETRO)
                AppTheme.SAKURA    -> appPrefs2.setTheme(AppTheme.WIZARD)
                AppTheme.NATURE    -> appPrefs2.setTheme(AppTheme.LETTER)
                else               -> appPrefs2.setTheme(AppTheme.NOTEBOOK)
            }
        }
        val appPrefs3 = PreferencesHelper(activity)
        // This block follows the same pattern but shifts later themes one step, for example BLUE
        // to WINTER and RETRO to LETTER. WIZARD, LETTER and NONE fall back to NOTEBOOK.
        if (appPrefs3.numberOfTimesRun > 0 && !appPrefs3.prefs.getBoolean("isThemeOrderedForSunset", false)) {
            appPrefs3.prefs.edit().putBoolean("isThemeOrderedForSunset", true).apply()
            when (appPrefs3.theme) {
                AppTheme.UNICORN   -> appPrefs3.setTheme(AppTheme.UNICORN)
                AppTheme.TRAIN     -> appPrefs3.setTheme(AppTheme.MOON)
                AppTheme.MOON      -> appPrefs3.setTheme(AppTheme.NOTEBOOK)
                AppTheme.NOTEBOOK  -> appPrefs3.setTheme(AppTheme.PINK)
                AppTheme.PINK      -> appPrefs3.setTheme(AppTheme.BLUE)
                AppTheme.BLUE      -> appPrefs3.setTheme(AppTheme.WINTER)
                AppTheme.WINTER    -> appPrefs3.setTheme(AppTheme.SAKURA)
                AppTheme.SUNSET    -> appPrefs3.setTheme(AppTheme.NATURE)
                AppTheme.SAKURA    -> appPrefs3.setTheme(AppTheme.RETRO)
                AppTheme.NATURE    -> appPrefs3.setTheme(AppTheme.WIZARD)
                AppTheme.RETRO     -> appPrefs3.setTheme(AppTheme.LETTER)
                else               -> appPrefs3.setTheme(AppTheme.NOTEBOOK)
            }
        }
        val appPrefs4 = PreferencesHelper(activity)
        // This block also maps WIZARD to LETTER, so here only LETTER and NONE fall back to
        // NOTEBOOK.
        if (appPrefs4.numberOfTimesRun > 0 && !appPrefs4.prefs.getBoolean("isThemeOrderedForTrain", false)) {
            appPrefs4.prefs.edit().putBoolean("isThemeOrderedForTrain", true).apply()
            when (appPrefs4.theme) {
                AppTheme.UNICORN   -> appPrefs4.setTheme(AppTheme.UNICORN)
                AppTheme.TRAIN     -> appPrefs4.setTheme(AppTheme.MOON)
                AppTheme.MOON      -> appPrefs4.setTheme(AppTheme.NOTEBOOK)
                AppTheme.NOTEBOOK  -> appPrefs4.setTheme(AppTheme.PINK)
                AppTheme.PINK      -> appPrefs4.setTheme(AppTheme.BLUE)
                AppTheme.BLUE      -> appPrefs4.setTheme(AppTheme.WINTER)
                AppTheme.WINTER    -> appPrefs4.setTheme(AppTheme.SUNSET)
                AppTheme.SUNSET    -> appPrefs4.setTheme(AppTheme.SAKURA)
                AppTheme.SAKURA    -> appPrefs4.setTheme(AppTheme.NATURE)
                AppTheme.NATURE    -> appPrefs4.setTheme(AppTheme.RETRO)
                AppTheme.RETRO     -> appPrefs4.setTheme(AppTheme.WIZARD)
                AppTheme.WIZARD    -> appPrefs4.setTheme(AppTheme.LETTER)
                else               -> appPrefs4.setTheme(AppTheme.NOTEBOOK)
            }
        }
        // Without pro, a current theme of WINTER, WIZARD, NATURE or TRAIN is checked against the
        // ad-unlocked list. Any other current theme only triggers pruning of expired unlocks.
        if (!BillingManager.hasAnyPro(activity)) {
            val currentTheme = AppTheme.values()[themePrefs.getInt("theme", 13)]
            if (currentTheme == AppTheme.WINTER || currentTheme == AppTheme.WIZARD ||
                currentTheme == AppTheme.NATURE || currentTheme == AppTheme.TRAIN) {
                // The list is stored as one comma-separated string. "a,b" splits into two names, a
                // value without a comma becomes a one-item list, and a missing key gives an empty
                // list.
                val usedRewardedThemes = themePrefs.getString("themesUnlockedWithRewardedAd", null)
                val unlockedList: MutableList<String> = if (usedRewardedThemes == null) ArrayList()
                else if (usedRewardedThemes.contains(",")) usedRewardedThemes.split(",") as ArrayList<String>
                else arrayListOf(usedRewardedThemes)

                for (unlockedTheme in unlockedList) {
                    if (AppTheme.values()[ThemeUtils.themeOrdinal(unlockedTheme)] == currentTheme) {
                        val prefs = PreferencesHelper(activity)
                        val unlockTime = prefs.getThemeUnlockTime(unlockedTheme)
                        val elapsedMillis = System.currentTimeMillis() - unlockTime
                        // convert truncates, so 23 h 59 min reads as 23 and the unlock is kept;
                        // expiry starts at a full 24 hours.
                        val hours = TimeUnit.HOURS.convert(elapsedMillis, TimeUnit.MILLISECONDS).toInt()
                        if (hours >= 24) {
                            // When the theme in use expires, the code records its name and a pro
                            // flag. It then restores the theme saved before the ad (default 3,
                            // NOTEBOOK) in preferences and on the activity, and removes the unlock
                            // entry.
                            PreferenceUtils.putString(prefs.prefs, "lastThemeUsedBeforeReset", unlockedTheme)
                            prefs.prefs.edit().putBoolean("isLastUsedThemePro", true).apply()
                            val themeBeforeWatchingAd = AppTheme.values()[prefs.prefs.getInt("themeBeforeRewardedAdTheme", 3)]
                            prefs.setTheme(themeBeforeWatchingAd)
                            activity.setTheme(ThemeUtils.themeStyle(themeBeforeWatchingAd))
                            prefs.removeThemeUnlockedWithRewardedAd(unlockedTheme)
                        } else {
                            // Still within 24 hours, so the saved theme stays and is applied.
                            activity.setTheme(ThemeUtils.savedThemeStyle(activity))
                        }
                    } else {
                        // Unlocks for themes other than the current one are only pruned once
                        // expired; they never change the theme here.
                        val prefs = PreferencesHelper(activity)
                        val unlockTime = prefs.getThemeUnlockTime(unlockedTheme)
                        val elapsedMillis = System.currentTimeMillis() - unlockTime
                        val hours = TimeUnit.HOURS.convert(elapsedMillis, TimeUnit.MILLISECONDS).toInt()
                        if (hours >= 24) {
                            prefs.removeThemeUnlockedWithRewardedAd(unlockedTheme)
                        }
                    }
                }
            } else {
                val prefs = PreferencesHelper(activity)
                // Every expired unlock is removed here. When the list holds a single entry at that
                // moment, setThemeUnlockedWithRewardedAd(true) is called before the removal. The
                // saved theme is applied after the loop either way.
                for (unlockedTheme in prefs.getThemesUnlockedWithRewardedAd()) {
                    val unlockTime = prefs.getThemeUnlockTime(unlockedTheme)
                    val elapsedMillis = System.currentTimeMillis() - unlockTime
                    val hours = TimeUnit.HOURS.convert(elapsedMillis, TimeUnit.MILLISECONDS).toInt()
                    if (hours >= 24) {
                        if (prefs.getThemesUnlockedWithRewardedAd().size == 1) prefs.setThemeUnlockedWithRewardedAd(true)
                        prefs.removeThemeUnlockedWithRewardedAd(unlockedTheme)
                    }
                }
                activity.setTheme(ThemeUtils.savedThemeStyle(activity))
            }
        } else {
            // Pro users skip all unlock bookkeeping.
            activity.setTheme(ThemeUtils.savedThemeStyle(activity))
        }
        // Order matters: applyNavigationBarStyle runs last and, in dark mode, resets the flags to
        // 0. That undoes any light navigation bar flag that applySystemUiForTheme just added.
        applySystemUiForTheme(activity)
        applyNavigationBarStyle(activity)
    }

    /**
     * Picks system bar icon contrast from the saved theme. The listed themes clear every system UI
     * flag to 0; the rest add the light navigation bar flag on API 26 and above and keep the flags
     * already set.
     */
    fun applySystemUiForTheme(activity: Activity) {
        val themePrefs = activity.getSharedPreferences(
            activity.packageName + PreferenceStrings.preferencesSuffix, Context.MODE_PRIVATE
        )
        activity.getSharedPreferences("preferencesForReturningUsers", Context.MODE_PRIVATE)
        val theme = AppTheme.values()[themePrefs.getInt("theme", 13)]
        when (theme) {
                AppTheme.TRAIN,
                AppTheme.MOON,
                AppTheme.BLUE,
                AppTheme.WINTER,
                AppTheme.NATURE,
                AppTheme.RETRO,
                AppTheme.WIZARD,
        -> {
                activity.window.decorView.systemUiVisibility = 0
            }
            else
            -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    activity.window.decorView.systemUiVisibility =
                        activity.window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                }
            }
        }
    }

    /**
     * With isTransparent, the status bar turns transparent, content is laid out beneath it, and
     * the app bar's top margin becomes 0. Otherwise the bar takes color, the two layout flags are
     * cleared, and the margin is pulled up by the status bar height. R.id.appBar must be an
     * AppBarLayout inside a CoordinatorLayout, or the casts throw.
     */
    fun applyStatusBarStyle(activity: Activity, isTransparent: Boolean, color: Int) {
        if (isTransparent) {
            val params = (activity.findViewById<View>(R.id.appBar) as AppBarLayout).layoutParams as CoordinatorLayout.LayoutParams
            params.topMargin = 0
            activity.window.statusBarColor = Color.TRANSPARENT
            activity.window.decorView.systemUiVisibility = activity.window.decorView.systemUiVisibility or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        } else {
            val params = (activity.findViewById<View>(R.id.appBar) as AppBarLayout).layoutParams as CoordinatorLayout.LayoutParams
            var statusBarHeight = 0
            // getIdentifier returns 0 when the platform has no such dimension, which leaves the
            // height and the margin at 0.
            val resourcesId = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
            if (resourcesId > 0) {
                statusBarHeight = activity.resources.getDimensionPixelSize(resourcesId)
            }
            params.topMargin = -statusBarHeight
            activity.window.statusBarColor = color
            // Clearing with an and of the inverses keeps every other flag, such as light-bar
            // flags, intact.
            activity.window.decorView.systemUiVisibility = activity.window.decorView.systemUiVisibility and
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN.inv() and View.SYSTEM_UI_FLAG_LAYOUT_STABLE.inv()
        }
    }

    /**
     * Reads isLightTheme from the base context. Dark themes clear all system UI flags to 0, while
     * light themes add the light status bar flag to the existing ones.
     */
    fun applyNavigationBarStyle(activity: Activity) {
        if (ThemeUtils.isDarkMode(activity.baseContext)) {
            activity.window.decorView.systemUiVisibility = 0
        } else {
            activity.window.decorView.systemUiVisibility =
                activity.window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    /**
     * AppBarScrollListener passes true only when the list cannot scroll further up and the scroll
     * state is 0 (idle). The bar then turns transparent at the zero-elevation dimension; otherwise
     * it takes the content_scrim color and the note-list elevation.
     */
    fun setAppBarElevation(appBar: AppBarLayout, isAtTop: Boolean) {
        if (isAtTop) {
            appBar.setBackgroundColor(ResourcesCompat.getColor(appBar.context.resources, android.R.color.transparent, appBar.context.theme))
            ViewCompat.setElevation(appBar, appBar.context.resources.getDimension(R.dimen.app_bar_elevation_zero))
        } else {
            appBar.setBackgroundColor(resolveThemeColor(appBar.context, R.attr.content_scrim))
            ViewCompat.setElevation(appBar, appBar.context.resources.getDimension(R.dimen.app_bar_elevation_for_note_list_fragment))
        }
    }

    /**
     * Null or non-layer drawables are ignored. Both the R.id.icon and R.id.background layers must
     * exist, because findDrawableByLayerId yields null for a missing id and the filter call then
     * fails. SRC_IN repaints each layer in one color while keeping its alpha: selected gives a
     * fixed-color icon on the black_25percent background, unselected gives the iconColorAttr color
     * on a transparent one.
     */
    @JvmStatic
    fun tintLayerDrawable(iconColorAttr: Int, context: Context, layerDrawable: Drawable?, isSelected: Boolean) {
        if (layerDrawable == null || layerDrawable !is LayerDrawable) return
        if (isSelected) {
            val iconDrawable = layerDrawable.findDrawableByLayerId(R.id.icon)
            iconDrawable.setColorFilter(
                PorterDuffColorFilter(-0x1, PorterDuff.Mode.SRC_IN)
            )
            val backgroundDrawable = layerDrawable.findDrawableByLayerId(R.id.background)
            backgroundDrawable.setColorFilter(
                PorterDuffColorFilter(
                    ResourcesCompat.getColor(
                        context.resources,
                        R.color.black_25percent,
                        context.theme
                    ), PorterDuff.Mode.SRC_IN
                )
            )
        } else {
            val iconDrawable = layerDrawable.findDrawableByLayerId(R.id.icon)
            iconDrawable.setColorFilter(PorterDuffColorFilter(resolveThemeColor(context, iconColorAttr), PorterDuff.Mode.SRC_IN))
            val backgroundDrawable = layerDrawable.findDrawableByLayerId(R.id.background)
            backgroundDrawable.setColorFilter(
                PorterDuffColorFilter(
                    ResourcesCompat.getColor(
                        context.resources,
                        android.R.color.transparent,
                        context.theme
                    ), PorterDuff.Mode.SRC_IN
                )
            )
        }
    }
}

// Property-style reads of PreferencesHelper getters used above.
private val PreferencesHelper.numberOfTimesRun: Int get() = getNumberOfTimesRun()
/**
 * Each read calls getTheme() again, so every when subject in applyThemeOnLaunch sees the value
 * stored at that moment.
 */
private val PreferencesHelper.theme: ThemeUtils.AppTheme get() = getTheme()
