package app.popup

/** Options of the app's small popups. */
object PopupOptions {
    /** The side of the anchor view a hint popup appears on. */
    enum class Side { TOP, BOTTOM, LEFT, RIGHT }
}
