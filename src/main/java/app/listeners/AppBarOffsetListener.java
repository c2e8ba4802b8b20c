package app.listeners;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import app.backup.ThemeUtils;
import app.diary.model.Note;
import editor.NoteFragment;
import editor.NoteViewModel;

import com.lannero.diary.activity.MainActivity;
import com.google.android.material.appbar.AppBarLayout;

import journal.notebook.memoir.write.diary.R;

/**
 * An [AppBarLayout] offset listener that manages icon tinting
 * in the note editor based on the vertical offset of an [AppBarLayout].
 *
 * @param activity Reference to [MainActivity] used to access UI components and view models.
 * @param menuItem The [MenuItem] instance whose icon will be tinted when the app bar is collapsed or expanded.
 */
public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final MainActivity activity;

    public final MenuItem menuItem;

    public AppBarOffsetListener(MainActivity activity, MenuItem menuItem) {
        this.activity = activity;
        this.menuItem = menuItem;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        MainActivity mainActivity = this.activity;
        MenuItem item = this.menuItem;
        androidx.lifecycle.s fragmentHelper = mainActivity.fragmentHelper;

        if (fragmentHelper.d(NoteFragment.class)) {
            // The offset is zero or negative as the bar collapses, so its absolute value is
            // compared. Reaching the total scroll range means fully collapsed.
            if (Math.abs(offset) >= appBarLayout.getTotalScrollRange()) {
                ThemeUtils.INSTANCE.tintLayerDrawable(android.R.attr.textColorPrimary, mainActivity, ((Toolbar) mainActivity.findCachedViewById(R.id.toolbar)).getNavigationIcon(), false);
                // Both icons get the same last argument: false when collapsed, true when expanded.
                ThemeUtils.INSTANCE.tintLayerDrawable(R.attr.colorControlNormal, mainActivity, item.getIcon(), false);
                NoteViewModel noteVM = mainActivity.noteVM;

                // isTextColorLiveData receives TRUE only for notes with a background.
                if (noteVM.hasBackground()) {
                    noteVM = mainActivity.noteVM;
                    noteVM.isTextColorLiveData.setValue(Boolean.TRUE);
                }
            } else {
                NoteViewModel noteVM = mainActivity.noteVM;
                Note currentNote = noteVM.currentNote;
                // While expanded, icons are re-tinted only for a current favourite note. Otherwise
                // they keep whatever tint they already have.
                if (currentNote != null) {
                    if (currentNote.isFavorite) {
                        ThemeUtils.INSTANCE.tintLayerDrawable(android.R.attr.textColorPrimary, mainActivity, ((Toolbar) mainActivity.findCachedViewById(R.id.toolbar)).getNavigationIcon(), true);
                        ThemeUtils.INSTANCE.tintLayerDrawable(R.attr.colorControlNormal, mainActivity, item.getIcon(), true);
                    }
                }
            }
        }
    }
}
