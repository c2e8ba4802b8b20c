/*
 * Computes a value from the supplied function on first read and caches it. The unset state is
 * marked by identity with the AppUtils.defaultHelper sentinel, so an initializer that returned
 * that object would leave the value unset and the next read would throw on the cleared
 * initializer.
 */
package kotlin.support

import app.audio.recorder.AppUtils
import java.io.Serializable

class LazyValue<out T> (
    private var initializer: (() -> T)?
) : Serializable {
    @Volatile
    private var rawValue: Any? = AppUtils.defaultHelper

    private val lock = this

    // Double-checked locking: the initializer runs at most once.
    val value: T
        get() {
            val _v1 = rawValue
            if (_v1 !== AppUtils.defaultHelper) {
                @Suppress("UNCHECKED_CAST")
                return _v1 as T
            }

            return synchronized(lock) {
                val _v2 = rawValue
                if (_v2 !== AppUtils.defaultHelper) {
                    @Suppress("UNCHECKED_CAST") (_v2 as T)
                } else {
                    val typedValue = initializer!!()
                    rawValue = typedValue
                    // Clearing the initializer releases whatever it captured once the value is
                    // stored.
                    initializer = null
                    typedValue
                }
            }
        }

    /**
     * Checks rawValue directly so that printing never triggers initialization.
     */
    override fun toString(): String =
        if (rawValue !== AppUtils.defaultHelper) value.toString() else "Lazy value not initialized yet."

}
