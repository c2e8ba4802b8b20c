/*
 * Starts playback of one audio attachment when its play control is clicked. The click first lets
 * the fragment update its play buttons for this index and swaps the play icon for the pause icon.
 * It then starts the MediaPlayer at the same index in the audio view model and posts an
 * AudioProgressRunnable to the UI thread with the seek bar, time label and handler.
 */
package editor;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import app.diary.model.AudioViewModel;

public final class PlayClickListener
implements View.OnClickListener {
    public final NoteFragment fragment;
    public final int audioIndex;
    public final ImageView playIcon;
    public final ImageView pauseIcon;
    public final SeekBar seekBar;
    public final TextView timeView;
    public final Handler handler;

    public PlayClickListener(NoteFragment fragment, int audioIndex, ImageView playIcon, ImageView pauseIcon, SeekBar seekBar, TextView timeView, Handler handler) {
        this.fragment = fragment;
        this.audioIndex = audioIndex;
        this.playIcon = playIcon;
        this.pauseIcon = pauseIcon;
        this.seekBar = seekBar;
        this.timeView = timeView;
        this.handler = handler;
    }

    @Override
    public final void onClick(View view) {
        NoteFragment fragment = this.fragment;
        int audioIndex = this.audioIndex;
        ImageView playIcon = this.playIcon;
        ImageView pauseIcon = this.pauseIcon;
        SeekBar seekBar = this.seekBar;
        TextView timeView = this.timeView;
        Handler handler = this.handler;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(handler, "$handler");
        fragment.updateAudioPlayButtons(audioIndex);
        playIcon.setVisibility(View.GONE);
        pauseIcon.setVisibility(View.VISIBLE);
        AudioViewModel audioVM = fragment.audioVM;
        if (audioVM == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("audioVM");
            throw null;
        }
        // audioIndex must be a valid position in the view model's media player list, or get
        // throws.
        audioVM.getMediaPlayers().get(audioIndex).start();
        // When the fragment has no activity, getActivity returns null; playback still starts, but
        // no progress runnable is posted.
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new AudioProgressRunnable(fragment, audioIndex, seekBar, timeView, handler));
        }
    }
}
