/*
 * Swaps the close button's background on the upgrade screen as its scroll view moves. At the very
 * top the button takes a background resolved from a theme attribute, and once the view has
 * scrolled it takes a drawable. The activity's source string picks which attribute and which
 * drawable are used.
 */
package app.listeners;

import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import app.backup.ThemeUtils;
import app.labels.LabelStrings;

import com.lannero.diary.activity.ProUpgradeActivity;

import journal.notebook.memoir.write.diary.R;

import kotlin.jvm.internal.Intrinsics;

public final class ProUpgradeScrollListener implements NestedScrollView.OnScrollChangeListener {
    public final ProUpgradeActivity activity;

    public ProUpgradeScrollListener(ProUpgradeActivity proUpgradeActivity) {
        this.activity = proUpgradeActivity;
    }

    @Override // androidx.core.widget.NestedScrollView.OnScrollChangeListener
    public final void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        ProUpgradeActivity proUpgradeActivity = this.activity;
        Intrinsics.checkNotNullParameter(proUpgradeActivity, "this$0");
        Intrinsics.checkNotNullParameter(nestedScrollView, LabelStrings.scrollViewLabel);
        // Only a scrollY of 0 counts as top; any offset, even 1 pixel, switches to the drawable
        // background.
        boolean atTop = scrollY == 0;
        // Source "after_intro" uses selectableItemBackground and bg_close_pro_after_intro; any
        // other source, null included since areEqual accepts null, uses
        // selectableItemBackgroundBorderless and bg_close_activity.
        if (Intrinsics.areEqual(proUpgradeActivity.source, "after_intro")) {
            if (atTop) {
                ((TextView) proUpgradeActivity.findViewCached(R.id.closeProActivityButton)).setBackgroundResource(ThemeUtils.resolveThemeResourceId(proUpgradeActivity, R.attr.selectableItemBackground));
            } else {
                ((TextView) proUpgradeActivity.findViewCached(R.id.closeProActivityButton)).setBackgroundResource(R.drawable.bg_close_pro_after_intro);
            }
        } else if (atTop) {
            ((TextView) proUpgradeActivity.findViewCached(R.id.closeProActivityButton)).setBackgroundResource(ThemeUtils.resolveThemeResourceId(proUpgradeActivity, R.attr.selectableItemBackgroundBorderless));
        } else {
            ((TextView) proUpgradeActivity.findViewCached(R.id.closeProActivityButton)).setBackgroundResource(R.drawable.bg_close_activity);
        }
    }
}
