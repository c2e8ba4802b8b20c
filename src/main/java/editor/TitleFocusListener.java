/*
 * Switches the editor layouts when the watched view gains or loses focus, mirroring the body's
 * listener with the roles swapped. On gain it hides sticker controls, shows the title layout,
 * hides the text layout and calls clear on the title editor. On loss it hides the title layout
 * only if the body editor now has focus.
 */
package editor;

import android.view.View;

import strings.focus.FocusStrings;

public final class TitleFocusListener
implements View.OnFocusChangeListener {
    public final NoteEditorController owner;

    public TitleFocusListener(NoteEditorController owner) {
        this.owner = owner;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        NoteEditorController noteEditorController = this.owner;
        // The null check throws if the owner is null, with the label string as the name in the
        // message.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(noteEditorController, FocusStrings.value);
        if (hasFocus) {
            noteEditorController.hideStickerControls();
            noteEditorController.titleLayout.setVisibility(View.VISIBLE);
            noteEditorController.textLayout.setVisibility(View.GONE);
            noteEditorController.titleRichEditor.clear();
        } else if (noteEditorController.textRichEditor.hasFocus()) {
            noteEditorController.titleLayout.setVisibility(View.GONE);
        }
        // The toolbar expands on focus gain and collapses on focus loss.
        noteEditorController.setToolbarExpanded(hasFocus);
    }
}
