/*
 * Runs one of two deferred UI updates on a fragment chosen by action code. Code 0 puts a
 * BackdoorDialog into its failed state: it hides the progress bar, shows the positive button and
 * shows a failure toast, the same steps as ResponseRunnable's non-2xx path. Any other code
 * refreshes the adapter of the drawing background picker list.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.drawing.DrawingFragment;
import app.drawing.DrawingViewModel;
import journal.notebook.memoir.write.diary.R;
import kotlin.jvm.internal.Intrinsics;

public final class ResultRunnable implements Runnable {

    public final int action;
    /**
     * Fixed at construction; it must be a BackdoorDialog for code 0 and a DrawingFragment
     * otherwise, or run throws ClassCastException.
     */
    public final Fragment target;

    public ResultRunnable(int action, Fragment target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                BackdoorDialog backdoorDialog = (BackdoorDialog) target;
                Intrinsics.checkNotNullParameter(backdoorDialog, "this$0");
                // dialogView is read and checked twice; if either read finds it unset,
                // UninitializedPropertyAccessException is thrown before the toast.
                View view = backdoorDialog.dialogView;
                if (view != null) {
                    ((ProgressBar) view.findViewById(R.id.progressBar)).setVisibility(View.GONE);
                    View view2 = backdoorDialog.dialogView;
                    if (view2 != null) {
                        ((Button) view2.findViewById(R.id.buttonPositive)).setVisibility(View.VISIBLE);
                        // requireContext throws IllegalStateException if the dialog is detached by
                        // the time the runnable runs.
                        Context context = backdoorDialog.requireContext();
                        String string = backdoorDialog.getString(R.string.toast_request_failed);
                        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.toast_request_failed)");
                        Toast.makeText(context, string, Toast.LENGTH_SHORT).show();
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("dialogView");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("dialogView");
                    throw null;
                }
                break;
            default:
                DrawingFragment drawingFragment = (DrawingFragment) target;
                Intrinsics.checkNotNullParameter(drawingFragment, "this$0");
                DrawingViewModel drawingViewModel = drawingFragment.drawingViewModel;
                if (drawingViewModel != null) {
                    // The recycler is looked up in backgroundPopup's content view, not in the
                    // fragment's own view.
                    RecyclerView.Adapter adapter = ((RecyclerView) drawingViewModel.backgroundPopup.getContentView().findViewById(R.id.canvasBackgroundPickerRecycler)).getAdapter();
                    // A recycler without an adapter fails checkNotNull instead of skipping the
                    // refresh.
                    Intrinsics.checkNotNull(adapter);
                    // notifyDataSetChanged rebinds every item rather than a single position.
                    adapter.notifyDataSetChanged();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("drawingVM");
                    throw null;
                }
        }
    }
}
