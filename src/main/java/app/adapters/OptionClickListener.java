/*
 * Passes a click to the sticker adapter's listener as a sticker click at the position captured at
 * construction, after a non-null check on the adapter.
 */
package app.adapters;

import android.view.View;

import app.keys.BundleKeys;
import kotlin.jvm.internal.Intrinsics;

public final class OptionClickListener implements View.OnClickListener {
    public final StickerAdapter owner;
    public final int position;

    public OptionClickListener(StickerAdapter stickerAdapter, int position) {
        this.owner = stickerAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        StickerAdapter owner = this.owner;
        int position = this.position;
        Intrinsics.checkNotNullParameter(owner, BundleKeys.paramName);
        owner.listener.onStickerClick(position);
    }
}
