/*
 * Handles two toolbar clicks, chosen by the variant number. Variant 0 cycles the text alignment,
 * updates its icon, applies the alignment to both rich editors, copies their HTML into the current
 * note and marks the note as changed. Any other variant pauses an audio recording; below API 24 it
 * shows a StopRecordingDialog instead. The pause path swaps the popup's start and pause layouts,
 * calls pauseRecording, and replaces the shared background thread with a new PollingRunnable that
 * carries the chart updater.
 */
package editor;

import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import app.audio.recorder.AppUtils;
import app.backup.HtmlStyler;
import app.backup.PollingRunnable;
import app.dialog.StopRecordingDialog;
import app.diary.model.AudioViewModel;
import app.diary.model.Note;
import app.ui2.ActionRunnable;

import com.github.mikephil.charting.charts.LineChart;

import journal.notebook.memoir.write.diary.R;
import shapes.ShapeFactory;

public final class ToolbarClickListener
implements View.OnClickListener {
    /**
     * Selects the onClick branch. For 0, target and view are cast to a controller and an
     * ImageView; otherwise they are cast to a NoteFragment and a LineChart.
     */
    public final int variant;
    public final Object target;
    public final View view;

    public ToolbarClickListener(int variant, View view, Object target) {
        this.variant = variant;
        this.target = target;
        this.view = view;
    }

    @Override
    public final void onClick(View clickedView) {
        switch (this.variant) {
            case 0: {
                TextFormattingController controller = (TextFormattingController)this.target;
                ImageView imageView = (ImageView)this.view;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(controller, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(imageView, "textAlignment");
                NoteViewModel noteViewModel = controller.viewModel;
                // The position wraps around over the three alignments: position 2 advances to
                // (2 + 1) % 3 = 0.
                noteViewModel.selectedPosition = (noteViewModel.selectedPosition + 1) % 3;
                int n = controller.viewModel.selectedPosition;
                if (n == 0) {
                    imageView.setImageResource(R.drawable.ic_text_align_left);
                } else if (n == 1) {
                    imageView.setImageResource(R.drawable.ic_text_align_center);
                } else if (n == 2) {
                    imageView.setImageResource(R.drawable.ic_text_align_right);
                }
                // HTML is read back after setAlignment, so the note stores what the editor holds
                // once the alignment has been applied.
                HtmlStyler.INSTANCE.setAlignment(controller.titleRichEditor, controller.viewModel.selectedPosition);
                if (controller.titleRichEditor.getHtml() != null) {
                    // When an editor returns HTML, the current note must be loaded, or
                    // checkNotNull throws.
                    Note currentNote = controller.viewModel.currentNote;
                    kotlin.jvm.internal.Intrinsics.checkNotNull(currentNote);
                    String html = controller.titleRichEditor.getHtml();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(html, "titleRichEditor.html");
                    currentNote.title = html;
                }
                HtmlStyler.INSTANCE.setAlignment(controller.textRichEditor, controller.viewModel.selectedPosition);
                if (controller.textRichEditor.getHtml() != null) {
                    Note currentNote = controller.viewModel.currentNote;
                    kotlin.jvm.internal.Intrinsics.checkNotNull(currentNote);
                    String html = controller.textRichEditor.getHtml();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(html, "textRichEditor.html");
                    currentNote.text = html;
                }
                // The flag is set even when both editors return null HTML and nothing is copied.
                controller.viewModel.hasUnsavedChanges = true;
                // A new FormattingFabHelper is built from the two formatting layouts on every
                // click.
                new FormattingFabHelper(controller.titleFormattingLayout, controller.textFormattingLayout).applyToLayouts();
                return;
            }
            default: {
                NoteFragment noteFragment = (NoteFragment)this.target;
                LineChart chart = (LineChart)this.view;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(noteFragment, "this$0");
                // Devices below API 24 get the dialog instead of the pause controls.
                if (Build.VERSION.SDK_INT < 24) {
                    new StopRecordingDialog().show(noteFragment.requireActivity().getSupportFragmentManager(), "save recording for lower api dialog");
                } else {
                    // The start-recording layout and its foreground are shown while the clicked
                    // view and the pause layout are hidden, so the popup shows the start control
                    // in place of the pause control.
                    AudioViewModel audioVM = noteFragment.audioVM;
                    if (audioVM == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("audioVM");
                        throw null;
                    }
                    ((FrameLayout)ShapeFactory.findPopupView(audioVM, R.id.startRecordingLayout)).setVisibility(View.VISIBLE);
                    audioVM = noteFragment.audioVM;
                    if (audioVM == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("audioVM");
                        throw null;
                    }
                    audioVM.getAudioOverlayPopup().getContentView().findViewById(R.id.startRecordingLayoutForeground).setVisibility(View.VISIBLE);
                    clickedView.setVisibility(View.GONE);
                    audioVM = noteFragment.audioVM;
                    if (audioVM == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("audioVM");
                        throw null;
                    }
                    ((FrameLayout)ShapeFactory.findPopupView(audioVM, R.id.pauseRecordingLayout)).setVisibility(View.GONE);
                    audioVM = noteFragment.audioVM;
                    if (audioVM == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("audioVM");
                        throw null;
                    }
                    audioVM.pauseRecording();
                    FragmentActivity activity = noteFragment.requireActivity();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(chart, "chart");
                    AudioViewModel audioViewModel = noteFragment.audioVM;
                    if (audioViewModel == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("audioVM");
                        throw null;
                    }
                    // Only one polling thread is kept in AppUtils.backgroundThread: the previous
                    // one is interrupted before a new one is stored and started.
                    Thread thread = AppUtils.backgroundThread;
                    if (thread != null) {
                        thread.interrupt();
                    }
                    // The chart is handed to the polling thread only through this ActionRunnable,
                    // built with variant 1.
                    ActionRunnable chartUpdater = new ActionRunnable(1, chart, audioViewModel);
                    (AppUtils.backgroundThread = new Thread(new PollingRunnable(audioViewModel, activity, chartUpdater))).start();
                }
                return;
            }
        }
    }
}
