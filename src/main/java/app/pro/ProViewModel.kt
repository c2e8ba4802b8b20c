/*
 * Holds state for the Pro screens: a preferences-backed repository, a countdown LiveData that
 * starts at 0 and that OfferCountdownTimer writes to, and the running timer. It also formats an
 * item's stored price as a per-month figure.
 */
package app.pro

import android.app.Application
import android.os.CountDownTimer
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.backup.PreferencesHelper
import java.text.NumberFormat
import java.util.Locale

class ProViewModel(application: Application) : AndroidViewModel(application) {
    public val repository: PreferencesHelper = PreferencesHelper(application)
    var numberFormat = NumberFormat.getNumberInstance(Locale.getDefault())
    @JvmField var countdown: MutableLiveData<Long>
    @JvmField var countDownTimer: CountDownTimer? = null

    /**
     * Divides the stored amount by 12 and places the currency symbol on the same side it has in
     * the stored price string. Any exception, including one from an empty price string, returns
     * "N/A".
     */
    fun formatMonthlyPrice(itemId: String): String {
        try {
            var price = repository.getItemPrice(itemId)
            if (price == "N/A") return "$0.75"
            // keep only the currency symbol
            val WORKAROUND = StringBuilder()
            // Removes digits, spaces, commas and dots, so "$9.99" leaves "$" and "12,99 €" leaves
            // "€".
            for (c in price) {
                if (!c.isDigit() && !Character.isSpaceChar(c) && c != ',' && c != '.') {
                    WORKAROUND.append(c)
                }
            }
            val currency = WORKAROUND.toString()
            val digitFirst = price[0].isDigit()
            val priceValue = repository.getOriginalPriceAmount(itemId)
            val monthlyPriceValue = priceValue / 12
            // Decimals are dropped when the monthly value is above 100 or the amount divides
            // evenly by 12. For example, 24 gives "2", while 29.99 gives "2.5". The shared
            // numberFormat is changed on every call.
            if (monthlyPriceValue > 100 || priceValue % 12 == 0f) {
                // hide decimals
                numberFormat.maximumFractionDigits = 0
            } else {
                // don't hide decimals
                numberFormat.maximumFractionDigits = 2
            }
            price = if (digitFirst) {
                val sb = numberFormat.format(monthlyPriceValue).toString() + " " + currency
                sb
            } else {
                val price = currency + " " + numberFormat.format(monthlyPriceValue).toString()
                price
            }
            return price
        } catch (e: Exception) {
            return "N/A"
        }
    }

    init {
        countdown = MutableLiveData()
        countdown.value = 0L
    }
}
