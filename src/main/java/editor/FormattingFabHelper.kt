/*
 * Styles the save button in both the title and body formatting bars, using state read from an
 * activity-scoped NoteViewModel. The two-argument constructor fills the three untyped fields, and
 * applyToLayouts then runs styleFab once for each bar. Each use casts the fields back to
 * FrameLayout or NoteViewModel, so they must hold those types before either method runs. styleFab
 * chooses one of four fills from hasUnsavedChanges and hasBackground.
 */
package editor

import res.ColorResources
import androidx.core.content.res.ResourcesCompat
import android.graphics.drawable.GradientDrawable
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import journal.notebook.memoir.write.diary.R
import app.backup.ThemeUtils

/**
 * The save button of both formatting bars: first and second are the two bars, third the
 * NoteViewModel. applyToLayouts colours the button and enables it only with unsaved changes.
 */
class FormattingFabHelper {

    @JvmField
    var first: Any? = null

    @JvmField
    var second: Any? = null

    @JvmField
    var third: Any? = null

    /**
     * Leaves all three fields null, so they must be assigned before applyToLayouts or styleFab is
     * called, because their casts fail on null.
     */
    constructor()

    constructor(titleFormattingLayout: FrameLayout, textFormattingLayout: FrameLayout) {
        first = titleFormattingLayout
        second = textFormattingLayout
        val activity = titleFormattingLayout.context as FragmentActivity
        // ViewModelProvider keyed on the activity returns the same NoteViewModel instance that
        // other users of this activity receive.
        third = ViewModelProvider(activity).get(NoteViewModel::class.java)
    }

    fun applyToLayouts() {
        styleFab(first as FrameLayout)
        styleFab(second as FrameLayout)
    }

    fun styleFab(layout: FrameLayout) {
        val noteViewModel = third as NoteViewModel
        // The four fills are: unsaved with a background uses the background's enabledIconColor;
        // unsaved without one uses the theme's colorSecondary; saved with a background uses its
        // disabledIconColor; saved without one uses textColorSecondary.
        val drawable = if (noteViewModel.hasUnsavedChanges) {
            if (noteViewModel.hasBackground()) {
                // noteBackgroundLiveData must hold a value whenever hasBackground() is true,
                // otherwise the !! throws.
                val color = ColorResources.Compat.getColor(
                    layout.context.resources,
                    noteViewModel.noteBackgroundLiveData.value!!.enabledIconColor,
                    layout.context.theme
                )

                GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    // A 200 px radius fully rounds the short ends of any button up to 400 px on
                    // its shorter side.
                    cornerRadius = 200.0f
                    setColor(color)
                }
            } else {
                GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    cornerRadius = 200.0f
                    // Theme colours are resolved from the title bar's context, even when the body
                    // bar is being styled.
                    setColor(ThemeUtils.resolveThemeColor((first as FrameLayout).context, R.attr.colorSecondary))

                }
            }
        } else {
            if (noteViewModel.hasBackground()) {
                val color = ColorResources.Compat.getColor(
                    layout.context.resources,
                    noteViewModel.noteBackgroundLiveData.value!!.disabledIconColor,
                    layout.context.theme
                )

                GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    cornerRadius = 200.0f
                    setColor(color)

                }
            } else {
                GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    cornerRadius = 200.0f
                    setColor(
                        ThemeUtils.resolveThemeColor(
                            (first as FrameLayout).context,
                            android.R.attr.textColorSecondary
                        )
                    )
                }
            }
        }

        layout.findViewById<ImageView>(R.id.fabIcon).background = drawable
        layout.findViewById<LinearLayout>(R.id.fabLayout).isEnabled = noteViewModel.hasUnsavedChanges
    }
}
