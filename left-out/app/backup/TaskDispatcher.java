// Library part of app/backup/TaskDispatcher.java: kinds 1 and up (SDK-internal callbacks), moved
// aside; kind 0 (Dropbox restore progress) stays in src/main/java/app/backup/TaskDispatcher.java.
package app.backup;

import editor.NoteDateCallback;
import importing.ImportCallback;
import notes.NoteDateHolder;

/**
 * One Runnable for three jobs chosen by kind. target must have the type that kind expects, or the
 * cast throws ClassCastException.
 */
final class TaskDispatcherOtherKinds {
    static void run(int kind, Object target) {
        switch (kind) {
            case 1: {
                NoteDateHolder holder = (NoteDateHolder) target;
                holder.updates.submit(new NoteDateCallback(holder));
                return;
            }
            // Any kind other than 0 or 1 treats target as an ImportCallback.
            default:
                ImportCallback importCallback = (ImportCallback) target;
                importCallback.setDone(true);
                return;
        }
    }
}
