/*
 * Adapts one held object to three callback interfaces: apply treats it as a j7.v_2 while resetting
 * log tables in the database it is given, c returns it as is, and a only reads two measured
 * heights.
 */
package editor;

import android.database.sqlite.SQLiteDatabase;

import androidx.core.widget.NestedScrollView;

public final class ScrollMetricsAdapter implements NestedScrollView.c_2, j7.v_2.a_2, fb.d_2 {

    public final Object target;

    public ScrollMetricsAdapter(Object obj) {
        this.target = obj;
    }

    @Override
    public final void a(NestedScrollView nestedScrollView, int i10, int i11) {
        nestedScrollView.getChildAt(0).getMeasuredHeight();
        nestedScrollView.getMeasuredHeight();
    }

    @Override
    public final Object apply(Object obj) {
        j7.v_2 store = (j7.v_2) this.target;
        SQLiteDatabase database = (SQLiteDatabase) obj;
        database.compileStatement("DELETE FROM log_event_dropped").execute();
        // With no WHERE clause, every row of global_log_event_state gets the value of store.x.a(),
        // concatenated into the SQL text.
        database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.x.a()).execute();
        return null;
    }

    @Override
    public final Object c(fb.v_2 container) {
        return this.target;
    }
}
