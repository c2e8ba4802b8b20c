/*
 * Dispatches clicks for several screens through one listener: the kind chosen at construction
 * picks the case, and the target object is cast to that case's type. Kind 1 drives the PIN
 * recovery dialog, whose source field selects between saving a new four-digit codelock with its
 * recovery data, checking the security answer, and updating the recovery data alone. Every read of
 * the dialog's preferencesHelper and dialogView, and of the note fragment's noteVM and
 * timePickerDialog, throws if the field was not yet set. Kind 3 builds, themes and shows a time
 * picker for the note editor; the other kinds set a sort choice, toggle a switch, share a quote or
 * go to the note list.
 */
package app.listeners;

import app.backup.ThemeUtils;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;


import app.backup.PreferencesHelper;
import app.backup.MainMenuBinder;
import app.codelock.CodeLockFragment;
import app.dialog.DialogClickListener;
import app.dialog.PinRecoveryDataDialog;
import app.diary.model.ThemeColors;
import app.ui2.NoteListFragment;

import com.lannero.diary.activity.MainActivity;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import editor.NoteFragment;
import editor.NoteTimeCallback;
import editor.NoteViewModel;

import journal.notebook.memoir.write.diary.R;

import kotlin.jvm.internal.Intrinsics;

import app.util.PreferenceUtils;

import quotes.QuotesFragment;

public final class DialogClickHandler implements View.OnClickListener {
    /**
     * Object the action runs on; its runtime type must match the case chosen by kind, and any kind
     * above 4 expects a MainMenuBinder.
     */
    public final Object target;
    public final int kind;

