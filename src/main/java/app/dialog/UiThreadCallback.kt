/*
 * Relays an OkHttp result for a BackdoorDialog to its activity's UI thread, wrapping a response in
 * ResponseRunnable and a failure in ResultRunnable, both with mode 0.
 */
package app.dialog

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

open class UiThreadCallback(private val fragment: BackdoorDialog) : Callback {

    override fun onResponse(call: Call, response: Response) {
        // OkHttp calls back on a background thread. If the fragment is detached by then,
        // requireActivity throws, the exception is printed and the result is not delivered.
        try {
            fragment.requireActivity().runOnUiThread(
                ResponseRunnable(
                    ACTIVITY_MODE,
                    response,
                    fragment
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private companion object {
        private const val ACTIVITY_MODE = 0
        private const val RESULT_MODE = 0
    }

    override fun onFailure(call: Call, e: IOException) {
        try {
            fragment.requireActivity().runOnUiThread(
                ResultRunnable(
                    RESULT_MODE,
                    fragment
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
