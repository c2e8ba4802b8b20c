/*
 * Removes one recording from the open note when its delete control is clicked. The file name is
 * cut from the stored path and removed through the audio view model. The note is then marked
 * unsaved, the recordings list rebuilt and the popup closed.
 */
package editor;

import android.os.Handler;
import android.view.View;
import android.widget.PopupWindow;

import java.util.List;

import app.diary.model.AudioViewModel;

public final class DeleteAudioClickListener implements View.OnClickListener {

    public final Handler handler;
    public final NoteFragment fragment;
    public final List audios;
    public final int position;
    public final PopupWindow popupWindow;

    public DeleteAudioClickListener(
        final Handler handler,
        final NoteFragment fragment,
        final List audios,
        final int position,
        final PopupWindow popupWindow
    ) {
        super();
        this.handler = handler;
        this.fragment = fragment;
        this.audios = audios;
        this.position = position;
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onClick(final View view) {
        final Handler $handler = this.handler;
        final NoteFragment $fragment = this.fragment;
        final List $allAudios = this.audios;
        final int $position = this.position;
        final PopupWindow $popupWindow = this.popupWindow;
        // A null token clears every pending callback and message on this handler before the audio
        // is removed.
        $handler.removeCallbacksAndMessages(null);
        AudioViewModel audioVM = $fragment.audioVM;
        Object saved = audioVM.getSavedAudios().getValue();
        boolean contains = ((List) saved).contains($allAudios.get($position));
        CharSequence entry = (CharSequence) $allAudios.get($position);
        String[] delimiters = new String[1];
        // Example: directory "/a/rec/" and entry "/a/rec/x.m4a" split into ["", "x.m4a"], so index
        // 1 is "x.m4a". An entry without the directory yields one part, and get(1) throws
        // IndexOutOfBoundsException.
        delimiters[0] = $fragment.audioVM.getAudioDirectory();
        // The file name is the part after the audio directory
        audioVM.removeAudio(kotlin.text.StringsKt.split(entry, delimiters, false, 0).get(1), contains);
        $fragment.noteVM.hasUnsavedChanges = true;
        $fragment.saveButtonHelper.applyToLayouts();
        $fragment.setupAudioRecordings();
        $popupWindow.dismiss();
    }

}
