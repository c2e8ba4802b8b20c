/*
 * Steps the shared drawing back by one: a pending stroke is first saved onto the undo stack, then
 * the top of that stack moves to the redo stack and a copy of the entry below it becomes the
 * canvas bitmap. With undo [A, B, C], a click leaves undo [A, B], a redo stack ending in C, and
 * shows a copy of B.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MenuItem;

import com.lannero.diary.activity.MainActivity;
import com.lannero.diary.fragment.Draw.CanvasView;

import java.util.ArrayList;

import journal.notebook.memoir.write.diary.R;

/**
 * A [MenuItem.OnMenuItemClickListener] implementation that handles
 * the undo action in the [CanvasView] drawing component.
 *
 * @param activity Reference to [MainActivity] used to access the canvas view.
 */
public final class UndoMenuItemListener implements MenuItem.OnMenuItemClickListener {

    public final MainActivity activity;

    public UndoMenuItemListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        MainActivity mainActivity = this.activity;
        CanvasView userDrawn = (CanvasView) mainActivity.findViewById(R.id.canvasView);

        // Store the latest unsaved stroke before stepping back
        if (userDrawn.getTouched()) {
            Bitmap touchedBitmap = userDrawn.getBitmap();
            if (touchedBitmap != null) {
                userDrawn.getViewModel().undoBitmaps.add(touchedBitmap.copy(touchedBitmap.getConfig(), touchedBitmap.isMutable()));
            }

            userDrawn.setTouched(false);
        }

        // The bottom entry is never removed, so undo stops at the first saved state.
        if (userDrawn.getViewModel().undoBitmaps.size() > 1) {
            ArrayList redoBitmaps = userDrawn.getViewModel().redoBitmaps;
            redoBitmaps.add(userDrawn.getViewModel().undoBitmaps.remove(userDrawn.getViewModel().undoBitmaps.size() - 1));
            Bitmap previousBitmap = userDrawn.getViewModel().undoBitmaps.get(userDrawn.getViewModel().undoBitmaps.size() - 1);
            Bitmap currentBitmap = userDrawn.getBitmap();
            Bitmap.Config config = currentBitmap.getConfig();
            Bitmap mutableSource = userDrawn.getBitmap();
            // Drawing on a copy keeps the stack entry unchanged; config and mutability come from
            // the bitmap being replaced.
            userDrawn.setBitmap(previousBitmap.copy(config, mutableSource.isMutable()));
            currentBitmap = userDrawn.getBitmap();
            userDrawn.setBitmapCanvas(new Canvas(currentBitmap));
            userDrawn.invalidate();
            // Once only the base state remains, the view's skip-undo flag is set.
            if (userDrawn.getViewModel().undoBitmaps.size() == 1) {
                userDrawn.setSkipUndo(true);
            }
        }

        // Returning true marks the click as handled even when nothing changed.
        return true;
    }
}
