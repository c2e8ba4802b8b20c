/*
 * Keeps the note view model's selectedTags in step with one tag's checkbox in TagAdapter2:
 * unchecking removes the tag and checking adds it. noteVM must be set before any change, or
 * UninitializedPropertyAccessException is thrown.
 */
package app.adapters;

import android.widget.CompoundButton;

import app.diary.model.Tag;
import editor.NoteViewModel;
import kotlin.jvm.internal.Intrinsics;

public final class NoteTagCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final TagAdapter2 adapter;
    public final Tag currentTag;

    public NoteTagCheckListener(TagAdapter2 tagAdapter2, Tag tag) {
        this.adapter = tagAdapter2;
        this.currentTag = tag;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        TagAdapter2 tagAdapter2 = this.adapter;
        Tag tag = this.currentTag;
        Intrinsics.checkNotNullParameter(tagAdapter2, "this$0");
        Intrinsics.checkNotNullParameter(tag, "$currentTag");
        // The unchecked branch returns early, so the add path below runs only for a checked box.
        if (!isChecked) {
            NoteViewModel noteViewModel = tagAdapter2.noteVM;
            if (noteViewModel != null) {
                noteViewModel.selectedTags.remove(tag);
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("noteVM");
                throw null;
            }
        }
        NoteViewModel noteViewModel2 = tagAdapter2.noteVM;
        if (noteViewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("noteVM");
            throw null;
        } else if (!noteViewModel2.selectedTags.contains(tag)) {
            NoteViewModel noteViewModel3 = tagAdapter2.noteVM;
            if (noteViewModel3 != null) {
                noteViewModel3.selectedTags.add(tag);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("noteVM");
                throw null;
            }
        }
    }
}
