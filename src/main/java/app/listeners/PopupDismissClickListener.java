/*
 * A click handler that closes its popup window and then calls shareNote on MainActivity. Both
 * references are null-checked before either call, so a null one fails the click before the popup
 * is touched. The popup is already dismissed when shareNote runs.
 */
package app.listeners;

import android.view.View;
import android.widget.PopupWindow;

import com.lannero.diary.activity.MainActivity;
import kotlin.jvm.internal.Intrinsics;

public final class PopupDismissClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final PopupWindow popupWindow;

    public PopupDismissClickListener(PopupWindow popupWindow, MainActivity mainActivity) {
        this.popupWindow = popupWindow;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        PopupWindow popupWindow = this.popupWindow;
        MainActivity mainActivity = this.activity;
        Intrinsics.checkNotNullParameter(popupWindow, "$popupWindow");
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        popupWindow.dismiss();
        mainActivity.shareNote();
    }
}
