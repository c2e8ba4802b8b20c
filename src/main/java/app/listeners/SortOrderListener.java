/*
 * Maps a radio choice in a sort options view to a note sort type on the main activity's view
 * model. Each change first resets the last entered month position to 0. It then compares the
 * checked button id with four known buttons: newer first gives 0, older first 1, A to Z 2, and Z
 * to A 3. Any other id leaves the sort type unchanged.
 */
package app.listeners;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lannero.diary.activity.MainActivity;

import editor.NoteViewModel;
import app.backup.PreferencesHelper;
import journal.notebook.memoir.write.diary.R;
import kotlin.jvm.internal.Intrinsics;

public final class SortOrderListener
        implements RadioGroup.OnCheckedChangeListener {

    /**
     * The activity.
     */
    public final MainActivity activity;

    /**
     * The View.
     */
    public final View view;

    /**
     * Instantiates a new Sort order listener.
     *
     * @param activity the activity
     * @param view the view
     */
    public SortOrderListener(MainActivity activity,
                             View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        MainActivity mainActivity = this.activity;
        View view = this.view;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        // preferencesHelper must be initialised. If it is not, control drops to the end and throws
        // UninitializedPropertyAccessException without touching the sort.
        PreferencesHelper appPreferences = mainActivity.preferencesHelper;
        if (appPreferences != null) {
            // The month position is reset before the checked id is examined, so it is reset even
            // when the id matches none of the buttons.
            appPreferences.setLastEnteredMonthPosition(0);
            // The id is read from the group rather than taken from the i parameter. It is compared
            // against ids looked up in the stored view, so that view must contain the buttons
            // being compared.
            int checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
            // For example, checking the older-first button fails this test, matches the next one
            // and sets sort type 1.
            if (checkedRadioButtonId == ((RadioButton) view.findViewById(R.id.action_newer_first)).getId()) {
                NoteViewModel noteViewModel = mainActivity.noteVM;
                if (noteViewModel != null) {
                    noteViewModel.setSortType(0);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("noteVM");
                    throw null;
                }
            } else if (checkedRadioButtonId == ((RadioButton) view.findViewById(R.id.action_older_first)).getId()) {
                NoteViewModel noteViewModel2 = mainActivity.noteVM;
                if (noteViewModel2 != null) {
                    noteViewModel2.setSortType(1);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("noteVM");
                    throw null;
                }
            } else if (checkedRadioButtonId == ((RadioButton) view.findViewById(R.id.action_a_to_z)).getId()) {
                NoteViewModel noteViewModel3 = mainActivity.noteVM;
                if (noteViewModel3 != null) {
                    noteViewModel3.setSortType(2);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("noteVM");
                    throw null;
                }
            } else if (checkedRadioButtonId == ((RadioButton) view.findViewById(R.id.action_z_to_a)).getId()) {
                NoteViewModel noteViewModel4 = mainActivity.noteVM;
                if (noteViewModel4 != null) {
                    noteViewModel4.setSortType(3);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("noteVM");
                    throw null;
                }
            } else {
                // When nothing matches, for example when the check is cleared and the group
                // reports -1, the method returns without changing the sort.
                return;
            }
        }
        Intrinsics.throwUninitializedPropertyAccessException("preferencesHelper");
        throw null;
    }
}
