/*
 * Acts as one object behind four callback roles, and each method casts the single stored listeners
 * value to the type its role needs. As a media loader it sends each call on to an array of
 * MediaLoader children. The two position queries return the smallest real value across the
 * children. continueLoading keeps driving the children at the earliest pending position until a
 * pass makes no progress. show prepares a mediation adapter and shows through its delegate,
 * turning failures into zzdif, while onEngineUnavailable and applyTo forward to an error listener
 * or to a banner target.
 */
package app.data.dao

import ads.AdapterHolder
import ads.ClientAction
import ads.EngineCallback
import ads.EngineErrorListener
import ads.LoadingInfo
import ads.MediaLoader
import ads.MediationAdapter
import ads.ShowAction
import ads.ShowListener
import android.content.Context
import com.google.android.gms.ads.internal.client.zzbh
import com.google.android.gms.ads.internal.client.zze
import com.google.android.gms.internal.ads.zzboj
import com.google.android.gms.internal.ads.zzdif
import com.google.android.gms.internal.ads.zzfev
import dynamic.ObjectWrapper
import kotlin.math.min

// [listeners] holds a different object for each role; every method casts it to the type it needs.
class CompositeSignalHandler(@JvmField val listeners: Any) :
    EngineCallback,
    ShowAction,
    ClientAction,
    MediaLoader {

    constructor(audioDao: AudioDao) : this(
        audioDao as Any,
    )
    /**
     * Passes the same j to every child, in array order.
     */
    override fun reevaluate(j: Long) {
        val l = listeners as Array<MediaLoader>
        for (loader in l) {
            loader.reevaluate(j)
        }
    }

    override fun continueLoading(p0: LoadingInfo): Boolean {
        var progress = false
        while (true) {
            // Each pass asks for the earliest next-load position across the children;
            // Long.MIN_VALUE means no child has more to load, so the loop ends and reports whether
            // any earlier pass made progress.
            val currentTarget = getNextLoadPosition()
            if (currentTarget == Long.MIN_VALUE) {
                return progress
            }

            var targetProgress = false
            val l = listeners as Array<MediaLoader>
            for (loader in l) {
                val timestamp: Long = loader.getNextLoadPosition()
                // A child also runs when its own position is already at or before p0.position,
                // even if it is not the earliest. For example, with positions 500 and 800 and
                // p0.position 900 both children run, but with 500 and 1200 only the 500 child
                // runs.
                val check = timestamp != Long.MIN_VALUE && timestamp <= p0.position
                if (timestamp == currentTarget || check) {
                    targetProgress = targetProgress or loader.continueLoading(p0)
                }
            }

            progress = progress or targetProgress

            // Ends the loop once every child called in a pass returns false, since nothing changed
            // that a further pass could act on.
            if (!targetProgress) {
                break
            }
        }
        return progress
    }

    @Throws(zzdif::class)
    override fun show(p0: Boolean, p1: Context?, p2: ShowListener?) {
        // prepareShow and the delegate call each cast holder.adapter separately. Any Throwable
        // from showing is wrapped in zzfev, and the outer catch turns every zzfev, including one
        // thrown by prepareShow, into a zzdif built from that zzfev's cause.
        val holder = listeners as AdapterHolder
        try {
            (holder.adapter as MediationAdapter).prepareShow(p0)
            val adapter = holder.adapter as MediationAdapter
            try {
                adapter.delegate.showWithContext(ObjectWrapper(p1))
            } catch (e: Throwable) {
                throw zzfev(e)
            }
        } catch (e: zzfev) {
            throw zzdif(e.cause)
        }
    }

    override fun onEngineUnavailable() {
        // Builds the error with a fixed message and hands it to listeners, which must be an
        // EngineErrorListener here.
        val e = zzboj(
            "Cannot get Javascript Engine",
        )
        (listeners as EngineErrorListener).onError(e)
    }

    override fun applyTo(p0: Any) {
        // Copies the zza value of the zze held in listeners into the zzbh target through its zze
        // method.
        val bannerView = listeners as zze
        (p0 as zzbh).zze(bannerView.zza)
    }

    override fun getBufferedPosition(): Long {
        // Starting at Long.MAX_VALUE lets min keep only real child values, and children reporting
        // Long.MIN_VALUE are skipped. If every child reports it, or the array is empty, the result
        // is Long.MIN_VALUE; children at 3000 and 4500 give 3000.
        var target = Long.MAX_VALUE
        val l = listeners as Array<MediaLoader>
        for (loader in l) {
            val timestamp: Long = loader.getBufferedPosition()
            if (timestamp != Long.MIN_VALUE) {
                target = min(target, timestamp)
            }
        }
        return (if (target == Long.MAX_VALUE) Long.MIN_VALUE else target)
    }

    override fun getNextLoadPosition(): Long {
        // Uses the same reduction as getBufferedPosition, but over next-load positions;
        // continueLoading relies on Long.MIN_VALUE meaning that no child has more to load.
        var target = Long.MAX_VALUE
        val l = listeners as Array<MediaLoader>
        for (loader in l) {
            val timestamp: Long = loader.getNextLoadPosition()
            if (timestamp != Long.MIN_VALUE) {
                target = min(target, timestamp)
            }
        }
        return (if (target == Long.MAX_VALUE) Long.MIN_VALUE else target)
    }

    override fun isLoading(): Boolean {

        val l = listeners as Array<MediaLoader>
        // Returns true as soon as any child is loading, and false for an empty array.
        for (loader in l) {
            if (loader.isLoading()) {
                return true
            }
        }
        return false
    }


}
