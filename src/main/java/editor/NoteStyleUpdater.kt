/*
 * Restyles the open note's editor screen to match a note theme. It recolors the formatting bars,
 * each audio row, the mood icon, the tag button, the date and time labels, both rich editors, the
 * toolbar scrim, the tag scroll fades and the system bars. invoke branches on
 * fragment.noteVM.hasBackground(): with a background, colors come from resource ids in the
 * ThemeColors argument and in noteVM.noteBackgroundLiveData; without one they are resolved from
 * attributes of the fragment's theme. The class keeps no state of its own and only writes into the
 * wrapped NoteFragment's views and the hosting MainActivity window. setLightBars is the shared
 * helper that sets or clears the light-bar flags.
 */
package editor

import app.backup.ThemeUtils
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.core.view.iterator
import backup.createRippleBackground
import backup.resolveThemeColor
import backup.resolveThemeResourceId
import com.lannero.diary.activity.MainActivity
import com.lannero.diary.util.ExtendedRichEditorText
import com.google.android.material.appbar.CollapsingToolbarLayout
import journal.notebook.memoir.write.diary.R
import journal.notebook.memoir.write.diary.R.id as ViewId
import kotlin.jvm.internal.Lambda
import app.diary.model.ThemeColors
import shapes.createShape

/**
 * Callable as a one-argument function taking ThemeColors, so an instance can be passed wherever a
 * (ThemeColors) -> Unit is expected; each call re-applies every color, so calling it twice with
 * the same theme gives the same result.
 */
