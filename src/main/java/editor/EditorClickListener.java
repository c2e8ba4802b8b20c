/*
 * Handles clicks for two unrelated targets, chosen by the variant number: variant 0 applies bold
 * in a rich editor, and any other variant exports every note to a JSON file. The export reads
 * notes, pictures, audio files and tags from the fragment's view models and turns each note into a
 * JsonNote. It serializes the list with Gson into a file under the app's external files directory,
 * then hands that file to an ExportRunnable on a background thread. The fragment's view model
 * fields must be set before the click, or the click throws.
 */
package editor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.View;

import app.diary.model.AudioViewModel;
import app.diary.model.Note;
import app.diary.model.NoteFile;
import app.diary.model.Picture;
import app.diary.model.PictureViewModel;
import app.diary.model.Tag;
import app.valrivel.ExportRunnable;
import app.valrivel.IosDataTransferFragment;
import app.valrivel.IosDataTransferViewModel;

import com.lannero.diary.model.JsonNote;
import com.lannero.diary.model.JsonNotes;
import com.lannero.diary.model.JsonTag;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;

import strings.click.ClickStrings;

public final class EditorClickListener
implements View.OnClickListener {
    /**
     * Selects the branch in onClick; the target is cast to a different type in each branch, so
     * variant and target must be paired.
     */
    public final int variant;
    public final Object target;

    public EditorClickListener(int variant, Object target) {
        this.variant = variant;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int variant = this.variant;
        String checkLabel = ClickStrings.value;
        switch (variant) {
            case 0: {
                TextFormattingController controller = (TextFormattingController)this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(controller, checkLabel);
                Context context = controller.titleRichEditor.getContext();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "titleRichEditor.context");
                com.bumptech.glide.manager.g.u(context, 0);
                // Bold goes to the title editor only when it has focus; otherwise the body editor
                // gets it, even when neither editor is focused.
                if (controller.titleRichEditor.hasFocus()) {
                    controller.titleRichEditor.evaluateJavascript("javascript:RE.setBold();");
                } else {
                    controller.textRichEditor.evaluateJavascript("javascript:RE.setBold();");
                }
                controller.dismissFontStylePicker();
                return;
            }
            default: {
                IosDataTransferFragment fragment = (IosDataTransferFragment)this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, checkLabel);
                IosDataTransferViewModel iosDataTransferVM = fragment.iosDataTransferVM;
                if (iosDataTransferVM == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("iosDataTransferVM");
                    throw null;
                }
                // The idle flag is set to false before any export work begins.
                iosDataTransferVM.isIdle().setValue(Boolean.FALSE);
                JsonNotes notes = new JsonNotes();
                NoteViewModel noteVM = fragment.exportViewModel;
                if (noteVM == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("noteVM");
                    throw null;
                }
                // Each note becomes one JsonNote; its pictures, audio files, tags, background and
                // text color are looked up by the note's id in separate calls.
                for (Note note : noteVM.getAllNotes()) {
                    String id = String.valueOf(note.id);
                    // An empty title or text stays empty; otherwise the HTML goes through
                    // stripMatches and then Html.fromHtml, so the export holds plain text.
                    String title = note.title.length() > 0 ? Html.fromHtml(IosDataTransferFragment.stripMatches(note.title)).toString() : new String();
                    String text = note.text.length() > 0 ? Html.fromHtml(IosDataTransferFragment.stripMatches(note.text)).toString() : new String();
                    // The date is exported as epoch milliseconds in string form, and id, mood and
                    // the favorite flag are also stored as strings.
                    String date = String.valueOf(note.date.getTime());
                    String mood = String.valueOf(note.mood);
                    String favorite = String.valueOf(note.isFavorite);
                    String font = note.font;
                    long pictureNoteId = note.id;
                    ArrayList<String> picturePaths = new ArrayList<>();
                    PictureViewModel pictureVM = fragment.importViewModel;
                    if (pictureVM == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("pictureVM");
                        throw null;
                    }
                    for (Picture picture : pictureVM.getEntriesForNote(pictureNoteId)) {
                        picturePaths.add(picture.path);
                    }
                    long audioNoteId = note.id;
                    ArrayList<String> audioPaths = new ArrayList<>();
                    AudioViewModel audioVM = fragment.guideViewModel;
                    if (audioVM == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("audioVM");
                        throw null;
                    }
                    for (NoteFile audio : audioVM.getAudiosForNote(audioNoteId)) {
                        audioPaths.add(audio.path);
                    }
                    long tagNoteId = note.id;
                    ArrayList<JsonTag> tags = new ArrayList<>();
                    NoteViewModel noteData = fragment.exportViewModel;
                    if (noteData == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("noteVM");
                        throw null;
                    }
                    // Each tag is written as its text paired with the string value of its color.
                    for (Tag tag : noteData.getTagsOfNote(tagNoteId)) {
                        tags.add(new JsonTag(tag.text, String.valueOf(tag.color)));
                    }
                    noteData = fragment.exportViewModel;
                    if (noteData == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("noteVM");
                        throw null;
                    }
                    String background = noteData.loadNoteBackground(note.id);
                    noteData = fragment.exportViewModel;
                    if (noteData == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("noteVM");
                        throw null;
                    }
                    String textColor = noteData.loadNoteTextColor(note.id);
                    // The arguments are positional, so their order must match the JsonNote
                    // constructor; date comes after tags here, not after text.
                    JsonNote jsonNote = new JsonNote(id, title, text, mood, favorite, font, picturePaths, audioPaths, tags, date, background, textColor);
                    notes.getNotes().add(jsonNote);
                }
                File file;
                try {
                    // lets the checked JSONException handler below compile
                    if (false) {
                        throw (JSONException)null;
                    }
                    // Only the list from getNotes is serialized, not the JsonNotes wrapper, so the
                    // top level of the file is a JSON array.
                    String json = new com.google.gson.Gson().toJson(notes.getNotes());
                    // The json folder lives under the app-specific external files directory, and
                    // mkdirs creates it when it is missing.
                    File directory = new File(fragment.requireContext().getApplicationContext().getExternalFilesDir(null), "json");
                    if (!directory.exists()) {
                        directory.mkdirs();
                    }
                    // Every export writes to the same jsonDatabase.txt, and FileWriter without
                    // append mode truncates the file's earlier content.
                    file = new File(directory, "jsonDatabase.txt");
                    FileWriter fileWriter = new FileWriter(file);
                    // Closing the BufferedWriter flushes the JSON and also closes the FileWriter
                    // beneath it.
                    try (BufferedWriter writer = new BufferedWriter(fileWriter)) {
                        writer.write(json);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    file = null;
                } catch (JSONException e) {
                    e.printStackTrace();
                    file = null;
                }
                if (file != null) {
                    // A new single-thread executor runs the one ExportRunnable off the main
                    // thread; shutdown lets that task finish but accepts no new ones.
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(executor, "newSingleThreadExecutor()");
                    // The Handler is bound to the main looper, so anything posted to it runs on
                    // the UI thread.
                    Handler handler = new Handler(Looper.getMainLooper());
                    executor.execute(new ExportRunnable(fragment, file, handler));
                    executor.shutdown();
                }
                return;
            }
        }
    }
}
