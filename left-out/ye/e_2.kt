/*
 * Builds a `Handler` on the main looper that sends asynchronous messages. On API 28 and later it
 * calls `Handler.createAsync` through reflection. Earlier levels use the hidden (`Looper`,
 * `Callback`, `Boolean`) constructor with `true` and fall back to a plain `Handler` when that
 * constructor is missing.
 */
package ye

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

internal object e_2 {
    @Volatile
    private var choreographer: Choreographer? = null

    @JvmStatic
    fun a(mainLooper: Looper): Handler {
        return if (Build.VERSION.SDK_INT >= 28) {
            val createAsyncMethod = Handler::class.java.getDeclaredMethod(
                "createAsync",
                Looper::class.java
            )
            createAsyncMethod(null, mainLooper) as Handler
        } else {
            try {
                val constructor =
                    Handler::class.java.getDeclaredConstructor(
                        Looper::class.java,
                        Handler.Callback::class.java,
                        Boolean::class.javaPrimitiveType
                    )
                // The third argument `true` marks messages as asynchronous.
                constructor.newInstance(mainLooper, null, true)
            } catch (e: NoSuchMethodException) {
                Handler(mainLooper)
            }
        }
    }

    // null when the main-thread dispatcher cannot be created
    private val result: d_2? = runCatching { c_2(a(Looper.getMainLooper())) }.getOrNull()
}
