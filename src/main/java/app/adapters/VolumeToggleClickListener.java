/*
 * Toggles sound for one media item. Each tap either mutes the item's MediaPlayer and shows the
 * volume-off icon, or restores full volume and shows the volume-on icon. It then flips the
 * adapter's autoPlay flag.
 */
package app.adapters;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import journal.notebook.memoir.write.diary.R;
import kotlin.jvm.internal.Intrinsics;

public final class VolumeToggleClickListener implements View.OnClickListener {
    public final MediaAdapter owner;
    public final MediaPlayer player;
    public final ImageView icon;

    public VolumeToggleClickListener(MediaAdapter mediaAdapter, MediaPlayer mediaPlayer, ImageView imageView) {
        this.owner = mediaAdapter;
        this.player = mediaPlayer;
        this.icon = imageView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MediaAdapter mediaAdapter = this.owner;
        MediaPlayer mediaPlayer = this.player;
        ImageView imageView = this.icon;
        Intrinsics.checkNotNullParameter(mediaAdapter, "this$0");
        Intrinsics.checkNotNullParameter(mediaPlayer, "$mediaPlayer");
        Intrinsics.checkNotNullParameter(imageView, "$icon");
        // autoPlay true here means the player is audible, so the tap mutes it; the flag lives on
        // the adapter, so every listener built with the same adapter shares it.
        if (mediaAdapter.autoPlay) {
            mediaPlayer.setVolume(0.0f, 0.0f);
            imageView.setImageResource(R.drawable.ic_volume_off_outlined);
        } else {
            mediaPlayer.setVolume(1.0f, 1.0f);
            imageView.setImageResource(R.drawable.ic_volume_on_outlined);
        }
        // Example: with autoPlay true a tap sets volume 0 and makes it false, and the next tap
        // sets volume 1 and makes it true again.
        mediaAdapter.autoPlay = !mediaAdapter.autoPlay;
    }
}
