/*
 * Switches the editor layouts when the watched view gains or loses focus. On gain it hides sticker
 * controls, shows the text layout, hides the title layout and calls clear on the body editor. On
 * loss it hides the text layout only if the title editor now has focus. In both cases the toolbar
 * is expanded or collapsed to match hasFocus.
 */
package editor;

import android.view.View;

public final class TextFocusListener
implements View.OnFocusChangeListener {
    public final NoteEditorController owner;

    public TextFocusListener(NoteEditorController owner) {
        this.owner = owner;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        NoteEditorController noteEditorController = this.owner;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(noteEditorController, "this$0");
        if (hasFocus) {
            noteEditorController.hideStickerControls();
            noteEditorController.textLayout.setVisibility(View.VISIBLE);
            noteEditorController.titleLayout.setVisibility(View.GONE);
            noteEditorController.textRichEditor.clear();
        } else if (noteEditorController.titleRichEditor.hasFocus()) {
            noteEditorController.textLayout.setVisibility(View.GONE);
        }
        noteEditorController.setToolbarExpanded(hasFocus);
    }
}
