/*
 * Routes a click to one of four actions chosen by the type code given at construction, with target
 * cast to the class that code expects: 0 selects background 0 in a note background adapter, 1
 * switches a drawing fragment to the dotted pen, 2 applies italics in a rich text toolbar for Pro
 * users, and 3 opens the theme screen from settings. Any other type code makes the click do
 * nothing.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.backup.PreferencesHelper;
import app.backup.ThemeUtils;
import app.constants5.StringConstants;
import app.drawing.DrawingFragment;
import app.drawing.PenType;
import app.pro.BillingManager;
import app.settings.SettingsFragment;
import com.lannero.diary.activity.ThemeActivity;
import com.bumptech.glide.load.data.xk.xrQrLLZZpCZvUQ;
import editor.RichTextToolbar;
import kotlin.jvm.internal.Intrinsics;

public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Picks the case in onClick; it must match target's real class, or the cast in that case
     * throws ClassCastException on the first click.
     */
    public final int type;
    public final Object target;

    public ClickDispatcher(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                {
                    NoteBackgroundAdapter adapter = (NoteBackgroundAdapter) target;
                    // checkNotNullParameter throws NullPointerException when target is null, so
                    // each case fails fast instead of at the later call.
                    Intrinsics.checkNotNullParameter(adapter, "this$0");
                    adapter.listener.onBackgroundSelected(0);
                    return;
                }
            case 1:
                {
                    DrawingFragment fragment = (DrawingFragment) target;
                    int defaultIndex = DrawingFragment.DEFAULT_INDEX;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    fragment.selectPenType(PenType.DOTTED);
                    return;
                }
            case 2:
                {
                    RichTextToolbar toolbar = (RichTextToolbar) target;
                    Intrinsics.checkNotNullParameter(toolbar, "this$0");
                    // Without Pro the click is ignored; with it, the context is checked non-null
                    // and handed to a helper before italics are set.
                    if (BillingManager.hasAnyPro(toolbar.richEditor.getContext())) {
                        Context context = toolbar.richEditor.getContext();
                        Intrinsics.checkNotNullExpressionValue(context, StringConstants.expressionName);
                        com.bumptech.glide.manager.g.D(context, 1);
                        toolbar.richEditor.setItalic();
                    }
                    return;
                }
            case 3:
                {
                    SettingsFragment fragment = (SettingsFragment) target;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    com.bumptech.glide.manager.g.E(fragment.requireContext(), "theme_style");
                    // The intent carries two extras: one under an externally defined key with the
                    // value "MainActivity", and the ordinal of the current theme.
                    Intent intent = new Intent(fragment.requireContext(), ThemeActivity.class);
                    intent.putExtra(xrQrLLZZpCZvUQ.FJHRwlkok, "MainActivity");
                    PreferencesHelper preferences = fragment.preferences;
                    // Each read of the preferences field is checked; if it was never set,
                    // throwUninitializedPropertyAccessException throws, so the following throw
                    // null is not reached.
                    if (preferences == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("preferencesHelper");
                        throw null;
                    }
                    // The ordinal is read here, before the theme is reset to NONE below, so the
                    // extra holds the theme that was active when the click happened.
                    intent.putExtra("currentThemeOrdinal", preferences.getTheme().ordinal());
                    PreferencesHelper preferences2 = fragment.preferences;
                    if (preferences2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("preferencesHelper");
                        throw null;
                    }
                    // Before leaving, the fragment stores 13 as the last theme position, sets the
                    // theme to NONE and marks the intro as shown.
                    ThemeUtils.AppTheme theme = ThemeUtils.AppTheme.NONE;
                    preferences2.setLastPositionInTheme(13);
                    PreferencesHelper preferences3 = fragment.preferences;
                    if (preferences3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("preferencesHelper");
                        throw null;
                    }
                    preferences3.setTheme(theme);
                    PreferencesHelper preferences4 = fragment.preferences;
                    if (preferences4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("preferencesHelper");
                        throw null;
                    }
                    preferences4.setIntroShown();
                    fragment.startActivity(intent);
                    // Finishing the host activity after starting ThemeActivity removes it from the
                    // back stack, so Back does not return to it.
                    fragment.requireActivity().finish();
                    return;
                }
        }
    }
}
