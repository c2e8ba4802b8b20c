/*
 * Handles a click by running one of five behaviours, chosen by the action code given at
 * construction, after casting the stored target to the type that branch expects. Action 0 closes
 * the upgrade screen and may first save a running offer countdown. Action 1 checks the recovery
 * dialog's input. In one mode that input is compared with a code computed from the installation
 * time; in the other, an email and the installation id are posted to a reset endpoint. Action 2
 * discards an unsaved note or drawing, deleting pending media files and clearing view model state.
 * Action 3 selects the pencil and opens the upgrade screen, and any other code dismisses a toolbar
 * popup unless media is processing. Matching each action code to its target type is up to the
 * caller: a wrong pairing fails with ClassCastException only when the view is clicked.
 */
package app.listeners;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.StrictMode;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import app.data.dao.PictureDao;

import ads.AdsViewModel;
import app.data.dao.SecurityProviderHelper;
import app.dialog.BackdoorDialog;
import app.dialog.SaveNoteDialog;
import app.dialogs.ResetPasswordCallback;
import app.drawing.DrawingFragment;
import app.drawing.DrawingViewModel;
import app.drawing.PenType;
import app.backup.PreferencesHelper;
import app.backup.NetworkMonitor;
import app.diary.model.AudioViewModel;
import app.diary.model.PictureViewModel;
import editor.NoteFragment;
import editor.RichTextToolbar;
import editor.NoteViewModel;
import app.pro.ProViewModel;
import app.ui2.NoteListFragment;
import app.viewmodel2.InterstitialViewModel;
import app.viewmodel2.StickerViewModel;

import c.El.BJYgdBGyuWLvu;

import com.lannero.diary.activity.MainActivity;
import com.lannero.diary.activity.ProUpgradeActivity;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.constants2.DXXMHiiQnepu;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import journal.notebook.memoir.write.diary.R;
import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import org.apache.http.auth.Oo.KbtBya;

import s9.TWg.UQRm;
import xc.Qom.zWurNwHkLWlAA;


/**
 * Holds no state beyond its two final fields, so one instance can serve every click on its view.
 * Each branch reads everything else from the target at click time, which means it sees the
 * target's current view model and preference values.
 */
public final class ActionClickListener4 implements View.OnClickListener {

    /**
     * Selects the branch in onClick. Values 0 to 3 each pick a specific behaviour, and every other
     * value, negative ones included, falls through to the default popup case.
     */
    public final int action;

    /**
     * Owner whose fields and methods the chosen branch uses. Its runtime type must be
     * ProUpgradeActivity for action 0, BackdoorDialog for 1, SaveNoteDialog for 2, DrawingFragment
     * for 3 and RichTextToolbar for any other value.
     */
    public final Object target;

