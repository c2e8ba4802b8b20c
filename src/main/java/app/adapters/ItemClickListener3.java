/*
 * Passes a click to the slider adapter's listener as an item click at the position captured at
 * construction; the adapter is checked non-null before the call.
 */
package app.adapters;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ItemClickListener3 implements View.OnClickListener {
    public final SliderAdapter owner;
    public final int position;

    public ItemClickListener3(SliderAdapter sliderAdapter, int position) {
        this.owner = sliderAdapter;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SliderAdapter owner = this.owner;
        int position = this.position;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        owner.listener.onItemClick(position);
    }
}
