package app.drawing

/**
 * Each type has its own saved stroke width in PreferencesHelper.
 */
enum class PenType {
    PENCIL, HIGHLIGHTER, LEAD_PENCIL, FOUNTAIN_PEN, DOTTED, ERASER
}
