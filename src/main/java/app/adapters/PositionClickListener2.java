/*
 * Click handler that reports its captured position to the FontAdapter's listener through
 * onFontSelected.
 */
package app.adapters;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class PositionClickListener2 implements View.OnClickListener {
    public final FontAdapter owner;
    public final int position;

    public PositionClickListener2(FontAdapter fontAdapter, int position) {
        this.owner = fontAdapter;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        FontAdapter fontAdapter = this.owner;
        int position = this.position;
        Intrinsics.checkNotNullParameter(fontAdapter, "this$0");
        // The position is fixed at construction, so it is the value the row had when the listener
        // was made.
        fontAdapter.listener.onFontSelected(position);
    }
}
