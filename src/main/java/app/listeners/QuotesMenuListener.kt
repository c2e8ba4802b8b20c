/*
 * Opens a popup of quote options when the menu item is tapped, inflating fresh content on each
 * click. The favorites row is greyed out when the activity's quotesVM.shuffledOrder is empty. Its
 * clicks, the daily-quote switch and that switch's row go to separate listeners, which receive the
 * popup window. The window is then shown below the toolbar, at the top corner chosen by text
 * direction.
 */
package app.listeners

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import com.lannero.diary.activity.MainActivity
import journal.notebook.memoir.write.diary.R
import app.backup.ThemeUtils
import java.util.Locale

class QuotesMenuListener(
    val activity: MainActivity
) :
    MenuItem.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val popupWindow = PopupWindow(activity)
        val colorDrawable = BitmapDrawable()
        popupWindow.setBackgroundDrawable(colorDrawable)

        val layoutInflater = activity
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val propertyPopup =
            layoutInflater.inflate(R.layout.layout_quotes_more_popup_window, null)

        // Focusable lets the popup receive touches and key input while it is open.
        popupWindow.isFocusable = true
        popupWindow.width = WindowManager.LayoutParams.WRAP_CONTENT
        popupWindow.height = WindowManager.LayoutParams.WRAP_CONTENT
        popupWindow.contentView = propertyPopup

        // grey out the favorites entry when there are no items in the list
        (popupWindow.contentView.findViewById<LinearLayout>(R.id.favoriteQuotesLayout).getChildAt(0) as TextView)
            .setTextColor(
                ThemeUtils.resolveThemeColor(
                    activity,
                    if (activity.quotesVM.shuffledOrder.isEmpty()) R.attr.color_reminder_disabled else android.R.attr.textColorPrimary
                )
            )

        (popupWindow.contentView.findViewById<LinearLayout>(R.id.favoriteQuotesLayout).getChildAt(1) as ImageView)
            .setColorFilter(
                ThemeUtils.resolveThemeColor(
                    activity,
                    if (activity.quotesVM.shuffledOrder.isEmpty()) R.attr.color_reminder_disabled else R.attr.reminder_shape_color_active
                ), PorterDuff.Mode.SRC_IN
            )

        // event -> open "Favorites" screen
        popupWindow.contentView.findViewById<LinearLayout>(R.id.favoriteQuotesLayout)
            .setOnClickListener(ActionClickListener3(0, activity, popupWindow))

        // daily quote notifications switch, initially set from the stored preference
        popupWindow.contentView.findViewById<SwitchCompat>(R.id.dailyQuotesSwitch).isChecked =
            activity.preferencesHelper.prefs.getBoolean("isDailyQuoteNotificationActive", true)
        // The stored state is applied before this listener is attached, so setting it does not
        // trigger NotificationSwitchListener.
        popupWindow.contentView.findViewById<SwitchCompat>(R.id.dailyQuotesSwitch)
            .setOnCheckedChangeListener(NotificationSwitchListener(popupWindow, activity))
        // Taps on the surrounding row go to PinConfirmClickListener with code 1, apart from direct
        // toggles of the switch.
        popupWindow.contentView.findViewById<LinearLayout>(R.id.dailyQuotesLayout)
            .setOnClickListener(PinConfirmClickListener(1, popupWindow))

        // position popup window depending on the language of the system (auto adjust gravity)
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        // Direction is taken from the first character of the default locale's display name: a name
        // starting with an Arabic letter yields RIGHT_TO_LEFT_ARABIC and START gravity, while an
        // English name yields LEFT_TO_RIGHT and END.
        val direction = Locale.getDefault().displayName[0].directionality
        val isRTL =
            direction == CharDirectionality.RIGHT_TO_LEFT || direction == CharDirectionality.RIGHT_TO_LEFT_ARABIC
        var horizontalPosition =
            Gravity.TOP or if (isRTL) Gravity.START else Gravity.END
        val x = 0 // this is to prevent popup from offsetting to the sides
        // The popup is placed 1.5 toolbar heights from the top; for example, a 168 px toolbar
        // gives y = 252.
        val y = (activity.findViewById<Toolbar>(R.id.toolbar).height * 1.5).toInt()
        popupWindow.showAtLocation(toolbar, horizontalPosition, x, y)
        // Returning true marks the menu click as handled.
        return true
    }
}
