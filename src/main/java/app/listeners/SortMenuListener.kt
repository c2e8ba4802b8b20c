package app.listeners

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.lannero.diary.activity.MainActivity
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.firebase.analytics.FirebaseAnalytics
import journal.notebook.memoir.write.diary.R
import app.backup.ThemeUtils
import app.adapters.TagAdapter
import java.util.Locale

class SortMenuListener(
    val activity: MainActivity,
) :
    MenuItem.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        val firebaseAnalytics = FirebaseAnalytics.getInstance(activity)
        firebaseAnalytics.logEvent("sort_opened", null)

        val popupWindow = PopupWindow(activity)
        // The popup gets a non-null background so it can be dismissed by an outside touch. An
        // empty bitmap adds nothing visible, so the layout's own tinted background shows.
        val colorDrawable = BitmapDrawable()
        popupWindow.setBackgroundDrawable(colorDrawable)

        val layoutInflater = activity
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val propertyPopup =
            layoutInflater.inflate(R.layout.layout_sort_and_tag_popup_window, null)


        // setting the titles (sort title and tags title)
        propertyPopup.findViewById<TextView>(R.id.sortTitle)
            .text = "${activity.resources.getString(R.string.action_sort)}:"
        propertyPopup.findViewById<TextView>(R.id.tagTitle)
            .text = "${activity.resources.getString(R.string.tags_title)}:"


        // setting the checked radio button for sort type chooser
        val sortRadioGroup = propertyPopup.findViewById<RadioGroup>(R.id.action_sort_radio_group)
        // The mapping is 0 for newer first, 1 for older first and 2 for A to Z. Every other value,
        // including out-of-range ones, selects Z to A.
        val sortType = activity.preferencesHelper.getSortType()
        sortRadioGroup.check(
            when (sortType) {
                0 -> propertyPopup.findViewById<RadioButton>(R.id.action_newer_first).id
                1 -> propertyPopup.findViewById<RadioButton>(R.id.action_older_first).id
                2 -> propertyPopup.findViewById<RadioButton>(R.id.action_a_to_z).id
                else -> propertyPopup.findViewById<RadioButton>(R.id.action_z_to_a).id
            }
        )


        // event that is triggered when the requested sort type is changed
        sortRadioGroup.setOnCheckedChangeListener(
            SortOrderListener(
                activity,
                propertyPopup,
            )
        )

        // click listeners for sort types
        propertyPopup.findViewById<TextView>(R.id.action_newer_first_text)
            .setOnClickListener(ClickHandler(0, propertyPopup))
        // Each label text gets its own click handler, separate from the radio group's change
        // listener.
        propertyPopup.findViewById<TextView>(R.id.action_older_first_text)
            .setOnClickListener(ActionClickListener5(0, propertyPopup))
        propertyPopup.findViewById<TextView>(R.id.action_a_to_z_text)
            .setOnClickListener(DialogClickHandler(0, propertyPopup))
        propertyPopup.findViewById<TextView>(R.id.action_z_to_a_text)
            .setOnClickListener(DispatchClickListener(0, propertyPopup))

        // recycler view that holds the list of tags
        val tagRecyclerView: RecyclerView =
            propertyPopup.findViewById(R.id.popupTagRecycler)
        // Tags are placed in rows from the start edge.
        val layoutManager = FlexboxLayoutManager(activity)
        layoutManager.flexDirection = FlexDirection.ROW
        layoutManager.justifyContent = JustifyContent.FLEX_START
        tagRecyclerView.layoutManager = layoutManager

        //  setting height for the tags section in sort popup window
        //  will be either tag height * tags count or the section's max height
        val layoutParams =
            tagRecyclerView.layoutParams as LinearLayout.LayoutParams
        val tags = activity.tagVM.getTags()
        // The section height is tags × tag_height, capped at the section's max height. For
        // example, with a tag height of 40px and a max of 200px, 3 tags give 120px and 10 tags
        // give 200px. No tags gives height 0.
        val defMaxHeight = tags.size * activity // total height of all tags
            .resources.getDimension(R.dimen.tag_height).toInt()
        val maxHeight =
            activity.resources.getDimension(R.dimen.popup_tags_section_max_height)
                .toInt()
        if (defMaxHeight > maxHeight) {
            layoutParams.height = maxHeight
        } else {
            layoutParams.height =
                tags.size * activity.resources.getDimension(R.dimen.tag_height).toInt()
        }
        tagRecyclerView.layoutParams = layoutParams
        val adapter = TagAdapter(tags)
        tagRecyclerView.adapter = adapter


        // setting the background of the sort and tags popup menu (color of it depends on the current theme - night or day)
        // set the color of this popup menu background
        val resource =
            ResourcesCompat.getDrawable(activity.resources, R.drawable.sort_and_tags_background, null)!!
        // SRC_IN keeps the drawable's shape and alpha but fills it with the theme's floating
        // background color, which differs between day and night.
        resource
            .setColorFilter(
                ThemeUtils.resolveThemeColor(
                    activity,
                    R.attr.colorBackgroundFloating,
                ), PorterDuff.Mode.SRC_IN
            )
        propertyPopup.findViewById<FrameLayout>(R.id.sortAndTagDropDownMenuParent).background =
            resource


        popupWindow.isFocusable = true
        popupWindow.width = WindowManager.LayoutParams.WRAP_CONTENT
        popupWindow.height = WindowManager.LayoutParams.WRAP_CONTENT
        popupWindow.contentView = propertyPopup

        // position popup window depending on the language of the system (auto adjust gravity)
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        // The direction comes from the first character of the locale's display name. "English…"
        // starts with a left-to-right letter and gives END; an Arabic display name gives
        // DIRECTION_RIGHT_TO_LEFT_ARABIC and gives START.
        val direction = Locale.getDefault().displayName[0].directionality
        val isRTL =
            direction == CharDirectionality.RIGHT_TO_LEFT || direction == CharDirectionality.RIGHT_TO_LEFT_ARABIC
        var horizontalPosition =
            Gravity.TOP or if (isRTL) Gravity.START else Gravity.END
        val x = 0 // this is to prevent popup from offsetting to the sides
        // The offset is 1.5 toolbar heights from the top. For example, a 168px toolbar puts the
        // popup at 252px.
        val y = (activity.findViewById<Toolbar>(R.id.toolbar).height * 1.5).toInt()
        popupWindow.showAtLocation(toolbar, horizontalPosition, x, y)
        // Returning true consumes the menu click.
        return true
    }
}
