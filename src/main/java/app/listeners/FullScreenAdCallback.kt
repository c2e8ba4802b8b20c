/*
 * After a full-screen ad is dismissed, waits 100 ms on the main thread, then asks
 * NativeStartActivity to start the main activity.
 */
package app.listeners

import android.os.Handler
import android.os.Looper
import com.lannero.diary.activity.NativeStartActivity
import com.google.android.gms.ads.FullScreenContentCallback

class FullScreenAdCallback(val activity: NativeStartActivity) : FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent()
        Handler(Looper.getMainLooper()).postDelayed({ activity.startMainActivity() }, 100)
    }
}
