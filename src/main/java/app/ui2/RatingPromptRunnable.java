/*
 * Decides, when run against a NoteListFragment, whether to show a rating prompt and then whether
 * to show a feature-promotion dialog, using values from the fragment's PreferencesHelper. The
 * rating part runs first inside the labeled block, and break ratingPrompt skips the rest of that
 * block once the Google dialog is shown. Control then always reaches the promotion part unless an
 * exception is thrown. Rating dialogs need a count that is a multiple of six above five, while
 * promotions need 2, 4, 8 or 10 notes, so one run never opens both a rating and a promotion
 * dialog.
 */
package app.ui2;

import androidx.fragment.app.FragmentManager;

import app.backup.PreferencesHelper;
import app.dialog.FeaturePromotionDialog;
import app.dialog.GoogleRateDialogFragment;
import app.dialog.RateDialog;
import kotlin.jvm.internal.Intrinsics;

public final class RatingPromptRunnable implements Runnable {

    /**
     * Held as Object and cast in run, so anything other than a NoteListFragment fails there with
     * ClassCastException.
     */
    public final Object target;

    public RatingPromptRunnable(Object t) {
        this.target = t;
    }

    @Override
    public final void run() {
        NoteListFragment fragment = (NoteListFragment) target;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // Every read of preferencesHelper below repeats the uninitialized-property check; the
        // helper throws, so the throw null after it is never reached.
        try {
            PreferencesHelper preferences = fragment.preferencesHelper;
            if (preferences == null) {
                Intrinsics.throwUninitializedPropertyAccessException("preferencesHelper");
                throw null;
            }
            // A missing timestamp defaults to 345600000 ms (four days) before now, so on first use
            // the elapsed time already passes the threshold below.
            long lastShown = preferences.prefs.getLong("ratingLastShownTime", System.currentTimeMillis() - 345600000);
            // True once at least 172800000 ms (48 hours) have passed since the stored time;
            // nothing in this method writes ratingLastShownTime.
            boolean ratingDue = System.currentTimeMillis() - lastShown >= 172800000;
            ratingPrompt:
            {
                if (ratingDue) {
                    PreferencesHelper notesPreferences = fragment.preferencesHelper;
                    if (notesPreferences == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("preferencesHelper");
                        throw null;
                    }
                    // Together with the modulo test below, only counts 6, 12, 18, 24 and so on get
                    // through: 12 passes, 8 fails the modulo test and 5 fails this one.
                    if (notesPreferences.getNumberOfNotesSaved() > 5) {
                        PreferencesHelper intervalPreferences = fragment.preferencesHelper;
                        if (intervalPreferences == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("preferencesHelper");
                            throw null;
                        }
                        if (intervalPreferences.getNumberOfNotesSaved() % 6 == 0) {
                            PreferencesHelper ratingPreferences = fragment.preferencesHelper;
                            if (ratingPreferences == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("preferencesHelper");
                                throw null;
                            }
                            // A five-star rating leads to the Google dialog unless its never
                            // button has been recorded; break ratingPrompt then jumps past all
                            // remaining rating checks.
                            if (ratingPreferences.prefs.getInt("starRating", 0) == 5) {
                                PreferencesHelper googlePlayPreferences = fragment.preferencesHelper;
                                if (googlePlayPreferences == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("preferencesHelper");
                                    throw null;
                                }
                                if (!googlePlayPreferences.prefs.getBoolean("googlePlayDialogNeverButtonPressed", false)) {
                                    GoogleRateDialogFragment googleRateDialog = new GoogleRateDialogFragment();
                                    googleRateDialog.show(fragment.requireActivity().getSupportFragmentManager(), "popup");
                                    break ratingPrompt;
                                }
                            }
                            // Reached when the rating is not five, or when it is five and the
                            // never flag is set; in that second case starRating is neither 0 nor
                            // below 5, so no dialog follows.
                            PreferencesHelper unratedPreferences = fragment.preferencesHelper;
                            if (unratedPreferences == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("preferencesHelper");
                                throw null;
                            }
                            // With no rating stored yet, RateDialog is shown with a tag carrying
                            // the current note count, such as after_notes[12].
                            if (unratedPreferences.prefs.getInt("starRating", 0) == 0) {
                                RateDialog rateDialog = new RateDialog();
                                FragmentManager fragmentManager = fragment.requireActivity().getSupportFragmentManager();
                                StringBuilder builder = new StringBuilder();
                                builder.append("after_notes[");
                                PreferencesHelper countPreferences = fragment.preferencesHelper;
                                if (countPreferences == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("preferencesHelper");
                                    throw null;
                                }
                                builder.append(countPreferences.getNumberOfNotesSaved());
                                builder.append(']');
                                rateDialog.show(fragmentManager, builder.toString());
                            } else {
                                PreferencesHelper rangePreferences = fragment.preferencesHelper;
                                if (rangePreferences == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("preferencesHelper");
                                    throw null;
                                }
                                int notesSaved = rangePreferences.getNumberOfNotesSaved();
                                boolean lowRating = false;
                                // Combined with the multiple-of-six rule, this range admits only
                                // the count 18, so a low rating is asked about again once, at 18
                                // notes.
                                boolean inRange = notesSaved >= 18 && notesSaved < 24;
                                if (inRange) {
                                    PreferencesHelper minRatingPreferences = fragment.preferencesHelper;
                                    if (minRatingPreferences == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("preferencesHelper");
                                        throw null;
                                    }
                                    // lowRating becomes true only for ratings 1 through 4, and
                                    // then the same tagged RateDialog as in the unrated case is
                                    // shown.
                                    if (minRatingPreferences.prefs.getInt("starRating", 0) > 0) {
                                        PreferencesHelper maxRatingPreferences = fragment.preferencesHelper;
                                        if (maxRatingPreferences == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("preferencesHelper");
                                            throw null;
                                        }
                                        if (maxRatingPreferences.prefs.getInt("starRating", 0) < 5) {
                                            lowRating = true;
                                        }
                                        if (lowRating) {
                                            RateDialog rateDialog = new RateDialog();
                                            FragmentManager fragmentManager = fragment.requireActivity().getSupportFragmentManager();
                                            StringBuilder builder = new StringBuilder();
                                            builder.append("after_notes[");
                                            PreferencesHelper countPreferences = fragment.preferencesHelper;
                                            if (countPreferences == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("preferencesHelper");
                                                throw null;
                                            }
                                            builder.append(countPreferences.getNumberOfNotesSaved());
                                            builder.append(']');
                                            rateDialog.show(fragmentManager, builder.toString());
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Runs after the rating block whether or not a rating dialog was shown.
            PreferencesHelper promotionPreferences = fragment.preferencesHelper;
            if (promotionPreferences == null) {
                Intrinsics.throwUninitializedPropertyAccessException("preferencesHelper");
                throw null;
            }
            // Once featurePromotionDialogState is true, this method shows no promotion dialog.
            if (!promotionPreferences.prefs.getBoolean("featurePromotionDialogState", false)) {
                PreferencesHelper schedulePreferences = fragment.preferencesHelper;
                if (schedulePreferences == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("preferencesHelper");
                    throw null;
                }
                int savedCount = schedulePreferences.getNumberOfNotesSaved();
                // Counts 2 and 8 go to the backup promotion, 4 and 10 go to the codelock check,
                // and any other count returns.
                if (savedCount != 2 && savedCount != 8) {
                    if (savedCount != 4 && savedCount != 10) {
                        return;
                    }
                    PreferencesHelper codelockPreferences = fragment.preferencesHelper;
                    if (codelockPreferences == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("preferencesHelper");
                        throw null;
                    }
                    // The codelock promotion is offered only while the codelock string is empty
                    // and its never button has not been pressed; the method returns either way.
                    if (codelockPreferences.getCodelock().length() == 0) {
                        PreferencesHelper codelockNeverPreferences = fragment.preferencesHelper;
                        if (codelockNeverPreferences == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("preferencesHelper");
                            throw null;
                        }
                        if (!codelockNeverPreferences.prefs.getBoolean("codelockPromotionDialogNeverButtonPressed", false)) {
                            FeaturePromotionDialog promotionDialog = new FeaturePromotionDialog();
                            promotionDialog.show(fragment.requireActivity().getSupportFragmentManager(), null);
                        }
                        return;
                    }
                    return;
                }
                PreferencesHelper backupPreferences = fragment.preferencesHelper;
                if (backupPreferences == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("preferencesHelper");
                    throw null;
                }
                // The backup promotion is shown unless its never button has been recorded; both
                // promotion paths pass a null tag.
                if (!backupPreferences.prefs.getBoolean("backupPromotionDialogNeverButtonPressed", false)) {
                    FeaturePromotionDialog promotionDialog = new FeaturePromotionDialog();
                    promotionDialog.show(fragment.requireActivity().getSupportFragmentManager(), null);
                }
            }
        }
        catch (IllegalStateException e) {
            // requireActivity throws IllegalStateException when the fragment is not attached to an
            // activity; that case is only logged, and the remaining checks are skipped.
            e.printStackTrace();
        }
    }
}
