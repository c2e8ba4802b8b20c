/*
 * Runs one of several screen actions when a view is clicked. The actions are: calling
 * setupProgressAndContinue on the theme activity, closing the export dialog, choosing Dropbox as
 * the backup agent and then either opening the backup screen or starting Dropbox login, showing an
 * upgrade prompt, updating the recording overlay and asking whether to discard the recording, or
 * calling toggleIosToAndroidGuide. Each branch reads its target's fields at click time, and any
 * field it needs must already be assigned or the click throws. The Dropbox branch writes several
 * preferences before login starts.
 */
package app.listeners;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;

import app.backup.PreferencesHelper;
import app.backup2.BackupChooserFragment;
import app.dialog.DiscardRecordingDialog;
import app.dialog.ExportNotesDialog;
import app.diary.model.AudioViewModel;
import app.diary.model.BackupViewModel;
import app.valrivel.IosDataTransferFragment;
import backup.BackupFragment;
import com.lannero.diary.activity.ThemeActivity;
import com.dropbox.core.android.AuthActivity;
import com.dropbox.core.android.Auth;
import editor.NoteFragment;
import editor.TextFormattingController;
import java.util.List;
import journal.notebook.memoir.write.diary.R;
import kotlin.jvm.internal.Intrinsics;
import app.util.PreferenceUtils;
import shapes.ShapeFactory;

/**
 * Shared click handler for several screens. kind picks the branch and fixes what target must be:
 * ThemeActivity, ExportNotesDialog, BackupChooserFragment, TextFormattingController,
 * NoteFragment, then IosDataTransferFragment for any other value. A mismatched pair fails
 * with ClassCastException on the click, not at construction.
 */
public final class CardClickListener2 implements View.OnClickListener {
    /**
     * Values 0 to 4 each have their own branch; every other value, negative ones included, takes
     * the default branch.
     */
    public final int kind;
    /**
     * Held for as long as the listener lives, so a view that keeps this listener also keeps the
     * target reachable.
     */
    public final Object target;

