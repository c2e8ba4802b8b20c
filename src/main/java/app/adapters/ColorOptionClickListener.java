/*
 * On a tap, works out whether a TagAdapter tag is shown as selected and passes that answer, the
 * tag and its parent view to the adapter's applyTagStyle. The test compares the tag text's current
 * color with the color that tag.color picks from the R.array.colors resource list, resolved
 * against the item view's theme.
 */
package app.adapters;

import android.content.res.TypedArray;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import app.diary.model.Tag;
import journal.notebook.memoir.write.diary.R;
import kotlin.jvm.internal.Intrinsics;

public final class ColorOptionClickListener implements View.OnClickListener {
    public final TagAdapter.TagViewHolder holder;
    public final TagAdapter adapter;
    public final Tag current;

    public ColorOptionClickListener(TagAdapter.TagViewHolder tagViewHolder, TagAdapter tagAdapter, Tag tag) {
        this.holder = tagViewHolder;
        this.adapter = tagAdapter;
        this.current = tag;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        final TagAdapter.TagViewHolder tagHolder = this.holder;
        final TagAdapter tagAdapter = this.adapter;
        final Tag tag = this.current;
        Intrinsics.checkNotNullParameter(tagHolder, "$holder");
        Intrinsics.checkNotNullParameter(tagAdapter, "this$0");
        Intrinsics.checkNotNullParameter(tag, "$current");
        // tag.color is an index into this array; getResourceId returns -1 when that slot holds no
        // resource.
        final TypedArray obtainTypedArray = tagHolder.itemView.getContext().getResources().obtainTypedArray(R.array.colors);
        Intrinsics.checkNotNullExpressionValue(obtainTypedArray, "holder.itemView.context.…ypedArray(R.array.colors)");
        // the tag counts as selected when its text already shows the tag's color
        tagAdapter.applyTagStyle(tag, tagHolder.tagParent, tagHolder.tagText.getCurrentTextColor() == ResourcesCompat.getColor(tagHolder.itemView.getContext().getResources(), obtainTypedArray.getResourceId(tag.color, -1), tagHolder.itemView.getContext().getTheme()));
        // The array is recycled only after the comparison above has read from it, and it must not
        // be used after this call.
        obtainTypedArray.recycle();
    }
}
