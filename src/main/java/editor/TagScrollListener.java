/*
 * Keeps two view model flags in step with the tag row's scroll position on every scroll event, one
 * for tags beyond the right edge and one for the left. Each flag is written only when the matching
 * indicator's current visibility disagrees with the scroll state, so repeated events in the same
 * state write nothing.
 */
package editor;

import android.view.View;
import android.widget.HorizontalScrollView;

import journal.notebook.memoir.write.diary.R;

public final class TagScrollListener implements View.OnScrollChangeListener {
    public final NoteFragment fragment;

    public TagScrollListener(final NoteFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onScrollChange(
        final View view,
        final int scrollx,
        final int scrolly,
        final int oldscrollx,
        final int oldscrolly
    ) {
        final NoteFragment $fragment = this.fragment;
        View scrollParent = (HorizontalScrollView) $fragment.getCachedView(R.id.tagScrollViewParent);
        // Show the end indicator only while more tags remain to the right
        if (scrollParent.canScrollHorizontally(1)) {
            View endIndicator = $fragment.getCachedView(R.id.moreTagsEndIndicator);
            if (endIndicator.getVisibility() != View.VISIBLE) {
                $fragment.noteVM.isSelectionMode().setValue(Boolean.TRUE);
            }
        } else {
            View endIndicator = $fragment.getCachedView(R.id.moreTagsEndIndicator);
            if (endIndicator.getVisibility() == View.VISIBLE) {
                $fragment.noteVM.isSelectionMode().setValue(Boolean.FALSE);
            }
        }
        // Show the start indicator only while more tags remain to the left
        if (((HorizontalScrollView) $fragment.getCachedView(R.id.tagScrollViewParent)).canScrollHorizontally(-1)) {
            View startIndicator = $fragment.getCachedView(R.id.moreTagsStartIndicator);
            if (startIndicator.getVisibility() != View.VISIBLE) {
                $fragment.noteVM.isPictureMode().setValue(Boolean.TRUE);
            }
        } else {
            View startIndicator = $fragment.getCachedView(R.id.moreTagsStartIndicator);
            if (startIndicator.getVisibility() == View.VISIBLE) {
                $fragment.noteVM.isPictureMode().setValue(Boolean.FALSE);
            }
        }
    }
}
