package editor;

import android.content.Context;
import android.text.format.DateFormat;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

import journal.notebook.memoir.write.diary.R;

import app.diary.model.Note;

/**
 * Multi-role callback: each method casts target to its own type, so only the role matching the
 * constructor argument is usable.
 */
public final class NoteTimeCallback implements com.wdullaer.materialdatetimepicker.time.f_2.c_2, v8.a_2, q.a_2, k7.a_2.a_3 {

    public final Object target;

    public NoteTimeCallback(Object obj) {
        this.target = obj;
    }

    @Override
    public final Object a() {
        ((i7.p_2) this.target).i.b();
        return null;
    }

    @Override
    public final Object apply(Object obj) {
        // In this role target holds the SQL text itself.
        String sql = (String) this.target;
        ((z1.b_2) obj).j(sql);
        return null;
    }

    /**
     * i10 is the hour in 0–23 (HOUR_OF_DAY) and i11 the minute. The date fields are untouched, so
     * 14, 5 keeps the chosen day and shows 14:05 or 2:05 PM, following the device's 12/24-hour
     * setting.
     */
    public final void b(int i10, int i11) {
        NoteFragment fragment = (NoteFragment) this.target;
        fragment.currentTime.set(Calendar.HOUR_OF_DAY, i10);
        fragment.currentTime.set(Calendar.MINUTE, i11);
        if ((TextView) fragment.findCachedViewById(R.id.time) != null) {
            TextView timeText = (TextView) fragment.findCachedViewById(R.id.time);
            Context context = fragment.Y();
            Calendar calendar = fragment.currentTime;
            String formatted = DateFormat.getTimeFormat(context).format(calendar.getTime());
            timeText.setText(formatted);
        }
        Note note = fragment.noteVM.note;
        Date time = fragment.currentTime.getTime();
        note.date = time;
        fragment.noteVM.hasChanges = true;
        fragment.saveButtonHelper.refresh();
    }

    @Override
    public final Object g(v8.g task) {
        v8.h_2 source = (v8.h_2) this.target;
        if (task.m()) {
            source.d(task.j());
        } else {
            Exception e = task.i();
            // A failed task must carry an exception; a null one throws here.
            Objects.requireNonNull(e);
            source.c(e);
        }
        return null;
    }
}
