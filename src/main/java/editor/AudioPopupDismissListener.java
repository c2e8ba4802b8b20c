package editor;

import android.widget.PopupWindow;

/**
 * onDismiss runs on every dismissal, whether from code, back or an outside touch, so isPopupShowing
 * never stays true once the popup closes.
 */
public final class AudioPopupDismissListener implements PopupWindow.OnDismissListener {
    public final NoteFragment fragment;

    public AudioPopupDismissListener(final NoteFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss() {
        this.fragment.audioVM.setPopupShowing(false);
    }
}
