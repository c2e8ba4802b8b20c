/*
 * Keeps connected up to date: from API 24 the first checkConnection registers a default-network
 * callback that sets it, and later calls return at once; older releases read the active network on
 * each call. Any exception sets it to false.
 */
package app.backup

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.os.Build

class NetworkMonitor(val context:Context) {
    /**
     * Volatile because the callback writes it on the connectivity thread while other threads read
     * it.
     */
    @Volatile
    var connected = false
    private var callbackRegistered = false

    fun checkConnection(){
        try {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (callbackRegistered) return
                connectivityManager.registerDefaultNetworkCallback(
                    object : ConnectivityManager.NetworkCallback() {
                        override fun onAvailable(network: Network) {
                            connected = true
                        }

                        override fun onLost(network: Network) {
                            connected = false
                        }
                    }
                )
                // Until onAvailable arrives, connected keeps its earlier value, false on a fresh
                // instance.
                callbackRegistered = true
            } else {
                //Below N
                val activeNetwork = connectivityManager.activeNetworkInfo
                connected = activeNetwork?.isConnected ?: false
            }
        } catch (e: Exception) {
            connected = false
        }
    }
}
