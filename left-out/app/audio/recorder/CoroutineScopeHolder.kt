/*
 * Keeps a fixed context, hands it back unchanged from O(), and prints it inside
 * CoroutineScope(coroutineContext=…).
 */
package app.audio.recorder

class CoroutineScopeHolder(@JvmField val context: he.f_2) : xe.w_2 {

    override fun O(): he.f_2 {
        return context
    }

    override fun toString(): String {
        return android.support.v4.media.a_2.e("CoroutineScope(coroutineContext=").append(context).append(')').toString()
    }
}