    public DialogClickHandler(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // Same pattern as kind 0 in ClickHandler, but checks the A-to-Z button of the sort
                // group.
                View rootView = (View) this.target;
                ((RadioGroup) rootView.findViewById(R.id.action_sort_radio_group)).check(((RadioButton) rootView.findViewById(R.id.action_a_to_z)).getId());
                return;
            case 1:
                PinRecoveryDataDialog pinRecoveryDataDialog = (PinRecoveryDataDialog) this.target;
                Intrinsics.checkNotNullParameter(pinRecoveryDataDialog, "this$0");
                // Source 2 enables a new codelock, 4 checks the security answer and 5 saves
                // recovery data alone; any other source reaches a plain return and the click has
                // no effect.
                int source = pinRecoveryDataDialog.source;
                if (source == 2) {
                    char[] codelock = pinRecoveryDataDialog.currentCodelock;
                    // The new codelock must consist of exactly four digits
                    boolean isFourDigits = false;
                    // The loop stops at the first non-digit, and isFourDigits is set only when it
                    // reaches the end. Example: {'1','2','3','4'} passes; {'1','2','a','4'} breaks
                    // at index 2 and stays false; a three-char array never enters the loop.
                    if (codelock.length == 4) {
                        int length = codelock.length;
                        int index = 0;
                        while (true) {
                            if (index >= length) {
                                isFourDigits = true;
                                break;
                            } else if (!Character.isDigit(codelock[index])) {
                                break;
                            } else {
                                index++;
                            }
                        }
                    }
                    // Both the digit check and the dialog's own input check must pass; otherwise
                    // the mandatory-data toast is shown and nothing is saved.
                    if (isFourDigits && pinRecoveryDataDialog.isInputValid()) {
                        // Question, answer and email are read from the dialog view's EditTexts and
                        // stored one after another, before the codelock, each step re-reading and
                        // null-checking the fields.
                        PreferencesHelper questionPrefs = pinRecoveryDataDialog.preferencesHelper;
                        if (questionPrefs == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("preferencesHelper");
                            throw null;
                        }
                        View questionView = pinRecoveryDataDialog.dialogView;
                        if (questionView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("dialogView");
                            throw null;
                        }
                        questionPrefs.setSecurityQuestion(((EditText) questionView.findViewById(R.id.question)).getText().toString());
                        PreferencesHelper answerPrefs = pinRecoveryDataDialog.preferencesHelper;
                        if (answerPrefs == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("preferencesHelper");
                            throw null;
                        }
                        View answerView = pinRecoveryDataDialog.dialogView;
                        if (answerView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("dialogView");
                            throw null;
                        }
                        answerPrefs.setSecurityAnswer(((EditText) answerView.findViewById(R.id.answer)).getText().toString());
                        PreferencesHelper emailPrefs = pinRecoveryDataDialog.preferencesHelper;
                        if (emailPrefs == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("preferencesHelper");
                            throw null;
                        }
                        View emailView = pinRecoveryDataDialog.dialogView;
                        if (emailView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("dialogView");
                            throw null;
                        }
                        emailPrefs.setEmail(((EditText) emailView.findViewById(R.id.email)).getText().toString());
                        PreferencesHelper codelockPrefs = pinRecoveryDataDialog.preferencesHelper;
                        if (codelockPrefs == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("preferencesHelper");
                            throw null;
                        }
                        // String.valueOf on a char array builds a string from its characters, so
                        // {'1','2','3','4'} is stored as "1234".
                        codelockPrefs.setCodelock(String.valueOf(pinRecoveryDataDialog.currentCodelock));
                        Context context = pinRecoveryDataDialog.requireContext();
                        String enabledText = pinRecoveryDataDialog.getString(R.string.toast_codelock_enabled);
                        Intrinsics.checkNotNullExpressionValue(enabledText, "getString(R.string.toast_codelock_enabled)");
                        Toast.makeText(context, enabledText, Toast.LENGTH_SHORT).show();
                        // After saving, MainActivity is started with extra source set to 1 and the
                        // activity hosting the dialog is finished, instead of only dismissing the
                        // dialog.
                        Intent intent = new Intent(pinRecoveryDataDialog.getContext(), MainActivity.class);
                        intent.putExtra("source", 1);
                        pinRecoveryDataDialog.startActivity(intent);
                        pinRecoveryDataDialog.requireActivity().finish();
                        return;
                    }
                    // Reached when the codelock is not four digits or the input check fails.
                    Context mandatoryContext = pinRecoveryDataDialog.requireContext();
                    String mandatoryText = pinRecoveryDataDialog.getString(R.string.toast_pin_recovery_data_mandatory);
                    Intrinsics.checkNotNullExpressionValue(mandatoryText, "getString(R.string.toast…_recovery_data_mandatory)");
                    Toast.makeText(mandatoryContext, mandatoryText, Toast.LENGTH_SHORT).show();
                    return;
                } else if (source != 4) {
                    if (source == 5) {
                        // Unlike source 2 this path needs no codelock: it stores only the three
                        // fields and then dismisses the dialog.
                        if (pinRecoveryDataDialog.isInputValid()) {
                            PreferencesHelper changedQuestionPrefs = pinRecoveryDataDialog.preferencesHelper;
                            if (changedQuestionPrefs == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("preferencesHelper");
                                throw null;
                            }
                            View changedQuestionView = pinRecoveryDataDialog.dialogView;
                            if (changedQuestionView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("dialogView");
                                throw null;
                            }
                            changedQuestionPrefs.setSecurityQuestion(((EditText) changedQuestionView.findViewById(R.id.question)).getText().toString());
                            PreferencesHelper changedAnswerPrefs = pinRecoveryDataDialog.preferencesHelper;
                            if (changedAnswerPrefs == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("preferencesHelper");
                                throw null;
                            }
                            View changedAnswerView = pinRecoveryDataDialog.dialogView;
                            if (changedAnswerView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("dialogView");
                                throw null;
                            }
                            changedAnswerPrefs.setSecurityAnswer(((EditText) changedAnswerView.findViewById(R.id.answer)).getText().toString());
                            PreferencesHelper changedEmailPrefs = pinRecoveryDataDialog.preferencesHelper;
                            if (changedEmailPrefs == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("preferencesHelper");
                                throw null;
                            }
                            View changedEmailView = pinRecoveryDataDialog.dialogView;
                            if (changedEmailView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("dialogView");
                                throw null;
                            }
                            changedEmailPrefs.setEmail(((EditText) changedEmailView.findViewById(R.id.email)).getText().toString());
                            Context changedContext = pinRecoveryDataDialog.requireContext();
                            String changedText = pinRecoveryDataDialog.getString(R.string.toast_pin_recovery_data_changed);
                            Intrinsics.checkNotNullExpressionValue(changedText, "getString(R.string.toast…in_recovery_data_changed)");
                            Toast.makeText(changedContext, changedText, Toast.LENGTH_SHORT).show();
                            pinRecoveryDataDialog.dismiss();
                            return;
                        }
                        Context missingContext = pinRecoveryDataDialog.requireContext();
                        String missingText = pinRecoveryDataDialog.getString(R.string.toast_pin_recovery_data_mandatory);
                        Intrinsics.checkNotNullExpressionValue(missingText, "getString(R.string.toast…_recovery_data_mandatory)");
                        Toast.makeText(missingContext, missingText, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    return;
                } else {
                    // Source 4 compares the typed answer with the stored security_answer, which
                    // reads as an empty string when none was saved.
                    View answerInputView = pinRecoveryDataDialog.dialogView;
                    if (answerInputView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("dialogView");
                        throw null;
                    }
                    String answer = ((EditText) answerInputView.findViewById(R.id.answer)).getText().toString();
                    PreferencesHelper storedAnswerPrefs = pinRecoveryDataDialog.preferencesHelper;
                    if (storedAnswerPrefs == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("preferencesHelper");
                        throw null;
                    }
                    String storedAnswer = storedAnswerPrefs.prefs.getString("security_answer", "");
                    Intrinsics.checkNotNull(storedAnswer);
                    // With ignoreCase false this is an exact, case-sensitive match; when no answer
                    // was stored, the "" default equals an empty entry.
                    if (kotlin.text.StringsKt.equals(answer, storedAnswer, false)) {
                        PreferencesHelper resetPrefs = pinRecoveryDataDialog.preferencesHelper;
                        if (resetPrefs == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("preferencesHelper");
                            throw null;
                        }
                        // A correct answer resets the wrong-answer counter to 0, then shows the
                        // correct-answer text, a space and the stored codelock in one toast.
                        resetPrefs.prefs.edit().putInt("forgotAnswerCount", 0).apply();
                        Context correctContext = pinRecoveryDataDialog.requireContext();
                        StringBuilder builder = new StringBuilder().append(pinRecoveryDataDialog.getString(R.string.toast_answer_correct)).append(' ');
                        PreferencesHelper revealPrefs = pinRecoveryDataDialog.preferencesHelper;
                        if (revealPrefs == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("preferencesHelper");
                            throw null;
                        }
                        builder.append(revealPrefs.getCodelock());
                        String message = builder.toString();
                        Intrinsics.checkNotNullParameter(message, "text");
                        Toast.makeText(correctContext, message, Toast.LENGTH_SHORT).show();
                        pinRecoveryDataDialog.dismiss();
                        return;
                    }
                    // A wrong answer clears the field, shows a toast and raises forgotAnswerCount
                    // by one.
                    View clearView = pinRecoveryDataDialog.dialogView;
                    if (clearView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("dialogView");
                        throw null;
                    }
                    ((EditText) clearView.findViewById(R.id.answer)).getText().clear();
                    Context incorrectContext = pinRecoveryDataDialog.requireContext();
                    String incorrectText = pinRecoveryDataDialog.getString(R.string.toast_answer_incorrect);
                    Intrinsics.checkNotNullExpressionValue(incorrectText, "getString(R.string.toast_answer_incorrect)");
                    Toast.makeText(incorrectContext, incorrectText, Toast.LENGTH_SHORT).show();
                    PreferencesHelper countPrefs = pinRecoveryDataDialog.preferencesHelper;
                    if (countPrefs == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("preferencesHelper");
                        throw null;
                    }
                    // The new count is the stored value (0 if absent) plus one, written back
                    // through PreferenceUtils.putInt and then read again for the check below.
                    int count = countPrefs.prefs.getInt("forgotAnswerCount", 0) + 1;
                    PreferenceUtils.putInt(countPrefs.prefs, "forgotAnswerCount", count);
                    PreferencesHelper checkPrefs = pinRecoveryDataDialog.preferencesHelper;
                    if (checkPrefs == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("preferencesHelper");
                        throw null;
                    }
                    // Offer the "forgot answer" option after every second wrong answer
                    if (checkPrefs.prefs.getInt("forgotAnswerCount", 0) % 2 == 0) {
                        // Example: counts 2, 4 and 6 show forgotAnswer and attach a
                        // DialogClickListener of kind 0, while counts 1 and 3 change nothing; this
                        // code never hides the view again.
                        View forgotView = pinRecoveryDataDialog.dialogView;
                        if (forgotView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("dialogView");
                            throw null;
                        }
                        ((TextView) forgotView.findViewById(R.id.forgotAnswer)).setVisibility(View.VISIBLE);
                        View listenerView = pinRecoveryDataDialog.dialogView;
                        if (listenerView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("dialogView");
                            throw null;
                        }
                        ((TextView) listenerView.findViewById(R.id.forgotAnswer)).setOnClickListener(new DialogClickListener(0, pinRecoveryDataDialog));
                        return;
                    }
                    return;
                }
            case 2:
                // Reads the fingerprint switch and sets the opposite state; requireView throws if
                // the fragment has no view.
                CodeLockFragment codeLockFragment = (CodeLockFragment) this.target;
                Intrinsics.checkNotNullParameter(codeLockFragment, "this$0");
                SwitchMaterial switchMaterial = (SwitchMaterial) codeLockFragment.requireView().findViewById(R.id.fingerprintSwitchButton);
                switchMaterial.setChecked(!((SwitchMaterial) codeLockFragment.requireView().findViewById(R.id.fingerprintSwitchButton)).isChecked());
                return;
            case 3:
                NoteFragment noteEditorFragment = (NoteFragment) this.target;
                Intrinsics.checkNotNullParameter(noteEditorFragment, "this$0");
                // Refreshes the rich editors and clears their focus before the picker opens.
                noteEditorFragment.getRichEditorHelper().refreshEditors();
                noteEditorFragment.clearEditorFocus();
                // The callback is bound to this fragment and receives the time that is picked.
                NoteTimeCallback noteTimeCallback = new NoteTimeCallback(noteEditorFragment);
                // Calendar fields 11 and 12 are HOUR_OF_DAY and MINUTE, so the picker opens at the
                // note's current time with seconds 0 and a 12- or 24-hour layout that follows the
                // device setting.
                int hour = noteEditorFragment.getCurrentCalendar().get(11);
                int minute = noteEditorFragment.getCurrentCalendar().get(12);
                boolean is24HourFormat = DateFormat.is24HourFormat(noteEditorFragment.requireContext());
                TimePickerDialog timepickerdialog = TimePickerDialog.newInstance(noteTimeCallback, hour, minute, 0, is24HourFormat);
                timepickerdialog.setVersion(TimePickerDialog.Version.VERSION_2);
                // Stored on the fragment first, because each later step reads the picker back from
                // this field and throws if it is null.
                noteEditorFragment.timePickerDialog = timepickerdialog;
                // In dark mode a note with a background makes the picker dark only when that
                // background is not light, and a note without one always gets a dark picker; in
                // light mode no theme call is made.
                if (ThemeUtils.isDarkMode(noteEditorFragment.requireContext())) {
                    NoteViewModel themeCheckVM = noteEditorFragment.noteVM;
                    if (themeCheckVM == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("noteVM");
                        throw null;
                    } else if (themeCheckVM.hasBackground()) {
                        TimePickerDialog pickerDialog = noteEditorFragment.timePickerDialog;
                        if (pickerDialog != null) {
                            NoteViewModel backgroundVM = noteEditorFragment.noteVM;
                            if (backgroundVM != null) {
                                ThemeColors backgroundColors = backgroundVM.getNoteBackgroundLiveData().getValue();
                                // Throws if the background LiveData holds no value even though
                                // hasBackground returned true.
                                Intrinsics.checkNotNull(backgroundColors);
                                pickerDialog.setThemeDark(!backgroundColors.isLightBackground());
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("noteVM");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("timePickerDialog");
                            throw null;
                        }
                    } else {
                        TimePickerDialog defaultPickerDialog = noteEditorFragment.timePickerDialog;
                        if (defaultPickerDialog != null) {
                            defaultPickerDialog.setThemeDark(true);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("timePickerDialog");
                            throw null;
                        }
                    }
                }
                // Runs whether or not dark mode is on: a note background also sets the picker's
                // accent color.
                NoteViewModel accentCheckVM = noteEditorFragment.noteVM;
                if (accentCheckVM == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("noteVM");
                    throw null;
                } else if (accentCheckVM.hasBackground()) {
                    TimePickerDialog accentPickerDialog = noteEditorFragment.timePickerDialog;
                    if (accentPickerDialog != null) {
                        Resources resources = noteEditorFragment.getResources();
                        NoteViewModel accentVM = noteEditorFragment.noteVM;
                        if (accentVM != null) {
                            ThemeColors accentColors = accentVM.getNoteBackgroundLiveData().getValue();
                            Intrinsics.checkNotNull(accentColors);
                            // getAccentColor gives a color resource id, which is resolved against
                            // the fragment context's current theme.
                            int colorRes = accentColors.getAccentColor();
                            Resources.Theme theme = noteEditorFragment.requireContext().getTheme();
                            int color = androidx.core.content.res.ResourcesCompat.getColor(resources, colorRes, theme);
                            // Rebuilds the color with alpha forced to 255, so a translucent
                            // 0x80FF0000 becomes opaque 0xFFFF0000.
                            accentPickerDialog.setAccentColor(Color.argb(255, Color.red(color), Color.green(color), Color.blue(color)));
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("noteVM");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("timePickerDialog");
                        throw null;
                    }
                }
                TimePickerDialog dialogToShow = noteEditorFragment.timePickerDialog;
                if (dialogToShow != null) {
                    // Shown through the child fragment manager, with no tag.
                    dialogToShow.show(noteEditorFragment.getChildFragmentManager(), null);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("timePickerDialog");
                    throw null;
                }
            case 4:
                QuotesFragment quotesFragment = (QuotesFragment) this.target;
                Intrinsics.checkNotNullParameter(quotesFragment, "this$0");
                quotesFragment.shareQuote();
                return;
            default:
                // Any kind above 4 lands here; f is called with NoteListFragment and null only
                // when d returns false for that class, otherwise the click does nothing.
                MainMenuBinder mainMenuBinder = (MainMenuBinder) this.target;
                Intrinsics.checkNotNullParameter(mainMenuBinder, "this$0");
                if (!mainMenuBinder.getActivityOwner().d(NoteListFragment.class)) {
                    mainMenuBinder.getActivityOwner().f(NoteListFragment.class, null);
                    return;
                }
                return;
        }
    }
}
