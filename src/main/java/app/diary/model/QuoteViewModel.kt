/*
 * Builds quote and author lists and keeps the favourite quote indices and the chosen quote
 * position in preferences. Both lists come from string array resources, and the extended arrays
 * are added only for English locales. When randomized is true, the lists follow shuffledOrder
 * instead of resource order. Changing favourites writes the stored set and reloads shuffledOrder
 * from settings.
 */
package app.diary.model

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.backup.PreferencesHelper
import app.util.PreferenceUtils
import journal.notebook.memoir.write.diary.R
import java.util.Locale

class QuoteViewModel(application: Application) : AndroidViewModel(application) {

    @JvmField
    var settings: PreferencesHelper = PreferencesHelper(application)
    /**
     * Index list from settings.getFavouriteQuotes, reloaded after each favourite change.
     */
    var shuffledOrder: ArrayList<Int> = ArrayList()
    var randomized = MutableLiveData(false)
    private var selectedQuotePosition = 0

    init {
        shuffledOrder = settings.getFavouriteQuotes()
        selectedQuotePosition = settings.preferences.getInt("selectedQuotePosition", 0)
    }

    /**
     * In randomized mode, each index in shuffledOrder picks one author, wrapped by the array size:
     * with 10 authors, index 13 picks author 3. An empty shuffledOrder gives an empty list.
     */
    fun getAuthors(context: Context): ArrayList<String> {
        val quotes: ArrayList<String> = ArrayList()
        val allString: ArrayList<String> = ArrayList()
        val localeLanguage: String = Locale.getDefault().language
        if (localeLanguage.startsWith("en")) {
            allString.addAll(context.resources.getStringArray(R.array.authors))
            allString.addAll(context.resources.getStringArray(R.array.authors_extended))
        } else {
            allString.addAll(context.resources.getStringArray(R.array.authors))
        }
        if (randomized.value!!) {
            for (i in shuffledOrder) {
                quotes.add(allString[i % allString.size])
            }
        } else {
            quotes.addAll(allString)
        }
        return quotes
    }

    /**
     * Uses the same index scheme as getAuthors, so when both arrays have the same length, the i-th
     * quote and the i-th author come from the same position.
     */
    fun getQuotes(context: Context): ArrayList<String> {
        val quotes: ArrayList<String> = ArrayList()
        val completeQuotes: ArrayList<String> = ArrayList()
        val localeLanguage: String = Locale.getDefault().language
        if (localeLanguage.startsWith("en")) {
            completeQuotes.addAll(context.resources.getStringArray(R.array.quotes))
            completeQuotes.addAll(context.resources.getStringArray(R.array.quotes_extended))
        } else {
            completeQuotes.addAll(context.resources.getStringArray(R.array.quotes))
        }
        if (randomized.value!!) {
            for (i in shuffledOrder) {
                quotes.add(completeQuotes[i % completeQuotes.size])
            }
        } else {
            quotes.addAll(completeQuotes)
        }
        return quotes
    }

    /**
     * Edits a copy because the set returned by getStringSet must not be modified. Positions are
     * stored as strings, and removing one that is absent changes nothing.
     */
    fun removeFavouriteQuote(position: Int) {
        val set: MutableSet<String> = HashSet<String>(
            settings.preferences.getStringSet(
                "favouriteQuotes",
                HashSet<String>()
            )!!
        )
        set.remove(position.toString())
        PreferenceUtils.putStringSet(
            settings.preferences,
            "favouriteQuotes",
            set
        )
        shuffledOrder = settings.getFavouriteQuotes()
    }

    /**
     * Adds the position to the stored favourites, the reverse of removeFavouriteQuote.
     */
    fun setFavouriteQuote(position: Int) {
        val set: MutableSet<String> = HashSet<String>(
            settings.prefs.getStringSet(
                "favouriteQuotes",
                HashSet<String>()
            )!!
        )
        set.add(position.toString())
        PreferenceUtils.putStringSet(
            settings.preferences,
            "favouriteQuotes",
            set
        )
        shuffledOrder = settings.getFavouriteQuotes()
    }

    /**
     * Keeps the field and the stored value in step.
     */
    fun setSelectedQuotePosition(position: Int) {
        selectedQuotePosition = position
        PreferenceUtils.putInt(
            settings.prefs,
            "selectedQuotePosition",
            position
        )
    }
}
