package androidx.lifecycle

import android.content.Context
import android.view.View
import app.backup.ThemeUtils
import app.util.FabAnimations
import app.util.LanguageUtils

/**
 * App helper (not part of androidx): the names callers use for the theme, language and add-button
 * helpers, which are written once in ThemeUtils, LanguageUtils and FabAnimations.
 */
object m0 {
    @JvmField
    val H: Array<String> = LanguageUtils.languageNames

    @JvmStatic
    fun q(name: String?): Int = ThemeUtils.themeOrdinal(name)

    @JvmStatic
    fun t(name: String?): Int = ThemeUtils.themeStyle(name)

    @JvmStatic
    fun s(theme: ThemeUtils.AppTheme): Int = ThemeUtils.themeStyle(theme)

    @JvmStatic
    fun p(ordinal: Int): String = ThemeUtils.themeName(ordinal)

    @JvmStatic
    fun r(context: Context): Int = ThemeUtils.savedThemeStyle(context)

    @JvmStatic
    fun y(context: Context): Boolean = ThemeUtils.isDarkMode(context)

    @JvmStatic
    fun l(context: Context, languageIndex: Int) = LanguageUtils.setLocale(context, languageIndex)

    @JvmStatic
    fun C(fab: View) = FabAnimations.show(fab)

    @JvmStatic
    fun w(fab: View) = FabAnimations.hide(fab)
}
