/*
 * Handles two click actions on a fragment chosen by action code. Code 0 sets the audio view
 * model's recording status to true and then dismisses the stop-recording dialog. Any other code
 * reads the ads view model's premium state and dismisses the drawing background popup only when
 * that state is false. Each view model field that is unset throws
 * UninitializedPropertyAccessException.
 */
package app.dialog;

import android.view.View;

import androidx.fragment.app.Fragment;

import ads.AdsViewModel;
import app.diary.model.AudioViewModel;
import app.drawing.DrawingFragment;
import app.drawing.DrawingViewModel;
import kotlin.jvm.internal.Intrinsics;

public final class MediaClickListener implements View.OnClickListener {

    public final int action;
    /**
     * Fixed per instance; target must have the type its case casts to, or onClick throws
     * ClassCastException.
     */
    public final Fragment target;

    public MediaClickListener(int action, Fragment target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                StopRecordingDialog stopRecordingDialog = (StopRecordingDialog) target;
                Intrinsics.checkNotNullParameter(stopRecordingDialog, "this$0");
                AudioViewModel audioViewModel = stopRecordingDialog.audioVM;
                if (audioViewModel != null) {
                    // LiveData.setValue delivers to active observers synchronously on the main
                    // thread, so they see TRUE before dismiss is called.
                    audioViewModel.getRecordingStatus().setValue(Boolean.TRUE);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("audioVM");
                    throw null;
                }
                stopRecordingDialog.dismiss();
                break;
            default:
                DrawingFragment drawingFragment = (DrawingFragment) target;
                Intrinsics.checkNotNullParameter(drawingFragment, "this$0");
                AdsViewModel adsViewModel = drawingFragment.adsViewModel;
                if (adsViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adsVM");
                    throw null;
                }
                // A null premium value fails checkNotNull with an exception instead of being
                // treated as false.
                Object d = adsViewModel.getPremiumState().getValue();
                Intrinsics.checkNotNull(d);
                // Only a false premium state dismisses the popup; when it is true the click leaves
                // the popup open.
                if (!((Boolean) d).booleanValue()) {
                    DrawingViewModel drawingViewModel = drawingFragment.drawingViewModel;
                    if (drawingViewModel != null) {
                        drawingViewModel.backgroundPopup.dismiss();
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("drawingVM");
                        throw null;
                    }
                }
                break;
        }
    }
}
