/*
 * Starts playback of one recording from its popup. Other players' buttons are reset first, and
 * this row's play button gives way to its stop button. Then the MediaPlayer at position starts, an
 * AudioSeekRunnable is handed the seek bar, duration text and handler, and the popup closes.
 */
package editor;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

public final class PlayPopupClickListener implements View.OnClickListener {
    public final NoteFragment fragment;
    public final int position;
    public final ImageView playButton;
    public final ImageView stopButton;
    public final PopupWindow popupWindow;
    public final SeekBar seekBar;
    public final TextView durationText;
    public final Handler handler;

    public PlayPopupClickListener(
        final NoteFragment fragment,
        final int position,
        final ImageView playButton,
        final ImageView stopButton,
        final PopupWindow popupWindow,
        final SeekBar seekBar,
        final TextView durationText,
        final Handler handler
    ) {
        super();
        this.fragment = fragment;
        this.position = position;
        this.playButton = playButton;
        this.stopButton = stopButton;
        this.popupWindow = popupWindow;
        this.seekBar = seekBar;
        this.durationText = durationText;
        this.handler = handler;
    }

    @Override
    public final void onClick(final View view) {
        final NoteFragment $fragment = this.fragment;
        final int $position = this.position;
        final ImageView $playButton = this.playButton;
        final ImageView $stopButton = this.stopButton;
        final PopupWindow $popupWindow = this.popupWindow;
        final SeekBar $seekBar = this.seekBar;
        final TextView $durationText = this.durationText;
        final Handler $handler = this.handler;
        // updateAudioPlayButtons resets the other players before this one starts.
        $fragment.updateAudioPlayButtons($position);
        $playButton.setVisibility(View.GONE);
        $stopButton.setVisibility(View.VISIBLE);
        // position must still index getMediaPlayers(). A shorter list makes get throw before
        // playback starts, with the buttons already swapped.
        $fragment.audioVM.getMediaPlayers().get($position).start();
        // When getActivity() returns null, the audio still plays, but the seek bar and duration text are
        // never updated.
        Activity activity = $fragment.getActivity();
        if (activity != null) {
            // Called from a click on the UI thread, runOnUiThread runs the runnable at once rather
            // than queueing it, so it has run before the popup is dismissed.
            activity.runOnUiThread(
                new AudioSeekRunnable($fragment, $position, $seekBar, $durationText, $handler)
            );
        }
        $popupWindow.dismiss();
    }
}
