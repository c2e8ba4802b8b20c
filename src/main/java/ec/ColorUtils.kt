package ec

/** The name these callers use for colors.ColorUtils (written once there). */
typealias ColorUtils = colors.ColorUtils