internal class NoteStyleUpdater(
    private val fragment: NoteFragment
) : Lambda<Unit>(1), Function1<ThemeColors, Unit> {
    override fun invoke(theme: ThemeColors) {
        // The fragment's context is cast to MainActivity, so the fragment must be attached to that
        // activity when this runs; an unattached fragment or another host makes the cast throw.
        val noteBackgroundImageView= (fragment.context as MainActivity).findViewById<ImageView>(ViewId.noteFragmentBackground)
        
        // Runs first and in both branches, so it does not depend on whether the note has a
        // background.
        fragment.saveButtonHelper.applyToLayouts()
        // The two formatting bars get different tint routines depending on whether a background
        // image is present.
        if (fragment.noteVM.hasBackground()) {
            fragment.tintFormattingLayout(fragment.titleFormatting)
            fragment.tintFormattingLayout(fragment.textFormatting)
        } else {
            fragment.tintTextFormatting(fragment.titleFormatting)
            fragment.tintTextFormatting(fragment.textFormatting)
        }
        // Each child of this card is treated as one audio row and must contain all five views
        // looked up below; a missing id yields null and the first color call on it fails.
        val layout = fragment.findCachedView<LinearLayout>(ViewId.audioLayoutCard)
        val iterator = layout.iterator()
        while (iterator.hasNext()) {
            val child = iterator.next()
            val total = child.findViewById<TextView>(ViewId.totalTime)
            val current = child.findViewById<TextView>(ViewId.currentTime)
            val bar = child.findViewById<SeekBar>(ViewId.audioSeekBar)
            val playButton = child.findViewById<ImageView>(ViewId.playAudio)
            val pauseButton = child.findViewById<ImageView>(ViewId.pauseAudio)
            // Both arms of this block set the same seven properties (three seek bar tints, two
            // time labels, two button filters), so a row restyled from background to plain, or
            // back, has nothing left over.
            with(fragment.noteVM) {
                if (hasBackground()) {
                    // Audio colors in this arm come from noteBackgroundLiveData, not from the
                    // theme argument. Its value must be non-null whenever hasBackground() is true,
                    // or the !! throws. The ids are resolved through the title editor's context
                    // and theme.
                    bar.thumbTintList = ColorStateList.valueOf(
                        ResourcesCompat.getColor(
                            fragment.findCachedView<ExtendedRichEditorText>(ViewId.titleRichEditor).context.resources,
                            noteBackgroundLiveData.value!!.seekBarColor,
                            fragment.findCachedView<ExtendedRichEditorText>(ViewId.titleRichEditor).context.theme
                        )
                    )
                    bar.progressTintList = ColorStateList.valueOf(
                        ResourcesCompat.getColor(
                            fragment.findCachedView<ExtendedRichEditorText>(ViewId.titleRichEditor).context.resources,
                            noteBackgroundLiveData.value!!.seekBarColor,
                            fragment.findCachedView<ExtendedRichEditorText>(ViewId.titleRichEditor).context.theme
                        )
                    )
                    // The unplayed part of the track uses a separate seekBarBackgroundColor, while
                    // thumb and progress above share seekBarColor.
                    bar.progressBackgroundTintList = ColorStateList.valueOf(
                        ResourcesCompat.getColor(
                            fragment.findCachedView<ExtendedRichEditorText>(ViewId.titleRichEditor).context.resources,
                            noteBackgroundLiveData.value!!.seekBarBackgroundColor,
                            fragment.findCachedView<ExtendedRichEditorText>(ViewId.titleRichEditor).context.theme
                        )
                    )
                    total.setTextColor(
                        ResourcesCompat.getColor(
                            fragment.resources,
                            noteBackgroundLiveData.value!!.textColor,
                            fragment.requireContext().theme
                        )
                    )
                    current.setTextColor(
                        ResourcesCompat.getColor(
                            fragment.resources,
                            noteBackgroundLiveData.value!!.textColor,
                            fragment.requireContext().theme
                        )
                    )
                    // SRC_IN replaces every opaque pixel of the icon with the color and keeps its
                    // alpha, so the icon shape stays and only its color changes.
                    playButton.setColorFilter(
                        ResourcesCompat.getColor(
                            fragment.resources,
                            noteBackgroundLiveData.value!!.iconColor,
                            fragment.requireContext().theme
                        ), PorterDuff.Mode.SRC_IN
                    )
                    pauseButton.setColorFilter(
                        ResourcesCompat.getColor(
                            fragment.resources,
                            noteBackgroundLiveData.value!!.iconColor,
                            fragment.requireContext().theme
                        ), PorterDuff.Mode.SRC_IN
                    )
                } else {
                    // Without a background, thumb and progress take colorSecondary, the track
                    // background takes textColorSecondary, the time labels take textColorPrimary
                    // and the buttons take colorControlNormal.
                    bar.thumbTintList = ColorStateList.valueOf(
                        resolveThemeColor(
                            fragment.requireContext(),
                            R.attr.colorSecondary
                        )
                    )
                    bar.progressTintList = ColorStateList.valueOf(
                        resolveThemeColor(
                            fragment.requireContext(),
                            R.attr.colorSecondary
                        )
                    )
                    bar.progressBackgroundTintList = ColorStateList.valueOf(
                        resolveThemeColor(
                            fragment.requireContext(),
                            android.R.attr.textColorSecondary
                        )
                    )
                    total.setTextColor(
                        resolveThemeColor(
                            fragment.requireContext(),
                            android.R.attr.textColorPrimary
                        )
                    )
                    current.setTextColor(
                        resolveThemeColor(
                            fragment.requireContext(),
                            android.R.attr.textColorPrimary
                        )
                    )
                    playButton.setColorFilter(
                        resolveThemeColor(
                            fragment.requireContext(),
                            R.attr.colorControlNormal
                        ), PorterDuff.Mode.SRC_IN
                    )
                    pauseButton.setColorFilter(
                        resolveThemeColor(
                            fragment.requireContext(),
                            R.attr.colorControlNormal
                        ), PorterDuff.Mode.SRC_IN
                    )
                }
            }
        }
        // The full-screen background image is shown only while the note has a background; the else
        // branch below never clears its image resource, it only relies on it being hidden.
        noteBackgroundImageView.isVisible = fragment.noteVM.hasBackground()

        if (fragment.noteVM.hasBackground()) {
            // backgroundImageRes is a drawable resource id; setImageResource loads it on the UI
            // thread.
            noteBackgroundImageView.setImageResource(theme.backgroundImageRes)
            fragment.tintToolbarIcons(theme.iconColor)

            // The mood icon is tinted here only when lastNotePosition is -1; for any other value
            // this branch leaves the mood view's current color unchanged.
            if (fragment.noteVM.lastNotePosition.value == -1) {
                val moodView = fragment.findCachedView<ImageView>(ViewId.mood)
                moodView.setColorFilter(
                    ResourcesCompat.getColor(fragment.resources, theme.iconColor, fragment.requireContext().theme),
                    PorterDuff.Mode.SRC_IN
                )
            }
            // The tag button gets a pill-shaped ripple whose ripple, dashed outline and highlight
            // all use the theme's icon color.
            with(fragment.findCachedView<LinearLayout>(ViewId.addTag)) {
                val hostContext = fragment.requireContext()
                val rippleActive = ResourcesCompat.getColor(fragment.resources, theme.iconColor, fragment.requireContext().theme)
                // This drawable is the ripple's content: transparent fill with a 1 px stroke
                // dashed as 6 px on, 6 px off. cornerRadius 200f is larger than half a typical
                // button height, and GradientDrawable clamps it, giving fully rounded ends.
                val rippleInactive = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    cornerRadius = 200f
                    setColor(ResourcesCompat.getColor(hostContext.resources, android.R.color.transparent, hostContext.theme))
                    setStroke(1, rippleActive, 6f, 6f)
                }
                // Passed as the ripple mask, so only its shape matters: the ripple is clipped to
                // the same rounded rectangle as the outline.
                val rippleBackground = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    setColor(rippleActive)
                    cornerRadius = 200f
                }
                background = RippleDrawable(
                    ColorStateList.valueOf(rippleActive),
                    rippleInactive,
                    rippleBackground
                )
            }
            fragment.findCachedView<TextView>(ViewId.addTagText).setTextColor(ResourcesCompat.getColor(fragment.resources, theme.iconColor, fragment.requireContext().theme))
            fragment.findCachedView<ImageView>(ViewId.addTagIcon).setColorFilter(
                PorterDuffColorFilter(
                    ResourcesCompat.getColor(fragment.resources, theme.iconColor, fragment.requireContext().theme),
                    PorterDuff.Mode.SRC_IN
                )
            )
            // Date and time labels share the icon color here, while the no-background branch gives
            // them textColorSecondary.
            fragment.findCachedView<TextView>(ViewId.date).setTextColor(ResourcesCompat.getColor(fragment.resources, theme.iconColor, fragment.requireContext().theme))
            fragment.findCachedView<TextView>(ViewId.time).setTextColor(ResourcesCompat.getColor(fragment.resources, theme.iconColor, fragment.requireContext().theme))
            // dateDividerColor is a color resource used as a drawable, which setBackgroundResource
            // accepts and draws as a solid fill.
            fragment.findCachedView<View>(ViewId.dateAndTimeDivider).setBackgroundResource(theme.dateDividerColor)

            (fragment.context as MainActivity).window.navigationBarColor = theme.navigationBarColor
            // Light-bar flags are ORed in for a light theme and cleared for a dark one.
            if (theme.isDark) setLightBars(false)
            // For a light theme the status bar flag is ORed in, keeping any other flags already
            // set on the decor view.
            if (!theme.isDark) (fragment.context as MainActivity).window.decorView.systemUiVisibility = (fragment.context as MainActivity).window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            // SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR exists only from API 26 (O), so on older devices
            // only the status bar turns light.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !theme.isDark) (fragment.context as MainActivity).window.decorView.systemUiVisibility =
                (fragment.context as MainActivity).window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR

            // "none" means the user picked no font color and the theme's text color is used. Any
            // other value goes to Color.parseColor, which throws IllegalArgumentException on an
            // unparseable string; for example "#FF0000" yields opaque red.
            if (fragment.noteVM.textColor == "none") {
                fragment.findCachedView<ExtendedRichEditorText>(ViewId.titleRichEditor).setEditorFontColor(ResourcesCompat.getColor(fragment.resources, theme.textColor, fragment.requireContext().theme))
                fragment.findCachedView<ExtendedRichEditorText>(ViewId.textRichEditor).setEditorFontColor(ResourcesCompat.getColor(fragment.resources, theme.textColor, fragment.requireContext().theme))
            } else {
                fragment.findCachedView<ExtendedRichEditorText>(ViewId.titleRichEditor)
                    .setEditorFontColor(Color.parseColor(fragment.noteVM.textColor))
                fragment.findCachedView<ExtendedRichEditorText>(ViewId.textRichEditor)
                    .setEditorFontColor(Color.parseColor(fragment.noteVM.textColor))
            }

            (fragment.activity as MainActivity).findCachedView<CollapsingToolbarLayout>(ViewId.collapsingToolbar)
                .setContentScrimColor(theme.scrimColor)
            // The plain text color of both editors always follows theme.textColor here, separately
            // from the editor font color set above from noteVM.textColor.
            fragment.findCachedView<ExtendedRichEditorText>(ViewId.titleRichEditor).setTextColor(ResourcesCompat.getColor(fragment.resources, theme.textColor, fragment.requireContext().theme))
            fragment.findCachedView<ExtendedRichEditorText>(ViewId.textRichEditor).setTextColor(ResourcesCompat.getColor(fragment.resources, theme.textColor, fragment.requireContext().theme))

            // The audio card keeps a transparent color and a 12 percent white or black color
            // chosen by theme.isDark, so the outline stays faint against both dark and light
            // backgrounds.
            fragment.findCachedView<LinearLayout>(ViewId.audioLayoutCard)
                .background = createShape(
                0, 20f, ResourcesCompat.getColor(fragment.resources, android.R.color.transparent, fragment.requireContext().theme), 3,
                if (theme.isDark) ResourcesCompat
                    .getColor(fragment.resources, R.color.white_12percent, fragment.requireContext().theme) else ResourcesCompat
                    .getColor(fragment.resources, R.color.black_12percent, fragment.requireContext().theme)
            )

            // tags start scroll indicator
            fragment.findCachedView<View>(ViewId.moreTagsStartIndicator).background = GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                intArrayOf(
                    ResourcesCompat.getColor(fragment.resources, fragment.noteVM.noteBackgroundLiveData.value!!.tagsScrollColor, fragment.requireContext().theme),
                    ResourcesCompat.getColor(fragment.resources, android.R.color.transparent, fragment.requireContext().theme)
                )
            )

            // tags end scroll indicator
            fragment.findCachedView<View>(ViewId.moreTagsEndIndicator).background = GradientDrawable(
                GradientDrawable.Orientation.RIGHT_LEFT,
                intArrayOf(
                    ResourcesCompat.getColor(fragment.resources, fragment.noteVM.noteBackgroundLiveData.value!!.tagsScrollColor, fragment.requireContext().theme),
                    ResourcesCompat.getColor(fragment.resources, android.R.color.transparent, fragment.requireContext().theme)
                )
            )

        } else {
            // The else branch resolves every color from attributes of the fragment's theme, so it
            // follows day and night mode without any ThemeColors value.
            fragment.findCachedView<TextView>(ViewId.date).setTextColor(resolveThemeColor(fragment.requireContext(), android.R.attr.textColorSecondary))
            fragment.findCachedView<TextView>(ViewId.time).setTextColor(resolveThemeColor(fragment.requireContext(), android.R.attr.textColorSecondary))
            // listDivider is resolved to a resource id rather than a color, since it names a
            // drawable.
            fragment.findCachedView<View>(ViewId.dateAndTimeDivider).setBackgroundResource(resolveThemeResourceId(fragment.requireContext(), android.R.attr.listDivider))

            (fragment.context as MainActivity).window.navigationBarColor = resolveThemeColor(fragment.requireContext(), android.R.attr.navigationBarColor)
            // Without a background the bars follow the app theme; theme here is the "none" entry.
            setLightBars(!ThemeUtils.isDarkMode(fragment.requireContext()))

            // Unlike the background branch, the mood view is always refreshed here through
            // updateMood. lastNotePosition.value must be non-null or the !! throws.
            fragment.updateMood(fragment.noteVM.lastNotePosition.value!!)

            // createRippleBackground replaces the custom dashed pill from the background branch
            // with a theme-based ripple.
            fragment.findCachedView<LinearLayout>(ViewId.addTag).background = createRippleBackground(fragment.requireContext())
            fragment.findCachedView<TextView>(ViewId.addTagText).setTextColor(resolveThemeColor(fragment.requireContext(), android.R.attr.textColorSecondary))
            fragment.findCachedView<ImageView>(ViewId.addTagIcon).setColorFilter(
                PorterDuffColorFilter(
                    resolveThemeColor(fragment.requireContext(), android.R.attr.textColorSecondary),
                    PorterDuff.Mode.SRC_IN
                )
            )

            // Same "none" rule as with a background, but the fallback font color is
            // textColorPrimary instead of theme.textColor.
            if (fragment.noteVM.textColor == "none") {
                fragment.findCachedView<ExtendedRichEditorText>(ViewId.titleRichEditor).setEditorFontColor(resolveThemeColor(fragment.requireContext(), android.R.attr.textColorPrimary))
                fragment.findCachedView<ExtendedRichEditorText>(ViewId.textRichEditor).setEditorFontColor(resolveThemeColor(fragment.requireContext(), android.R.attr.textColorPrimary))
            } else {
                fragment.findCachedView<ExtendedRichEditorText>(ViewId.titleRichEditor)
                    .setEditorFontColor(Color.parseColor(fragment.noteVM.textColor))
                fragment.findCachedView<ExtendedRichEditorText>(ViewId.textRichEditor)
                    .setEditorFontColor(Color.parseColor(fragment.noteVM.textColor))
            }

            // Plain text color follows textColorPrimary whatever the chosen font color is.
            fragment.findCachedView<ExtendedRichEditorText>(ViewId.titleRichEditor).setTextColor(resolveThemeColor(fragment.requireContext(), android.R.attr.textColorPrimary))
            fragment.findCachedView<ExtendedRichEditorText>(ViewId.textRichEditor).setTextColor(resolveThemeColor(fragment.requireContext(), android.R.attr.textColorPrimary))
            (fragment.requireActivity() as MainActivity).findCachedView<CollapsingToolbarLayout>(
                ViewId.collapsingToolbar
            ).setContentScrimColor(resolveThemeColor(fragment.requireContext(), R.attr.content_scrim))

            // Same outline as with a background.
            fragment.findCachedView<LinearLayout>(ViewId.audioLayoutCard)
                .background = createShape(
                0, 20f, ResourcesCompat.getColor(fragment.resources, android.R.color.transparent, fragment.requireContext().theme), 3,
                if (ThemeUtils.isDarkMode(fragment.requireContext())) ResourcesCompat
                    .getColor(fragment.resources, R.color.white_12percent, fragment.requireContext().theme) else ResourcesCompat
                    .getColor(fragment.resources, R.color.black_12percent, fragment.requireContext().theme)
            )

            // tags start scroll indicator
            fragment.findCachedView<View>(ViewId.moreTagsStartIndicator).setBackground(ResourcesCompat.getDrawable(fragment.resources, R.drawable.tags_scroll_shadow_gradient_left, fragment.requireContext().theme))
            // tags end scroll indicator
            fragment.findCachedView<View>(ViewId.moreTagsEndIndicator).setBackground(ResourcesCompat.getDrawable(fragment.resources, R.drawable.tags_scroll_shadow_gradient_right, fragment.requireContext().theme))
        }
    }

    /**
     * Sets or clears both light-bar flags in one write. On API 26+, bars is LIGHT_STATUS_BAR |
     * LIGHT_NAVIGATION_BAR; with light == false, ANDing with bars.inv() clears just those two bits
     * and keeps every other visibility flag. Below API 26 only the status bar bit is touched.
     */
    private fun setLightBars(light: Boolean) {
        val decorView = (fragment.context as MainActivity).window.decorView
        var bars = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) bars = bars or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        // OR sets the bits for dark bar icons on a light background; AND with the inverse clears
        // them so icons turn light on a dark background. Repeated calls with the same argument
        // leave the flags unchanged.
        decorView.systemUiVisibility = if (light) decorView.systemUiVisibility or bars else decorView.systemUiVisibility and bars.inv()
    }
}
