// Library parts moved out of src/main/java/app/listeners/MultiCallback.java: apply() is a Firebase
// datatransport SQLiteEventStore lambda (j7.EventStore.Function) and c(int) a MaterialDateTimePicker
// RadialPickerLayout selection validator (time.d_2.b_2). The real libraries carry both. Kept here
// as they were; not compiled.
package app.listeners;

import android.database.Cursor;

import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import f7.DroppedEvent;
import j7.EventStore;
import z6.EventFormat;

/**
 * One host object serves two unrelated callbacks: apply treats host as an EventStore and c treats
 * it as a RadialPickerLayout, so each callback needs host to be of its own type or the cast
 * throws.
 */
public final class MultiCallback implements EventStore.Function, com.wdullaer.materialdatetimepicker.time.d_2.b_2 {
    public final Object host;

    public MultiCallback(Object host) {
        this.host = host;
    }

    @Override
    public Object apply(Object obj) {
        EventStore store = (EventStore) host;
        Cursor cursor = (Cursor) obj;
        EventFormat format = EventStore.B;
        store.getClass();
        // Every cursor row is consumed: column 0 is read as an int and column 1 as a string, and
        // each row goes to store.c with the MAX_RETRIES_REACHED reason; apply always returns null.
        while (cursor.moveToNext()) {
            int count = cursor.getInt(0);
            String string = cursor.getString(1);
            store.c(count, DroppedEvent.Reason.MAX_RETRIES_REACHED, string);
        }
        return null;
    }

    @Override
    public boolean c(int start) {
        RadialPickerLayout pickerLayout = (RadialPickerLayout) host;
        com.wdullaer.materialdatetimepicker.time.g out = new com.wdullaer.materialdatetimepicker.time.g(start,
                pickerLayout.C.x, pickerLayout.C.y);
        // When D is false, getIsCurrentlyAmOrPm decides the half of 0..23 that out.q ends in: with
        // 1, a value below 12 gains 12 (3 becomes 15); with 0, a value of 12 or more is taken mod
        // 12 (15 becomes 3).
        if (!pickerLayout.D && pickerLayout.getIsCurrentlyAmOrPm() == 1) {
            int i = out.q;
            if (i < 12) {
                out.q = (i + 12) % 24;
            }
        }
        if (!pickerLayout.D && pickerLayout.getIsCurrentlyAmOrPm() == 0) {
            int i2 = out.q;
            if (i2 >= 12) {
                out.q = i2 % 12;
            }
        }
        com.wdullaer.materialdatetimepicker.time.f_2 controller =
                (com.wdullaer.materialdatetimepicker.time.f_2) pickerLayout.z;
        boolean useSeconds = controller.h1;
        // SECOND is chosen when h1 is set, else MINUTE when i1 is set, else HOUR; c returns true
        // exactly when q1.M returns false for the built value.
        com.wdullaer.materialdatetimepicker.time.g.b_2 type = useSeconds
                ? com.wdullaer.materialdatetimepicker.time.g.b_2.SECOND
                : controller.i1 ? com.wdullaer.materialdatetimepicker.time.g.b_2.MINUTE
                : com.wdullaer.materialdatetimepicker.time.g.b_2.HOUR;
        return !controller.q1.M(out, 0, type);
    }

}
