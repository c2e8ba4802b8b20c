/*
 * Reacts to a rating bar change in the rate dialog. It dismisses the dialog, logs the rating and
 * its source to analytics, shows a follow-up dialog and stores the rating as a whole number. Only
 * an exact five opens GoogleRateDialogFragment; every other rating opens SuggestionsDialog.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.RatingBar;

import androidx.fragment.app.FragmentManager;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.backup.PreferencesHelper;
import kotlin.jvm.internal.Intrinsics;
import app.util.PreferenceUtils;

public final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {

    public final RateDialog fragment;

    public RatingChangeListener(RateDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        RateDialog rateDialog = fragment;
        Intrinsics.checkNotNullParameter(rateDialog, "this$0");
        rateDialog.dismiss();
        // requireContext here and requireActivity below throw IllegalStateException if the dialog
        // is no longer attached after dismiss.
        Context context = rateDialog.requireContext();
        String ratingValue = String.valueOf(rating);
        String source = rateDialog.source;
        // A null source throws here, before any event is logged or follow-up dialog is shown.
        Intrinsics.checkNotNull(source);
        Bundle bundle = new Bundle();
        bundle.putString("rating_value", ratingValue);
        bundle.putString("rating_source", source);
        FirebaseAnalytics.getInstance(context).logEvent("rating_event", bundle);
        // Exact float comparison: 5.0 opens GoogleRateDialogFragment, while 4.5 or any other value
        // opens SuggestionsDialog.
        if (rating == 5.0f) {
            GoogleRateDialogFragment googleRateDialogFragment = new GoogleRateDialogFragment();
            FragmentManager fragmentManager = rateDialog.requireActivity().getSupportFragmentManager();
            googleRateDialogFragment.show(fragmentManager, null);
        } else {
            SuggestionsDialog suggestionsDialog = new SuggestionsDialog();
            FragmentManager fragmentManager = rateDialog.requireActivity().getSupportFragmentManager();
            suggestionsDialog.show(fragmentManager, null);
        }
        PreferencesHelper appPreferences = rateDialog.preferencesHelper;
        if (appPreferences != null) {
            // The cast truncates toward zero, so a rating of 3.5 is stored as 3; this write
            // happens after the follow-up dialog is shown.
            PreferenceUtils.putInt(appPreferences.prefs, "starRating", (int) rating);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("preferencesHelper");
            throw null;
        }
    }
}
