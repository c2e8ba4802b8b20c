/*
 * Passes an exception to the platform's thread pre-handler, but only on API levels 26 and 27. On
 * the first call it looks up the static `Thread.getUncaughtExceptionPreHandler` through reflection
 * and caches the result in `_preHandler`, so later calls skip the lookup. Each call invokes the
 * cached getter and forwards the exception, with the current thread, to the handler it returns.
 */
package ye

import android.os.Build
import he.a_2
import he.f_2
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import xe.u_2

/**
 * A handler of uncaught exceptions in threads using a global [thread pre-handler][Thread.setUncaughtExceptionPreHandler].
 */
internal class b_2 : a_2(u_2.a_2.q), u_2 {

    /**
     * Three states: `this` means the getter has not been looked up yet, null means the lookup
     * failed or found no public static method, and a `Method` is the cached getter.
     */
    @Volatile
    private var _preHandler: Any? = this // uninitialized marker -- `this`

    override fun l(context: f_2, exception: Throwable) {
        if (Build.VERSION.SDK_INT >= 26 && Build.VERSION.SDK_INT < 28
        ) {
            // `invoke(null)` calls the static getter. A null `Method`, a null result or a result
            // that is not an `UncaughtExceptionHandler` all end the call at the trailing `return`.
            val handler = _preHandler.let { handler ->
                if (handler !== this)
                    handler as Method?
                else {
                    val getter = try {
                        val gh = Thread::class.java.getDeclaredMethod("getUncaughtExceptionPreHandler")
                        gh.takeIf { Modifier.isPublic(gh.modifiers) && Modifier.isStatic(gh.modifiers) }
                    } catch (t: Throwable) {
                        null // ignore
                    }
                    // A failed lookup is cached as null too, so it is never retried.
                    _preHandler = getter
                    getter
                }
            }?.invoke(null) as? Thread.UncaughtExceptionHandler ?: return
            handler.uncaughtException(Thread.currentThread(), exception)
        }
    }
}
