package util

/** The name these callers use for colors.ColorUtils (written once there). */
typealias ViewColors = colors.ColorUtils
