package app.util

import android.content.Context
import java.util.Locale

/** The app languages offered by the language dialog, and switching the app to one of them. */
object LanguageUtils {
    private val languageTags = arrayOf("en", "de", "es", "fr", "it", "pt", "ru", "tr")

    /** Names shown in the language dialog, in the order of the stored "language_options" index. */
    @JvmField
    val languageNames = arrayOf(
        "English", "Deutsch", "Español", "Français", "Italiano", "Português", "Русский", "Türkçe"
    )

    /**
     * Sets the locale of the context's resources (and the default locale) to the language at
     * [languageIndex]; -1 (no choice yet) or an unknown index leaves the system language.
     */
    @JvmStatic
    fun setLocale(context: Context, languageIndex: Int) {
        if (languageIndex < 0 || languageIndex >= languageTags.size) return
        val locale = Locale.forLanguageTag(languageTags[languageIndex])
        Locale.setDefault(locale)
        val resources = context.resources
        val configuration = resources.configuration
        configuration.setLocale(locale)
        @Suppress("DEPRECATION")
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }
}