    /**
     * The pair is not checked here; a mismatch between action and target shows up only as a cast
     * failure inside onClick.
     */
    public ActionClickListener4(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Loop index used only by the deleted-pictures pass in case 2; as a local it starts at 0
        // on every click.
        int i = 0;
        switch (action) {
            case 0: {
                // The codelock flag is written as 1 on every close, before the countdown check, so
                // it is set even when no timer exists or the preference below is false.
                ProUpgradeActivity target = (ProUpgradeActivity) this.target;
                Intrinsics.checkNotNullParameter(target, "this$0");
                target.getPreferencesHelper().setCodelockFlag(1);
                // The remaining offer time is saved only when this stored boolean preference is
                // true and the view model has already created a timer; in every other case the
                // screen simply finishes.
                if (target.getPreferencesHelper().prefs.getBoolean(BJYgdBGyuWLvu.mdyCwPQStNbc, false)) {
                    ProViewModel proViewModel = target.proActivityVM;
                    // Kotlin lateinit guard: reading proActivityVM before it is assigned raises
                    // UninitializedPropertyAccessException. The throw null that follows is never
                    // reached; it only marks the branch as ending, and the same pattern repeats
                    // for every lateinit field below.
                    if (proViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("proActivityVM");
                        throw null;
                    }
                    if (proViewModel.countDownTimer != null) {
                        PreferencesHelper preferencesHelper = target.getPreferencesHelper();
                        ProViewModel proViewModel2 = target.proActivityVM;
                        if (proViewModel2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("proActivityVM");
                            throw null;
                        }
                        // The countdown LiveData must hold a value here, since checkNotNull throws
                        // on null. That value is converted to a long and handed, together with
                        // true, to startProTimer.
                        Object d = proViewModel2.countdown.getValue();
                        Intrinsics.checkNotNull(d);
                        preferencesHelper.startProTimer(true, ((Number) d).longValue());
                        // The closed offer comes back as a notification the next day (ProTimedAlarmReceiver).
                        app.util.CommonUtils.scheduleProTimedAlarm(target, 1);
                        ProViewModel proViewModel3 = target.proActivityVM;
                        if (proViewModel3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("proActivityVM");
                            throw null;
                        }
                        CountDownTimer countDownTimer = proViewModel3.countDownTimer;
                        Intrinsics.checkNotNull(countDownTimer);
                        // Cancelling stops further ticks once the screen finishes. It comes after
                        // the countdown was read and saved, so the saved value is the one shown
                        // when the user closed the screen.
                        countDownTimer.cancel();
                    }
                }
                // finish runs on every path through this case, whether or not the countdown was
                // saved.
                target.finish();
                return;
            }
            case 1: {
                // The dialog has two modes, chosen by its source string. When opened from an
                // activity, it checks a code the user typed. From anywhere else, it starts an
                // online reset by email.
                BackdoorDialog dialog = (BackdoorDialog) this.target;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                if (Intrinsics.areEqual(dialog.source, "fromActivity")) {
                    View view1 = dialog.dialogView;
                    if (view1 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("dialogView");
                        throw null;
                    }
                    CharSequence text = ((EditText) view1.findViewById(R.id.backdoorEditText)).getText();
                    Intrinsics.checkNotNullExpressionValue(text, "dialogView.backdoorEditText.text");
                    boolean codeCorrect;
                    // An empty field counts as a wrong code without preferences being read, so it
                    // takes the path that clears the field and shows the incorrect-code toast.
                    if (text.length() > 0) {
                        View view2 = dialog.dialogView;
                        if (view2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("dialogView");
                            throw null;
                        }
                        String input = ((EditText) view2.findViewById(R.id.backdoorEditText)).getText().toString();
                        PreferencesHelper preferencesHelper2 = dialog.preferencesHelper;
                        if (preferencesHelper2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("preferencesHelper");
                            throw null;
                        }
                        // the expected code is derived from the installation time
                        codeCorrect = Intrinsics.areEqual(input,
                                String.valueOf(preferencesHelper2.prefs.getLong("installationTime", 1609455600000L) / 123456789));
                    } else {
                        codeCorrect = false;
                    }
                    if (codeCorrect) {
                        // On success the dialog is dismissed first. A long toast then shows the
                        // correct-answer text, a space and the value returned by getCodelock.
                        dialog.dismiss();
                        Context requireContext = dialog.requireContext();
                        StringBuilder sb = new StringBuilder().append(dialog.getString(R.string.toast_answer_correct))
                                .append(' ');
                        PreferencesHelper preferencesHelper3 = dialog.preferencesHelper;
                        if (preferencesHelper3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("preferencesHelper");
                            throw null;
                        }
                        String message = sb.append(preferencesHelper3.getCodelock()).toString();
                        Intrinsics.checkNotNullParameter(message, KbtBya.iKXSlfhLGTP);
                        Toast.makeText(requireContext, message, Toast.LENGTH_LONG).show();
                    } else {
                        View view3 = dialog.dialogView;
                        if (view3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("dialogView");
                            throw null;
                        }
                        ((EditText) view3.findViewById(R.id.backdoorEditText)).getText().clear();
                        Context requireContext2 = dialog.requireContext();
                        String string = dialog.getResources().getString(R.string.toast_verification_code_incorrect);
                        Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.st\u2026ification_code_incorrect)");
                        Toast.makeText(requireContext2, string, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Connectivity is checked before anything else, so while offline no input is
                    // validated, no email is stored and no request is made.
                    NetworkMonitor connectivityHelper = dialog.backdoorHelper;
                    if (connectivityHelper == null) {
                        Intrinsics.throwUninitializedPropertyAccessException(DXXMHiiQnepu.RITgFLubfNPFhk);
                        throw null;
                    }
                    if (connectivityHelper.getConnected()) {
                        PreferencesHelper preferencesHelper4 = dialog.preferencesHelper;
                        if (preferencesHelper4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("preferencesHelper");
                            throw null;
                        }
                        boolean emailAccepted;
                        // If an email is already stored, the typed text must equal it exactly:
                        // StringsKt.equals with ignoreCase false compares case-sensitively. In
                        // this branch the stored email is never replaced.
                        if (preferencesHelper4.getEmail().length() > 0) {
                            View view5 = dialog.dialogView;
                            if (view5 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("dialogView");
                                throw null;
                            }
                            String input = ((EditText) view5.findViewById(R.id.backdoorEditText)).getText().toString();
                            PreferencesHelper preferencesHelper5 = dialog.preferencesHelper;
                            if (preferencesHelper5 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("preferencesHelper");
                                throw null;
                            }
                            emailAccepted = kotlin.text.StringsKt.equals(input, preferencesHelper5.getEmail(), false);
                        } else {
                            View view6 = dialog.dialogView;
                            if (view6 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("dialogView");
                                throw null;
                            }
                            String input = ((EditText) view6.findViewById(R.id.backdoorEditText)).getText().toString();
                            // With no stored email, the input must be non-empty and match
                            // Android's EMAIL_ADDRESS pattern. An accepted address is saved before
                            // the request, so later attempts take the exact-match branch above
                            // instead.
                            if (!TextUtils.isEmpty(input) && Patterns.EMAIL_ADDRESS.matcher(input).matches()) {
                                PreferencesHelper preferencesHelper6 = dialog.preferencesHelper;
                                if (preferencesHelper6 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("preferencesHelper");
                                    throw null;
                                }
                                View view7 = dialog.dialogView;
                                if (view7 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("dialogView");
                                    throw null;
                                }
                                preferencesHelper6.setEmail(((EditText) view7.findViewById(R.id.backdoorEditText)).getText().toString());
                                emailAccepted = true;
                            } else {
                                emailAccepted = false;
                            }
                        }
                        if (emailAccepted) {
                            // The progress bar takes the place of the positive button while the
                            // request runs. With that button gone, a second request cannot be sent
                            // from this dialog. ResetPasswordCallback is handed the dialog so it
                            // can act on it when the call completes.
                            View view8 = dialog.dialogView;
                            if (view8 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("dialogView");
                                throw null;
                            }
                            ((ProgressBar) view8.findViewById(R.id.progressBar)).setVisibility(View.VISIBLE);
                            View view9 = dialog.dialogView;
                            if (view9 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("dialogView");
                                throw null;
                            }
                            ((Button) view9.findViewById(R.id.buttonPositive)).setVisibility(View.GONE);
                            PreferencesHelper preferencesHelper7 = dialog.preferencesHelper;
                            if (preferencesHelper7 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("preferencesHelper");
                                throw null;
                            }
                            // The unique id sent to the server is the raw installation time as a
                            // decimal string, the same value whose quotient forms the code checked
                            // in the other mode.
                            String uniqueId = String.valueOf(preferencesHelper7.prefs.getLong("installationTime", 1609455600000L));
                            PreferencesHelper preferencesHelper8 = dialog.preferencesHelper;
                            if (preferencesHelper8 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("preferencesHelper");
                                throw null;
                            }
                            // The email is read after the acceptance branch, so an address saved
                            // there moments ago is the one sent.
                            String email = preferencesHelper8.getEmail();
                            OkHttpClient client = new OkHttpClient();
                            MediaType mediaType = MediaType.get("application/json; charset=utf-8");
                            // The JSON text is built by concatenation: a prefix held in a
                            // constant, then the email, then the unique id, with CRLF line breaks.
                            // It is sent as application/json in UTF-8.
                            String json = UQRm.uamNvEsYzqUyi + email + "\",\r\n    \"unique_id\": \"" + uniqueId
                                    + "\"\r\n}";
                            RequestBody body = RequestBody.create(json, mediaType);
                            Request request = new Request.Builder()
                                    .url("https://api.company.example/wp-json/v1/reset-password")
                                    .post(body)
                                    .addHeader("Content-Type", "application/json")
                                    .build();
                            // A "pin_reset_server" setting (host:port) sends the request to a stand-in of the
                            // reset endpoint on this machine (stubs/standin/PinResetServer), over plain http.
                            String resetServer = preferencesHelper8.prefs.getString("pin_reset_server", "");
                            if (!resetServer.isEmpty()) request = request.newBuilder().url("http://" + resetServer + request.url().encodedPath()).build();
                            // The current thread's StrictMode policy is replaced with one that
                            // permits everything. enqueue then hands the call to OkHttp's
                            // dispatcher and returns at once, so the click handler does not wait
                            // for the response.
                            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
                            client.newCall(request).enqueue(new ResetPasswordCallback(dialog));
                        } else {
                            View view10 = dialog.dialogView;
                            if (view10 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("dialogView");
                                throw null;
                            }
                            ((EditText) view10.findViewById(R.id.backdoorEditText)).getText().clear();
                            Context requireContext4 = dialog.requireContext();
                            String string3 = dialog.getString(R.string.toast_invalid_email);
                            Intrinsics.checkNotNullExpressionValue(string3, "getString(R.string.toast_invalid_email)");
                            Toast.makeText(requireContext4, string3, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        View view11 = dialog.dialogView;
                        if (view11 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("dialogView");
                            throw null;
                        }
                        // Offline, only a Snackbar is shown. A duration of -1 is
                        // Snackbar.LENGTH_SHORT, and it is anchored to the dialog's own view.
                        Snackbar.make(view11, dialog.requireContext().getString(R.string.no_internet_connection_dialog_text), -1)
                                .show();
                    }
                }
                return;
            }
            case 2: {
                // Discard action of the save dialog: isNoteType chooses between discarding a text
                // note with its media and discarding a drawing.
                SaveNoteDialog dialog = (SaveNoteDialog) this.target;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                if (dialog.isNoteType) {
                    PictureViewModel pictureVM = dialog.pictureViewModel;
                    if (pictureVM == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("pictureVM");
                        throw null;
                    }
                    Object d2 = pictureVM.unsavedPictures.getValue();
                    Intrinsics.checkNotNull(d2);
                    // Each unsaved picture URI is turned into a file path and that file is
                    // deleted. The list size is fixed before the loop, while each element is read
                    // again from the LiveData on every pass.
                    if (!((Collection) d2).isEmpty()) {
                        PictureViewModel pictureVM2 = dialog.pictureViewModel;
                        if (pictureVM2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("pictureVM");
                            throw null;
                        }
                        Object d3 = pictureVM2.unsavedPictures.getValue();
                        Intrinsics.checkNotNull(d3);
                        int size = ((List) d3).size();
                        int i2 = 0;
                        while (i2 < size) {
                            View view12 = dialog.dialogView;
                            if (view12 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("dialogView");
                                throw null;
                            }
                            Context context = view12.getContext();
                            Intrinsics.checkNotNullExpressionValue(context, "dialogView.context");
                            PictureViewModel pictureVM3 = dialog.pictureViewModel;
                            if (pictureVM3 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("pictureVM");
                                throw null;
                            }
                            Object d4 = pictureVM3.unsavedPictures.getValue();
                            Intrinsics.checkNotNull(d4);
                            Uri parse = Uri.parse((String) ((List) d4).get(i2));
                            Cursor query = context.getContentResolver().query(parse, null, null, null, null);
                            String path;
                            if (query == null) {
                                path = parse.getPath();
                            } else {
                                query.moveToFirst();
                                path = query.getString(query.getColumnIndex("_data"));
                                query.close();
                            }
                            Intrinsics.checkNotNull(path);
                            File file = new File(path);
                            // Files that no longer exist are skipped, and the result of delete is
                            // not checked.
                            if (file.exists()) {
                                file.delete();
                            }
                            i2++;
                        }
                    }
                    Context requireContext5 = dialog.requireContext();
                    PictureViewModel pictureVM4 = dialog.pictureViewModel;
                    if (pictureVM4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("pictureVM");
                        throw null;
                    }
                    // Pictures removed from the note are handled after the unsaved ones, under two
                    // guards. Paths containing initial_note are kept. The file name, the text
                    // after the last slash (a/b/c.jpg gives c.jpg), must not match any stored
                    // picture.
                    Object d5 = pictureVM4.deletedPictures.getValue();
                    Intrinsics.checkNotNull(d5);
                    List list = (List) d5;
                    if (list.size() > 0) {
                        int size2 = list.size();
                        for (; i < size2; i++) {
                            if (!list.isEmpty() && !((String) list.get(i)).contains("initial_note")) {
                                String fileName = ((String) list.get(i))
                                        .substring(String.valueOf(list.get(i)).lastIndexOf("/") + 1);
                                Intrinsics.checkNotNullExpressionValue(fileName, "this as java.lang.String).substring(startIndex)");
                                SecurityProviderHelper repository = pictureVM4.pictureRepository;
                                // getClass acts as a null check: a null repository throws
                                // NullPointerException here, before the DAO lookup.
                                repository.getClass();
                                // deletes the file only when no stored picture refers to it
                                if (repository.dao.getPicturesByPath(fileName).isEmpty()) {
                                    Uri parse2 = Uri.parse((String) list.get(i));
                                    Cursor query2 = requireContext5.getContentResolver().query(parse2, null, null, null, null);
                                    String path2;
                                    if (query2 == null) {
                                        path2 = parse2.getPath();
                                    } else {
                                        query2.moveToFirst();
                                        path2 = query2.getString(query2.getColumnIndex("_data"));
                                        query2.close();
                                    }
                                    Intrinsics.checkNotNull(path2);
                                    File file2 = new File(path2);
                                    if (file2.exists()) {
                                        file2.delete();
                                    }
                                }
                            }
                        }
                    }
                    PictureViewModel pictureVM5 = dialog.pictureViewModel;
                    if (pictureVM5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("pictureVM");
                        throw null;
                    }
                    // Reset comes only after both deletion passes, since both of them read the
                    // picture view model's lists.
                    pictureVM5.resetAll();
                    AudioViewModel audioVM = dialog.audioViewModel;
                    if (audioVM == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("audioVM");
                        throw null;
                    }
                    // Unsaved audio files are resolved and deleted the same way as unsaved
                    // pictures; there is no separate pass for removed audio.
                    Object d6 = audioVM.getUnsavedAudios().getValue();
                    Intrinsics.checkNotNull(d6);
                    if (!((Collection) d6).isEmpty()) {
                        AudioViewModel audioVM2 = dialog.audioViewModel;
                        if (audioVM2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("audioVM");
                            throw null;
                        }
                        Object d7 = audioVM2.getUnsavedAudios().getValue();
                        Intrinsics.checkNotNull(d7);
                        int size3 = ((List) d7).size();
                        int i4 = 0;
                        while (i4 < size3) {
                            View view13 = dialog.dialogView;
                            if (view13 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("dialogView");
                                throw null;
                            }
                            Context context2 = view13.getContext();
                            Intrinsics.checkNotNullExpressionValue(context2, "dialogView.context");
                            AudioViewModel audioVM3 = dialog.audioViewModel;
                            if (audioVM3 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("audioVM");
                                throw null;
                            }
                            Object d8 = audioVM3.getUnsavedAudios().getValue();
                            Intrinsics.checkNotNull(d8);
                            Uri parse3 = Uri.parse((String) ((List) d8).get(i4));
                            Cursor query3 = context2.getContentResolver().query(parse3, null, null, null, null);
                            String path3;
                            if (query3 == null) {
                                path3 = parse3.getPath();
                            } else {
                                query3.moveToFirst();
                                path3 = query3.getString(query3.getColumnIndex("_data"));
                                query3.close();
                            }
                            Intrinsics.checkNotNull(path3);
                            File file3 = new File(path3);
                            if (file3.exists()) {
                                file3.delete();
                            }
                            i4++;
                        }
                    }
                    AudioViewModel audioVM4 = dialog.audioViewModel;
                    if (audioVM4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("audioVM");
                        throw null;
                    }
                    audioVM4.resetLists();
                    StickerViewModel stickerVM = dialog.stickerViewModel;
                    if (stickerVM == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("stickerVM");
                        throw null;
                    }
                    // Each highlighter view is removed from the activity's root CoordinatorLayout.
                    // The cast requires the dialog to be hosted by MainActivity, or
                    // ClassCastException follows.
                    for (View stickerView : stickerVM.getHighlighterViews()) {
                        ((CoordinatorLayout) ((MainActivity) dialog.requireContext()).findCachedViewById(R.id.root_layout))
                                .removeView(stickerView);
                    }
                    NoteViewModel noteVM = dialog.noteViewModel;
                    if (noteVM == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("noteVM");
                        throw null;
                    }
                    NoteViewModel noteVM2 = dialog.noteViewModel;
                    if (noteVM2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("noteVM");
                        throw null;
                    }
                    // The note view model is blanked in stages: the unsaved flag and last edit
                    // here, then reset, a textColor of "none" and empty text further down.
                    noteVM2.hasUnsavedChanges = false;
                    noteVM2.clearLastEdit();
                    AdsViewModel adsVM = dialog.adsViewModel;
                    if (adsVM == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adsVM");
                        throw null;
                    }
                    adsVM.refresh();
                    // The dialog is dismissed before the analytics event and toast, and the state
                    // resets below are still applied through its view model fields.
                    dialog.dismiss();
                    FirebaseAnalytics.getInstance(dialog.requireContext()).logEvent("note_saving_discard_clicked", null);
                    Context requireContext6 = dialog.requireContext();
                    String string4 = dialog.getString(R.string.toast_note_not_created);
                    Intrinsics.checkNotNullExpressionValue(string4, "getString(R.string.toast_note_not_created)");
                    Toast.makeText(requireContext6, string4, Toast.LENGTH_SHORT).show();
                    PictureViewModel pictureVM6 = dialog.pictureViewModel;
                    if (pictureVM6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("pictureVM");
                        throw null;
                    }
                    // The pending picture count is zeroed here in addition to the earlier resetAll
                    // call.
                    pictureVM6.pendingCount = 0;
                    NoteViewModel noteVM3 = dialog.noteViewModel;
                    if (noteVM3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("noteVM");
                        throw null;
                    }
                    noteVM3.reset();
                    NoteViewModel noteVM4 = dialog.noteViewModel;
                    if (noteVM4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("noteVM");
                        throw null;
                    }
                    noteVM4.textColor = "none";
                    noteVM4.setNoteText(new String());
                    StickerViewModel stickerVM2 = dialog.stickerViewModel;
                    if (stickerVM2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("stickerVM");
                        throw null;
                    }
                    stickerVM2.resetLastEdit();
                    InterstitialViewModel interstitialAdVM = dialog.interstitialViewModel;
                    if (interstitialAdVM == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("interstitialAdVM");
                        throw null;
                    }
                    // A ready interstitial is shown by setting showRequested to true. Otherwise
                    // NoteListFragment.class is passed with no arguments to the activity's
                    // fragmentHelper.f.
                    if (interstitialAdVM.isReady()) {
                        InterstitialViewModel interstitialAdVM2 = dialog.interstitialViewModel;
                        if (interstitialAdVM2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("interstitialAdVM");
                            throw null;
                        }
                        interstitialAdVM2.getShowRequested().setValue(Boolean.TRUE);
                    } else {
                        androidx.lifecycle.s fragmentHelper = ((MainActivity) dialog.requireActivity()).fragmentHelper;
                        fragmentHelper.f(NoteListFragment.class, null);
                    }
                } else {
                    // The drawing discard logs its own event and resets the drawing view model
                    // before the dialog closes.
                    FirebaseAnalytics.getInstance(dialog.requireContext()).logEvent("discard_drawing_event", null);
                    DrawingViewModel drawingVM = dialog.drawingViewModel;
                    if (drawingVM == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("drawingVM");
                        throw null;
                    }
                    drawingVM.reset(dialog.requireContext());
                    dialog.dismiss();
                    Bundle bundle = new Bundle();
                    NoteViewModel noteVM = dialog.noteViewModel;
                    if (noteVM == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("noteVM");
                        throw null;
                    }
                    // A missing current note is passed as noteId 0; otherwise the current note's
                    // id goes in the bundle handed with NoteFragment.class to fragmentHelper.f.
                    bundle.putLong("noteId", noteVM.currentNote != null ? noteVM.currentNote.id : 0L);
                    androidx.lifecycle.s fragmentHelper2 = ((MainActivity) dialog.requireActivity()).fragmentHelper;
                    fragmentHelper2.f(NoteFragment.class, bundle);
                }
                return;
            }
            case 3: {
                DrawingFragment fragment = (DrawingFragment) this.target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The pencil is selected and the pen popup dismissed before the upgrade screen
                // opens, with "drawing" and 0 passed to launchProUpgrade. The cast requires the
                // fragment's context to be MainActivity.
                fragment.selectPenType(PenType.PENCIL);
                DrawingViewModel drawingVM = fragment.drawingVM;
                if (drawingVM == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("drawingVM");
                    throw null;
                }
                drawingVM.penPopup.dismiss();
                BaseProActivity.launchProUpgrade((MainActivity) fragment.requireContext(), "drawing", 0);
                return;
            }
            default: {
                RichTextToolbar popup = (RichTextToolbar) this.target;
                Intrinsics.checkNotNullParameter(popup, "this$0");
                // Any action outside 0 to 3 lands here. While isProcessing is true the background
                // popup stays open, so this click cannot close it during an operation. A null
                // value throws through checkNotNull.
                Object processing = popup.mediaViewModel.isProcessing.getValue();
                Intrinsics.checkNotNull(processing);
                if (!(Boolean) processing) {
                    popup.getBackgroundPopupWindow().dismiss();
                }
                return;
            }
        }
    }
}
