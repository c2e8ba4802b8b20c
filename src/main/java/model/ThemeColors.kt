package model

/** The name these callers use for app.diary.model.ThemeColors (written once there). */
typealias ThemeColors = app.diary.model.ThemeColors
