/*
 * Chooses which text-formatting menu the toolbar shows from one string value. A match shows the
 * free menu, hides the pro one and closes an open text colour popup. Any other value shows the pro
 * menu and hides the free one.
 */
package editor;

import android.view.View;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import journal.notebook.memoir.write.diary.R;

public final class ProOptionsCallback implements ValueCallback<String> {
    public final RichTextToolbar owner;

    public ProOptionsCallback(final RichTextToolbar owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onReceiveValue(final String value) {
        final RichTextToolbar $owner = this.owner;
        String result = value;
        // equals is called on the literal, so a null value does not throw. Null falls to the pro
        // branch, as does any text other than the two double-quote characters.
        if ("\"\"".equals(result)) {
            ((FrameLayout) $owner.textFormattingLayout.findViewById(R.id.proOptionsMenu)).setVisibility(View.GONE);
            ((LinearLayout) $owner.textFormattingLayout.findViewById(R.id.freeOptionsMenu)).setVisibility(View.VISIBLE);
            // The colour popup of the pro menu may not exist yet, so its field is checked before
            // the getter is used.
            if ($owner.textColorPopupWindow != null && $owner.getTextColorPopupWindow().isShowing()) {
                $owner.getTextColorPopupWindow().dismiss();
            }
        } else {
            ((FrameLayout) $owner.textFormattingLayout.findViewById(R.id.proOptionsMenu)).setVisibility(View.VISIBLE);
            ((LinearLayout) $owner.textFormattingLayout.findViewById(R.id.freeOptionsMenu)).setVisibility(View.GONE);
        }
    }
}
