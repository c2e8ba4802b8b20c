/*
 * Moves the audio overlay popup from its tap-to-start state into its recording state, then asks
 * the audio view model to record. Save, discard and pause controls and the timer appear while the
 * start controls vanish, and below API 24 the pause icon becomes a stop icon. The timer and the
 * chart polling thread start only when a recorder exists afterwards.
 */
package editor;

import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.audio.recorder.AppUtils;
import com.lannero.diary.activity.MainActivity;
import com.github.mikephil.charting.charts.LineChart;
import journal.notebook.memoir.write.diary.R;
import app.diary.model.AudioViewModel;
import app.backup.PollingRunnable;
import app.ui2.ActionRunnable;
import shapes.ShapeFactory;

public final class StartRecordingClickListener implements View.OnClickListener {
    public final NoteFragment fragment;
    public final TextView timerText;
    public final LineChart chart;

    public StartRecordingClickListener(
        final NoteFragment fragment,
        final TextView timerText,
        final LineChart chart
    ) {
        super();
        this.fragment = fragment;
        this.timerText = timerText;
        this.chart = chart;
    }

    @Override
    public final void onClick(final View view) {
        final NoteFragment $fragment = this.fragment;
        final TextView $timerText = this.timerText;
        final LineChart $chart = this.chart;
        ((LinearLayout) ShapeFactory.findPopupView($fragment.audioVM, R.id.saveAudioLayout)).setVisibility(View.VISIBLE);
        ((LinearLayout) ShapeFactory.findPopupView($fragment.audioVM, R.id.discardAudioLayout)).setVisibility(View.VISIBLE);
        ((TextView) ShapeFactory.findPopupView($fragment.audioVM, R.id.tapToStartText)).setVisibility(View.GONE);
        ((FrameLayout) ShapeFactory.findPopupView($fragment.audioVM, R.id.pauseRecordingLayout)).setVisibility(View.VISIBLE);
        $fragment.audioVM.getAudioOverlayPopup().getContentView()
            .findViewById(R.id.pauseRecordingLayoutForeground).setVisibility(View.VISIBLE);
        $timerText.setVisibility(View.VISIBLE);
        // view is the clicked start control, and hiding it keeps it from being tapped again until
        // something shows it.
        view.setVisibility(View.GONE);
        ((FrameLayout) ShapeFactory.findPopupView($fragment.audioVM, R.id.tapToStartLayout)).setVisibility(View.GONE);
        // Recording cannot be paused before API 24, so the button stops instead
        if (Build.VERSION.SDK_INT < 24) {
            ((ImageView) ShapeFactory.findPopupView($fragment.audioVM, R.id.pauseRecording))
                .setImageDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable($fragment.requireContext(), R.drawable.ic_stop));
        }
        // The layout changes above are made before this call, so they remain even when no recorder
        // is created and the branch below is skipped.
        $fragment.audioVM.checkPermissionAndRecord((MainActivity) $fragment.requireActivity());
        AudioViewModel audioVM = $fragment.audioVM;
        if (audioVM.getRecorder() != null) {
            audioVM.startTimer($fragment.requireActivity(), $timerText);
            androidx.fragment.app.FragmentActivity activity = $fragment.requireActivity();
            AudioViewModel chartVM = $fragment.audioVM;
            Thread thread = AppUtils.backgroundThread;
            // backgroundThread is one static slot shared with ToggleRecordingClickListener. Any
            // earlier polling thread held there is interrupted before being replaced.
            if (thread != null) {
                thread.interrupt();
            }
            // ActionRunnable carries the chart and view model, and PollingRunnable gets it along
            // with the activity. The new thread is stored in the slot before start is called.
            ActionRunnable update = new ActionRunnable(1, $chart, chartVM);
            (AppUtils.backgroundThread = new Thread(new PollingRunnable(chartVM, activity, update))).start();
        }
    }
}
