package app.backup;

import android.app.Activity;

import app.diary.model.AudioViewModel;
import app.ui2.ActionRunnable;
import kotlin.jvm.internal.Intrinsics;

/**
 * Blocks its thread until audioVM.isPaused is true or the thread is interrupted, posting runnable
 * to the UI thread about every
 * 50 ms, roughly 20 times a second.
 */
public final class PollingRunnable implements Runnable {
  public final AudioViewModel audioVM;
  public final Activity activity;
  public final Runnable runnable;

  public PollingRunnable(AudioViewModel audioVM, Activity activity, ActionRunnable runnable) {
    this.audioVM = audioVM;
    this.activity = activity;
    this.runnable = runnable;
  }

  @Override
  public final void run() {
    AudioViewModel audioVM = this.audioVM;
    Activity activity = this.activity;
    Runnable runnable = this.runnable;
    Intrinsics.checkNotNullParameter(audioVM, "$audioVM");
    Intrinsics.checkNotNullParameter(activity, "$activity");
    Intrinsics.checkNotNullParameter(runnable, "$runnable");
    while (true) {
      if (audioVM.isPaused()) {
        break;
      }
      activity.runOnUiThread(runnable);
      try {
        Thread.sleep(50L);
      } catch (InterruptedException e) {
        e.printStackTrace();
        Thread.currentThread().interrupt();
        return;
      }
    }
  }
}
