/*
 * Holds a kind number and an untyped payload, and each role casts the payload to what it needs: a
 * Bundle to deliver as a signal, an EngineCreator to build engines over preferred security
 * providers, or a reward or item value to apply to a target. The secondary constructors fix the
 * kind: 1 with an empty list, 5 with an EngineCreator, and 0 with a NoteTagDao.
 */
package app.data.dao

import ads.ClientAction
import ads.EngineCreator
import ads.EngineFactory
import ads.EngineSource
import ads.ItemBase
import ads.ItemData
import ads.ItemParcel
import ads.ItemReceiver
import ads.SignalCallback
import ads.SignalReceiver
import android.os.Bundle
import com.google.android.gms.ads.internal.client.zzdg
import com.google.android.gms.ads.internal.client.zzs
import java.security.Provider
import java.security.Security
import java.util.ArrayList
import java.util.Collections
import y9.Nj.fHmKtNOyCZm

class PayloadHandler(@JvmField val kind: Int, @JvmField var payload: Any?) :
    SignalCallback,
    ClientAction,
    EngineSource {

    constructor() :
        this(1, Collections.emptyList<Any>())

    constructor(x: EngineCreator) :
        this(5, x)

    constructor(noteTagDao: NoteTagDao) :
        this(0, noteTagDao)


    override fun deliver(p0: SignalReceiver) {
        val bundle = payload as Bundle?
        p0.receiveBundle(bundle)
    }

    override fun getEngine(p0: String?): Any? {

        // Looks up the two named providers in this order and keeps only those that are installed.
        val names = arrayOf(fHmKtNOyCZm.xFtEGrb, "AndroidOpenSSL")
        val factory = EngineFactory.DEFAULT
        val providers = ArrayList<Provider>()
        for (i in 0 until 2) {
            val provider = Security.getProvider(names[i])
            if (provider != null) {
                providers.add(provider)
            }
        }

        // Returns the first engine that a provider can create, and a failure moves on to the next
        // provider. If none succeeds, the engine is created with a null provider, and any
        // exception from that call propagates.
        for (provider in providers) {
            try {
                return (payload as EngineCreator).create(p0, provider)
            } catch (e: Exception) {
            }
        }
        return (payload as EngineCreator).create(p0, null)
    }

    override fun applyTo(p0: Any) {
        // Only kind 3 takes the reward branch. Every other kind, including 0, 1 and 5, expects
        // payload to be ItemData and passes its key and value on in a new ItemParcel.
        when (kind) {
            3 -> {
                val rewardItem = p0 as zzdg
                rewardItem.zze(payload as zzs?)
            }

            else -> {
                val base = payload as ItemBase
                val a = base as ItemData
                val p = p0 as ItemReceiver
                p.receive(ItemParcel(a.key, a.value))
            }
        }
    }
}
