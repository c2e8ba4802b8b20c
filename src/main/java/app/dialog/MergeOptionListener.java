/*
 * Keeps a flag in the iOS restore dialog's view model in step with its merge option group: each
 * checked change calls setShowPlaceholder with true only when the merge-current-and-imported
 * option is checked.
 */
package app.dialog;

import android.widget.RadioGroup;

import app.viewmodel2.ImageUriViewModel;
import journal.notebook.memoir.write.diary.R;
import kotlin.jvm.internal.Intrinsics;

public final class MergeOptionListener implements RadioGroup.OnCheckedChangeListener {

    public final RestoreFromIosDialog fragment;

    public MergeOptionListener(RestoreFromIosDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        RestoreFromIosDialog restoreFromIosDialog = fragment;
        Intrinsics.checkNotNullParameter(restoreFromIosDialog, "this$0");
        ImageUriViewModel restoreFromIosVM = restoreFromIosDialog.drawingViewModel;
        if (restoreFromIosVM != null) {
            // Any other option, or -1 when the group is cleared, passes false.
            restoreFromIosVM.setShowPlaceholder(checkedId == R.id.mergeCurrentAndImportedData);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("restoreFromIosVM");
            throw null;
        }
    }
}
