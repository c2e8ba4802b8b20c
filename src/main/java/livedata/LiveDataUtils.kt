package livedata

/** The name these callers use for app.util.LiveDataUtils (written once there). */
typealias LiveDataUtils = app.util.LiveDataUtils
