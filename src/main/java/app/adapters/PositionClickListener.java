/*
 * Reports a colour choice to the colour picker adapter's listener, reading the holder's adapter
 * position at click time rather than at construction.
 */
package app.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class PositionClickListener implements View.OnClickListener {
    public final ColorPickerAdapter owner;
    public final ColorPickerAdapter.ColorViewHolder holder;

    public PositionClickListener(ColorPickerAdapter colorPickerAdapter, ColorPickerAdapter.ColorViewHolder colorViewHolder) {
        this.owner = colorPickerAdapter;
        this.holder = colorViewHolder;
    }

    @Override
    public final void onClick(View view) {
        ColorPickerAdapter owner = this.owner;
        RecyclerView.ViewHolder holder = this.holder;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(holder, "$holder");
        // Positions are shifted down by one: a click at adapter position 3 reports index 2,
        // position 0 reports -1, and a holder with no position (-1) reports -2.
        owner.listener.onColorSelected(holder.getAdapterPosition() - 1);
    }
}
