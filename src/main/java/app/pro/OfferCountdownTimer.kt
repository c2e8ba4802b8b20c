/*
 * Drives a timed offer's countdown in one-second ticks, writing the remaining milliseconds into
 * ProViewModel.countdown so observers of that LiveData can update.
 */
package app.pro

import android.os.CountDownTimer

class OfferCountdownTimer(val owner: ProViewModel, millisInFuture: Long) :
    CountDownTimer(millisInFuture, 1000) {
    override fun onTick(millisUntilFinished: Long) {
        // update timer
        owner.countdown.value = millisUntilFinished
    }

    /**
     * On expiry, three repository offer settings are written, with 86400000 ms (24 hours) passed
     * to startProTimer, and the owner's countdown and timer reference are cleared.
     */
    override fun onFinish() {
        owner.repository.startProTimer(false, 86400000L)
        owner.repository.setProActivityWithProTimedOpen(true)
        owner.repository.setTimedPriceActive(false)
        owner.countdown.value = 0
        owner.countDownTimer = null
    }
}
