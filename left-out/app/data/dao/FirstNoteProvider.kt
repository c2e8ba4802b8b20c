/*
 * Serves several callback roles from one untyped source value, with each method casting it to the
 * type its role needs: an AtomicReference for state updates, a string for signals, a display
 * holder for loaded native items, or a NoteDao for reading the first note. Failures are reported
 * only while the omidNativeDisplay flag reads true.
 */
package app.data.dao

import ads.Flags
import ads.NativeAdItem
import ads.NativeAdSource
import ads.NativeDisplayHolder
import ads.NativeTask
import ads.ResultCallback
import ads.SignalCallback
import ads.SignalReceiver
import com.google.android.gms.ads.internal.client.zzba
import com.google.android.gms.ads.internal.zzt
import components.State
import java.util.concurrent.atomic.AtomicReference
import app.diary.model.Note
import registry.Store

class FirstNoteProvider(@JvmField val source: Any) : SignalCallback, ResultCallback, Store.Listener {

    constructor(q: NativeAdSource) : this(
        q as Any,
    )

    constructor(noteDao: NoteDao) : this(
        noteDao as Any,
    )

    override fun onUpdate(p0: State?) {
        // Replaces the stored state, and null is stored as given.
        val q = source as AtomicReference<State?>
        q.set(p0)
    }

    override fun deliver(p0: SignalReceiver) {
        val bundle = source as String?
        p0.receiveString(bundle)
    }

    override fun onFailure(p0: Throwable) {
        if (zzba.zzc().getValue(Flags.omidNativeDisplay) as Boolean) {
            zzt.zzo().reportException("omid native display exp", p0)
        }
    }

    override fun onSuccess(p0: Any?) {
        val l = p0 as List<*>
        try {
            // Only element 0 is read. An empty list or an element of the wrong type lands in the
            // catches below and is reported the same way as onFailure, while a null first element
            // simply returns.
            val item = l[0] as NativeAdItem?
            if (item == null) {
                return
            }
            val q = source as NativeDisplayHolder
            // Wraps the item in a NativeTask of kind 1 and runs it on the holder's executor.
            val task = NativeTask(1, item)
            q.executor.execute(task)
        } catch (ex: IndexOutOfBoundsException) {
            if (zzba.zzc().getValue(Flags.omidNativeDisplay) as Boolean) {
                zzt.zzo().reportException("omid native display exp", ex)
            }
        } catch (ex: ClassCastException) {
            if (zzba.zzc().getValue(Flags.omidNativeDisplay) as Boolean) {
                zzt.zzo().reportException("omid native display exp", ex)
            }
        }
    }

    fun getFirstNote(): Note? {
        val notes = source as NoteDao
        // Calls getNotes up to three times, returning element 0 when the list is non-null and
        // non-empty and null otherwise.
        if ((notes.getNotes() != null) && notes.getNotes()!!.isNotEmpty()) {
            val note = (source as NoteDao).getNotes()!![0]
            return note
        } else {
            return null
        }
    }
}
