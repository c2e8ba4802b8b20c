/*
 * Redoes the last undone drawing step: the top of the redo stack moves back onto the undo stack,
 * and a copy of it becomes the canvas bitmap. With undo [A, B] and redo [C], a click leaves undo
 * [A, B, C], an empty redo stack, and shows a copy of C.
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
 * the redo action in the [CanvasView] drawing component.
 *
 * @param activity Reference to [MainActivity] used to access the canvas view.
 */
public final class RedoMenuItemListener implements MenuItem.OnMenuItemClickListener {
    public final MainActivity activity;

    public RedoMenuItemListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        MainActivity mainActivity = this.activity;
        CanvasView canvasView = (CanvasView) mainActivity.findViewById(R.id.canvasView);

        // An empty redo stack leaves the canvas untouched, but the click is still consumed.
        if (canvasView.getViewModel().redoBitmaps.size() > 0) {
            ArrayList undoBitmaps = canvasView.getViewModel().undoBitmaps;
            undoBitmaps.add(canvasView.getViewModel().redoBitmaps.remove(canvasView.getViewModel().redoBitmaps.size() - 1));
            Bitmap restoredBitmap = canvasView.getViewModel().undoBitmaps.get(canvasView.getViewModel().undoBitmaps.size() - 1);
            Bitmap currentBitmap = canvasView.getBitmap();
            Bitmap.Config config = currentBitmap.getConfig();
            currentBitmap = canvasView.getBitmap();
            // Drawing goes to a copy, so later strokes do not alter the stored entry; the copy
            // keeps the current bitmap's config and mutability.
            canvasView.setBitmap(restoredBitmap.copy(config, currentBitmap.isMutable()));
            currentBitmap = canvasView.getBitmap();
            // The canvas is rebuilt over the new bitmap so that further drawing goes into it.
            canvasView.setBitmapCanvas(new Canvas(currentBitmap));
            canvasView.invalidate();
        }

        return true;
    }
}
