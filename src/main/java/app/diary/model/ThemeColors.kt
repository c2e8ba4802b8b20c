/*
 * Holds one note background's settings as read-only constructor values: its name, image resources,
 * colour slots and flags. Each property below the constructor is a getter that returns one
 * constructor value under another name, so all the names for one slot always give the same value.
 */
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
) {
    // Other names callers read the same values under.
    val textColorResId: Int get() = textColor
    val textColorRes: Int get() = textColor
    val text: Int get() = textColor
    val primaryTextAttr: Int get() = textColor
    val titleColor: Int get() = textColor
    val icon: Int get() = iconColor
    val secondaryTextColor: Int get() = hintColor
    val secondaryTextAttr: Int get() = hintColor
    val disabledIconColor: Int get() = hintColor
    val normalColor: Int get() = hintColor
    /**
     * backgroundRes, like the rest of this group, returns the backgroundColor slot, while
     * backgroundResId further down returns backgroundImageRes.
     */
    val backgroundRes: Int get() = backgroundColor
    val j: Int get() = backgroundColor
    val surfaceColor: Int get() = backgroundColor
    val popupBackground: Int get() = backgroundColor
    val optionViewBackground: Int get() = backgroundColor
    val backgroundColorId: Int get() = backgroundColor
    val colorRes: Int get() = backgroundColor
    val background: Int get() = backgroundColor
    val accentColorResId: Int get() = accentColor
    val buttonColor: Int get() = accentColor
    val k: Int get() = accentColor
    val indicatorAttr: Int get() = accentColor
    val checkedColor: Int get() = accentColor
    val secondaryColor: Int get() = accentColor
    val seekBarColor: Int get() = accentColor
    val sliderColor: Int get() = accentColor
    val selectedStrokeColor: Int get() = accentColor
    val highlightColor: Int get() = accentColor
    val borderColor: Int get() = accentColor
    val tagsScrollColor: Int get() = accentColor
    /**
     * seekBarBackgroundColor reads the date divider colour, not the background.
     */
    val seekBarBackgroundColor: Int get() = dateDividerColor
    val frameColorId: Int get() = itemColor
    val selectedItemColor: Int get() = itemColor
    val dividerRes: Int get() = dividerResId
    val dividerBackground: Int get() = dividerResId
    /**
     * primaryColor and scrimColor return statusBarColor, which is a colour value already resolved
     * rather than an R.color id, so it must not be looked up again as a resource.
     */
    val primaryColor: Int get() = statusBarColor
    val scrimColor: Int get() = statusBarColor
    val backgroundImage: Int get() = backgroundImageRes
    val backgroundResId: Int get() = backgroundImageRes
    /**
     * image is nullable because tinyImageRes may be null; iconRes on the next line returns the
     * full background image instead.
     */
    val image: Int? get() = tinyImageRes
    val iconRes: Int get() = backgroundImageRes
    val id: String get() = name
    /**
     * The flag names map as follows: isPro reads isDefault, isRewarded reads isAdd, and isNew
     * reads isOpenedOnce.
     */
    val isPro: Boolean get() = isDefault
    val isRewarded: Boolean get() = isAdd
    val isNew: Boolean get() = isOpenedOnce
    /**
     * A background with isLightBackground false gives isDark true, and the reverse.
     */
    val isDark: Boolean get() = !isLightBackground
}
