package app.backup

import android.content.Context
import android.widget.MediaController

/**
 * MediaController that stretches the default show timeout to five minutes
 * and ignores show requests with any other timeout.
 */
class LongTimeoutMediaController(context: Context)
    : MediaController(context, false/* no fast-forward and rewind buttons */) {
    /**
     * Requests with other timeouts, including 0 for indefinite, leave the controller unchanged.
     */
    override fun show(timeout: Int) {
        if (timeout == 3000) {
            super.show(300000 /* 5 minutes */)
        }
    }
}
