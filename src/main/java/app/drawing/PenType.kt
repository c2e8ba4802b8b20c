package app.drawing

/**
 * Each type has its own saved stroke width in AppPreferences.
 */
enum class PenType {
    PENCIL, HIGHLIGHTER, LEAD_PENCIL, FOUNTAIN_PEN, DOTTED, ERASER
}
