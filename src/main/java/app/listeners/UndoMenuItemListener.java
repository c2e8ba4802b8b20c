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
        if (userDrawn.touched) {
            Bitmap touchedBitmap = userDrawn.bitmap;
            if (touchedBitmap != null) {
                // A copy is pushed, so later drawing on the live bitmap does not change the saved
                // state.
                userDrawn.viewModel.undoBitmaps.add(touchedBitmap.copy(touchedBitmap.getConfig(), touchedBitmap.isMutable()));
            }

            // Cleared so the same stroke is not pushed again on the next undo.
            userDrawn.touched = false;
        }

        // The top undo entry is the state on screen. At least two entries are needed so one is
        // left to show; the popped top moves to the redo list.
        if (userDrawn.viewModel.undoBitmaps.size() > 1) {
            ArrayList redoBitmaps = userDrawn.viewModel.redoBitmaps;
            redoBitmaps.add(userDrawn.viewModel.undoBitmaps.remove(userDrawn.viewModel.undoBitmaps.size() - 1));
            Bitmap previousBitmap = (Bitmap) userDrawn.viewModel.undoBitmaps.get(userDrawn.viewModel.undoBitmaps.size() - 1);
            Bitmap currentBitmap = userDrawn.bitmap;
            Bitmap.Config config = currentBitmap.getConfig();
            Bitmap mutableSource = userDrawn.bitmap;
            // The view gets a copy so drawing leaves the stored entry intact. A new Canvas is
            // bound because the old one draws into the replaced bitmap.
            userDrawn.bitmap = previousBitmap.copy(config, mutableSource.isMutable());
            currentBitmap = userDrawn.bitmap;
            userDrawn.bitmapCanvas = new Canvas(currentBitmap);
            userDrawn.invalidate();
            // skipUndo is set once only one state is left.
            if (userDrawn.viewModel.undoBitmaps.size() == 1) {
                userDrawn.skipUndo = true;
            }
        }

        return true;
    }
}
