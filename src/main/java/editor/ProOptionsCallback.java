package editor;

import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import journal.notebook.memoir.write.diary.R;

/**
 * Receives a WebView JavaScript result and switches between the pro and free option menus.
 */
public final class ProOptionsCallback implements ValueCallback {
    public final RichTextToolbar owner;

    public ProOptionsCallback(final RichTextToolbar owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onReceiveValue(final Object value) {
        final RichTextToolbar $owner = this.owner;
        String result = (String) value;
        // Only the JSON-quoted empty string selects the free menu. Any other result, including the
        // text null, selects the pro menu.
        if ("\"\"".equals(result)) {
            ((FrameLayout) $owner.rootView.findViewById(R.id.proOptionsMenu)).setVisibility(8);
            ((LinearLayout) $owner.rootView.findViewById(R.id.freeOptionsMenu)).setVisibility(0);
            // optionsPopup can be null, so it is checked before the getter is used.
            if ($owner.optionsPopup != null && $owner.getOptionsPopup().isShowing()) {
                $owner.getOptionsPopup().dismiss();
            }
        } else {
            ((FrameLayout) $owner.rootView.findViewById(R.id.proOptionsMenu)).setVisibility(0);
            ((LinearLayout) $owner.rootView.findViewById(R.id.freeOptionsMenu)).setVisibility(8);
        }
    }
}
