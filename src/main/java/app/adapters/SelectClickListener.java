/*
 * Forwards a click to the drawing background adapter's listener as an item click for the position
 * stored when this listener was built; a null adapter throws NullPointerException.
 */
package app.adapters;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class SelectClickListener implements View.OnClickListener {
    public final DrawingBackgroundAdapter owner;
    public final int position;

    public SelectClickListener(DrawingBackgroundAdapter drawingBackgroundAdapter, int position) {
        this.owner = drawingBackgroundAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        DrawingBackgroundAdapter owner = this.owner;
        int position = this.position;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        owner.listener.onItemClick(position);
    }
}
