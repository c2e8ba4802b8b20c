/*
 * Menu listener on MainActivity that turns the current drawing into a picture for the last edited
 * note. It acts only when drawingVM2.busyState holds true. It then writes the canvas to a file,
 * hands the file name to pictureVM as an unsaved picture, dismisses the drawing popups, resets the
 * drawing state and asks fragmentHelper for NoteFragment with the note id. When busyState is
 * false, the click is consumed and nothing else happens.
 */
package app.listeners;

import android.os.Bundle;
import android.view.MenuItem;

import com.lannero.diary.activity.MainActivity;
import com.lannero.diary.fragment.Draw.CanvasView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;

import app.diary.model.PictureViewModel;
import app.drawing.DrawingViewModel;
import editor.NoteFragment;
import editor.NoteViewModel;
import journal.notebook.memoir.write.diary.R;
import kotlin.jvm.internal.Intrinsics;

public final class SaveDrawingMenuListener implements MenuItem.OnMenuItemClickListener {

    public final MainActivity activity;

    public SaveDrawingMenuListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem it) {
        MainActivity this$0 = this.activity;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(it, "it");
        DrawingViewModel drawingViewModel = this$0.drawingVM2;
        if (drawingViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("drawingVM");
            throw null;
        }
        // busyState must already hold a value, because a null makes checkNotNull throw instead of
        // being treated as false.
        Object value = drawingViewModel.busyState.getValue();
        Intrinsics.checkNotNull(value);
        if (((Boolean) value).booleanValue()) {
            // The event is logged before the file is written, so it is recorded even if saving
            // fails.
            FirebaseAnalytics.getInstance(this$0).logEvent("save_drawing_event", null);
            // saveDrawingToFile returns the File it wrote, and only that file's path is used
            // below.
            File file = ((CanvasView) this$0.findViewById(R.id.canvasView)).saveDrawingToFile(this$0);
            PictureViewModel pictureViewModel = this$0.pictureVM;
            if (pictureViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("pictureVM");
                throw null;
            }
            // For example, a/b/img.png yields img.png. A path with no '/' gives lastIndexOf -1, so
            // the whole path is kept.
            String absolutePath = file.getAbsolutePath();
            Intrinsics.checkNotNullExpressionValue(absolutePath, "drawingImageFile.absolutePath");
            String absolutePath2 = file.getAbsolutePath();
            Intrinsics.checkNotNullExpressionValue(absolutePath2, "drawingImageFile.absolutePath");
            // keep only the file name after the last '/'
            String substring = absolutePath.substring(absolutePath2.lastIndexOf("/") + 1);
            Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String).substring(startIndex)");
            pictureViewModel.addUnsavedPicture(substring);
            // The bundle is filled only after the drawing state is reset, and it carries just
            // noteId.
            Bundle bundle = new Bundle();
            DrawingViewModel drawingViewModel2 = this$0.drawingVM2;
            if (drawingViewModel2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("drawingVM");
                throw null;
            }
            drawingViewModel2.dismissAllPopups();
            DrawingViewModel drawingViewModel3 = this$0.drawingVM2;
            if (drawingViewModel3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("drawingVM");
                throw null;
            }
            drawingViewModel3.reset(this$0);
            NoteViewModel noteViewModel = this$0.noteVM;
            if (noteViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("noteVM");
                throw null;
            }
            // The id comes from noteVM.getLastEditNoteId(), so noteVM must be initialised or this
            // throws after the reset has already happened.
            bundle.putLong("noteId", noteViewModel.getLastEditNoteId());
            androidx.lifecycle.s fragmentHelper = this$0.fragmentHelper;
            if (fragmentHelper == null) {
                Intrinsics.throwUninitializedPropertyAccessException("fragmentHelper");
                throw null;
            }
            fragmentHelper.f(NoteFragment.class, bundle);
        }
        // True is returned whether or not anything was saved.
        return true;
    }
}
