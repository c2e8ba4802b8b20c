// Library part of app/backup/QueryCallable.java: the default branch (Firebase heartbeat storage
// write), moved aside; the app part (kind 0, listing the Dropbox database backups) stays in
// src/main/java/app/backup/QueryCallable.java.
package app.backup;

/**
 * kind 0 lists the Dropbox "/database" entries and passes them on with a FileDateComparator. Any
 * other kind passes the current time in milliseconds to preferences1.g and returns null.
 */
final class QueryCallableDefaultBranch {
  static Object call(Object target) {
    switch (0) {
      default:
        ac.e_2 innerTarget = (ac.e_2) target;
        // Both reads and the write run under innerTarget's monitor.
        synchronized (innerTarget) {
          ac.i_2 preferences1 = innerTarget.a.get();
          long currentTime = System.currentTimeMillis();
          preferences1.g(innerTarget.c.get().a(), currentTime);
        }

    }
    return null;
  }
}
