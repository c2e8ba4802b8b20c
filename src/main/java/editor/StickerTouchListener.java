/*
 * Drags a sticker view with the finger and records its position in the sticker model. On a down
 * event it calls hideStickerControls, stores the offset between the view and the touch point in
 * the fragment, and shows this sticker's frame and its delete, mirror and zoom-and-rotate icons.
 * On a move event it places the view at the touch point plus that offset and writes translationX
 * and translationY into the list chosen by the flag. A move also marks the note as changed and
 * refreshes the save button layouts. Every event is consumed.
 */
package editor;

import android.view.MotionEvent;
import android.view.View;

import java.util.List;
import java.util.Locale;

import app.viewmodel2.StickerViewModel;
import journal.notebook.memoir.write.diary.R;
import sticker.Sticker;

public final class StickerTouchListener
implements View.OnTouchListener {
    public final NoteFragment fragment;
    public final View stickerView;
    public final boolean isFirstList;
    public final int stickerIndex;

    public StickerTouchListener(int stickerIndex, View stickerView, NoteFragment fragment, boolean isFirstList) {
        this.fragment = fragment;
        this.stickerView = stickerView;
        this.isFirstList = isFirstList;
        this.stickerIndex = stickerIndex;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        NoteFragment fragment = this.fragment;
        View stickerView = this.stickerView;
        boolean isFirstList = this.isFirstList;
        int stickerIndex = this.stickerIndex;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(stickerView, "$stickerView");
        // Actions are compared as raw codes: 0 is ACTION_DOWN and 2 is ACTION_MOVE. Up and any
        // other action change nothing and just return true.
        int action = event.getAction();
        switch (action) {
            case 0: {
                fragment.getRichEditorHelper().hideStickerControls();
                // The offset lives in fragment fields shared by all listeners on that fragment, so
                // each drag relies on its own down event running first. With view x 300 and rawX
                // 350, the delta is -50.
                fragment.stickerDeltaX = (double)view.getX() - (double)event.getRawX();
                fragment.stickerDeltaY = (double)view.getY() - (double)event.getRawY();
                View view2 = stickerView.findViewById(R.id.stickerFrame);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view2, "stickerView.findViewById\u2026ayout>(R.id.stickerFrame)");
                view2.setVisibility(View.VISIBLE);
                View view3 = stickerView.findViewById(R.id.stickerDeleteIcon);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view3, "stickerView.findViewById\u2026>(R.id.stickerDeleteIcon)");
                view3.setVisibility(View.VISIBLE);
                View view4 = stickerView.findViewById(R.id.stickerMirrorIcon);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view4, "stickerView.findViewById\u2026>(R.id.stickerMirrorIcon)");
                view4.setVisibility(View.VISIBLE);
                View view5 = stickerView.findViewById(R.id.stickerZoomAndRotateIcon);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view5, "stickerView.findViewById\u2026stickerZoomAndRotateIcon)");
                view5.setVisibility(View.VISIBLE);
                break;
            }
            case 2: {
                // A zero-duration animation places the view at once. With rawX 400 and delta -50,
                // x becomes 350, which keeps the grab point under the finger.
                stickerView.animate().x(event.getRawX() + (float)fragment.stickerDeltaX).y(event.getRawY() + (float)fragment.stickerDeltaY).setDuration(0L).start();
                if (isFirstList) {
                    Locale locale = Locale.getDefault();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
                    // Text direction is judged from the first character of the default locale's
                    // display name; directionality 1 and 2 are the right-to-left classes.
                    byte directionality = Character.getDirectionality(locale.getDisplayName().charAt(0));
                    // right-to-left locales measure the position from the right edge of the screen
                    boolean isRightToLeft = directionality == 1 || directionality == 2;
                    if (isRightToLeft) {
                        StickerViewModel stickerVM = fragment.stickerVM;
                        if (stickerVM == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("stickerVM");
                            throw null;
                        }
                        Object stickers = stickerVM.getEditNoteStickers().getValue();
                        kotlin.jvm.internal.Intrinsics.checkNotNull(stickers);
                        Sticker sticker = (Sticker)((List)stickers).get(stickerIndex);
                        // In this branch translationX is stored relative to the screen width. With
                        // widthPixels 1080, rawX 200 and delta -50, the result is 200 - 1080 - 50
                        // = -930.
                        float f = -view.getContext().getResources().getDisplayMetrics().widthPixels;
                        sticker.translationX = event.getRawX() + f + (float)fragment.stickerDeltaX;
                    } else {
                        StickerViewModel stickerVM = fragment.stickerVM;
                        if (stickerVM == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("stickerVM");
                            throw null;
                        }
                        Object stickers = stickerVM.getEditNoteStickers().getValue();
                        kotlin.jvm.internal.Intrinsics.checkNotNull(stickers);
                        ((Sticker)((List)stickers).get(stickerIndex)).translationX = event.getRawX() + (float)fragment.stickerDeltaX;
                    }
                    // translationY always uses the raw position plus the offset; only translationX
                    // changes with text direction.
                    StickerViewModel stickerVM = fragment.stickerVM;
                    if (stickerVM == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("stickerVM");
                        throw null;
                    }
                    Object stickers = stickerVM.getEditNoteStickers().getValue();
                    kotlin.jvm.internal.Intrinsics.checkNotNull(stickers);
                    ((Sticker)((List)stickers).get(stickerIndex)).translationY = event.getRawY() + (float)fragment.stickerDeltaY;
                } else {
                    // This branch repeats the steps above but writes into the saved sticker list
                    // instead of the edit-note list.
                    Locale locale = Locale.getDefault();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
                    byte directionality = Character.getDirectionality(locale.getDisplayName().charAt(0));
                    boolean isRightToLeft = directionality == 1 || directionality == 2;
                    if (isRightToLeft) {
                        StickerViewModel stickerVM = fragment.stickerVM;
                        if (stickerVM == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("stickerVM");
                            throw null;
                        }
                        Object stickers = stickerVM.getSavedStickers().getValue();
                        kotlin.jvm.internal.Intrinsics.checkNotNull(stickers);
                        Sticker sticker = (Sticker)((List)stickers).get(stickerIndex);
                        float f = -view.getContext().getResources().getDisplayMetrics().widthPixels;
                        sticker.translationX = event.getRawX() + f + (float)fragment.stickerDeltaX;
                    } else {
                        StickerViewModel stickerVM = fragment.stickerVM;
                        if (stickerVM == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("stickerVM");
                            throw null;
                        }
                        Object stickers = stickerVM.getSavedStickers().getValue();
                        kotlin.jvm.internal.Intrinsics.checkNotNull(stickers);
                        ((Sticker)((List)stickers).get(stickerIndex)).translationX = event.getRawX() + (float)fragment.stickerDeltaX;
                    }
                    StickerViewModel stickerVM = fragment.stickerVM;
                    if (stickerVM == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("stickerVM");
                        throw null;
                    }
                    Object stickers = stickerVM.getSavedStickers().getValue();
                    kotlin.jvm.internal.Intrinsics.checkNotNull(stickers);
                    ((Sticker)((List)stickers).get(stickerIndex)).translationY = event.getRawY() + (float)fragment.stickerDeltaY;
                }
                // Every move marks the note as changed, even one that ends where the sticker
                // started.
                NoteViewModel noteVM = fragment.noteVM;
                if (noteVM == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("noteVM");
                    throw null;
                }
                noteVM.hasUnsavedChanges = true;
                FormattingFabHelper saveButtonHelper = fragment.saveButtonHelper;
                if (saveButtonHelper == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("saveButtonHelper");
                    throw null;
                }
                // The save button layouts are refreshed only after the changed flag has been set.
                saveButtonHelper.applyToLayouts();
            }
        }
        // Returning true consumes the event, so the touched view's own touch handling, including
        // any click listener on it, does not run.
        return true;
    }
}
