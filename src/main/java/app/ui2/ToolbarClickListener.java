/*
 * One listener class serves two roles, chosen by the constructor used. Action 0 pairs a MeFragment
 * with a list of trophy views; action 1 pairs a TextFormattingController with a LinearLayout.
 * onClick switches on action. index is a zero-based position in the trophy case and a one-based
 * position in the color case.
 */
package app.ui2;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.core.content.res.ResourcesCompat;

import editor.FormattingFabHelper;
import editor.NoteViewModel;
import editor.TextFormattingController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import journal.notebook.memoir.write.diary.R;
import kotlin.jvm.internal.Intrinsics;
import app.hints.HintPopup;
import app.popup.PopupOptions;

/**
 * A click listener that either shows a trophy tooltip or applies the selected text color.
 */
public final class ToolbarClickListener implements View.OnClickListener {
    /**
     * Set to 0 by the trophy constructor and to 1 by the controller constructor; onClick treats
     * any value other than 0 as the color case.
     */
    public final int action;
    /**
     * tag and data are typed as Object and cast back in onClick according to action.
     */
    public final Object tag;
    public final Object data;
    public final int index;

    public ToolbarClickListener(int index, MeFragment tag, ArrayList data) {
        this.action = 0;
        this.tag = tag;
        this.data = data;
        this.index = index;
    }

    public ToolbarClickListener(TextFormattingController tag, int index, LinearLayout data) {
        this.action = 1;
        this.tag = tag;
        this.index = index;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                MeFragment fragment = (MeFragment) this.tag;
                ArrayList trophies = (ArrayList) this.data;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(trophies, "$trophies");
                // The same index picks both the anchor view and the tooltip text, so the tooltips
                // array needs an entry for each trophy position.
                View trophyView = (View) trophies.get(this.index);
                Intrinsics.checkNotNullExpressionValue(trophyView, "trophies[index]");
                String str = fragment.getResources().getStringArray(R.array.tooltips)[index];
                Intrinsics.checkNotNullExpressionValue(str, "resources.getStringArray\u2026array.tooltips)[position]");
                // Shows the tooltip above the trophy for 3000 ms.
                HintPopup.show(trophyView, str, 3000L, PopupOptions.Side.TOP);
                break;
            }
            default: {
                TextFormattingController controller = (TextFormattingController) this.tag;
                LinearLayout parent = (LinearLayout) this.data;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                Intrinsics.checkNotNullParameter(parent, "$parent");
                TypedArray colorAttributes = controller.titleRichEditor.getContext().getResources().obtainTypedArray(R.array.colors);
                Intrinsics.checkNotNullExpressionValue(colorAttributes, "titleRichEditor.context.\u2026ypedArray(R.array.colors)");
                ArrayList colorResources = new ArrayList<>();
                // Collects the resource id of each entry in R.array.colors, using -1 for any entry
                // that has none.
                for (int i = 0; i < colorAttributes.length(); i++) {
                    colorResources.add(colorAttributes.getResourceId(i, -1));
                }
                // Rotation moves the element at position i to (i + 24) mod size; with 30 colors,
                // the entry first at 6 lands at 0, so index 1 selects it.
                Collections.rotate(colorResources, 24);
                Resources resources = controller.textRichEditor.getContext().getResources();
                // index is one-based here, so an index of 0 would ask for position -1 and throw.
                Object colorResource = colorResources.get(this.index - 1);
                Intrinsics.checkNotNullExpressionValue(colorResource, "list[position - 1]");
                @ColorInt int color = ResourcesCompat.getColor(resources, (int) colorResource, controller.textRichEditor.getContext().getTheme());

                // Update color selection and text formatting
                NoteViewModel viewModel = controller.viewModel;
                // Moves the previous pendingPictureIndex into pendingTagIndex before storing the
                // new index, so the view model holds both the prior and the current selection.
                viewModel.pendingTagIndex = viewModel.pendingPictureIndex;
                viewModel.pendingPictureIndex = index;
                controller.titleRichEditor.setEditorFontColor(color);
                controller.textRichEditor.setEditorFontColor(color);
                // For an opaque color the hex string has eight digits, and substring(2) drops the
                // alpha pair: 0xFFFF0000 gives ffff0000, then FF0000, stored as #FF0000.
                String colorHex = "#" +
                        Integer.toHexString(color).toUpperCase(Locale.ROOT).substring(2);
                controller.viewModel.textColor = colorHex;
                controller.viewModel.hasUnsavedChanges = true;

                // Update color selection
                FormattingFabHelper formattingFabHelper = new FormattingFabHelper(controller.titleFormattingLayout, controller.textFormattingLayout);
                formattingFabHelper.applyToLayouts();
                // Recycled only after its last read; the TypedArray must not be touched after this
                // call.
                colorAttributes.recycle();
                // Refreshes the color selection inside the given parent layout once the view model
                // and editors are updated.
                controller.updateColorSelection(parent);
            }
        }
    }
}
