/*
 * Menu listener on MainActivity that shares every note in the note list as one plain-text SEND
 * intent through a chooser. Each note becomes its title, a run of spaces and its mood emoji, a
 * blank line, then its text. Both the title and the text pass through rgb-to-hex conversion and
 * font-style stripping before HTML parsing. Users without any pro purchase get a bottom text after
 * the last note. A DelayedRetryTask is scheduled after every click, whether or not sharing worked.
 */
package app.listeners;

import android.content.Intent;
import android.text.Html;
import android.view.MenuItem;
import android.widget.Toast;

import com.lannero.diary.activity.MainActivity;

import app.backup.PreferencesHelper;
import app.backup.DelayedRetryTask;
import app.backup.HtmlStyler;
import app.backup.MoodIcons;
import app.diary.model.Note;
import app.diary.model.NoteListViewModel;
import app.pro.BillingManager;
import encoded.strings.EncodedStrings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import journal.notebook.memoir.write.diary.R;
import kotlin.jvm.internal.Intrinsics;

public final class ShareNotesMenuListener implements MenuItem.OnMenuItemClickListener {

    public final MainActivity activity;

    public ShareNotesMenuListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem it) {
        MainActivity this$0 = this.activity;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(it, "it");
        NoteListViewModel noteListViewModel = this$0.noteListVM;
        // Holds the footer for the current note. It is reset each iteration, so only the last note
        // gets non-empty text.
        String str = "";
        if (noteListViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException(EncodedStrings.TEXT);
            throw null;
        }
        Object value = noteListViewModel.getNotesLive().getValue();
        Intrinsics.checkNotNull(value);
        // The notes are copied into a new list before iterating. A null LiveData value makes
        // checkNotNull throw first, and then nothing is shared.
        ArrayList arrayList = new ArrayList((Collection) value);
        try {
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("text/plain");
            StringBuilder sb = new StringBuilder();
            Iterator it2 = arrayList.iterator();
            while (it2.hasNext()) {
                Note note = (Note) it2.next();
                sb.append("");
                // A new PreferencesHelper is created for each title and each text, just to read
                // the font.
                sb.append(Html.fromHtml(HtmlStyler.stripFontStyle(new PreferencesHelper(this$0).getFont(), HtmlStyler.convertRgbToHex(note.title))));
                sb.append("       ");
                sb.append(MoodIcons.getMoodEmoji(note.mood));
                sb.append("\n\n");
                sb.append(Html.fromHtml(HtmlStyler.stripFontStyle(new PreferencesHelper(this$0).getFont(), HtmlStyler.convertRgbToHex(note.text))));
                if (BillingManager.hasAnyPro(this$0)) {
                    str = "";
                } else {
                    // indexOf(note) + 1 == size picks the last note. For example, with 3 notes the
                    // footer is added only when the index is 2. An empty list adds no notes and no
                    // footer.
                    str = arrayList.indexOf(note) + 1 == arrayList.size() ? this$0.getString(R.string.share_note_bottom_text) : "";
                    Intrinsics.checkNotNullExpressionValue(str, "{\n                      …  }\n                    }");
                }
                sb.append(str);
                sb.append("\n\n");
            }
            intent.putExtra("android.intent.extra.SUBJECT", this$0.getString(R.string.share_note_subject));
            intent.putExtra("android.intent.extra.TEXT", sb.toString());
            this$0.startActivity(Intent.createChooser(intent, this$0.getString(R.string.share_note_chooser_text)));
        } catch (StringIndexOutOfBoundsException e) {
            e.printStackTrace();
            Toast.makeText(this$0, R.string.error, Toast.LENGTH_SHORT).show();
        }
        // Runs after both a successful share and the caught error.
        new DelayedRetryTask(this$0).scheduleRetry();
        return true;
    }
}
