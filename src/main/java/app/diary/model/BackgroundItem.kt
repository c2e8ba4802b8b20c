/*
 * Describes a selectable background by resource id, name and status flags.
 */
package app.diary.model

class BackgroundItem(val resourceId: Int, val backgroundName: String) {
    var isSelected: Boolean = false
    var isPremium: Boolean = false
    var isDownloaded: Boolean = false
}
