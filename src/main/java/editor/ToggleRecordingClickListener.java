/*
 * Starts or resumes recording from the overlay popup's start control. It shows the pause controls
 * and hides the clicked view and start layout. It then either starts a new recording or, when the
 * view model is paused, resumes the recorder on API 24 and above and restarts the timer. In both
 * cases the shared chart polling thread is replaced.
 */
package editor;

import android.media.MediaRecorder;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.audio.recorder.AppUtils;
import com.lannero.diary.activity.MainActivity;
import com.github.mikephil.charting.charts.LineChart;

import journal.notebook.memoir.write.diary.R;
import app.diary.model.AudioViewModel;
import app.backup.PollingRunnable;
import app.ui2.ActionRunnable;
import shapes.ShapeFactory;

public final class ToggleRecordingClickListener implements View.OnClickListener {
    public final NoteFragment fragment;
    public final TextView timerText;
    public final LineChart chart;

    public ToggleRecordingClickListener(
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
        ((FrameLayout) ShapeFactory.findPopupView($fragment.audioVM, R.id.pauseRecordingLayout)).setVisibility(View.VISIBLE);
        $fragment.audioVM.getAudioOverlayPopup().getContentView()
            .findViewById(R.id.pauseRecordingLayoutForeground).setVisibility(View.VISIBLE);
        view.setVisibility(View.GONE);
        ((FrameLayout) ShapeFactory.findPopupView($fragment.audioVM, R.id.startRecordingLayout)).setVisibility(View.GONE);
        AudioViewModel audioVM = $fragment.audioVM;
        boolean paused = audioVM.isPaused();
        if (!paused) {
            // This branch does not call startTimer itself, unlike the resume branch below.
            audioVM.startRecording((MainActivity) $fragment.requireActivity());
        } else {
            // Resume a paused recording, then restart the timer
            if (Build.VERSION.SDK_INT >= 24 && paused) {
                // MediaRecorder.resume exists only from API 24, which is why the version is
                // checked before it.
                MediaRecorder recorder = audioVM.getRecorder();
                if (recorder != null) {
                    recorder.resume();
                }
                audioVM.setPaused(false);
            }
            AudioViewModel timerVM = $fragment.audioVM;
            androidx.fragment.app.FragmentActivity timerActivity = $fragment.requireActivity();
            timerVM.startTimer(timerActivity, $timerText);
        }
        // Unlike StartRecordingClickListener, this replaces the polling thread whether or not a
        // recorder exists. Any earlier thread in AppUtils.backgroundThread is interrupted first.
        androidx.fragment.app.FragmentActivity activity = $fragment.requireActivity();
        AudioViewModel chartVM = $fragment.audioVM;
        Thread thread = AppUtils.backgroundThread;
        if (thread != null) {
            thread.interrupt();
        }
        // ActionRunnable(1, chart, chartVM) and PollingRunnable are built the same way as in the
        // start listener.
        ActionRunnable update = new ActionRunnable(1, $chart, chartVM);
        (AppUtils.backgroundThread = new Thread(new PollingRunnable(chartVM, activity, update))).start();
    }
}
