/*
 * A click handler with two actions chosen by kind. Kind 0 dismisses a PopupWindow and then calls
 * onPopupOptionSelected on MainActivity. Any other value raises a shared line-spacing counter and
 * reports the change to a TextFormattingController. target and other are cast only on click, so
 * their types must fit kind.
 */
package app.listeners;

import android.view.View;
import android.widget.PopupWindow;

import com.lannero.diary.activity.MainActivity;
import editor.TextFormattingController;
import kotlin.jvm.internal.Intrinsics;

public final class PopupLineSpacingClickListener implements View.OnClickListener {
    public final int kind;
    public final Object other;
    public final Object target;

    public PopupLineSpacingClickListener(int kind, Object obj, Object other) {
        this.kind = kind;
        this.target = obj;
        this.other = other;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                PopupWindow popupWindow = (PopupWindow) this.target;
                MainActivity mainActivity = (MainActivity) this.other;
                Intrinsics.checkNotNullParameter(popupWindow, "$popupWindow");
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                popupWindow.dismiss();
                mainActivity.onPopupOptionSelected();
                return;
            default:
                // The IntRef is shared with the listener's creator, so each raise persists across
                // clicks.
                kotlin.jvm.internal.Ref.IntRef lineSpacing = (kotlin.jvm.internal.Ref.IntRef) this.target;
                TextFormattingController textFormattingController = (TextFormattingController) this.other;
                Intrinsics.checkNotNullParameter(lineSpacing, "$lineSpacing");
                Intrinsics.checkNotNullParameter(textFormattingController, "this$0");
                int oldSpacing = lineSpacing.element;
                int newSpacing = oldSpacing + 20;
                // Steps of 20 are kept only while the sum stays below 240. For example, 200
                // becomes 220, but from 220 the sum 240 is refused and the value stays 220.
                if (newSpacing < 240) {
                    lineSpacing.element = newSpacing;
                }
                // The controller is called on every click, even when nothing changed, as when old
                // and new are both 220.
                textFormattingController.onLineSpacingChanged(oldSpacing, lineSpacing.element);
                return;
        }
    }
}
