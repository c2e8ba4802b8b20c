package editor;

import android.os.Bundle;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import journal.notebook.memoir.write.diary.R;

import app.diary.model.Note;
import text.pool.StringKeys;

/**
 * Multi-role callback: each method casts target to its own type, so an instance only works for the
 * interface whose object it was built with; others throw ClassCastException.
 */
public final class NoteDateCallback implements td.b_2.b_3, k7.a_2.a_3, v8.a_2, jb.a_2, v8.f_2 {

    public final Object target;

    public NoteDateCallback(Object obj) {
        this.target = obj;
    }

    @Override
    public final Object a() {
        i7.r_2 initializer = (i7.r_2) this.target;
        for (c7.s context : (List<c7.s>) initializer.b.t()) {
            initializer.c.b(context, 1);
        }
        return null;
    }

    /**
     * Arguments follow Calendar.set(year, month, day), so the month is zero-based (0 is January).
     * The hour and minute already in currentTime are kept.
     */
    @Override
    public final void b(int i10, int i11, int i12) {
        NoteFragment fragment = (NoteFragment) this.target;
        fragment.currentTime.set(i10, i11, i12);
        // The date view can be missing; the note and save state are still updated below.
        if ((TextView) fragment.findCachedViewById(R.id.date) != null) {
            TextView dateText = (TextView) fragment.findCachedViewById(R.id.date);
            Calendar calendar = fragment.currentTime;
            Date time = calendar.getTime();
            Locale locale = Locale.getDefault();
            String pattern = StringKeys.DATE_PATTERN;
            String formatted = new SimpleDateFormat(pattern, locale).format(time);
            dateText.setText(formatted);
        }
        Note note = fragment.noteVM.note;
        Date time = fragment.currentTime.getTime();
        // note.date takes all of currentTime, so the date and time pickers write into one shared
        // Calendar.
        note.date = time;
        fragment.noteVM.hasChanges = true;
        fragment.saveButtonHelper.refresh();
    }

    @Override
    public final void c(Bundle bundle) {
        ((hb.a_2) this.target).a.c(bundle);
    }

    @Override
    public final v8.g d(Object obj) {
        com.google.firebase.remoteconfig.internal.b_2.a_2 response =
            (com.google.firebase.remoteconfig.internal.b_2.a_2) this.target;
        return v8.j_2.e(response);
    }

    @Override
    public final Object g(v8.g task) {
        v8.h_2 source = (v8.h_2) this.target;
        if (task.m()) {
            source.d(task.j());
        } else {
            Exception e = task.i();
            // When task.m() is false, task.i() must not be null; requireNonNull throws before
            // source.c is reached.
            Objects.requireNonNull(e);
            source.c(e);
        }
        return null;
    }
}
