package popup

/** The name these callers use for app.popup.LayoutInflaterUtils (written once there). */
typealias LayoutInflaterUtils = app.popup.LayoutInflaterUtils
