/*
 * Mirrors a sticker's drawable horizontally when clicked and stores the new scale in the matching
 * Sticker model. The flag chooses the list: edit-note stickers when true, saved stickers when
 * false. The index picks the entry in that list.
 */
package editor;

import android.view.View;
import android.widget.ImageView;

import java.util.List;

import app.viewmodel2.StickerViewModel;
import journal.notebook.memoir.write.diary.R;
import sticker.Sticker;

public final class StickerFlipListener
implements View.OnClickListener {
    public final View stickerView;
    public final boolean isFirstList;
    public final NoteFragment fragment;
    public final int stickerIndex;

    public StickerFlipListener(int stickerIndex, View stickerView, NoteFragment fragment, boolean isFirstList) {
        this.stickerView = stickerView;
        this.isFirstList = isFirstList;
        this.fragment = fragment;
        this.stickerIndex = stickerIndex;
    }

    @Override
    public final void onClick(View clickedView) {
        View stickerView = this.stickerView;
        boolean isFirstList = this.isFirstList;
        NoteFragment fragment = this.fragment;
        int stickerIndex = this.stickerIndex;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(stickerView, "$stickerView");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
        View drawableView = (ImageView)stickerView.findViewById(R.id.stickerDrawable);
        // Negating scaleX flips the drawable while keeping its size: 1 becomes -1 and a second
        // click restores 1, and 1.5 becomes -1.5.
        drawableView.setScaleX(drawableView.getScaleX() * -1);
        if (isFirstList) {
            StickerViewModel stickerVM = fragment.stickerVM;
            if (stickerVM == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("stickerVM");
                throw null;
            }
            // The LiveData must already hold a list with an entry at stickerIndex; a null value
            // makes checkNotNull throw.
            Object stickers = stickerVM.getEditNoteStickers().getValue();
            kotlin.jvm.internal.Intrinsics.checkNotNull(stickers);
            ((Sticker)((List)stickers).get(stickerIndex)).drawableScale = drawableView.getScaleX();
        } else {
            StickerViewModel stickerVM = fragment.stickerVM;
            if (stickerVM == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("stickerVM");
                throw null;
            }
            Object stickers = stickerVM.getSavedStickers().getValue();
            kotlin.jvm.internal.Intrinsics.checkNotNull(stickers);
            ((Sticker)((List)stickers).get(stickerIndex)).drawableScale = drawableView.getScaleX();
        }
    }
}
