/*
 * Serves as a task's success and failure listener: success passes the result to target cast to a
 * function, while failure casts target to a RestoreFragment and shows the error.
 */
package app.backup

import android.widget.Toast
import app.ui2.RestoreFragment
import c.El.BJYgdBGyuWLvu
import com.dropbox.core.InvalidAccessTokenException
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import journal.notebook.memoir.write.diary.R

class CallbackAdapter(val target: Any?) : OnSuccessListener<Any?>, OnFailureListener {

    override fun onFailure(exception: Exception) {
        val fragment = target as RestoreFragment
        val activity = fragment.requireActivity()
        val baseContext = activity.baseContext
        // The message reads the title, the error label, a constant, then the exception message.
        val text = activity.getString(R.string.backup_restore_title) + " " + activity.getString(R.string.error) +
                BJYgdBGyuWLvu.EqMDFb + exception.message
        Toast.makeText(baseContext, text, Toast.LENGTH_LONG).show()
        // A rejected Dropbox token also disconnects the fragment's Dropbox helper.
        if (exception is InvalidAccessTokenException) {
            fragment.backupVM.dropboxHelper.disconnect()
        }
    }

    override fun onSuccess(o: Any?) {
        (target as (Any?) -> Unit).invoke(o)
    }
}
