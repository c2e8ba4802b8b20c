package app.diary.model

/**
 * One note background of NoteBackgroundCatalog: its name, its images and the colours the note
 * screen and its dialogs take while it is selected. Colour slots hold R.color ids, except
 * statusBarColor and navigationBarColor, which hold colour values already resolved.
 */
class ThemeColors(
    val name: String,
    val backgroundImageRes: Int,
    val tinyImageRes: Int?,
    val enabledIconColor: Int,
    val iconColor: Int,
    val textColor: Int,
    val hintColor: Int,
    val statusBarColor: Int,
    val navigationBarColor: Int,
    val backgroundColor: Int,
    val accentColor: Int,
    val dateDividerColor: Int,
    val dividerResId: Int,
    val isLightBackground: Boolean,
    val itemColor: Int,
    val isDefault: Boolean,
    val isAdd: Boolean,
    val isOpenedOnce: Boolean
)
