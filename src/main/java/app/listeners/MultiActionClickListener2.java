/*
 * Click listener that dispatches on an action id to a host passed as target. The ids map to hosts
 * as follows: 0 a ThemeActivity, 1 an ExportNotesDialog, 2 a TextFormattingController, 3 a
 * NoteFragment, any other value an IosDataTransferFragment. Each branch casts target without
 * checking, so a mismatched action and target fail with ClassCastException on click. The export
 * branch does the most work. It checks pro status for filtering exports and the storage permission
 * on older API levels, then starts an ExportTask over the current note list. It dismisses the
 * dialog after each of its three outcomes.
 */
package app.listeners;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.lannero.diary.activity.MainActivity;
import com.lannero.diary.activity.ThemeActivity;

import app.backup.ExportTask;
import app.dialog.ExportNotesDialog;
import app.diary.model.AudioViewModel;
import app.diary.model.ExportViewModel;
import app.diary.model.NoteListViewModel;
import app.valrivel.IosDataTransferFragment;
import app.pro.BillingManager;
import editor.NoteFragment;
import editor.NoteViewModel;
import editor.TextFormattingController;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import journal.notebook.memoir.write.diary.R;
import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.util.List;

/** Click listener that runs one of several handlers, chosen by the action id. */
public final class MultiActionClickListener2 implements View.OnClickListener {

    /**
     * Values other than 0 to 3 all fall into the default branch.
     */
    public final int action;
    /**
     * Its runtime type must match the action, because each branch casts it directly.
     */
    public final Object target;

    public MultiActionClickListener2(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                ThemeActivity activity = (ThemeActivity) target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.setupProgressAndContinue();
                return;
            }
            case 1: {
                ExportNotesDialog dialog = (ExportNotesDialog) target;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                ExportViewModel exportVM = dialog.exportViewModel;
                if (exportVM == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("exportVM");
                    throw null;
                }
                // When exportVM.filtering is set and no pro purchase exists, launchProUpgrade is
                // called with export_pdf and 9, and no export starts.
                if (exportVM.filtering && !BillingManager.hasAnyPro(dialog.requireContext())) {
                    BaseProActivity.launchProUpgrade((MainActivity) dialog.requireActivity(), "export_pdf", 9);
                } else {
                    // A result of 0 means PackageManager.PERMISSION_GRANTED. For example, on API
                    // 30 the SDK test is false, so the export runs whatever the permission result
                    // is.
                    int permission = ContextCompat.checkSelfPermission(dialog.requireActivity(), "android.permission.WRITE_EXTERNAL_STORAGE");
                    // Up to API 28 the storage permission has to be granted before exporting
                    if (!(Build.VERSION.SDK_INT <= 28 && permission != 0)) {
                        try {
                            if (false) {
                                throw (IOException) null;
                            }
                            Context context = dialog.requireContext();
                            // Both the progress bar and the dim overlay are looked up in the host
                            // activity, which must be a MainActivity. The ExportTask receives them
                            // together with the context and the view model.
                            View progressView = ((MainActivity) dialog.requireActivity()).findViewById(R.id.exportProgressBar);
                            Intrinsics.checkNotNullExpressionValue(progressView, "requireActivity() as Mai\u2026d(R.id.exportProgressBar)");
                            ProgressBar progressBar = (ProgressBar) progressView;
                            View dimView = ((MainActivity) dialog.requireActivity()).findViewById(R.id.dimScreen);
                            Intrinsics.checkNotNullExpressionValue(dimView, "requireActivity() as Mai\u2026dViewById(R.id.dimScreen)");
                            ExportViewModel exportViewModel = dialog.exportViewModel;
                            if (exportViewModel == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("exportVM");
                                throw null;
                            }
                            AsyncTask exportTask = new ExportTask(context, progressBar, dimView, exportViewModel);
                            // AsyncTask.execute takes varargs, so the note list is wrapped in a
                            // one-element array and reaches the task as params[0].
                            List[] lists = new List[1];
                            NoteListViewModel noteListViewModel = dialog.statusViewModel;
                            if (noteListViewModel == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("noteListVM");
                                throw null;
                            }
                            // The list is read from LiveData at click time. If no value has been
                            // set, checkNotNull throws here and the task is never started.
                            Object value = noteListViewModel.getNotesLive().getValue();
                            Intrinsics.checkNotNull(value);
                            lists[0] = (List) value;
                            exportTask.execute(lists);
                        } catch (IOException unused) {
                            Context context = dialog.requireContext();
                            String message = dialog.getString(R.string.fragment_export_error_toast);
                            Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.fragment_export_error_toast)");
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        ExportViewModel exportViewModel = dialog.exportViewModel;
                        if (exportViewModel == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("exportVM");
                            throw null;
                        }
                        // The request code differs by filtering, 3 when it is set and 4 when it is
                        // not, and it is returned with the permission result.
                        if (exportViewModel.filtering) {
                            ActivityCompat.requestPermissions(dialog.requireActivity(), new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 3);
                        } else {
                            ActivityCompat.requestPermissions(dialog.requireActivity(), new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 4);
                        }
                    }
                }
                // Reached after the upgrade prompt, a started export, or a permission request. The
                // dialog can therefore close while the export task is still running.
                dialog.dismiss();
                return;
            }
            case 2: {
                TextFormattingController textFormattingController = (TextFormattingController) target;
                Intrinsics.checkNotNullParameter(textFormattingController, "this$0");
                textFormattingController.showUpgradePrompt();
                return;
            }
            case 3: {
                NoteFragment fragment = (NoteFragment) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                NoteViewModel noteViewModel = fragment.noteVM;
                if (noteViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("noteVM");
                    throw null;
                }
                // The flag is set before stopRecording, so it stays set even if stopping or
                // dismissing the popup throws.
                noteViewModel.hasUnsavedChanges = true;
                AudioViewModel audioViewModel = fragment.audioVM;
                if (audioViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("audioVM");
                    throw null;
                }
                audioViewModel.stopRecording();
                AudioViewModel audioViewModel2 = fragment.audioVM;
                if (audioViewModel2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("audioVM");
                    throw null;
                }
                // audioVM is read again here, so it must still be initialised for the popup to
                // close.
                audioViewModel2.getAudioOverlayPopup().dismiss();
                return;
            }
            // Reached for every action id outside 0 to 3.
            default: {
                IosDataTransferFragment fragment2 = (IosDataTransferFragment) target;
                Intrinsics.checkNotNullParameter(fragment2, "this$0");
                fragment2.toggleAndroidToIosGuide();
                return;
            }
        }
    }
}
