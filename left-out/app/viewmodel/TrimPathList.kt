/*
 * Holds trim paths and cuts a Path with each visible one in turn. Start and end are divided by 100
 * and the offset by 360 before being passed on.
 */
package app.viewmodel

import android.graphics.Path
import app.animation.TrimPath
import app.graphics.PathUtils

class TrimPathList {
    val trimPaths: MutableList<TrimPath> = ArrayList<TrimPath>()

    // Applies every visible trim path to the path, starting with the last one.
    fun applyTrimPaths(path: Path) {
        for (i in trimPaths.indices.reversed()) {
            val trimPath = trimPaths[i]
            if (trimPath != null && !trimPath.hidden) {
                // Example: start 25, end 75 and offset 90 pass 0.25, 0.75 and 0.25.
                PathUtils.applyTrimPath(
                    path,
                    trimPath.start.floatValue() / 100.0f,
                    trimPath.end.floatValue() / 100.0f,
                    trimPath.offset.floatValue() / 360.0f
                )
            }
        }
    }
}
