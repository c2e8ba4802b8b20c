// Library roles of editor/NoteTimeCallback.java (a merged class: datatransport, GMS tasks and an
// arch Function running SQL). Moved here; the app role, the time picker callback, stays in
// src/main/java/editor/NoteTimeCallback.java.
package editor;

import java.util.Objects;

public final class NoteTimeCallback implements v8.a_2, q.a_2, k7.a_2.a_3 {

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
