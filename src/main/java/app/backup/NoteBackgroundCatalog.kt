/*
 * Builds an in-memory catalog of note backgrounds, each a ThemeColors value. A value bundles a
 * display name, a full and a tiny drawable, color resource IDs, two bar colors already resolved
 * against the context theme, and four flags. The init block appends 62 entries to backgrounds in a
 * fixed order, then calls addGroup for 1 through 7, which copies references out of backgrounds by
 * list index into seven display groups. findBackground later scans the flat list by name. Because
 * groups are built from positions, every add must finish before any addGroup call, and inserting,
 * removing or reordering an entry shifts the indices all seven groups rely on.
 */
package app.backup

import android.content.Context
import androidx.core.content.res.ResourcesCompat
import app.diary.model.ThemeColors
import journal.notebook.memoir.write.diary.R

/**
 * Constructing the class does all the work. The Context is used only inside init: to resolve
 * localized names, to resolve bar colors with its theme and to build the preferences helper. It is
 * not kept as a field. Each new instance builds a fresh set of 62 ThemeColors objects and seven
 * groups, so two instances never share entries. A name resolved under one locale stays fixed for
 * the life of the instance.
 */
class NoteBackgroundCatalog(context: Context) {
    /**
     * Flat list in insertion order: index 0 is the plain "none" entry and indices 1 to 61 are the
     * themed backgrounds, in the order the init block adds them. These indices are the contract
     * addGroup relies on. The property is read-only but the list itself is mutable. A caller that
     * adds to, removes from or sorts it changes what each position means for any later addGroup
     * call and which entry findBackground reaches first.
     */
    val backgrounds = ArrayList<ThemeColors>()
    /**
     * Holds seven lists after construction, one per addGroup call, stored in call order so group n
     * sits at groups[n - 1]. Each inner list holds the same ThemeColors references as backgrounds,
     * not copies, so object state changed through one list is visible through the other. Sizes are
     * 11, 10, 10, 11, 10, 11 and 5, 68 entries in all. Each of the 61 themed backgrounds appears
     * in exactly one group, and backgrounds[0] appears in all seven.
     */
    val groups = ArrayList<ArrayList<ThemeColors>>()

