package util

/** The name these callers use for app.util.PreferenceUtils (written once there). */
typealias PreferenceUtils = app.util.PreferenceUtils
