/*
 * Handles clicks for three unrelated screens, choosing the behaviour from the kind value fixed at
 * construction and casting the two captured objects to the types that branch expects. Kind 0 opens
 * the quotes screen in shuffled mode from a popup on the main activity. Kind 1 clears the chosen
 * text colour in the note editor and repaints both editors in a default font colour. Any other
 * kind removes one tag from the note's tag list and saves the tags. The kind and the captured
 * objects must match, or the casts fail with a ClassCastException when the view is clicked.
 */
package app.listeners;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.lannero.diary.activity.MainActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import editor.NoteViewModel;
import editor.TextFormattingController;
import app.backup.ThemeUtils;
import kotlin.jvm.internal.Intrinsics;
import app.diary.model.QuoteViewModel;
import app.diary.model.Tag;
import app.diary.model.ThemeColors;
import quotes.QuotesFragment;
import app.metrics.DwE.aSLtnqDZvG;

/**
 * The fields are final, so a given instance performs the same action on every click.
 */
public final class ActionClickListener3
        implements View.OnClickListener {

    /**
     * The kind.
     */
    public final int kind;

    /**
     * The objects captured for the selected action.
     */
    public final Object target, extra;

    /**
     * Instantiates a new Action click listener.
     */
    public ActionClickListener3(int kind,
                                Object target, Object extra) {
        // Nothing is checked here; the null and type checks happen inside onClick, once per click.
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 expects a MainActivity and a PopupWindow, kind 1 a TextFormattingController and a
        // LinearLayout, and every other value a NoteViewModel and a Tag.
        switch (this.kind) {
            case 0: {
                MainActivity mainActivity = (MainActivity) this.target;
                PopupWindow popupWindow = (PopupWindow) this.extra;
                // These checks throw a NullPointerException if either captured object is null,
                // before any analytics event is logged.
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                Intrinsics.checkNotNullParameter(popupWindow, "$popupWindow");
                FirebaseAnalytics.getInstance(mainActivity).logEvent("my_favourite_quotes_clicked", null);
                QuoteViewModel quoteViewModel5 = mainActivity.quotesVM;
                QuoteViewModel quoteViewModel;
                // quotesVM is a late-initialised property, so reading it before it is set throws
                // UninitializedPropertyAccessException instead of yielding null.
                if (quoteViewModel5 != null) {
                    quoteViewModel = quoteViewModel5;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("quotesVM");
                    throw null;
                }
                // With no shuffled quotes, the quotes screen is not requested, but the popup is
                // still dismissed below.
                if (!quoteViewModel.getShuffledOrder().isEmpty()) {
                    QuoteViewModel quoteViewModel6 = mainActivity.quotesVM;
                    if (quoteViewModel6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("quotesVM");
                        throw null;
                    }
                    // The randomized flag is set to true before the QuotesFragment class and a
                    // null bundle are passed to fragmentHelper.
                    quoteViewModel6.getRandomized().setValue(Boolean.TRUE);
                    androidx.lifecycle.s fragmentHelper = mainActivity.fragmentHelper;
                    if (fragmentHelper != null) {
                        fragmentHelper.f(QuotesFragment.class, null);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("fragmentHelper");
                        throw null;
                    }
                }
                // The popup is dismissed on both paths, whether or not the quotes screen was
                // requested.
                popupWindow.dismiss();
                return;
            }
            case 1: {
                TextFormattingController textFormattingController = (TextFormattingController) this.target;
                LinearLayout parent = (LinearLayout) this.extra;
                Intrinsics.checkNotNullParameter(textFormattingController, "this$0");
                Intrinsics.checkNotNullParameter(parent, "$parent");
                NoteViewModel noteViewModel = textFormattingController.viewModel;
                // getClass() throws a NullPointerException if viewModel is null, before the text
                // colour is written.
                noteViewModel.getClass();
                noteViewModel.textColor = aSLtnqDZvG.DduZClqQxLpyJQY;
                // The old swatch is reset using pendingPictureIndex, which must be read before the
                // next lines set it to -1.
                textFormattingController.resetColorSelection(textFormattingController.viewModel.pendingPictureIndex, parent);
                NoteViewModel noteViewModel4 = textFormattingController.viewModel;
                noteViewModel4.pendingPictureIndex = -1;
                noteViewModel4.pendingTagIndex = -1;
                int fontColor;
                // When the note has a background, the font colour comes from that background's
                // ThemeColors text colour resource, resolved against the editor's theme. Otherwise
                // it falls back to the theme's textColorPrimary attribute.
                if (textFormattingController.viewModel.hasBackground()) {
                    Resources resources = textFormattingController.textRichEditor.getContext().getResources();
                    Object obj = textFormattingController.viewModel.getNoteBackgroundLiveData().getValue();
                    // This throws if hasBackground reports true while the background LiveData
                    // still holds null.
                    Intrinsics.checkNotNull(obj);
                    int colorRes = ((ThemeColors) obj).getTextColor();
                    Resources.Theme theme = textFormattingController.textRichEditor.getContext().getTheme();
                    fontColor = androidx.core.content.res.ResourcesCompat.getColor(resources, colorRes, theme);
                } else {
                    Context context = textFormattingController.textRichEditor.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "textRichEditor.context");
                    fontColor = ThemeUtils.INSTANCE.resolveThemeColor(context, android.R.attr.textColorPrimary);
                }
                // The same resolved colour goes to the body editor and the title editor, so the
                // two stay consistent.
                textFormattingController.textRichEditor.setEditorFontColor(fontColor);
                textFormattingController.titleRichEditor.setEditorFontColor(fontColor);
                return;
            }
            default: {
                NoteViewModel noteViewModel = (NoteViewModel) this.target;
                Tag tag = (Tag) this.extra;
                Intrinsics.checkNotNullParameter(noteViewModel, "$noteVM");
                Intrinsics.checkNotNullParameter(tag, "$tag");
                // The list is changed in place and then set back on the LiveData, which notifies
                // observers. If the tag is not in the list, remove changes nothing, but the list
                // is still set and saved.
                ArrayList<Tag> list = noteViewModel.tagsLiveData.getValue();
                // checkNotNull throws if the tags LiveData has no value yet.
                Intrinsics.checkNotNull(list);
                list.remove(tag);
                noteViewModel.tagsLiveData.setValue(list);
                // The tags are saved only after the LiveData holds the shortened list.
                noteViewModel.saveLastEditTags();
                return;
            }
        }
    }
}
