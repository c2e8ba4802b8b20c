/*
 * Click handler that passes its captured NamedToggle to the EmojiAdapter's listener through
 * onEmojiClick.
 */
package app.adapters;

import android.view.View;

import app.diary.model.NamedToggle;
import kotlin.jvm.internal.Intrinsics;

public final class SelectClickListener2 implements View.OnClickListener {
    public final EmojiAdapter adapter;
    public final NamedToggle current;

    public SelectClickListener2(EmojiAdapter emojiAdapter, NamedToggle namedToggle) {
        this.adapter = emojiAdapter;
        this.current = namedToggle;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        final EmojiAdapter emojiAdapter = this.adapter;
        final NamedToggle namedToggle = this.current;
        Intrinsics.checkNotNullParameter(emojiAdapter, "this$0");
        Intrinsics.checkNotNullParameter(namedToggle, "$current");
        // The toggle is fixed at construction, so every click on this view reports that same
        // object.
        emojiAdapter.listener.onEmojiClick(namedToggle);
    }
}
