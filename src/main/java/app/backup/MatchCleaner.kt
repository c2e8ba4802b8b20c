package app.backup

import app.util.CommonUtils

/**
 * Turns stored note HTML, whose text is percent-encoded, back into plain HTML.
 */
class MatchCleaner {
    companion object {
        @JvmStatic
        fun clean(s: String): String {
            return CommonUtils.percentDecode(s)
        }
    }
}
