/*
 * Handles clicks for three different owners, chosen by kind. Kind 0 scrolls the upgrade screen to
 * its support section, kind 1 focuses the tag text field in the tag dialog, and any other kind
 * dismisses the toolbar's emoji popup. The single captured target is cast to the type its branch
 * needs, so a kind that does not match its target fails with a ClassCastException on click.
 */
package app.listeners;

import android.view.View;
import android.widget.EditText;

import com.lannero.diary.activity.ProUpgradeActivity;

import app.dialog.TagDialogFragment;
import editor.RichTextToolbar;
import journal.notebook.memoir.write.diary.R;
import kotlin.jvm.internal.Intrinsics;

public final class DialogClickListener4
        implements View.OnClickListener {

    /**
     * The kind.
     */
    public final int kind;

    /**
     * The object captured for the selected action.
     */
    public final Object target;

    /**
     * Instantiates a new Dialog click listener.
     */
    public DialogClickListener4(int kind,
                                Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 expects a ProUpgradeActivity, kind 1 a TagDialogFragment, and any other value a
        // RichTextToolbar.
        switch (this.kind) {
            case 0: {
                ProUpgradeActivity proUpgradeActivity = (ProUpgradeActivity) this.target;
                Intrinsics.checkNotNullParameter(proUpgradeActivity, "this$0");
                proUpgradeActivity.scrollToSupportUs();
                return;
            }
            case 1: {
                TagDialogFragment tagDialogFragment = (TagDialogFragment) this.target;
                boolean isShowing = TagDialogFragment.isShowing;
                Intrinsics.checkNotNullParameter(tagDialogFragment, "this$0");
                View view2 = tagDialogFragment.dialogView;
                // dialogView is late-initialised; if the dialog view was never created, this
                // throws UninitializedPropertyAccessException instead of focusing the field.
                if (view2 != null) {
                    ((EditText) view2.findViewById(R.id.tagEditText)).requestFocus();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("dialogView");
                throw null;
            }
            default: {
                RichTextToolbar richTextToolbar = (RichTextToolbar) this.target;
                Intrinsics.checkNotNullParameter(richTextToolbar, "this$0");
                richTextToolbar.getEmojiPopupWindow().dismiss();
                return;
            }
        }
    }
}
