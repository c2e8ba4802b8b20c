/*
 * Handles checkbox changes in the audio list and enforces a free-version limit. Pro users, and
 * every uncheck, go straight to the adapter listener with the row's current position. For a free
 * user checking a box, the size of the view model's selected indices decides: with exactly one
 * already selected, the new check is refused by showing a snackbar, reporting false to the
 * listener and unchecking the box.
 */
package app.adapters;

import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import app.pro.BillingManager;
import app.audio.ChooseAudioViewModel;
import com.google.android.material.snackbar.Snackbar;
import journal.notebook.memoir.write.diary.R;
import kotlin.jvm.internal.Intrinsics;

public final class PictureCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final RecyclerView.ViewHolder holder;
    public final AudioListAdapter owner;

    public PictureCheckedChangeListener(RecyclerView.ViewHolder viewHolder, AudioListAdapter audioListAdapter) {
        this.holder = viewHolder;
        this.owner = audioListAdapter;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        RecyclerView.ViewHolder holder = this.holder;
        AudioListAdapter owner = this.owner;
        Intrinsics.checkNotNullParameter(holder, "$holder");
        Intrinsics.checkNotNullParameter(owner, "this$0");
        if (BillingManager.hasAnyPro(holder.itemView.getContext()) || !isChecked) {
            owner.listener.onCheckedChanged(((AudioListAdapter.AudioViewHolder) holder).getAdapterPosition(), isChecked);
        } else {
            ChooseAudioViewModel chooseAudioViewModel = owner.chooseAudioViewModel;
            // An unset view model field throws through throwUninitializedPropertyAccessException,
            // so throw null is never reached.
            if (chooseAudioViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("chooseAudioVM");
                throw null;
            } else if (chooseAudioViewModel.selectedIndices.size() == 1) {
                // Free version: only one selection is allowed.
                View view = holder.itemView;
                // Duration -1 is Snackbar.LENGTH_SHORT.
                Snackbar.make(view.getContext(), view, holder.itemView.getContext().getResources().getString(R.string.picture_limit_string_for_free_version), -1).show();
                // The listener hears false before the box is unchecked; setChecked(false) then
                // re-enters this method with isChecked false, which takes the first branch and
                // reports false again.
                owner.listener.onCheckedChanged(((AudioListAdapter.AudioViewHolder) holder).getAdapterPosition(), false);
                ((AudioListAdapter.AudioViewHolder) holder).checkBox.setChecked(false);
            } else {
                // Only a count of exactly one blocks: with zero selected, or with two or more, the
                // check is passed through unchanged.
                owner.listener.onCheckedChanged(((AudioListAdapter.AudioViewHolder) holder).getAdapterPosition(), isChecked);
            }
        }
    }
}
