/*
 * Recolors the tab row and shows or hides the activity's note background image whenever the
 * observed note background changes. With a background set, the tab text and indicator colors come
 * from the color resources of the live data's current value. Without one, they come from the
 * current theme's attributes.
 */
package app.localstorage

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import app.backup.ThemeUtils
import app.diary.model.ThemeColors
import com.lannero.diary.activity.MainActivity
import com.google.android.material.tabs.TabLayout
import journal.notebook.memoir.write.diary.R

class LocalStorageThemeApplier(val fragment: LocalStorageFragment) : Function1<ThemeColors, Unit> {
    /**
     * The observer calls this on every background change.
     */
    override fun invoke(themeColors: ThemeColors) {
        // tab colors
        val states = arrayOf(
            intArrayOf(android.R.attr.state_selected),
            intArrayOf()
        )
        // The text colors here come from the live data's current value, not from the themeColors
        // argument.
        val colors = if(fragment.noteVM.hasBackground()) {
            intArrayOf(
                ResourcesCompat.getColor(
                    fragment.resources,
                    fragment.noteVM.noteBackgroundLiveData.value!!.primaryTextAttr,
                    fragment.requireContext().theme
                ),
                ResourcesCompat.getColor(
                    fragment.resources,
                    fragment.noteVM.noteBackgroundLiveData.value!!.secondaryTextAttr,
                    fragment.requireContext().theme
                )
            )
        } else intArrayOf(
            ThemeUtils.resolveThemeColor(
                fragment.requireContext(),
                android.R.attr.textColorPrimary
            ),
            ThemeUtils.resolveThemeColor(
                fragment.requireContext(),
                android.R.attr.textColorSecondary
            )
        )

        val colorSecondary = if (fragment.noteVM.hasBackground()) {
            ResourcesCompat.getColor(
                fragment.resources,
                fragment.noteVM.noteBackgroundLiveData.value!!.indicatorAttr,
                fragment.requireContext().theme
            )
        } else {
            ThemeUtils.resolveThemeColor(
                fragment.requireContext(),
                R.attr.colorSecondary
            )
        }

        fragment.requireView().findViewById<TabLayout>(R.id.localStorageTabLayout)
            .setSelectedTabIndicatorColor(colorSecondary)

        fragment.requireView().findViewById<TabLayout>(R.id.localStorageTabLayout)
            .setTabTextColors(ColorStateList(states, colors))

        // background
        val activity = fragment.context as MainActivity
        // This view belongs to the activity, not the fragment, so hiding or showing it affects the
        // whole screen.
        val backgroundView = activity.findViewById<ImageView>(R.id.noteFragmentBackground)

        if (fragment.noteVM.hasBackground()) {
            backgroundView.visibility = View.VISIBLE
            backgroundView.setImageResource(themeColors.backgroundResId)
            (fragment.context as MainActivity).window.navigationBarColor =
                themeColors.navigationBarColor
        } else {
            backgroundView.visibility = View.GONE
        }
    }
}
