// Library parts moved out of src/main/java/app/listeners/CallbackAdapter.java: a() is a Firebase
// datatransport SynchronizationGuard critical section (k7.a_2.a_3 over j7.d_2) and c(kb.a_2) is the
// Crashlytics AnalyticsDeferredProxy breadcrumb registration (kb.b_2 over hb.a_2). The real
// libraries carry both. Kept here as they were; not compiled.
package app.listeners;

public final class CallbackAdapter implements k7.a_2.a_3, kb.b_2 {
    public final Object target;

    public CallbackAdapter(Object target) {
        this.target = target;
    }

    @Override
    public Object a() {
        j7.d_2 listener = (j7.d_2) target;
        return listener.e();
    }

    @Override
    public void c(kb.a_2 listener) {
        hb.a_2 task = (hb.a_2) target;
        // The instanceof check and both calls run under task's monitor. While task.b is a kb.c_2,
        // the listener is also kept in task.c.
        synchronized (task) {
            if (task.b instanceof kb.c_2) {
                task.c.add(listener);
            }
            task.b.c(listener);
        }
    }

}
