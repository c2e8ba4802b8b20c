/*
 * Forwards a click to the bullet adapter's listener as an item click, passing the position
 * captured when this listener was made; a null adapter makes the click throw NullPointerException.
 */
package app.adapters;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class DeleteClickListener implements View.OnClickListener {
    public final BulletAdapter owner;
    public final int position;

    public DeleteClickListener(BulletAdapter bulletAdapter, int position) {
        this.owner = bulletAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        BulletAdapter owner = this.owner;
        int position = this.position;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        owner.listener.onItemClick(position);
    }
}
