/*
 * Starts or restores audio recording in a new overlay popup once the user confirms and the view
 * model is already active. It replaces the dismissed popup, and switches its layout from the
 * tap-to-start state to the discard and save controls. It also prepares the line chart and starts
 * a background thread tied to that chart and view model. Two local functions then show either the
 * paused display or the recording display, chosen by audioVM.isPaused.
 */
package editor

import android.os.Build
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.audio.recorder.AppUtils
import app.backup.PollingRunnable
import app.ui2.ActionRunnable
import com.github.mikephil.charting.charts.LineChart
import journal.notebook.memoir.write.diary.R
import app.util.RegexUtil
import shapes.ShapeFactory

class AudioRecordStarter(
    val fragment: NoteFragment
) : (Boolean) -> Unit {
    override fun invoke(confirmed: Boolean) {
        if (!confirmed) return
        if (!fragment.audioVM.isActive) return
        fragment.audioVM.audioOverlayPopup.dismiss()
        // The old overlay is already dismissed here, so returning on this check leaves no audio
        // popup on screen.
        if (!fragment.fragmentHelper.d(NoteFragment::class.java)) return

        // The new popup is stored back on the view model before use, because the lookups below
        // read it from there.
        fragment.audioVM.audioOverlayPopup = AppUtils.createOverlayPopupWindow(fragment.requireActivity())
        fragment.audioVM.audioOverlayPopup.showAtLocation(
            fragment.requireView().findViewById<View>(R.id.textRichEditor),
            Gravity.CENTER,
            0,
            0
        )

        // Both views come from the view model's popup; the casts throw if these ids resolve to
        // other view types.
        val durationView = ShapeFactory.findPopupView(fragment.audioVM, R.id.audioTimer) as TextView
        val lineChart = ShapeFactory.findPopupView(fragment.audioVM, R.id.audioLineChart) as LineChart

        durationView.visibility = View.VISIBLE
        fragment.audioVM.audioOverlayPopup.contentView.findViewById<TextView>(R.id.tapToStartText)
            .visibility = View.GONE
        fragment.audioVM.isActive = true
        AppUtils.setupLineChart(lineChart)

        val hostActivity = fragment.requireActivity()
        val vm = fragment.audioVM
        // Any earlier background thread is interrupted before a new one takes its place in
        // AppUtils.backgroundThread.
        AppUtils.backgroundThread?.interrupt()
        val runnable = ActionRunnable(1, lineChart, vm)
        // The thread is started inside apply, so the stored reference already points at a running
        // thread.
        AppUtils.backgroundThread = Thread(PollingRunnable(vm, hostActivity, runnable)).apply { start() }

        fragment.audioVM.audioOverlayPopup.contentView.findViewById<LinearLayout>(R.id.discardAudioLayout)
            .visibility = View.VISIBLE
        fragment.audioVM.audioOverlayPopup.contentView.findViewById<LinearLayout>(R.id.saveAudioLayout)
            .visibility = View.VISIBLE
        fragment.audioVM.audioOverlayPopup.contentView.findViewById<FrameLayout>(R.id.tapToStartLayout)
            .visibility = View.GONE
        fragment.audioVM.audioOverlayPopup.contentView.findViewById<View>(R.id.tapToStartLayoutForeground)
            .visibility = View.GONE
        fragment.setupAudioPopup()

        // Shows the start button instead of the pause button, writes the stored timestamp into the
        // duration view, and copies that timestamp into elapsedTime so the timer can continue from
        // it.
        fun setupPausedState() {
            (ShapeFactory.findPopupView(fragment.audioVM, R.id.startRecordingLayout) as FrameLayout).visibility = View.VISIBLE
            fragment.audioVM.audioOverlayPopup.contentView.findViewById<View>(R.id.startRecordingLayoutForeground)
                .visibility = View.VISIBLE
            fragment.audioVM.audioOverlayPopup.contentView.findViewById<FrameLayout>(R.id.pauseRecordingLayout)
                .visibility = View.GONE
            fragment.audioVM.audioOverlayPopup.contentView.findViewById<View>(R.id.pauseRecordingLayoutForeground)
                .visibility = View.GONE
            val timestamp = fragment.audioVM.timestamp
            // The format pattern is chosen from the same timestamp that is then formatted.
            durationView.text = RegexUtil.formatDuration(RegexUtil.durationPattern(timestamp), timestamp)
            fragment.audioVM.elapsedTime = fragment.audioVM.timestamp
        }

        // Shows the pause button instead of the start button, then starts the view model's timer
        // writing into the duration view.
        fun startRecording() {
            (ShapeFactory.findPopupView(fragment.audioVM, R.id.startRecordingLayout) as FrameLayout).visibility = View.GONE
            fragment.audioVM.audioOverlayPopup.contentView.findViewById<View>(R.id.startRecordingLayoutForeground)
                .visibility = View.GONE
            fragment.audioVM.audioOverlayPopup.contentView.findViewById<FrameLayout>(R.id.pauseRecordingLayout)
                .visibility = View.VISIBLE
            fragment.audioVM.audioOverlayPopup.contentView.findViewById<View>(R.id.pauseRecordingLayoutForeground)
                .visibility = View.VISIBLE
            // resume is only called from API 24 up, and isPaused is cleared only on that path.
            if (Build.VERSION.SDK_INT >= 24 && fragment.audioVM.isPaused) {
                fragment.audioVM.recorder?.apply { resume() }
                fragment.audioVM.isPaused = false
            }
            fragment.audioVM.startTimer(fragment.requireActivity(), durationView)
        }

        // A paused recording only gets its paused display back; otherwise the recording display
        // and timer are started.
        if (fragment.audioVM.isPaused) {
            setupPausedState()
        } else {
            startRecording()
        }

        // Runs after either branch, so recordingStatus ends false in both cases.
        fragment.audioVM.recordingStatus.value = false
    }
}
