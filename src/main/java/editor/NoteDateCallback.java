package editor;

import android.widget.TextView;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import journal.notebook.memoir.write.diary.R;

import app.diary.model.Note;
import text.pool.StringKeys;

/**
 * The note's date picker result: target is the NoteFragment whose date it sets.
 */
public final class NoteDateCallback implements DatePickerDialog.OnDateSetListener {

    public final Object target;

    public NoteDateCallback(Object obj) {
        this.target = obj;
    }

    /**
     * Arguments follow Calendar.set(year, month, day), so the month is zero-based (0 is January).
     * The hour and minute already in currentCalendar are kept.
     */
    @Override
    public final void onDateSet(DatePickerDialog view, int i10, int i11, int i12) {
        NoteFragment fragment = (NoteFragment) this.target;
        fragment.getCurrentCalendar().set(i10, i11, i12);
        // The date view can be missing; the note and save state are still updated below.
        if ((TextView) fragment.getCachedView(R.id.date) != null) {
            TextView dateText = (TextView) fragment.getCachedView(R.id.date);
            Calendar calendar = fragment.getCurrentCalendar();
            Date time = calendar.getTime();
            Locale locale = Locale.getDefault();
            String pattern = StringKeys.DATE_PATTERN;
            String formatted = new SimpleDateFormat(pattern, locale).format(time);
            dateText.setText(formatted);
        }
        Note note = fragment.noteVM.currentNote;
        Date time = fragment.getCurrentCalendar().getTime();
        // note.date takes all of currentCalendar, so the date and time pickers write into one shared
        // Calendar.
        note.date = time;
        fragment.noteVM.hasUnsavedChanges = true;
        fragment.saveButtonHelper.applyToLayouts();
    }
}
