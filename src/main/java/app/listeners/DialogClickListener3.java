/*
 * A click handler whose kind chooses one action and the type target must have. Kind 0 calls
 * scrollToSupportUs on a ProUpgradeActivity, 1 calls saveTag on a TagDialogFragment, 2 opens a
 * DrawingFragment color picker with false, and any other value works on a RichTextToolbar. target
 * is cast only when clicked, so a mismatched pair fails then with ClassCastException.
 */
package app.listeners;

import android.view.View;

import app.dialog.TagDialogFragment;
import app.drawing.DrawingFragment;
import com.lannero.diary.activity.ProUpgradeActivity;
import editor.RichTextToolbar;
import kotlin.jvm.internal.Intrinsics;

public final class DialogClickListener3 implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogClickListener3(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ProUpgradeActivity proUpgradeActivity = (ProUpgradeActivity) this.target;
                Intrinsics.checkNotNullParameter(proUpgradeActivity, "this$0");
                proUpgradeActivity.scrollToSupportUs();
                return;
            case 1:
                TagDialogFragment tagDialogFragment = (TagDialogFragment) this.target;
                boolean showing = TagDialogFragment.isShowing;
                Intrinsics.checkNotNullParameter(tagDialogFragment, "this$0");
                tagDialogFragment.saveTag();
                return;
            case 2:
                DrawingFragment drawingFragment = (DrawingFragment) this.target;
                Intrinsics.checkNotNullParameter(drawingFragment, "this$0");
                drawingFragment.showColorPickerPopup(false);
                return;
            default:
                RichTextToolbar richTextToolbar = (RichTextToolbar) this.target;
                Intrinsics.checkNotNullParameter(richTextToolbar, "this$0");
                // The state value must be a non-null Boolean; null fails the checkNotNull and any
                // other type fails the cast.
                Object value = richTextToolbar.mediaViewModel.state.getValue();
                Intrinsics.checkNotNull(value);
                // The numbering and bullets popup is dismissed only when the state is false; when
                // it is true, the click does nothing.
                if (!((Boolean) value).booleanValue()) {
                    richTextToolbar.getNumbersAndBulletingPopupWindow().dismiss();
                    return;
                }
                return;
        }
    }
}
