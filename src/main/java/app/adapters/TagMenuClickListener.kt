/*
 * A new PopupWindow is built and shown under the tag view on each click. All colouring is done on
 * the inflated view before the popup is shown. The background colour of the inner layout is then
 * set through the popup's contentView. Click handling for the edit and delete entries is attached
 * only after showAsDropDown.
 */
package app.adapters

import app.backup.ThemeUtils
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import journal.notebook.memoir.write.diary.R

/**
 * Shows the edit/delete popup for one tag under the clicked view, coloured from the note
 * background when there is one and from ThemeUtils.isDarkMode(context) otherwise.
 */
class TagMenuClickListener(val tagAdapter: TagAdapter2, val tagHolder: TagAdapter2.TagHolder) : View.OnClickListener {
    override fun onClick(view: View) {
        val context = view.context
        val popupWindow = PopupWindow(context)
        popupWindow.setBackgroundDrawable(BitmapDrawable())
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflating with a null root drops the root's layout params, so the popup's size comes
        // from the WRAP_CONTENT values set below.
        val popupView = inflater.inflate(R.layout.edit_tag_popup_window, null)

        // Set up the icons
        val editTagIconDrawable = popupView.findViewById<ImageView>(R.id.popupWindowEditTagIcon).drawable!!
        val deleteTagIconDrawable = popupView.findViewById<ImageView>(R.id.popupWindowDeleteTagIcon).drawable!!

        if (tagAdapter.noteVM.hasBackground()) {
            val resources = context.resources
            val theme = context.theme
            // The !! relies on the background colours being non-null whenever hasBackground() is
            // true.
            val backgroundColors = tagAdapter.noteVM.noteBackgroundLiveData.value!!
            val accentColor = ResourcesCompat.getColor(resources, backgroundColors.accentColor, theme)
            // SRC_IN keeps each icon's shape and alpha but replaces its colour with the accent
            // colour.
            editTagIconDrawable.colorFilter = PorterDuffColorFilter(accentColor, PorterDuff.Mode.SRC_IN)
            deleteTagIconDrawable.colorFilter = PorterDuffColorFilter(accentColor, PorterDuff.Mode.SRC_IN)
            val editTagLabel = popupView.findViewById<TextView>(R.id.editTagLabel)
            val deleteTagLabel = popupView.findViewById<TextView>(R.id.deleteTagLabel)
            editTagLabel.setTextColor(ResourcesCompat.getColor(resources, backgroundColors.textColor, theme))
            deleteTagLabel.setTextColor(ResourcesCompat.getColor(resources, backgroundColors.textColor, theme))
            // isDark picks the dark or light holo frame so the frame matches the background's
            // brightness.
            if (backgroundColors.isDark) {
                popupView.findViewById<FrameLayout>(R.id.popupWindowRoot)
                        .setBackgroundResource(android.R.drawable.dialog_holo_dark_frame)
            } else {
                popupView.findViewById<FrameLayout>(R.id.popupWindowRoot)
                        .setBackgroundResource(android.R.drawable.dialog_holo_light_frame)
            }
        } else {
            // Without a note background the labels keep their layout colours, and only the icon
            // tints and the frame follow dark mode.
            if (ThemeUtils.isDarkMode(context)) {
                DrawableCompat.setTint(editTagIconDrawable,
                        ResourcesCompat.getColor(context.resources, R.color.white_70percent, context.theme))
                DrawableCompat.setTint(deleteTagIconDrawable,
                        ResourcesCompat.getColor(context.resources, R.color.white_70percent, context.theme))
                popupView.findViewById<FrameLayout>(R.id.popupWindowRoot)
                        .setBackgroundResource(android.R.drawable.dialog_holo_dark_frame)
            } else {
                DrawableCompat.setTint(editTagIconDrawable,
                        ResourcesCompat.getColor(context.resources, R.color.black_54percent, context.theme))
                DrawableCompat.setTint(deleteTagIconDrawable,
                        ResourcesCompat.getColor(context.resources, R.color.black_54percent, context.theme))
                popupView.findViewById<FrameLayout>(R.id.popupWindowRoot)
                        .setBackgroundResource(android.R.drawable.dialog_holo_light_frame)
            }
        }

        // A focusable popup takes input focus from the window beneath it while it is shown.
        popupWindow.isFocusable = true
        popupWindow.width = ViewGroup.LayoutParams.WRAP_CONTENT
        popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
        popupWindow.contentView = popupView
        // This runs after contentView is set because it finds the layout through the popup.
        // backgroundColor is used as a resource id, not as a colour value.
        if (tagAdapter.noteVM.hasBackground()) {
            val layout = popupWindow.contentView.findViewById<LinearLayout>(R.id.editTagPopupWindowLayout)
            layout.setBackgroundResource(tagAdapter.noteVM.noteBackgroundLiveData.value!!.backgroundColor)
        }
        // Zero offsets put the popup's top-left corner at the clicked view's bottom-left corner.
        popupWindow.showAsDropDown(view, 0, 0)

        // ActionClickListener is built with mode 0, and both handlers receive popupWindow along
        // with the tag holder and adapter.
        popupWindow.contentView.findViewById<LinearLayout>(R.id.popupWindowEditTag)
                .setOnClickListener(ActionClickListener(0, tagHolder, tagAdapter, popupWindow))
        popupWindow.contentView.findViewById<LinearLayout>(R.id.popupWindowDeleteTag)
                .setOnClickListener(DeleteTagClickListener(tagAdapter, tagHolder, popupWindow))
    }
}
