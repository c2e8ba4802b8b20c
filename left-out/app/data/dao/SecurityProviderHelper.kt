/*
 * Casts one untyped holder value to whatever each role needs. It can be a SignalCache filled from
 * load results, a map returned as the adapter status, or an EngineCreator used to build engines
 * over a ranked list of security providers. Engine creation throws GeneralSecurityException when
 * no installed provider succeeds.
 */
package app.data.dao

import ads.EngineCreator
import ads.EngineFactory
import ads.EngineSource
import ads.LoadCallback
import ads.SignalCache
import ads.SignalResult
import com.google.android.gms.ads.initialization.AdapterStatus
import com.google.android.gms.ads.initialization.InitializationStatus
import java.security.GeneralSecurityException
import java.security.Provider
import java.security.Security
import java.util.ArrayList

class SecurityProviderHelper(@JvmField val holder: Any) : InitializationStatus, LoadCallback, EngineSource {

    constructor(q: EngineCreator) : this(
        q as Any,
    )

    constructor(pictureDao: PictureDao) : this(
        pictureDao as Any,
    )

    override fun onLoadFailed() {
        synchronized(holder as SignalCache) {}
    }

    override fun onLoaded(p0: Any?) {
        // Under the cache's lock, stores the result's signal before releasing the result, so the
        // value is read while the result is still held.
        synchronized(holder as SignalCache) {
            val holder = holder as SignalCache
            holder.signal = (p0 as SignalResult).signal
            (p0 as SignalResult).release()
        }
    }



    override fun getAdapterStatusMap(): MutableMap<String, AdapterStatus> {
        return holder as MutableMap<String, AdapterStatus>
    }

    override fun getEngine(p0: String?): Any? {

        // Providers are tried in this order, and any name that is not installed is dropped.
        val names = arrayOf(
            "GmsCore_OpenSSL", "AndroidOpenSSL",
            "Conscrypt"
        )
        val factory = EngineFactory.DEFAULT
        val providers = ArrayList<Provider>()
        for (i in 0 until 3) {
            val provider = Security.getProvider(names[i])
            if (provider != null) {
                providers.add(provider)
            }
        }

        // Keeps the first failure, not the last, as the cause of the final exception; with no
        // installed providers the cause is null.
        var firstException: Exception? = null
        for (provider in providers) {
            try {
                return (holder as EngineCreator).create(p0, provider)
            } catch (e: Exception) {
                if (firstException == null) {
                    firstException = e
                }
            }
        }

        throw GeneralSecurityException("No good Provider found.", firstException)
    }
}
