/*
 * On click, saves the tag in the captured holder through the tag adapter and then clears the
 * adapter's editing holder; both captured references are checked non-null first.
 */
package app.adapters;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class HolderClickListener implements View.OnClickListener {
    public final TagAdapter2 owner;
    public final TagAdapter2.TagHolder holder;

    public HolderClickListener(TagAdapter2 tagAdapter2, TagAdapter2.TagHolder tagHolder) {
        this.owner = tagAdapter2;
        this.holder = tagHolder;
    }

    @Override
    public final void onClick(View view) {
        TagAdapter2 owner = this.owner;
        TagAdapter2.TagHolder holder = this.holder;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(holder, "$holder");
        owner.saveTag(holder);
        // Cleared only after saveTag returns; if saveTag throws, the adapter still records this
        // holder as being edited.
        owner.editingHolder = null;
    }
}
