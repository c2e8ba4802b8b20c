/*
 * Declares an open subclass of AppUtils that adds no members.
 */
package sequence

import app.audio.recorder.AppUtils

open class EmptyTask : AppUtils() {

}