    public CardClickListener2(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        Object obj = this.target;
        // Every case returns, so exactly one action runs per click.
        switch (kind) {
            case 0:
                ThemeActivity themeActivity = (ThemeActivity) obj;
                Intrinsics.checkNotNullParameter(themeActivity, "this$0");
                themeActivity.setupProgressAndContinue();
                return;
            case 1:
                ExportNotesDialog dialogFragment = (ExportNotesDialog) obj;
                Intrinsics.checkNotNullParameter(dialogFragment, "this$0");
                dialogFragment.dismiss();
                return;
            case 2:
                BackupChooserFragment backupChooserFragment = (BackupChooserFragment) obj;
                Intrinsics.checkNotNullParameter(backupChooserFragment, "this$0");
                PreferencesHelper appPreferences = backupChooserFragment.preferencesHelper;
                if (appPreferences == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("preferencesHelper");
                    throw null;
                }
                // The agent is saved as dropbox before the token check, so it stays saved even if
                // the login below is never completed.
                PreferenceUtils.putString(appPreferences.prefs, "backup_agent", "dropbox");
                BackupViewModel backupViewModel = backupChooserFragment.backupViewModel;
                if (backupViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("backupVM");
                    throw null;
                }
                // Any stored token other than the empty string skips login and opens
                // BackupFragment; the token is not checked for validity here.
                if (!Intrinsics.areEqual(appPreferences.getDropboxToken(), "")) {
                    new androidx.lifecycle.s(backupChooserFragment.requireActivity()).f(BackupFragment.class, null);
                } else {
                    PreferencesHelper appPreferences2 = backupChooserFragment.preferencesHelper;
                    if (appPreferences2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("preferencesHelper");
                        throw null;
                    }
                    // Before login starts, the code-lock state is set to false,
                    // dropbox_login_enabled is set to true and the Dropbox helper is marked
                    // pending. All three happen in that order, before startOAuth2Authentication is
                    // called.
                    appPreferences2.setCodelockState(false);
                    PreferencesHelper appPreferences3 = backupChooserFragment.preferencesHelper;
                    if (appPreferences3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("preferencesHelper");
                        throw null;
                    }
                    PreferenceUtils.putBoolean(appPreferences3.prefs, "dropbox_login_enabled", true);
                    BackupViewModel backupViewModel2 = backupChooserFragment.backupViewModel;
                    if (backupViewModel2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("backupVM");
                        throw null;
                    }
                    backupViewModel2.getDropboxHelper().setPending(true);
                    // The context is taken from the dropbox row of the fragment's view and turned
                    // into the application context; requireView throws if the fragment has no view
                    // at this point.
                    Context applicationContext = ((LinearLayout) backupChooserFragment.requireView().findViewById(R.id.dropbox)).getContext().getApplicationContext();
                    // APP_KEY comes from string resources and is passed unchanged to the Dropbox
                    // SDK.
                    String appKey = backupChooserFragment.getString(R.string.APP_KEY);
                    // The Dropbox SDK checks the app's URI scheme and opens its AuthActivity.
                    Auth.startOAuth2Authentication(applicationContext, appKey);
                    return;
                }
                // Reached only after BackupFragment was opened for an existing token.
                return;
            case 3:
                TextFormattingController textFormattingController = (TextFormattingController) obj;
                Intrinsics.checkNotNullParameter(textFormattingController, "this$0");
                textFormattingController.showUpgradePrompt();
                return;
            case 4:
                NoteFragment noteEditorFragment = (NoteFragment) obj;
                Intrinsics.checkNotNullParameter(noteEditorFragment, "this$0");
                // On API 24 and up, the overlay goes back to its start-recording layouts, the
                // pause layouts are hidden and the recording is paused. Below 24, only the pause
                // layouts are shown and no recording call is made.
                if (Build.VERSION.SDK_INT >= 24) {
                    AudioViewModel audioViewModel = noteEditorFragment.audioVM;
                    if (audioViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("audioVM");
                        throw null;
                    }
                    // Each layout has a separate foreground view in the popup's content view, and
                    // both are always set to the same visibility.
                    ShapeFactory.findPopupView(audioViewModel, R.id.startRecordingLayout).setVisibility(View.VISIBLE);
                    AudioViewModel audioViewModel2 = noteEditorFragment.audioVM;
                    if (audioViewModel2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("audioVM");
                        throw null;
                    }
                    View findViewById = audioViewModel2.getAudioOverlayPopup().getContentView().findViewById(R.id.startRecordingLayoutForeground);
                    findViewById.setVisibility(View.VISIBLE);
                    AudioViewModel audioViewModel3 = noteEditorFragment.audioVM;
                    if (audioViewModel3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("audioVM");
                        throw null;
                    }
                    ShapeFactory.findPopupView(audioViewModel3, R.id.pauseRecordingLayout).setVisibility(View.GONE);
                    AudioViewModel audioViewModel4 = noteEditorFragment.audioVM;
                    if (audioViewModel4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("audioVM");
                        throw null;
                    }
                    View findViewById2 = audioViewModel4.getAudioOverlayPopup().getContentView().findViewById(R.id.pauseRecordingLayoutForeground);
                    findViewById2.setVisibility(View.GONE);
                    AudioViewModel audioViewModel5 = noteEditorFragment.audioVM;
                    if (audioViewModel5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("audioVM");
                        throw null;
                    } else if (!audioViewModel5.isPaused()) {
                        audioViewModel5.pauseRecording();
                    }
                } else {
                    // Below API 24, the start layouts keep whatever visibility they had before the
                    // click.
                    AudioViewModel audioViewModel6 = noteEditorFragment.audioVM;
                    if (audioViewModel6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("audioVM");
                        throw null;
                    }
                    ShapeFactory.findPopupView(audioViewModel6, R.id.pauseRecordingLayout).setVisibility(View.VISIBLE);
                    AudioViewModel audioViewModel7 = noteEditorFragment.audioVM;
                    if (audioViewModel7 != null) {
                        View findViewById3 = audioViewModel7.getAudioOverlayPopup().getContentView().findViewById(R.id.pauseRecordingLayoutForeground);
                        findViewById3.setVisibility(View.VISIBLE);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("audioVM");
                        throw null;
                    }
                }
                // The discard dialog opens on both API paths, after the overlay is updated. It is
                // added to the activity's fragment manager, so requireActivity throws if the
                // fragment is no longer attached.
                DiscardRecordingDialog discardRecordingDialog = new DiscardRecordingDialog();
                discardRecordingDialog.show(noteEditorFragment.requireActivity().getSupportFragmentManager(), "discard recording dialog");
                return;
            default:
                IosDataTransferFragment iosDataTransferFragment = (IosDataTransferFragment) obj;
                Intrinsics.checkNotNullParameter(iosDataTransferFragment, "this$0");
                iosDataTransferFragment.toggleIosToAndroidGuide();
                return;
        }
    }
}
