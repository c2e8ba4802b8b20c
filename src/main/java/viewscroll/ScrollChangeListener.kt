package viewscroll

/** The name these callers use for app.callbacks.ScrollChangeListener (written once there). */
typealias ScrollChangeListener = app.callbacks.ScrollChangeListener
