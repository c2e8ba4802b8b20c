/*
 * Deletes a tag from the tag list popup. It launches the tag's deletion on the IO dispatcher in
 * the tag view model's scope. It then looks up the notes linked to that tag and launches one
 * deletion per link in the note view model's scope. Last, it removes the tag from the note's
 * selected tags and tag list, saves them, drops it from the adapter data and dismisses the popup.
 * Both tagVM and noteVM must be set, or UninitializedPropertyAccessException is thrown.
 */
package app.adapters;

import android.view.View;
import android.widget.PopupWindow;

import androidx.lifecycle.ViewModelKt;
import androidx.recyclerview.widget.RecyclerView;

import app.data.dao.NoteTagDao;
import app.diary.model.DeleteTagCoroutine;
import app.diary.model.NoteTag;
import app.diary.model.Tag;
import app.diary.model.TagViewModel;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import editor.DeleteNoteTagTask;
import editor.NoteViewModel;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class DeleteTagClickListener implements View.OnClickListener {
    public final TagAdapter2 owner;
    public final TagAdapter2.TagHolder holder;
    public final PopupWindow popup;

    public DeleteTagClickListener(TagAdapter2 tagAdapter2, TagAdapter2.TagHolder tagHolder, PopupWindow popupWindow) {
        this.owner = tagAdapter2;
        this.holder = tagHolder;
        this.popup = popupWindow;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        TagAdapter2 tagAdapter2 = this.owner;
        RecyclerView.ViewHolder viewHolder = this.holder;
        PopupWindow popupWindow = this.popup;
        Intrinsics.checkNotNullParameter(tagAdapter2, "this$0");
        Intrinsics.checkNotNullParameter(viewHolder, "$holder");
        Intrinsics.checkNotNullParameter(popupWindow, "$popupWindow");
        TagViewModel tagViewModel = tagAdapter2.tagVM;
        if (tagViewModel != null) {
            Tag tag = tagAdapter2.dataSet.get(viewHolder.getAbsoluteAdapterPosition());
            Intrinsics.checkNotNullExpressionValue(tag, "dataSet[holder.absoluteAdapterPosition]");
            // This job is launched before noteVM is checked, so an unset noteVM throws after the
            // tag deletion has started.
            BuildersKt.launch(ViewModelKt.getViewModelScope(tagViewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, new DeleteTagCoroutine(tagViewModel, tag, null));
            NoteViewModel noteViewModel = tagAdapter2.noteVM;
            if (noteViewModel != null) {
                NoteTagDao noteTagDao = noteViewModel.noteTagRepository.dao;
                long tagId = tagAdapter2.dataSet.get(viewHolder.getAbsoluteAdapterPosition()).id;
                // getNoteTags runs on the calling thread; its result is copied so the loop goes
                // over a fixed list while the launched jobs run.
                ArrayList<NoteTag> noteTags = new ArrayList<>(noteTagDao.getNoteTags(tagId));
                // drop every note link of the deleted tag
                for (NoteTag noteTag : noteTags) {
                    NoteViewModel noteViewModel2 = tagAdapter2.noteVM;
                    if (noteViewModel2 != null) {
                        Intrinsics.checkNotNullExpressionValue(noteTag, "noteTag");
                        // Each link gets its own coroutine, so these deletions can finish in any
                        // order and after this method returns.
                        BuildersKt.launch(ViewModelKt.getViewModelScope(noteViewModel2), Dispatchers.getIO(), CoroutineStart.DEFAULT, new DeleteNoteTagTask(noteViewModel2, noteTag, null));
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("noteVM");
                        throw null;
                    }
                }
                NoteViewModel noteViewModel3 = tagAdapter2.noteVM;
                if (noteViewModel3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("noteVM");
                    throw null;
                }
                // Each dataSet.get here must read the holder's position before the tag is removed
                // from dataSet below, or it would return the following tag.
                noteViewModel3.selectedTags.remove(tagAdapter2.dataSet.get(viewHolder.getAbsoluteAdapterPosition()));
                NoteViewModel noteViewModel4 = tagAdapter2.noteVM;
                if (noteViewModel4 != null) {
                    Object selected = tagAdapter2.dataSet.get(viewHolder.getAbsoluteAdapterPosition());
                    Intrinsics.checkNotNullExpressionValue(selected, "dataSet[holder.absoluteAdapterPosition]");
                    Tag tag2 = (Tag) selected;
                    ArrayList<Tag> tagList = noteViewModel4.tagsLiveData.getValue();
                    Intrinsics.checkNotNull(tagList);
                    tagList.remove(tag2);
                    // The list is changed in place and then set again so observers of tagsLiveData
                    // are notified; checkNotNull above throws if the live data holds no value.
                    noteViewModel4.tagsLiveData.setValue(tagList);
                    noteViewModel4.saveLastEditTags();
                    tagAdapter2.dataSet.remove(viewHolder.getAbsoluteAdapterPosition());
                    // The position is read after dataSet.remove but is still the removed index,
                    // since the adapter has not yet been notified.
                    tagAdapter2.notifyItemRangeRemoved(viewHolder.getAbsoluteAdapterPosition(), 1);
                    popupWindow.dismiss();
                    TagViewModel tagViewModel2 = tagAdapter2.tagVM;
                    if (tagViewModel2 != null) {
                        // isLoading is set to true as the last step, only after the popup is gone.
                        tagViewModel2.isLoading.setValue(Boolean.TRUE);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("tagVM");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("noteVM");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("noteVM");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("tagVM");
            throw null;
        }
    }
}
