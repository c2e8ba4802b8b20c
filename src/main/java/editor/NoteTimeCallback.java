/*
 * Writes the time chosen in the note's time picker into the fragment's shared Calendar. It shows
 * that time in the time field when the view is present, and stores the result in the note as an
 * unsaved change.
 */
package editor;

import android.content.Context;
import android.text.format.DateFormat;
import android.widget.TextView;

import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.Calendar;
import java.util.Date;

import journal.notebook.memoir.write.diary.R;

import app.diary.model.Note;

/**
 * The note's time picker result: target is the NoteFragment whose time it sets.
 */
public final class NoteTimeCallback implements TimePickerDialog.OnTimeSetListener {

    public final Object target;

    public NoteTimeCallback(Object obj) {
        this.target = obj;
    }

    /**
     * i10 is the 24-hour hour, so 9 pm arrives as 21. The seconds argument is ignored, and the
     * date fields and seconds already in currentCalendar are kept.
     */
    @Override
    public final void onTimeSet(TimePickerDialog view, int i10, int i11, int second) {
        NoteFragment fragment = (NoteFragment) this.target;
        fragment.getCurrentCalendar().set(Calendar.HOUR_OF_DAY, i10);
        fragment.getCurrentCalendar().set(Calendar.MINUTE, i11);
        if ((TextView) fragment.getCachedView(R.id.time) != null) {
            TextView timeText = (TextView) fragment.getCachedView(R.id.time);
            Context context = fragment.requireContext();
            Calendar calendar = fragment.getCurrentCalendar();
            // getTimeFormat follows the device's 12 or 24 hour setting, so the same time shows as
            // 21:05 or 9:05 PM.
            String formatted = DateFormat.getTimeFormat(context).format(calendar.getTime());
            timeText.setText(formatted);
        }
        Note note = fragment.noteVM.currentNote;
        Date time = fragment.getCurrentCalendar().getTime();
        note.date = time;
        fragment.noteVM.hasUnsavedChanges = true;
        fragment.saveButtonHelper.applyToLayouts();
    }
}
