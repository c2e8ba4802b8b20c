package journal.notebook.memoir.write.diary;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import com.lannero.diary.activity.MainActivity;
import app.diary.model.Note;
import com.lannero.diary.database.AppDatabase;
import com.lannero.diary.util.ExtendedRichEditorText;
import editor.NoteFragment;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** Does the host's part: starts the launcher activity the manifest declares, then each activity the app asks for. */
public final class AppDriver {
    private AppDriver() {}

    public static Activity launch() {
        newProcess();
        Application app = RuntimeEnvironment.getApplication();
        Intent main = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return follow(start(main));
    }

    /** Starts the app on its main screen, once the database has written its first-run note in the background. */
    public static MainActivity launchMain() {
        Activity activity = launch();
        if (!(activity instanceof MainActivity)) {
            throw new AssertionError("launcher should end on MainActivity, not " + activity.getClass().getName());
        }
        AppDatabase db = AppDatabase.getDatabase(activity);
        long end = System.currentTimeMillis() + 10_000;
        while (db.noteDao().getAllNotesList().isEmpty() && System.currentTimeMillis() < end) pause();
        return (MainActivity) activity;
    }

    /** The device turns: the system makes the main screen again, with the fragments it showed. */
    public static MainActivity rotate(MainActivity activity) {
        ActivityController<?> controller = ReflectionHelpers.getField(Shadows.shadowOf(activity), "controller");
        controller.recreate();
        settle();
        return (MainActivity) controller.get();
    }

    /** The editor that the main screen shows once the looper has run. */
    public static NoteFragment editor(MainActivity activity) {
        settle();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        if (!(fragment instanceof NoteFragment)) throw new AssertionError("the editor should be shown, not " + fragment);
        return (NoteFragment) fragment;
    }

    /** Taps the list's "new note" button. */
    public static NoteFragment newNote(MainActivity activity) {
        activity.findViewById(R.id.fab).performClick();
        return editor(activity);
    }

    public static void type(NoteFragment editor, int id, String html) {
        editor.requireView().<ExtendedRichEditorText>findViewById(id).setHtml(html);
    }

    /** The HTML of the editor's field [id], "" when it has none. */
    public static String html(NoteFragment editor, int id) {
        String html = editor.requireView().<ExtendedRichEditorText>findViewById(id).getHtml();
        return html == null ? "" : html;
    }

    /** Taps the editor's save button. */
    public static void save(NoteFragment editor) {
        editor.getTextFormatting().findViewById(R.id.fabLayout).performClick();
        settle();
    }

    /** The first stored note whose title holds [title], or null. */
    public static Note findNote(String title) {
        for (Note note : AppDatabase.getDatabase(RuntimeEnvironment.getApplication()).noteDao().getAllNotesList()) {
            if (note.title.contains(title)) return note;
        }
        return null;
    }

    /** Closes the app's one database, so that the next test opens its own in a new data folder. */
    public static void closeDatabase() {
        try {
            AppDatabase.getDatabase(RuntimeEnvironment.getApplication()).close();
            Field instance = AppDatabase.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Forgets what a library keeps in static fields for its process (the view-model factory with its
     * application, the FileProvider's roots), which Robolectric carries from one test to the next.
     */
    private static void newProcess() {
        try {
            Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
            factory.setAccessible(true);
            factory.set(null, null);
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the main looper run, and starts every activity the app has asked the host to start since. */
    public static Activity follow(Activity current) {
        Application app = RuntimeEnvironment.getApplication();
        for (int round = 0; round < 20; round++) {
            settle();
            Intent next = Shadows.shadowOf(app).getNextStartedActivity();
            if (next == null || next.getComponent() == null) return current;
            current = start(next);
        }
        return current;
    }

    /** Runs the main looper for a few seconds of its clock, and lets background threads finish their work. */
    public static void settle() {
        for (int i = 0; i < 5; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            pause();
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pause() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The texts of the shown TextViews, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) out.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }
}
