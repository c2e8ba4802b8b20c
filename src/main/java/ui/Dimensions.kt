package ui

import android.view.View
import app.audio.recorder.AppUtils
import app.audio.recorder.DimensionUtils

/** The dimension resource [dimenRes] in pixels (NoteBackgroundAdapter's card corners). */
fun View.dp(dimenRes: Int): Float = DimensionUtils.getDimension(this, dimenRes)

/** Rounds to the nearest Int; NaN is refused (AppUtils.roundOrThrow). */
fun roundFloat(value: Float): Int = AppUtils.roundOrThrow(value)
