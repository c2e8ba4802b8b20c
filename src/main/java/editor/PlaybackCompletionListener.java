/*
 * Resets an audio row when its MediaPlayer reaches the end. The image view gets the replay
 * drawable and becomes visible, the play icon is hidden, and the seek bar is filled to its
 * maximum.
 */
package editor;

import android.content.res.Resources;
import android.media.MediaPlayer;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import journal.notebook.memoir.write.diary.R;

public final class PlaybackCompletionListener
implements MediaPlayer.OnCompletionListener {
    public final ImageView imageView;
    public final NoteFragment fragment;
    public final SeekBar progressBar;
    public final ImageView playIcon;

    public PlaybackCompletionListener(ImageView imageView, NoteFragment fragment, SeekBar progressBar, ImageView playIcon) {
        this.imageView = imageView;
        this.fragment = fragment;
        this.progressBar = progressBar;
        this.playIcon = playIcon;
    }

    @Override
    public final void onCompletion(MediaPlayer player) {
        ImageView imageView = this.imageView;
        Fragment fragment = this.fragment;
        ProgressBar progressBar = this.progressBar;
        ImageView playIcon = this.playIcon;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
        Resources resources = fragment.getResources();
        // The drawable is resolved with the theme of the fragment's context, so requireContext
        // throws if completion arrives after the fragment is detached.
        Resources.Theme theme = fragment.requireContext().getTheme();
        imageView.setImageDrawable(androidx.core.content.res.ResourcesCompat.getDrawable(resources, R.drawable.ic_replay, theme));
        // Setting progress to getMax shows the bar as full, whatever the last progress update left
        // it at.
        progressBar.setProgress(progressBar.getMax());
        playIcon.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);
    }
}
