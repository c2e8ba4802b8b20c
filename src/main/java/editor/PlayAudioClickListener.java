/*
 * Pauses one recording when its pause control is tapped. The play button gets the play icon and is
 * shown, the pause button is hidden, then the MediaPlayer at position is paused.
 */
package editor;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;

import journal.notebook.memoir.write.diary.R;

public final class PlayAudioClickListener implements View.OnClickListener {
    public final ImageView playButton;
    public final NoteFragment fragment;
    public final ImageView pauseButton;
    public final int position;

    public PlayAudioClickListener(
        final ImageView playButton,
        final NoteFragment fragment,
        final ImageView pauseButton,
        final int position
    ) {
        super();
        this.playButton = playButton;
        this.fragment = fragment;
        this.pauseButton = pauseButton;
        this.position = position;
    }

    @Override
    public final void onClick(final View view) {
        final ImageView $playButton = this.playButton;
        final NoteFragment $fragment = this.fragment;
        final ImageView $pauseButton = this.pauseButton;
        final int $position = this.position;
        Resources resources = $fragment.getResources();
        Resources.Theme theme = $fragment.requireContext().getTheme();
        // The drawable is resolved against the fragment's context theme, so any theme attributes
        // it refers to take that theme's values.
        $playButton.setImageDrawable(androidx.core.content.res.ResourcesCompat.getDrawable(resources, R.drawable.ic_play, theme));
        // The buttons swap before the player is touched, so the layout is already updated even if
        // the pause call below throws.
        $pauseButton.setVisibility(View.GONE);
        $playButton.setVisibility(View.VISIBLE);
        // position must still index audioVM.mediaPlayers; if the list shrank after this listener was
        // built, get throws IndexOutOfBoundsException.
        $fragment.audioVM.getMediaPlayers().get($position).pause();
    }
}