    /**
     * Runs once per instance in two phases that must stay in this order: first all backgrounds.add
     * calls, then the addGroup calls. addGroup reads backgrounds by fixed index. Calling it before
     * the list reaches 62 entries would throw IndexOutOfBoundsException for any index at or beyond
     * the current size.
     */
    init {
        // Created once here and read by every entry from Dog1 (index 23) onward to set its
        // opened-once flag. Each read yields a plain boolean that is passed into the constructor
        // by value. A later change to the stored preference therefore has no effect on this
        // instance; a new catalog must be built to pick it up.
        val preferences = PreferencesHelper(context)

        // Index 0, the entry every group starts with. Its name is the literal "none" rather than a
        // string resource, so findBackground("none") matches it in any device language. It has no
        // tiny drawable (null) and borrows all its colors from the Sculpture resources. All four
        // flags are false, and it is one of only four entries, indices 0 to 3, that pass isDefault
        // false.
        this.backgrounds.add(
            ThemeColors(
                "none",
                R.drawable.ic_default_color,
                null,
                R.color.colorSculptureText,
                R.color.colorSculptureIcon,
                R.color.colorSculptureText,
                R.color.colorSculpturePlaceholder,
                R.color.colorSculptureStatusBar,
                R.color.colorSculptureNavigationBar,
                R.color.colorSculptureTextFormattingBackground,
                R.color.colorSculptureFabBackground,
                R.color.colorSculptureDateAndTimeDivider,
                R.color.colorSculptureTextFormattingDivider,
                isLightBackground = false,
                R.color.colorSculptureFontCardBackground,
                isDefault = false,
                isAdd = false,
                isOpenedOnce = false
            )
        )

        // Index 1, placed second in group 4 right after none. From this entry to the last, each
        // one resolves its status bar and navigation bar colors with ResourcesCompat.getColor,
        // which returns an ARGB int for the context theme. The remaining color arguments stay as
        // resource IDs for the consumer to resolve. Sculpture has all four flags false and passes
        // colorSculptureText as both its first and third color argument.
        this.backgrounds.add(
            ThemeColors(
                context.getString(R.string.backgroundNameSculpture),
                R.drawable.sculpture,
                R.drawable.sculpture_tiny,
                R.color.colorSculptureText,
                R.color.colorSculptureIcon,
                R.color.colorSculptureText,
                R.color.colorSculpturePlaceholder,
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorSculptureStatusBar,
                    context.theme
                ),
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorSculptureNavigationBar,
                    context.theme
                ),
                R.color.colorSculptureTextFormattingBackground,
                R.color.colorSculptureFabBackground,
                R.color.colorSculptureDateAndTimeDivider,
                R.color.colorSculptureTextFormattingDivider,
                isLightBackground = false,
                R.color.colorSculptureFontCardBackground,
                isDefault = false,
                isAdd = false,
                isOpenedOnce = false
            )
        )

        // Index 2, second in group 2, ahead of the numbered Nature entries it is grouped with.
        // Like Sculpture and Pink it keeps isDefault false. isLightBackground, isAdd and
        // isOpenedOnce are false as well, so this entry differs from none only in name, drawables
        // and colors.
        this.backgrounds.add(
            ThemeColors(
                context.getString(R.string.backgroundNameFlowers),
                R.drawable.flowers,
                R.drawable.flowers_tiny,
                R.color.colorFlowersText,
                R.color.colorFlowersIcon,
                R.color.colorFlowersText,
                R.color.colorFlowersPlaceholder,
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorFlowersStatusBar,
                    context.theme
                ),
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorFlowersNavigationBar,
                    context.theme
                ),
                R.color.colorFlowersTextFormattingBackground,
                R.color.colorFlowersFabBackground,
                R.color.colorFlowersDateAndTimeDivider,
                R.color.colorFlowersTextFormattingDivider,
                isLightBackground = false,
                R.color.colorFlowersFontCardBackground,
                isDefault = false,
                isAdd = false,
                isOpenedOnce = false
            )
        )

        // Index 3, second in group 6 ahead of MoonAndCloud and Sky. It is the last of the four
        // entries with isDefault false; every entry added after it passes isDefault true. Its
        // other three flags are false. Like the entries before Space, it repeats its Text color
        // resource as the first and third color arguments.
        this.backgrounds.add(
            ThemeColors(
                context.getString(R.string.backgroundNamePink),
                R.drawable.pink_tiles,
                R.drawable.pink_tiles_tiny,
                R.color.colorPinkText,
                R.color.colorPinkIcon,
                R.color.colorPinkText,
                R.color.colorPinkPlaceholder,
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorPinkStatusBar,
                    context.theme
                ),
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorPinkNavigationBar,
                    context.theme
                ),
                R.color.colorPinkTextFormattingBackground,
                R.color.colorPinkFabBackground,
                R.color.colorPinkDateAndTimeDivider,
                R.color.colorPinkTextFormattingDivider,
                isLightBackground = false,
                R.color.colorPinkFontCardBackground,
                isDefault = false,
                isAdd = false,
                isOpenedOnce = false
            )
        )

        // Index 4, the first entry with isDefault true. It is placed second in group 7, the short
        // five-entry group that addGroup builds for 7 or for any other value outside 1 to 6.
        // isLightBackground and isAdd are false, and isOpenedOnce is the constant false used for
        // every entry up to index 22.
        this.backgrounds.add(
            ThemeColors(
                context.getString(R.string.backgroundNameSummer),
                R.drawable.summer,
                R.drawable.summer_tiny,
                R.color.colorSummerText,
                R.color.colorSummerIcon,
                R.color.colorSummerText,
                R.color.colorSummerPlaceholder,
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorSummerStatusBar,
                    context.theme
                ),
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorSummerNavigationBar,
                    context.theme
                ),
                R.color.colorSummerTextFormattingBackground,
                R.color.colorSummerFabBackground,
                R.color.colorSummerDateAndTimeDivider,
                R.color.colorSummerTextFormattingDivider,
                isLightBackground = false,
                R.color.colorSummerFontCardBackground,
                isDefault = true,
                isAdd = false,
                isOpenedOnce = false
            )
        )

        // Index 5, fifth in group 1 after none, Dog1, Cat1 and Dog, so group order does not follow
        // list order. It is the first entry added with isLightBackground true. isDefault is true,
        // and isAdd and isOpenedOnce are false.
        this.backgrounds.add(
            ThemeColors(
                context.getString(R.string.backgroundNameSloth),
                R.drawable.sloth,
                R.drawable.sloth_tiny,
                R.color.colorSlothText,
                R.color.colorSlothIcon,
                R.color.colorSlothText,
                R.color.colorSlothPlaceholder,
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorSlothStatusBar,
                    context.theme
                ),
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorSlothNavigationBar,
                    context.theme
                ),
                R.color.colorSlothTextFormattingBackground,
                R.color.colorSlothFabBackground,
                R.color.colorSlothDateAndTimeDivider,
                R.color.colorSlothTextFormattingDivider,
                isLightBackground = true,
                R.color.colorSlothFontCardBackground,
                isDefault = true,
                isAdd = false,
                isOpenedOnce = false
            )
        )

        // Index 6, third in group 4 after Sculpture. It is the first entry with isAdd true. There
        // are 14 such entries, spread so that each of the seven groups holds at least one. The
        // status bar call is written on a single line but resolves the color the same way as the
        // other entries.
        this.backgrounds.add(
            ThemeColors(
                context.getString(R.string.backgroundNameJazz),
                R.drawable.jazz,
                R.drawable.jazz_tiny,
                R.color.colorJazzText,
                R.color.colorJazzIcon,
                R.color.colorJazzText,
                R.color.colorJazzPlaceholder,
                ResourcesCompat.getColor(context.resources, R.color.colorJazzStatusBar, context.theme),
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorJazzNavigationBar,
                    context.theme
                ),
                R.color.colorJazzTextFormattingBackground,
                R.color.colorJazzFabBackground,
                R.color.colorJazzDateAndTimeDivider,
                R.color.colorJazzTextFormattingDivider,
                isLightBackground = false,
                R.color.colorJazzFontCardBackground,
                isDefault = true,
                isAdd = true,
                isOpenedOnce = false
            )
        )

        // Index 7, eighth in group 4, between Collage and Vintage2. isLightBackground is true and
        // isAdd is false. isOpenedOnce is the constant false shared by every entry before Dog1 at
        // index 23.
        this.backgrounds.add(
            ThemeColors(
                context.getString(R.string.backgroundNameBooks),
                R.drawable.books,
                R.drawable.books_tiny,
                R.color.colorBooksText,
                R.color.colorBooksIcon,
                R.color.colorBooksText,
                R.color.colorBooksPlaceholder,
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorBooksStatusBar,
                    context.theme
                ),
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorBooksNavigationBar,
                    context.theme
                ),
                R.color.colorBooksTextFormattingBackground,
                R.color.colorBooksFabBackground,
                R.color.colorBooksDateAndTimeDivider,
                R.color.colorBooksTextFormattingDivider,
                isLightBackground = true,
                R.color.colorBooksFontCardBackground,
                isDefault = true,
                isAdd = false,
                isOpenedOnce = false
            )
        )

        // Index 8, third in group 6 after Pink. isAdd is true and isLightBackground is false. Its
        // name comes from R.string.backgroundNameMoonAndCloud, so a lookup by name must use the
        // text resolved for the same locale this instance was built under.
        this.backgrounds.add(
            ThemeColors(
                context.getString(R.string.backgroundNameMoonAndCloud),
                R.drawable.moon_and_cloud,
                R.drawable.moon_and_cloud_tiny,
                R.color.colorMoonAndCloudText,
                R.color.colorMoonAndCloudIcon,
                R.color.colorMoonAndCloudText,
                R.color.colorMoonAndCloudPlaceholder,
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorMoonAndCloudStatusBar,
                    context.theme
                ),
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorMoonAndCloudNavigationBar,
                    context.theme
                ),
                R.color.colorMoonAndCloudTextFormattingBackground,
                R.color.colorMoonAndCloudFabBackground,
                R.color.colorMoonAndCloudDateAndTimeDivider,
                R.color.colorMoonAndCloudTextFormattingDivider,
                isLightBackground = false,
                R.color.colorMoonAndCloudFontCardBackground,
                isDefault = true,
                isAdd = true,
                isOpenedOnce = false
            )
        )

        // Index 9, sixth in group 4, placed after Vintage at index 11. Group 4 thus reads its
        // indices out of list order: 1, 6, 46, 11, 9, 12, 7, 47, 48, 49. Flags: isLightBackground
        // false, isDefault true, isAdd false, isOpenedOnce false.
        this.backgrounds.add(
            ThemeColors(
                context.getString(R.string.backgroundNameOldPaper),
                R.drawable.old_paper,
                R.drawable.old_paper_tiny,
                R.color.colorOldPaperText,
                R.color.colorOldPaperIcon,
                R.color.colorOldPaperText,
                R.color.colorOldPaperPlaceholder,
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorOldPaperStatusBar,
                    context.theme
                ),
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorOldPaperNavigationBar,
                    context.theme
                ),
                R.color.colorOldPaperTextFormattingBackground,
                R.color.colorOldPaperFabBackground,
                R.color.colorOldPaperDateAndTimeDivider,
                R.color.colorOldPaperTextFormattingDivider,
                isLightBackground = false,
                R.color.colorOldPaperFontCardBackground,
                isDefault = true,
                isAdd = false,
                isOpenedOnce = false
            )
        )

        // Index 10, third of the five entries in group 7. It is one of seven entries with both
        // isLightBackground and isAdd true; the others are Landscape, Space, Nature2, Space7,
        // Vintage1 and Night1. isOpenedOnce is still the constant false used for indices 0 to 22.
        this.backgrounds.add(
            ThemeColors(
                context.getString(R.string.backgroundNameComic),
                R.drawable.comic,
                R.drawable.comic_tiny,
                R.color.colorComicText,
                R.color.colorComicIcon,
                R.color.colorComicText,
                R.color.colorComicPlaceholder,
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorComicStatusBar,
                    context.theme
                ),
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorComicNavigationBar,
                    context.theme
                ),
                R.color.colorComicTextFormattingBackground,
                R.color.colorComicFabBackground,
                R.color.colorComicDateAndTimeDivider,
                R.color.colorComicTextFormattingDivider,
                isLightBackground = true,
                R.color.colorComicFontCardBackground,
                isDefault = true,
                isAdd = true,
                isOpenedOnce = false
            )
        )

        // Index 11, fifth in group 4. Vintage1 to Vintage4 at indices 46 to 49 share this group
        // but take their opened-once flag from the preference; this entry passes a constant false.
        // isLightBackground is true and isAdd is false.
        this.backgrounds.add(
            ThemeColors(
                context.getString(R.string.backgroundNameVintage),
                R.drawable.vintage,
                R.drawable.vintage_tiny,
                R.color.colorVintageText,
                R.color.colorVintageIcon,
                R.color.colorVintageText,
                R.color.colorVintagePlaceholder,
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorVintageStatusBar,
                    context.theme
                ),
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorVintageNavigationBar,
                    context.theme
                ),
                R.color.colorVintageTextFormattingBackground,
                R.color.colorVintageFabBackground,
                R.color.colorVintageDateAndTimeDivider,
                R.color.colorVintageTextFormattingDivider,
                isLightBackground = true,
                R.color.colorVintageFontCardBackground,
                isDefault = true,
                isAdd = false,
                isOpenedOnce = false
            )
        )

        // Index 12, seventh in group 4 after OldPaper. isLightBackground and isDefault are true,
        // while isAdd and isOpenedOnce are false. Its first and third color arguments are both
        // colorCollageText.
        this.backgrounds.add(
            ThemeColors(
                context.getString(R.string.backgroundNameCollage),
                R.drawable.collage,
                R.drawable.collage_tiny,
                R.color.colorCollageText,
                R.color.colorCollageIcon,
                R.color.colorCollageText,
                R.color.colorCollagePlaceholder,
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorCollageStatusBar,
                    context.theme
                ),
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorCollageNavigationBar,
                    context.theme
                ),
                R.color.colorCollageTextFormattingBackground,
                R.color.colorCollageFabBackground,
                R.color.colorCollageDateAndTimeDivider,
                R.color.colorCollageTextFormattingDivider,
                isLightBackground = true,
                R.color.colorCollageFontCardBackground,
                isDefault = true,
                isAdd = false,
                isOpenedOnce = false
            )
        )

        // Index 13, the last entry of group 7, which lists indices 0, 4, 10, 19 and 13 in that
        // order, so Office comes after Mexico there. Flags: isLightBackground false, isDefault
        // true, isAdd false, isOpenedOnce false.
        this.backgrounds.add(
            ThemeColors(
                context.getString(R.string.backgroundNameOffice),
                R.drawable.office,
                R.drawable.office_tiny,
                R.color.colorOfficeText,
                R.color.colorOfficeIcon,
                R.color.colorOfficeText,
                R.color.colorOfficePlaceholder,
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorOfficeStatusBar,
                    context.theme
                ),
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorOfficeNavigationBar,
                    context.theme
                ),
                R.color.colorOfficeTextFormattingBackground,
                R.color.colorOfficeFabBackground,
                R.color.colorOfficeDateAndTimeDivider,
                R.color.colorOfficeTextFormattingDivider,
                isLightBackground = false,
                R.color.colorOfficeFontCardBackground,
                isDefault = true,
                isAdd = false,
                isOpenedOnce = false
            )
        )

        // Index 14, sixth in group 1 between Sloth and Fox. In group 1, only none, Sloth, this
        // entry and Cat pass a constant false for isOpenedOnce; the other seven take it from the
        // preference. isLightBackground and isAdd are false.
        this.backgrounds.add(
            ThemeColors(
                context.getString(R.string.backgroundNameForest),
                R.drawable.forest,
                R.drawable.forest_tiny,
                R.color.colorForestText,
                R.color.colorForestIcon,
                R.color.colorForestText,
                R.color.colorForestPlaceholder,
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorForestStatusBar,
                    context.theme
                ),
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorForestNavigationBar,
                    context.theme
                ),
                R.color.colorForestTextFormattingBackground,
                R.color.colorForestFabBackground,
                R.color.colorForestDateAndTimeDivider,
                R.color.colorForestTextFormattingDivider,
                isLightBackground = false,
                R.color.colorForestFontCardBackground,
                isDefault = true,
                isAdd = false,
                isOpenedOnce = false
            )
        )

        // Index 15, sixth in group 5, between Night2 and Night3. It is a separate entry from
        // MoonAndCloud at index 8. findBackground compares whole names, so one matches the other
        // only if their resolved strings are identical. Flags: isLightBackground false, isDefault
        // true, isAdd false.
        this.backgrounds.add(
            ThemeColors(
                context.getString(R.string.backgroundNameMoon),
                R.drawable.moon,
                R.drawable.moon_tiny,
                R.color.colorMoonText,
                R.color.colorMoonIcon,
                R.color.colorMoonText,
                R.color.colorMoonPlaceholder,
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorMoonStatusBar,
                    context.theme
                ),
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorMoonNavigationBar,
                    context.theme
                ),
                R.color.colorMoonTextFormattingBackground,
                R.color.colorMoonFabBackground,
                R.color.colorMoonDateAndTimeDivider,
                R.color.colorMoonTextFormattingDivider,
                isLightBackground = false,
                R.color.colorMoonFontCardBackground,
                isDefault = true,
                isAdd = false,
                isOpenedOnce = false
            )
        )

        // Index 16, fourth in group 6 after Pink and MoonAndCloud. isAdd is true. That gives group
        // 6 three such entries, with MoonAndCloud and Feather, the most of any group; every other
        // group has two, except group 7, which has one. isLightBackground is false.
        this.backgrounds.add(
            ThemeColors(
                context.getString(R.string.backgroundNameSky),
                R.drawable.sky,
                R.drawable.sky_tiny,
                R.color.colorSkyText,
                R.color.colorSkyIcon,
                R.color.colorSkyText,
                R.color.colorSkyPlaceholder,
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorSkyStatusBar,
                    context.theme
                ),
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorSkyNavigationBar,
                    context.theme
                ),
                R.color.colorSkyTextFormattingBackground,
                R.color.colorSkyFabBackground,
                R.color.colorSkyDateAndTimeDivider,
                R.color.colorSkyTextFormattingDivider,
                isLightBackground = false,
                R.color.colorSkyFontCardBackground,
                isDefault = true,
                isAdd = true,
                isOpenedOnce = false
            )
        )

        // Index 17, second in group 5, ahead of the Night entries. Both isLightBackground and
        // isAdd are true, and isOpenedOnce is the constant false. It is the only entry in group 5
        // with isAdd true besides Night1.
        this.backgrounds.add(
            ThemeColors(
                context.getString(R.string.backgroundNameLandscape),
                R.drawable.landscape,
                R.drawable.landscape_tiny,
                R.color.colorLandscapeText,
                R.color.colorLandscapeIcon,
                R.color.colorLandscapeText,
                R.color.colorLandscapePlaceholder,
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorLandscapeStatusBar,
                    context.theme
                ),
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorLandscapeNavigationBar,
                    context.theme
                ),
                R.color.colorLandscapeTextFormattingBackground,
                R.color.colorLandscapeFabBackground,
                R.color.colorLandscapeDateAndTimeDivider,
                R.color.colorLandscapeTextFormattingDivider,
                isLightBackground = true,
                R.color.colorLandscapeFontCardBackground,
                isDefault = true,
                isAdd = true,
                isOpenedOnce = false
            )
        )

        // Index 18, ninth in group 6, set between Pastel1 and Pastel5. isAdd is true and
        // isLightBackground is false. Its opened-once flag is constant, unlike the six Pastel
        // entries that surround it in the group.
        this.backgrounds.add(
            ThemeColors(
                context.getString(R.string.backgroundNameFeather),
                R.drawable.feather,
                R.drawable.feather_tiny,
                R.color.colorFeatherText,
                R.color.colorFeatherIcon,
                R.color.colorFeatherText,
                R.color.colorFeatherPlaceholder,
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorFeatherStatusBar,
                    context.theme
                ),
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorFeatherNavigationBar,
                    context.theme
                ),
                R.color.colorFeatherTextFormattingBackground,
                R.color.colorFeatherFabBackground,
                R.color.colorFeatherDateAndTimeDivider,
                R.color.colorFeatherTextFormattingDivider,
                isLightBackground = false,
                R.color.colorFeatherFontCardBackground,
                isDefault = true,
                isAdd = true,
                isOpenedOnce = false
            )
        )

        // Index 19, fourth in group 7 between Comic and Office. isLightBackground and isAdd are
        // false, isDefault is true, and isOpenedOnce is the constant false.
        this.backgrounds.add(
            ThemeColors(
                context.getString(R.string.backgroundNameMexico),
                R.drawable.mexico,
                R.drawable.mexico_tiny,
                R.color.colorMexicoText,
                R.color.colorMexicoIcon,
                R.color.colorMexicoText,
                R.color.colorMexicoPlaceholder,
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorMexicoStatusBar,
                    context.theme
                ),
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorMexicoNavigationBar,
                    context.theme
                ),
                R.color.colorMexicoTextFormattingBackground,
                R.color.colorMexicoFabBackground,
                R.color.colorMexicoDateAndTimeDivider,
                R.color.colorMexicoTextFormattingDivider,
                isLightBackground = false,
                R.color.colorMexicoFontCardBackground,
                isDefault = true,
                isAdd = false,
                isOpenedOnce = false
            )
        )

        // Index 20, second in group 3 ahead of Space7 and Space2. It is the first entry whose
        // first color argument is a TextFormattingIconColor resource instead of a repeat of the
        // Text resource passed third. Scary and Cat after it go back to repeating Text, and every
        // entry from Dog1 on uses the TextFormattingIconColor form. isLightBackground and isAdd
        // are true.
        this.backgrounds.add(
            ThemeColors(
                context.getString(R.string.backgroundNameSpace),
                R.drawable.space,
                R.drawable.space_tiny,
                R.color.colorSpaceTextFormattingIconColor,
                R.color.colorSpaceIcon,
                R.color.colorSpaceText,
                R.color.colorSpacePlaceholder,
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorSpaceStatusBar,
                    context.theme
                ),
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorSpaceNavigationBar,
                    context.theme
                ),
                R.color.colorSpaceTextFormattingBackground,
                R.color.colorSpaceFabBackground,
                R.color.colorSpaceDateAndTimeDivider,
                R.color.colorSpaceTextFormattingDivider,
                isLightBackground = true,
                R.color.colorSpaceFontCardBackground,
                isDefault = true,
                isAdd = true,
                isOpenedOnce = false
            )
        )

        // Index 21, fourth in group 5 between Night1 and Night2. isLightBackground is true, isAdd
        // false, and isOpenedOnce the constant false. It repeats colorScaryText as its first and
        // third color argument.
        this.backgrounds.add(
            ThemeColors(
                context.getString(R.string.backgroundNameScary),
                R.drawable.scary,
                R.drawable.scary_tiny,
                R.color.colorScaryText,
                R.color.colorScaryIcon,
                R.color.colorScaryText,
                R.color.colorScaryPlaceholder,
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorScaryStatusBar,
                    context.theme
                ),
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorScaryNavigationBar,
                    context.theme
                ),
                R.color.colorScaryTextFormattingBackground,
                R.color.colorScaryFabBackground,
                R.color.colorScaryDateAndTimeDivider,
                R.color.colorScaryTextFormattingDivider,
                isLightBackground = true,
                R.color.colorScaryFontCardBackground,
                isDefault = true,
                isAdd = false,
                isOpenedOnce = false
            )
        )

        // Index 22, eighth in group 1. It is the last entry built with a constant false for
        // isOpenedOnce. It is separate from Cat1 at index 24, whose name comes from a different
        // string resource. isLightBackground and isAdd are false.
        this.backgrounds.add(
            ThemeColors(
                context.getString(R.string.backgroundNameCat),
                R.drawable.cat,
                R.drawable.cat_tiny,
                R.color.colorCatText,
                R.color.colorCatIcon,
                R.color.colorCatText,
                R.color.colorCatPlaceholder,
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorCatStatusBar,
                    context.theme
                ),
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorCatNavigationBar,
                    context.theme
                ),
                R.color.colorCatTextFormattingBackground,
                R.color.colorCatFabBackground,
                R.color.colorCatDateAndTimeDivider,
                R.color.colorCatTextFormattingDivider,
                isLightBackground = false,
                R.color.colorCatFontCardBackground,
                isDefault = true,
                isAdd = false,
                isOpenedOnce = false
            )
        )

        // Index 23, second in group 1. From here on, all 39 remaining entries (indices 23 to 61)
        // pass the negation of preferences.isNoteBackgroundsOpenedOften as their last argument, in
        // the isOpenedOnce position. They are therefore all true or all false together: false when
        // the preference reads true, true when it reads false.
        this.backgrounds.add(
            ThemeColors(
                context.getString(R.string.backgroundNameDog1),
                R.drawable.dog1,
                R.drawable.dog1_tiny,
                R.color.colorDog1TextFormattingIconColor,
                R.color.colorDog1Icon,
                R.color.colorDog1Text,
                R.color.colorDog1Placeholder,
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorDog1StatusBar,
                    context.theme
                ),
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorDog1NavigationBar,
                    context.theme
                ),
                R.color.colorDog1TextFormattingBackground,
                R.color.colorDog1FabBackground,
                R.color.colorDog1DateAndTimeDivider,
                R.color.colorDog1TextFormattingDivider,
                isLightBackground = false,
                R.color.colorDog1FontCardBackground,
                isDefault = true,
                isAdd = false,
                !preferences.isNoteBackgroundsOpenedOften
            )
        )

        // Index 24, third in group 1 after Dog1. Flags: isLightBackground false, isDefault true,
        // isAdd false, and isOpenedOnce from the preference read during construction.
        this.backgrounds.add(
            ThemeColors(
                context.getString(R.string.backgroundNameCat1),
                R.drawable.cat1,
                R.drawable.cat1_tiny,
                R.color.colorCat1TextFormattingIconColor,
                R.color.colorCat1Icon,
                R.color.colorCat1Text,
                R.color.colorCat1Placeholder,
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorCat1StatusBar,
                    context.theme
                ),
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorCat1NavigationBar,
                    context.theme
                ),
                R.color.colorCat1TextFormattingBackground,
                R.color.colorCat1FabBackground,
                R.color.colorCat1DateAndTimeDivider,
                R.color.colorCat1TextFormattingDivider,
                isLightBackground = false,
                R.color.colorCat1FontCardBackground,
                isDefault = true,
                isAdd = false,
                !preferences.isNoteBackgroundsOpenedOften
            )
        )

        // Index 25, fourth in group 1 after Cat1. Its name comes from R.string.backgroundNamedDog,
        // which is spelled differently from the other backgroundName resources. isAdd is true,
        // making it one of two such entries in group 1, the other being Alpaca.
        this.backgrounds.add(
            ThemeColors(
                context.getString(R.string.backgroundNamedDog),
                R.drawable.dog,
                R.drawable.dog_tiny,
                R.color.colorDogTextFormattingIconColor,
                R.color.colorDogIcon,
                R.color.colorDogText,
                R.color.colorDogPlaceholder,
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorDogStatusBar,
                    context.theme
                ),
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorDogNavigationBar,
                    context.theme
                ),
                R.color.colorDogTextFormattingBackground,
                R.color.colorDogFabBackground,
                R.color.colorDogDateAndTimeDivider,
                R.color.colorDogTextFormattingDivider,
                isLightBackground = false,
                R.color.colorDogFontCardBackground,
                isDefault = true,
                isAdd = true,
                !preferences.isNoteBackgroundsOpenedOften
            )
        )

        // Index 26, seventh in group 1, right after Forest. isLightBackground and isAdd are false,
        // and isOpenedOnce follows the negated preference like every entry from index 23 onward.
        this.backgrounds.add(
            ThemeColors(
                context.getString(R.string.backgroundNameFox),
                R.drawable.fox,
                R.drawable.fox_tiny,
                R.color.colorFoxTextFormattingIconColor,
                R.color.colorFoxIcon,
                R.color.colorFoxText,
                R.color.colorFoxPlaceholder,
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorFoxStatusBar,
                    context.theme
                ),
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorFoxNavigationBar,
                    context.theme
                ),
                R.color.colorFoxTextFormattingBackground,
                R.color.colorFoxFabBackground,
                R.color.colorFoxDateAndTimeDivider,
                R.color.colorFoxTextFormattingDivider,
                isLightBackground = false,
                R.color.colorFoxFontCardBackground,
                isDefault = true,
                isAdd = false,
                !preferences.isNoteBackgroundsOpenedOften
            )
        )

        // Index 27, ninth in group 1 after Cat. isLightBackground is true; Sloth is the only other
        // entry in group 1 with that flag. isAdd is false.
        this.backgrounds.add(
            ThemeColors(
                context.getString(R.string.backgroundNameTurtle),
                R.drawable.turtle,
                R.drawable.turtle_tiny,
                R.color.colorTurtleTextFormattingIconColor,
                R.color.colorTurtleIcon,
                R.color.colorTurtleText,
                R.color.colorTurtlePlaceholder,
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorTurtleStatusBar,
                    context.theme
                ),
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorTurtleNavigationBar,
                    context.theme
                ),
                R.color.colorTurtleTextFormattingBackground,
                R.color.colorTurtleFabBackground,
                R.color.colorTurtleDateAndTimeDivider,
                R.color.colorTurtleTextFormattingDivider,
                isLightBackground = true,
                R.color.colorTurtleFontCardBackground,
                isDefault = true,
                isAdd = false,
                !preferences.isNoteBackgroundsOpenedOften
            )
        )

        // Index 28, the last entry of group 1. That group lists 29 before 28, so Alpaca precedes
        // Lama in the group even though it follows it in the flat list. isLightBackground and
        // isAdd are false.
        this.backgrounds.add(
            ThemeColors(
                context.getString(R.string.backgroundNameLama),
                R.drawable.lama,
                R.drawable.lama_tiny,
                R.color.colorLamaTextFormattingIconColor,
                R.color.colorLamaIcon,
                R.color.colorLamaText,
                R.color.colorLamaPlaceholder,
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorLamaStatusBar,
                    context.theme
                ),
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorLamaNavigationBar,
                    context.theme
                ),
                R.color.colorLamaTextFormattingBackground,
                R.color.colorLamaFabBackground,
                R.color.colorLamaDateAndTimeDivider,
                R.color.colorLamaTextFormattingDivider,
                isLightBackground = false,
                R.color.colorLamaFontCardBackground,
                isDefault = true,
                isAdd = false,
                !preferences.isNoteBackgroundsOpenedOften
            )
        )

        // Index 29, tenth in group 1, just before Lama. isAdd is true and isLightBackground is
        // false, with isOpenedOnce from the preference.
        this.backgrounds.add(
            ThemeColors(
                context.getString(R.string.backgroundNameAlpaca),
                R.drawable.alpaca,
                R.drawable.alpaca_tiny,
                R.color.colorAlpacaTextFormattingIconColor,
                R.color.colorAlpacaIcon,
                R.color.colorAlpacaText,
                R.color.colorAlpacaPlaceholder,
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorAlpacaStatusBar,
                    context.theme
                ),
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorAlpacaNavigationBar,
                    context.theme
                ),
                R.color.colorAlpacaTextFormattingBackground,
                R.color.colorAlpacaFabBackground,
                R.color.colorAlpacaDateAndTimeDivider,
                R.color.colorAlpacaTextFormattingDivider,
                isLightBackground = false,
                R.color.colorAlpacaFontCardBackground,
                isDefault = true,
                isAdd = true,
                !preferences.isNoteBackgroundsOpenedOften
            )
        )

        // Index 30, eighth in group 2. That group orders the Nature entries as 2, 3, 4, 8, 5, 1,
        // 6, 7 after Flowers, so groups[1][7] is this entry. isLightBackground is true and isAdd
        // false.
        this.backgrounds.add(
            ThemeColors(
                context.getString(R.string.backgroundNameNature1),
                R.drawable.nature1,
                R.drawable.nature1_tiny,
                R.color.colorNature1TextFormattingIconColor,
                R.color.colorNature1Icon,
                R.color.colorNature1Text,
                R.color.colorNature1Placeholder,
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorNature1StatusBar,
                    context.theme
                ),
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorNature1NavigationBar,
                    context.theme
                ),
                R.color.colorNature1TextFormattingBackground,
                R.color.colorNature1FabBackground,
                R.color.colorNature1DateAndTimeDivider,
                R.color.colorNature1TextFormattingDivider,
                isLightBackground = true,
                R.color.colorNature1FontCardBackground,
                isDefault = true,
                isAdd = false,
                !preferences.isNoteBackgroundsOpenedOften
            )
        )

        // Index 31, third in group 2 right after Flowers. Both isLightBackground and isAdd are
        // true, and isOpenedOnce comes from the preference.
        this.backgrounds.add(
            ThemeColors(
                context.getString(R.string.backgroundNameNature2),
                R.drawable.nature2,
                R.drawable.nature2_tiny,
                R.color.colorNature2TextFormattingIconColor,
                R.color.colorNature2Icon,
                R.color.colorNature2Text,
                R.color.colorNature2Placeholder,
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorNature2StatusBar,
                    context.theme
                ),
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorNature2NavigationBar,
                    context.theme
                ),
                R.color.colorNature2TextFormattingBackground,
                R.color.colorNature2FabBackground,
                R.color.colorNature2DateAndTimeDivider,
                R.color.colorNature2TextFormattingDivider,
                isLightBackground = true,
                R.color.colorNature2FontCardBackground,
                isDefault = true,
                isAdd = true,
                !preferences.isNoteBackgroundsOpenedOften
            )
        )

        // Index 32, fourth in group 2. isLightBackground and isAdd are false, isDefault is true,
        // and isOpenedOnce comes from the preference.
        this.backgrounds.add(
            ThemeColors(
                context.getString(R.string.backgroundNameNature3),
                R.drawable.nature3,
                R.drawable.nature3_tiny,
                R.color.colorNature3TextFormattingIconColor,
                R.color.colorNature3Icon,
                R.color.colorNature3Text,
                R.color.colorNature3Placeholder,
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorNature3StatusBar,
                    context.theme
                ),
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorNature3NavigationBar,
                    context.theme
                ),
                R.color.colorNature3TextFormattingBackground,
                R.color.colorNature3FabBackground,
                R.color.colorNature3DateAndTimeDivider,
                R.color.colorNature3TextFormattingDivider,
                isLightBackground = false,
                R.color.colorNature3FontCardBackground,
                isDefault = true,
                isAdd = false,
                !preferences.isNoteBackgroundsOpenedOften
            )
        )

        // Index 33, fifth in group 2, directly after Nature3. Its flags match Nature3:
        // isLightBackground false, isDefault true, isAdd false.
        this.backgrounds.add(
            ThemeColors(
                context.getString(R.string.backgroundNameNature4),
                R.drawable.nature4,
                R.drawable.nature4_tiny,
                R.color.colorNature4TextFormattingIconColor,
                R.color.colorNature4Icon,
                R.color.colorNature4Text,
                R.color.colorNature4Placeholder,
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorNature4StatusBar,
                    context.theme
                ),
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorNature4NavigationBar,
                    context.theme
                ),
                R.color.colorNature4TextFormattingBackground,
                R.color.colorNature4FabBackground,
                R.color.colorNature4DateAndTimeDivider,
                R.color.colorNature4TextFormattingDivider,
                isLightBackground = false,
                R.color.colorNature4FontCardBackground,
                isDefault = true,
                isAdd = false,
                !preferences.isNoteBackgroundsOpenedOften
            )
        )

        // Index 34, seventh in group 2, placed after Nature8 at index 37. isLightBackground and
        // isAdd are false.
        this.backgrounds.add(
            ThemeColors(
                context.getString(R.string.backgroundNameNature5),
                R.drawable.nature5,
                R.drawable.nature5_tiny,
                R.color.colorNature5TextFormattingIconColor,
                R.color.colorNature5Icon,
                R.color.colorNature5Text,
                R.color.colorNature5Placeholder,
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorNature5StatusBar,
                    context.theme
                ),
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorNature5NavigationBar,
                    context.theme
                ),
                R.color.colorNature5TextFormattingBackground,
                R.color.colorNature5FabBackground,
                R.color.colorNature5DateAndTimeDivider,
                R.color.colorNature5TextFormattingDivider,
                isLightBackground = false,
                R.color.colorNature5FontCardBackground,
                isDefault = true,
                isAdd = false,
                !preferences.isNoteBackgroundsOpenedOften
            )
        )

        // Index 35, ninth in group 2. isAdd is true, the second such entry in that group after
        // Nature2. isLightBackground is false.
        this.backgrounds.add(
            ThemeColors(
                context.getString(R.string.backgroundNameNature6),
                R.drawable.nature6,
                R.drawable.nature6_tiny,
                R.color.colorNature6TextFormattingIconColor,
                R.color.colorNature6Icon,
                R.color.colorNature6Text,
                R.color.colorNature6Placeholder,
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorNature6StatusBar,
                    context.theme
                ),
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorNature6NavigationBar,
                    context.theme
                ),
                R.color.colorNature6TextFormattingBackground,
                R.color.colorNature6FabBackground,
                R.color.colorNature6DateAndTimeDivider,
                R.color.colorNature6TextFormattingDivider,
                isLightBackground = false,
                R.color.colorNature6FontCardBackground,
                isDefault = true,
                isAdd = true,
                !preferences.isNoteBackgroundsOpenedOften
            )
        )

        // Index 36, the last of group 2's ten entries. isLightBackground and isAdd are false.
        this.backgrounds.add(
            ThemeColors(
                context.getString(R.string.backgroundNameNature7),
                R.drawable.nature7,
                R.drawable.nature7_tiny,
                R.color.colorNature7TextFormattingIconColor,
                R.color.colorNature7Icon,
                R.color.colorNature7Text,
                R.color.colorNature7Placeholder,
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorNature7StatusBar,
                    context.theme
                ),
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorNature7NavigationBar,
                    context.theme
                ),
                R.color.colorNature7TextFormattingBackground,
                R.color.colorNature7FabBackground,
                R.color.colorNature7DateAndTimeDivider,
                R.color.colorNature7TextFormattingDivider,
                isLightBackground = false,
                R.color.colorNature7FontCardBackground,
                isDefault = true,
                isAdd = false,
                !preferences.isNoteBackgroundsOpenedOften
            )
        )

        // Index 37, sixth in group 2, placed before Nature5 even though it is added after it.
        // isLightBackground and isAdd are false.
        this.backgrounds.add(
            ThemeColors(
                context.getString(R.string.backgroundNameNature8),
                R.drawable.nature8,
                R.drawable.nature8_tiny,
                R.color.colorNature8TextFormattingIconColor,
                R.color.colorNature8Icon,
                R.color.colorNature8Text,
                R.color.colorNature8Placeholder,
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorNature8StatusBar,
                    context.theme
                ),
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorNature8NavigationBar,
                    context.theme
                ),
                R.color.colorNature8TextFormattingBackground,
                R.color.colorNature8FabBackground,
                R.color.colorNature8DateAndTimeDivider,
                R.color.colorNature8TextFormattingDivider,
                isLightBackground = false,
                R.color.colorNature8FontCardBackground,
                isDefault = true,
                isAdd = false,
                !preferences.isNoteBackgroundsOpenedOften
            )
        )

        // Index 38, ninth in group 3. From here through Pastel6 at index 61, every entry passes
        // isLightBackground true. isAdd is false, and isOpenedOnce comes from the preference.
        this.backgrounds.add(
            ThemeColors(
                context.getString(R.string.backgroundNameSpace1),
                R.drawable.space1,
                R.drawable.space1_tiny,
                R.color.colorSpace1TextFormattingIconColor,
                R.color.colorSpace1Icon,
                R.color.colorSpace1Text,
                R.color.colorSpace1Placeholder,
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorSpace1StatusBar,
                    context.theme
                ),
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorSpace1NavigationBar,
                    context.theme
                ),
                R.color.colorSpace1TextFormattingBackground,
                R.color.colorSpace1FabBackground,
                R.color.colorSpace1DateAndTimeDivider,
                R.color.colorSpace1TextFormattingDivider,
                isLightBackground = true,
                R.color.colorSpace1FontCardBackground,
                isDefault = true,
                isAdd = false,
                !preferences.isNoteBackgroundsOpenedOften
            )
        )

        // Index 39, fourth in group 3 after Space and Space7. isLightBackground is true and isAdd
        // false.
        this.backgrounds.add(
            ThemeColors(
                context.getString(R.string.backgroundNameSpace2),
                R.drawable.space2,
                R.drawable.space2_tiny,
                R.color.colorSpace2TextFormattingIconColor,
                R.color.colorSpace2Icon,
                R.color.colorSpace2Text,
                R.color.colorSpace2Placeholder,
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorSpace2StatusBar,
                    context.theme
                ),
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorSpace2NavigationBar,
                    context.theme
                ),
                R.color.colorSpace2TextFormattingBackground,
                R.color.colorSpace2FabBackground,
                R.color.colorSpace2DateAndTimeDivider,
                R.color.colorSpace2TextFormattingDivider,
                isLightBackground = true,
                R.color.colorSpace2FontCardBackground,
                isDefault = true,
                isAdd = false,
                !preferences.isNoteBackgroundsOpenedOften
            )
        )

        // Index 40, fifth in group 3. isLightBackground is true and isAdd false, the same as most
        // of the numbered Space entries.
        this.backgrounds.add(
            ThemeColors(
                context.getString(R.string.backgroundNameSpace3),
                R.drawable.space3,
                R.drawable.space3_tiny,
                R.color.colorSpace3TextFormattingIconColor,
                R.color.colorSpace3Icon,
                R.color.colorSpace3Text,
                R.color.colorSpace3Placeholder,
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorSpace3StatusBar,
                    context.theme
                ),
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorSpace3NavigationBar,
                    context.theme
                ),
                R.color.colorSpace3TextFormattingBackground,
                R.color.colorSpace3FabBackground,
                R.color.colorSpace3DateAndTimeDivider,
                R.color.colorSpace3TextFormattingDivider,
                isLightBackground = true,
                R.color.colorSpace3FontCardBackground,
                isDefault = true,
                isAdd = false,
                !preferences.isNoteBackgroundsOpenedOften
            )
        )

        // Index 41, sixth in group 3, between Space3 and Space5. isLightBackground is true and
        // isAdd false.
        this.backgrounds.add(
            ThemeColors(
                context.getString(R.string.backgroundNameSpace4),
                R.drawable.space4,
                R.drawable.space4_tiny,
                R.color.colorSpace4TextFormattingIconColor,
                R.color.colorSpace4Icon,
                R.color.colorSpace4Text,
                R.color.colorSpace4Placeholder,
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorSpace4StatusBar,
                    context.theme
                ),
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorSpace4NavigationBar,
                    context.theme
                ),
                R.color.colorSpace4TextFormattingBackground,
                R.color.colorSpace4FabBackground,
                R.color.colorSpace4DateAndTimeDivider,
                R.color.colorSpace4TextFormattingDivider,
                isLightBackground = true,
                R.color.colorSpace4FontCardBackground,
                isDefault = true,
                isAdd = false,
                !preferences.isNoteBackgroundsOpenedOften
            )
        )

        // Index 42, seventh in group 3. isLightBackground is true and isAdd false.
        this.backgrounds.add(
            ThemeColors(
                context.getString(R.string.backgroundNameSpace5),
                R.drawable.space5,
                R.drawable.space5_tiny,
                R.color.colorSpace5TextFormattingIconColor,
                R.color.colorSpace5Icon,
                R.color.colorSpace5Text,
                R.color.colorSpace5Placeholder,
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorSpace5StatusBar,
                    context.theme
                ),
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorSpace5NavigationBar,
                    context.theme
                ),
                R.color.colorSpace5TextFormattingBackground,
                R.color.colorSpace5FabBackground,
                R.color.colorSpace5DateAndTimeDivider,
                R.color.colorSpace5TextFormattingDivider,
                isLightBackground = true,
                R.color.colorSpace5FontCardBackground,
                isDefault = true,
                isAdd = false,
                !preferences.isNoteBackgroundsOpenedOften
            )
        )

        // Index 43, eighth in group 3, just before Space1, which the group places near its end.
        // isLightBackground is true and isAdd false.
        this.backgrounds.add(
            ThemeColors(
                context.getString(R.string.backgroundNameSpace6),
                R.drawable.space6,
                R.drawable.space6_tiny,
                R.color.colorSpace6TextFormattingIconColor,
                R.color.colorSpace6Icon,
                R.color.colorSpace6Text,
                R.color.colorSpace6Placeholder,
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorSpace6StatusBar,
                    context.theme
                ),
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorSpace6NavigationBar,
                    context.theme
                ),
                R.color.colorSpace6TextFormattingBackground,
                R.color.colorSpace6FabBackground,
                R.color.colorSpace6DateAndTimeDivider,
                R.color.colorSpace6TextFormattingDivider,
                isLightBackground = true,
                R.color.colorSpace6FontCardBackground,
                isDefault = true,
                isAdd = false,
                !preferences.isNoteBackgroundsOpenedOften
            )
        )

        // Index 44, third in group 3, right after Space. isAdd is true, the only such entry among
        // Space1 to Space8.
        this.backgrounds.add(
            ThemeColors(
                context.getString(R.string.backgroundNameSpace7),
                R.drawable.space7,
                R.drawable.space7_tiny,
                R.color.colorSpace7TextFormattingIconColor,
                R.color.colorSpace7Icon,
                R.color.colorSpace7Text,
                R.color.colorSpace7Placeholder,
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorSpace7StatusBar,
                    context.theme
                ),
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorSpace7NavigationBar,
                    context.theme
                ),
                R.color.colorSpace7TextFormattingBackground,
                R.color.colorSpace7FabBackground,
                R.color.colorSpace7DateAndTimeDivider,
                R.color.colorSpace7TextFormattingDivider,
                isLightBackground = true,
                R.color.colorSpace7FontCardBackground,
                isDefault = true,
                isAdd = true,
                !preferences.isNoteBackgroundsOpenedOften
            )
        )

        // Index 45, the last of group 3's ten entries. isLightBackground is true and isAdd false.
        this.backgrounds.add(
            ThemeColors(
                context.getString(R.string.backgroundNameSpace8),
                R.drawable.space8,
                R.drawable.space8_tiny,
                R.color.colorSpace8TextFormattingIconColor,
                R.color.colorSpace8Icon,
                R.color.colorSpace8Text,
                R.color.colorSpace8Placeholder,
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorSpace8StatusBar,
                    context.theme
                ),
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorSpace8NavigationBar,
                    context.theme
                ),
                R.color.colorSpace8TextFormattingBackground,
                R.color.colorSpace8FabBackground,
                R.color.colorSpace8DateAndTimeDivider,
                R.color.colorSpace8TextFormattingDivider,
                isLightBackground = true,
                R.color.colorSpace8FontCardBackground,
                isDefault = true,
                isAdd = false,
                !preferences.isNoteBackgroundsOpenedOften
            )
        )

        // Index 46, fourth in group 4 right after Jazz. isAdd is true, the only such entry among
        // Vintage1 to Vintage4. isLightBackground is true.
        this.backgrounds.add(
            ThemeColors(
                context.getString(R.string.backgroundNameVintage1),
                R.drawable.vintage1,
                R.drawable.vintage1_tiny,
                R.color.colorVintage1TextFormattingIconColor,
                R.color.colorVintage1Icon,
                R.color.colorVintage1Text,
                R.color.colorVintage1Placeholder,
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorVintage1StatusBar,
                    context.theme
                ),
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorVintage1NavigationBar,
                    context.theme
                ),
                R.color.colorVintage1TextFormattingBackground,
                R.color.colorVintage1FabBackground,
                R.color.colorVintage1DateAndTimeDivider,
                R.color.colorVintage1TextFormattingDivider,
                isLightBackground = true,
                R.color.colorVintage1FontCardBackground,
                isDefault = true,
                isAdd = true,
                !preferences.isNoteBackgroundsOpenedOften
            )
        )

        // Index 47, ninth in group 4, following Books. isLightBackground is true and isAdd false.
        this.backgrounds.add(
            ThemeColors(
                context.getString(R.string.backgroundNameVintage2),
                R.drawable.vintage2,
                R.drawable.vintage2_tiny,
                R.color.colorVintage2TextFormattingIconColor,
                R.color.colorVintage2Icon,
                R.color.colorVintage2Text,
                R.color.colorVintage2Placeholder,
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorVintage2StatusBar,
                    context.theme
                ),
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorVintage2NavigationBar,
                    context.theme
                ),
                R.color.colorVintage2TextFormattingBackground,
                R.color.colorVintage2FabBackground,
                R.color.colorVintage2DateAndTimeDivider,
                R.color.colorVintage2TextFormattingDivider,
                isLightBackground = true,
                R.color.colorVintage2FontCardBackground,
                isDefault = true,
                isAdd = false,
                !preferences.isNoteBackgroundsOpenedOften
            )
        )

        // Index 48, tenth in group 4. isLightBackground is true and isAdd false.
        this.backgrounds.add(
            ThemeColors(
                context.getString(R.string.backgroundNameVintage3),
                R.drawable.vintage3,
                R.drawable.vintage3_tiny,
                R.color.colorVintage3TextFormattingIconColor,
                R.color.colorVintage3Icon,
                R.color.colorVintage3Text,
                R.color.colorVintage3Placeholder,
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorVintage3StatusBar,
                    context.theme
                ),
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorVintage3NavigationBar,
                    context.theme
                ),
                R.color.colorVintage3TextFormattingBackground,
                R.color.colorVintage3FabBackground,
                R.color.colorVintage3DateAndTimeDivider,
                R.color.colorVintage3TextFormattingDivider,
                isLightBackground = true,
                R.color.colorVintage3FontCardBackground,
                isDefault = true,
                isAdd = false,
                !preferences.isNoteBackgroundsOpenedOften
            )
        )

        // Index 49, the eleventh and last entry of group 4. isLightBackground is true and isAdd
        // false.
        this.backgrounds.add(
            ThemeColors(
                context.getString(R.string.backgroundNameVintage4),
                R.drawable.vintage4,
                R.drawable.vintage4_tiny,
                R.color.colorVintage4TextFormattingIconColor,
                R.color.colorVintage4Icon,
                R.color.colorVintage4Text,
                R.color.colorVintage4Placeholder,
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorVintage4StatusBar,
                    context.theme
                ),
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorVintage4NavigationBar,
                    context.theme
                ),
                R.color.colorVintage4TextFormattingBackground,
                R.color.colorVintage4FabBackground,
                R.color.colorVintage4DateAndTimeDivider,
                R.color.colorVintage4TextFormattingDivider,
                isLightBackground = true,
                R.color.colorVintage4FontCardBackground,
                isDefault = true,
                isAdd = false,
                !preferences.isNoteBackgroundsOpenedOften
            )
        )

        // Index 50, third in group 5 after Landscape. isAdd is true, the only such entry among
        // Night1 to Night6. isLightBackground is true.
        this.backgrounds.add(
            ThemeColors(
                context.getString(R.string.backgroundNameNight1),
                R.drawable.night1,
                R.drawable.night1_tiny,
                R.color.colorNight1TextFormattingIconColor,
                R.color.colorNight1Icon,
                R.color.colorNight1Text,
                R.color.colorNight1Placeholder,
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorNight1StatusBar,
                    context.theme
                ),
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorNight1NavigationBar,
                    context.theme
                ),
                R.color.colorNight1TextFormattingBackground,
                R.color.colorNight1FabBackground,
                R.color.colorNight1DateAndTimeDivider,
                R.color.colorNight1TextFormattingDivider,
                isLightBackground = true,
                R.color.colorNight1FontCardBackground,
                isDefault = true,
                isAdd = true,
                !preferences.isNoteBackgroundsOpenedOften
            )
        )

        // Index 51, fifth in group 5, placed after Scary. isLightBackground is true and isAdd
        // false.
        this.backgrounds.add(
            ThemeColors(
                context.getString(R.string.backgroundNameNight2),
                R.drawable.night2,
                R.drawable.night2_tiny,
                R.color.colorNight2TextFormattingIconColor,
                R.color.colorNight2Icon,
                R.color.colorNight2Text,
                R.color.colorNight2Placeholder,
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorNight2StatusBar,
                    context.theme
                ),
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorNight2NavigationBar,
                    context.theme
                ),
                R.color.colorNight2TextFormattingBackground,
                R.color.colorNight2FabBackground,
                R.color.colorNight2DateAndTimeDivider,
                R.color.colorNight2TextFormattingDivider,
                isLightBackground = true,
                R.color.colorNight2FontCardBackground,
                isDefault = true,
                isAdd = false,
                !preferences.isNoteBackgroundsOpenedOften
            )
        )

        // Index 52, seventh in group 5, placed after Moon. isLightBackground is true and isAdd
        // false.
        this.backgrounds.add(
            ThemeColors(
                context.getString(R.string.backgroundNameNight3),
                R.drawable.night3,
                R.drawable.night3_tiny,
                R.color.colorNight3TextFormattingIconColor,
                R.color.colorNight3Icon,
                R.color.colorNight3Text,
                R.color.colorNight3Placeholder,
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorNight3StatusBar,
                    context.theme
                ),
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorNight3NavigationBar,
                    context.theme
                ),
                R.color.colorNight3TextFormattingBackground,
                R.color.colorNight3FabBackground,
                R.color.colorNight3DateAndTimeDivider,
                R.color.colorNight3TextFormattingDivider,
                isLightBackground = true,
                R.color.colorNight3FontCardBackground,
                isDefault = true,
                isAdd = false,
                !preferences.isNoteBackgroundsOpenedOften
            )
        )

        // Index 53, eighth in group 5. isLightBackground is true and isAdd false.
        this.backgrounds.add(
            ThemeColors(
                context.getString(R.string.backgroundNameNight4),
                R.drawable.night4,
                R.drawable.night4_tiny,
                R.color.colorNight4TextFormattingIconColor,
                R.color.colorNight4Icon,
                R.color.colorNight4Text,
                R.color.colorNight4Placeholder,
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorNight4StatusBar,
                    context.theme
                ),
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorNight4NavigationBar,
                    context.theme
                ),
                R.color.colorNight4TextFormattingBackground,
                R.color.colorNight4FabBackground,
                R.color.colorNight4DateAndTimeDivider,
                R.color.colorNight4TextFormattingDivider,
                isLightBackground = true,
                R.color.colorNight4FontCardBackground,
                isDefault = true,
                isAdd = false,
                !preferences.isNoteBackgroundsOpenedOften
            )
        )

        // Index 54, ninth in group 5. isLightBackground is true and isAdd false.
        this.backgrounds.add(
            ThemeColors(
                context.getString(R.string.backgroundNameNight5),
                R.drawable.night5,
                R.drawable.night5_tiny,
                R.color.colorNight5TextFormattingIconColor,
                R.color.colorNight5Icon,
                R.color.colorNight5Text,
                R.color.colorNight5Placeholder,
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorNight5StatusBar,
                    context.theme
                ),
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorNight5NavigationBar,
                    context.theme
                ),
                R.color.colorNight5TextFormattingBackground,
                R.color.colorNight5FabBackground,
                R.color.colorNight5DateAndTimeDivider,
                R.color.colorNight5TextFormattingDivider,
                isLightBackground = true,
                R.color.colorNight5FontCardBackground,
                isDefault = true,
                isAdd = false,
                !preferences.isNoteBackgroundsOpenedOften
            )
        )

        // Index 55, the tenth and last entry of group 5. isLightBackground is true and isAdd
        // false.
        this.backgrounds.add(
            ThemeColors(
                context.getString(R.string.backgroundNameNight6),
                R.drawable.night6,
                R.drawable.night6_tiny,
                R.color.colorNight6TextFormattingIconColor,
                R.color.colorNight6Icon,
                R.color.colorNight6Text,
                R.color.colorNight6Placeholder,
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorNight6StatusBar,
                    context.theme
                ),
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorNight6NavigationBar,
                    context.theme
                ),
                R.color.colorNight6TextFormattingBackground,
                R.color.colorNight6FabBackground,
                R.color.colorNight6DateAndTimeDivider,
                R.color.colorNight6TextFormattingDivider,
                isLightBackground = true,
                R.color.colorNight6FontCardBackground,
                isDefault = true,
                isAdd = false,
                !preferences.isNoteBackgroundsOpenedOften
            )
        )

        // Index 56, eighth in group 6. That group lists Pastel2, Pastel3 and Pastel4 before it, so
        // groups[5][7] is this entry. isLightBackground is true and isAdd false.
        this.backgrounds.add(
            ThemeColors(
                context.getString(R.string.backgroundNamePastel1),
                R.drawable.pastel1,
                R.drawable.pastel1_tiny,
                R.color.colorPastel1TextFormattingIconColor,
                R.color.colorPastel1Icon,
                R.color.colorPastel1Text,
                R.color.colorPastel1Placeholder,
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorPastel1StatusBar,
                    context.theme
                ),
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorPastel1NavigationBar,
                    context.theme
                ),
                R.color.colorPastel1TextFormattingBackground,
                R.color.colorPastel1FabBackground,
                R.color.colorPastel1DateAndTimeDivider,
                R.color.colorPastel1TextFormattingDivider,
                isLightBackground = true,
                R.color.colorPastel1FontCardBackground,
                isDefault = true,
                isAdd = false,
                !preferences.isNoteBackgroundsOpenedOften
            )
        )

        // Index 57, fifth in group 6, right after Sky. isLightBackground is true and isAdd false.
        this.backgrounds.add(
            ThemeColors(
                context.getString(R.string.backgroundNamePastel2),
                R.drawable.pastel2,
                R.drawable.pastel2_tiny,
                R.color.colorPastel2TextFormattingIconColor,
                R.color.colorPastel2Icon,
                R.color.colorPastel2Text,
                R.color.colorPastel2Placeholder,
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorPastel2StatusBar,
                    context.theme
                ),
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorPastel2NavigationBar,
                    context.theme
                ),
                R.color.colorPastel2TextFormattingBackground,
                R.color.colorPastel2FabBackground,
                R.color.colorPastel2DateAndTimeDivider,
                R.color.colorPastel2TextFormattingDivider,
                isLightBackground = true,
                R.color.colorPastel2FontCardBackground,
                isDefault = true,
                isAdd = false,
                !preferences.isNoteBackgroundsOpenedOften
            )
        )

        // Index 58, sixth in group 6. isLightBackground is true and isAdd false.
        this.backgrounds.add(
            ThemeColors(
                context.getString(R.string.backgroundNamePastel3),
                R.drawable.pastel3,
                R.drawable.pastel3_tiny,
                R.color.colorPastel3TextFormattingIconColor,
                R.color.colorPastel3Icon,
                R.color.colorPastel3Text,
                R.color.colorPastel3Placeholder,
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorPastel3StatusBar,
                    context.theme
                ),
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorPastel3NavigationBar,
                    context.theme
                ),
                R.color.colorPastel3TextFormattingBackground,
                R.color.colorPastel3FabBackground,
                R.color.colorPastel3DateAndTimeDivider,
                R.color.colorPastel3TextFormattingDivider,
                isLightBackground = true,
                R.color.colorPastel3FontCardBackground,
                isDefault = true,
                isAdd = false,
                !preferences.isNoteBackgroundsOpenedOften
            )
        )

        // Index 59, seventh in group 6. isLightBackground is true and isAdd false.
        this.backgrounds.add(
            ThemeColors(
                context.getString(R.string.backgroundNamePastel4),
                R.drawable.pastel4,
                R.drawable.pastel4_tiny,
                R.color.colorPastel4TextFormattingIconColor,
                R.color.colorPastel4Icon,
                R.color.colorPastel4Text,
                R.color.colorPastel4Placeholder,
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorPastel4StatusBar,
                    context.theme
                ),
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorPastel4NavigationBar,
                    context.theme
                ),
                R.color.colorPastel4TextFormattingBackground,
                R.color.colorPastel4FabBackground,
                R.color.colorPastel4DateAndTimeDivider,
                R.color.colorPastel4TextFormattingDivider,
                isLightBackground = true,
                R.color.colorPastel4FontCardBackground,
                isDefault = true,
                isAdd = false,
                !preferences.isNoteBackgroundsOpenedOften
            )
        )

        // Index 60, tenth in group 6, placed after Feather. isLightBackground is true and isAdd
        // false.
        this.backgrounds.add(
            ThemeColors(
                context.getString(R.string.backgroundNamePastel5),
                R.drawable.pastel5,
                R.drawable.pastel5_tiny,
                R.color.colorPastel5TextFormattingIconColor,
                R.color.colorPastel5Icon,
                R.color.colorPastel5Text,
                R.color.colorPastel5Placeholder,
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorPastel5StatusBar,
                    context.theme
                ),
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorPastel5NavigationBar,
                    context.theme
                ),
                R.color.colorPastel5TextFormattingBackground,
                R.color.colorPastel5FabBackground,
                R.color.colorPastel5DateAndTimeDivider,
                R.color.colorPastel5TextFormattingDivider,
                isLightBackground = true,
                R.color.colorPastel5FontCardBackground,
                isDefault = true,
                isAdd = false,
                !preferences.isNoteBackgroundsOpenedOften
            )
        )

        // Index 61, the last entry. After this add backgrounds holds 62 elements, and 61 is the
        // highest index addGroup reads. It is eleventh and last in group 6.
        this.backgrounds.add(
            ThemeColors(
                context.getString(R.string.backgroundNamePastel6),
                R.drawable.pastel6,
                R.drawable.pastel6_tiny,
                R.color.colorPastel6TextFormattingIconColor,
                R.color.colorPastel6Icon,
                R.color.colorPastel6Text,
                R.color.colorPastel6Placeholder,
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorPastel6StatusBar,
                    context.theme
                ),
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorPastel6NavigationBar,
                    context.theme
                ),
                R.color.colorPastel6TextFormattingBackground,
                R.color.colorPastel6FabBackground,
                R.color.colorPastel6DateAndTimeDivider,
                R.color.colorPastel6TextFormattingDivider,
                isLightBackground = true,
                R.color.colorPastel6FontCardBackground,
                isDefault = true,
                isAdd = false,
                !preferences.isNoteBackgroundsOpenedOften
            )
        )

        // Appends groups[0]: none, Dog1, Cat1, Dog, Sloth, Forest, Fox, Cat, Turtle, Alpaca, Lama.
        addGroup(1)
        // Appends groups[1]: none, Flowers, then Nature2, Nature3, Nature4, Nature8, Nature5,
        // Nature1, Nature6, Nature7.
        addGroup(2)
        // Appends groups[2]: none, Space, Space7, Space2, Space3, Space4, Space5, Space6, Space1,
        // Space8.
        addGroup(3)
        // Appends groups[3]: none, Sculpture, Jazz, Vintage1, Vintage, OldPaper, Collage, Books,
        // Vintage2, Vintage3, Vintage4.
        addGroup(4)
        // Appends groups[4]: none, Landscape, Night1, Scary, Night2, Moon, Night3, Night4, Night5,
        // Night6.
        addGroup(5)
        // Appends groups[5]: none, Pink, MoonAndCloud, Sky, Pastel2, Pastel3, Pastel4, Pastel1,
        // Feather, Pastel5, Pastel6.
        addGroup(6)
        // Takes the else branch and appends groups[6]: none, Summer, Comic, Mexico, Office. Any
        // argument other than 1 to 6, such as 0 or 99, produces this same five-entry group.
        addGroup(7)
    }

    // Each group starts with the plain "none" background, followed by its themed ones.
    fun addGroup(i: Int) {
        // Picks a fixed index list by group number and appends it to groups as a new inner list.
        // Nothing checks for repeats, so calling addGroup again after construction appends a
        // duplicate group at the end without moving existing ones. Every index used is below 62.
        // The method works only while backgrounds still holds all the entries init added; removing
        // entries first would make these reads throw IndexOutOfBoundsException.
        when (i) {
            // Indices 0, 23, 24, 25, 5, 14, 26, 22, 27, 29, 28, eleven entries. They mix the pet
            // backgrounds added late with Sloth, Forest and Cat from the earlier block. For
            // example, groups[0][4] is backgrounds[5], Sloth, and groups[0][10] is
            // backgrounds[28], Lama.
            1 -> groups.add(
                arrayListOf(
                    backgrounds[0],
                    backgrounds[23],
                    backgrounds[24],
                    backgrounds[25],
                    backgrounds[5],
                    backgrounds[14],
                    backgrounds[26],
                    backgrounds[22],
                    backgrounds[27],
                    backgrounds[29],
                    backgrounds[28]
                )
            )

            // Indices 0, 2, then 31, 32, 33, 37, 34, 30, 35, 36, ten entries. For example,
            // groups[1][1] is Flowers, groups[1][5] is backgrounds[37] (Nature8) and groups[1][7]
            // is backgrounds[30] (Nature1).
            2 -> groups.add(
                arrayListOf(
                    backgrounds[0],
                    backgrounds[2],
                    backgrounds[31],
                    backgrounds[32],
                    backgrounds[33],
                    backgrounds[37],
                    backgrounds[34],
                    backgrounds[30],
                    backgrounds[35],
                    backgrounds[36]
                )
            )

            // Indices 0, 20, 44, 39, 40, 41, 42, 43, 38, 45, ten entries: Space and Space7 first,
            // then Space2 to Space6, then Space1 and Space8. For example, groups[2][8] is
            // backgrounds[38], Space1.
            3 -> groups.add(
                arrayListOf(
                    backgrounds[0],
                    backgrounds[20],
                    backgrounds[44],
                    backgrounds[39],
                    backgrounds[40],
                    backgrounds[41],
                    backgrounds[42],
                    backgrounds[43],
                    backgrounds[38],
                    backgrounds[45]
                )
            )

            // Indices 0, 1, 6, 46, 11, 9, 12, 7, 47, 48, 49, eleven entries. This group mixes
            // earlier constant-flag backgrounds (Sculpture, Jazz, Vintage, OldPaper, Collage,
            // Books) with Vintage1 to Vintage4. For example, groups[3][3] is backgrounds[46],
            // Vintage1.
            4 -> groups.add(
                arrayListOf(
                    backgrounds[0],
                    backgrounds[1],
                    backgrounds[6],
                    backgrounds[46],
                    backgrounds[11],
                    backgrounds[9],
                    backgrounds[12],
                    backgrounds[7],
                    backgrounds[47],
                    backgrounds[48],
                    backgrounds[49]
                )
            )

            // Indices 0, 17, 50, 21, 51, 15, 52, 53, 54, 55, ten entries. Landscape, Scary and
            // Moon are interleaved with Night1 to Night6. For example, groups[4][3] is
            // backgrounds[21], Scary, and groups[4][5] is backgrounds[15], Moon.
            5 -> groups.add(
                arrayListOf(
                    backgrounds[0],
                    backgrounds[17],
                    backgrounds[50],
                    backgrounds[21],
                    backgrounds[51],
                    backgrounds[15],
                    backgrounds[52],
                    backgrounds[53],
                    backgrounds[54],
                    backgrounds[55]
                )
            )

            // Indices 0, 3, 8, 16, 57, 58, 59, 56, 18, 60, 61, eleven entries. Pink, MoonAndCloud,
            // Sky and Feather are placed among the six Pastel entries. For example, groups[5][7]
            // is backgrounds[56], Pastel1, and groups[5][8] is backgrounds[18], Feather.
            6 -> groups.add(
                arrayListOf(
                    backgrounds[0],
                    backgrounds[3],
                    backgrounds[8],
                    backgrounds[16],
                    backgrounds[57],
                    backgrounds[58],
                    backgrounds[59],
                    backgrounds[56],
                    backgrounds[18],
                    backgrounds[60],
                    backgrounds[61]
                )
            )

            else -> groups.add(
                arrayListOf(
                    backgrounds[0],
                    backgrounds[4],
                    backgrounds[10],
                    backgrounds[19],
                    backgrounds[13]
                )
            )
        }
    }

    /**
     * Returns the first entry, in backgrounds order, whose name equals the argument exactly and
     * case-sensitively. Names of entries 1 to 61 are resolved from string resources when the
     * catalog is built, so a name saved under another language does not match. If two entries
     * resolved to the same text, the lower index wins. The search is linear, at most 62
     * comparisons, and sees any changes made to backgrounds after construction.
     */
    fun findBackground(name: String): ThemeColors {
        // Walks the flat list rather than groups, so an entry is found whether or not it belongs
        // to a group.
        for (themeColors in this.backgrounds) {
            // Kotlin == on strings calls equals, so two distinct String objects with the same
            // characters match.
            if (themeColors.name == name) {
                // Returns the shared instance itself. The same object also sits in the groups
                // lists: in all seven for none, in exactly one for each themed entry.
                return themeColors
            }
        }
        // Reached only after every entry was compared without a match. Callers must catch
        // NoSuchElementException or pass a name that exists. "none" always returns index 0 while
        // backgrounds is unchanged, because it is first in the list.
        throw NoSuchElementException("Collection contains no element matching the predicate.")
    }
}
