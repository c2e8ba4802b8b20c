package app.time

/** The name these callers use for app.util.RegexUtil (written once there). */
typealias RegexUtil = app.util.RegexUtil
