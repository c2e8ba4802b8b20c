/*
 * Carries out one of four click actions, picked by the integer action code, on the fragment given
 * at construction. Action 1 marks the backup view model as importing and then opens the zip
 * picker. Action 2 logs an analytics event and then tries to open a page link from a string
 * resource. The remaining two actions close a dialog or step back to the previous quote.
 */
package app.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.SimpleDateFormat;

import app.audio.recorder.AppUtils;
import app.backup3.BackupFragment;
import app.diary.model.BackupViewModel;
import app.ui2.MeFragment;
import journal.notebook.memoir.write.diary.R;
import kotlin.jvm.internal.Intrinsics;
import quotes.QuotesFragment;

public final class FragmentClickListener implements View.OnClickListener {

    /**
     * Fixed at construction; target must have the type its case casts to, or onClick throws
     * ClassCastException.
     */
    public final int action;
    public final Fragment target;

    public FragmentClickListener(int action, Fragment target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        // Action 0 expects GoogleRateDialogFragment, 1 BackupFragment, 2 MeFragment and 3
        // QuotesFragment. Every other value does nothing.
        switch (action) {
            case 0:
                GoogleRateDialogFragment dialog = (GoogleRateDialogFragment) target;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                dialog.dismiss();
                break;
            case 1:
                BackupFragment backupFragment = (BackupFragment) target;
                Intrinsics.checkNotNullParameter(backupFragment, "this$0");
                BackupViewModel backupViewModel = backupFragment.backupVM;
                if (backupViewModel != null) {
                    // The importing flag is set first; if backupVM was never assigned, the
                    // exception fires before the picker opens.
                    backupViewModel.setImporting(true);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("backupVM");
                    throw null;
                }
                // Request code 7 goes to openZipPicker; the iOS transfer screen passes 8 to the
                // same method.
                AppUtils.openZipPicker(backupFragment.requireActivity(), 7);
                break;
            case 2:
                MeFragment meFragment = (MeFragment) target;
                Intrinsics.checkNotNullParameter(meFragment, "this$0");
                // The event is logged before the launch attempt, so it is recorded even when no
                // activity can open the link.
                FirebaseAnalytics.getInstance(meFragment.requireContext()).logEvent("instagram_card_clicked", null);
                try {
                    meFragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(meFragment.getString(R.string.instagram_page_link))));
                } catch (ActivityNotFoundException exception) {
                    // A missing handler for the VIEW intent shows a short toast instead of
                    // propagating the exception.
                    Toast.makeText(meFragment.getContext(), meFragment.getString(R.string.unable_to_open_browser), Toast.LENGTH_SHORT).show();
                }
                break;
            case 3:
                QuotesFragment quotesFragment = (QuotesFragment) target;
                Intrinsics.checkNotNullParameter(quotesFragment, "this$0");
                quotesFragment.previousQuote();
                break;
        }
    }
}
