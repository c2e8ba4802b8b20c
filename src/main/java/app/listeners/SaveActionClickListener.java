/*
 * Dispatches clicks for five screens by kind, casting the single captured target to the type each
 * branch needs. Kind 2 is the main path. It saves the note being edited from a save dialog: it
 * writes the note row first, then uses the returned id to attach tags, audio, pictures,
 * background, text colour and stickers, clears the editing state and shows a pre-ad dialog. When
 * that dialog is not in note mode, it instead saves the canvas drawing as an unsaved picture and
 * returns to the note editor. The other kinds set an offer SKU, dismiss a dialog or popup, or
 * restore the pen tools on the drawing screen before showing a rewarded-ad dialog.
 */
package app.listeners;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.lannero.diary.activity.MainActivity;
import com.lannero.diary.activity.ProUpgradeActivity;
import com.lannero.diary.fragment.Draw.CanvasView;
import com.google.firebase.analytics.FirebaseAnalytics;
import app.data.dao.NoteDao;

import app.dialog.BackdoorDialog;
import app.dialog.BeforeAdDialog;
import app.dialog.RewardedAdDialog;
import app.dialog.SaveNoteDialog;
import app.drawing.DrawingFragment;
import app.drawing.DrawingViewModel;
import app.constants2.DXXMHiiQnepu;
import editor.NoteFragment;
import editor.NoteViewModel;
import editor.RichTextToolbar;
import app.backup.PreferencesHelper;
import journal.notebook.memoir.write.diary.R;
import kotlin.jvm.internal.Intrinsics;
import app.diary.model.AchievementsViewModel;
import app.diary.model.AudioViewModel;
import app.diary.model.BackupViewModel;
import app.diary.model.Note;
import app.diary.model.NoteListViewModel;
import app.diary.model.Picture;
import app.diary.model.PictureViewModel;
import app.viewmodel2.StickerViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Kind and target are final, and every branch returns after its action, so each click runs exactly
 * one action.
 */
public final class SaveActionClickListener
        implements View.OnClickListener {

    /**
     * The kind.
     */
    public final int kind;

    /**
     * The object captured for the selected action.
     */
    public final Object target;

    /**
     * Instantiates a new Save action click listener.
     */
    public SaveActionClickListener(int kind,
                                   Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 expects a ProUpgradeActivity, 1 a BackdoorDialog, 2 a SaveNoteDialog, 3 a
        // DrawingFragment, and any other value a RichTextToolbar.
        switch (this.kind) {
            case 0: {
                ProUpgradeActivity proUpgradeActivity = (ProUpgradeActivity) this.target;
                Intrinsics.checkNotNullParameter(proUpgradeActivity, "this$0");
                // The yearly offer SKU is stored on the activity before routeBySource is called.
                proUpgradeActivity.yearlyOfferSku = "diary.yearly.offer";
                proUpgradeActivity.routeBySource();
                return;
            }
            case 1: {
                BackdoorDialog backdoorDialog = (BackdoorDialog) this.target;
                Intrinsics.checkNotNullParameter(backdoorDialog, "this$0");
                backdoorDialog.dismiss();
                return;
            }
            case 2: {
                SaveNoteDialog saveNoteDialog = (SaveNoteDialog) this.target;
                Intrinsics.checkNotNullParameter(saveNoteDialog, "this$0");
                // isNoteType chooses between saving a text note and saving a drawing. The note
                // path returns at its end and never reaches the drawing code.
                if (saveNoteDialog.isNoteType) {
                    NoteViewModel noteViewModel = saveNoteDialog.noteViewModel;
                    if (noteViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("noteVM");
                        throw null;
                    }
                    // encodeNotePaths runs on the view model before currentNote is inserted below,
                    // so the insert sees the note after that call.
                    noteViewModel.encodeNotePaths();
                    NoteViewModel noteViewModel2 = saveNoteDialog.noteViewModel;
                    if (noteViewModel2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("noteVM");
                        throw null;
                    }
                    Note note = noteViewModel2.currentNote;
                    // With no current note, nothing is inserted and noteId is 0. That 0 is still
                    // passed as the owning note id to every save call that follows. Otherwise
                    // noteId is the value returned by insertNote.
                    long noteId = note != null ? noteViewModel2.noteRepository.dao.insertNote(note) : 0L;
                    NoteViewModel noteViewModel3 = saveNoteDialog.noteViewModel;
                    if (noteViewModel3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("noteVM");
                        throw null;
                    }
                    // Tags, audio and pictures all need the id produced by the insert, which is
                    // why they come after it.
                    noteViewModel3.saveNoteTags(noteId);
                    AudioViewModel audioViewModel2 = saveNoteDialog.audioViewModel;
                    if (audioViewModel2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("audioVM");
                        throw null;
                    }
                    audioViewModel2.saveUnsavedAudios(noteId);
                    PictureViewModel pictureViewModel = saveNoteDialog.pictureViewModel;
                    if (pictureViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("pictureVM");
                        throw null;
                    }
                    // checkNotNull throws if the unsaved-pictures LiveData holds null. An empty
                    // list skips the whole picture block.
                    Object obj2 = pictureViewModel.unsavedPictures.getValue();
                    Intrinsics.checkNotNull(obj2);
                    if (!((Collection) obj2).isEmpty()) {
                        PictureViewModel pictureViewModel2 = saveNoteDialog.pictureViewModel;
                        if (pictureViewModel2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("pictureVM");
                            throw null;
                        }
                        Object obj = pictureViewModel2.unsavedPictures.getValue();
                        Intrinsics.checkNotNull(obj);
                        // Three or more unsaved pictures in one save trigger a check of trophy 5.
                        // For example, two pictures skip the check but are still saved in the loop
                        // below.
                        if (((Collection) obj).size() >= 3) {
                            AchievementsViewModel achievementsViewModel = saveNoteDialog.achievementsViewModel;
                            if (achievementsViewModel == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("meVM");
                                throw null;
                            }
                            achievementsViewModel.checkTrophy(5);
                        }
                        PictureViewModel pictureViewModel3 = saveNoteDialog.pictureViewModel;
                        if (pictureViewModel3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("pictureVM");
                            throw null;
                        }
                        Object unsavedValue = pictureViewModel3.unsavedPictures.getValue();
                        Intrinsics.checkNotNull(unsavedValue);
                        // The size is read once before the loop, while each pass re-reads the
                        // LiveData value by index, so the list must not shrink while the loop
                        // runs.
                        int size = ((List) unsavedValue).size();
                        for (int index = 0; index < size; index++) {
                            PictureViewModel pictureViewModel4 = saveNoteDialog.pictureViewModel;
                            if (pictureViewModel4 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("pictureVM");
                                throw null;
                            }
                            Object unsavedValue2 = pictureViewModel4.unsavedPictures.getValue();
                            Intrinsics.checkNotNull(unsavedValue2);
                            String str = (String) ((List) unsavedValue2).get(index);
                            PictureViewModel pictureViewModel5 = saveNoteDialog.pictureViewModel;
                            if (pictureViewModel5 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("pictureVM");
                                throw null;
                            }
                            Object unsavedValue3 = pictureViewModel5.unsavedPictures.getValue();
                            Intrinsics.checkNotNull(unsavedValue3);
                            // The stored file name is the text after the last slash. For example,
                            // pics/a.png gives a.png. A value with no slash gives -1 here, so
                            // substring(0) keeps the whole string.
                            int slashIndex = String.valueOf(((List) unsavedValue3).get(index)).lastIndexOf("/");
                            String fileName = str.substring(slashIndex + 1);
                            Intrinsics.checkNotNullExpressionValue(fileName, "this as java.lang.String).substring(startIndex)");
                            // Each Picture row is built with 0 as its first value, the note id
                            // from the insert and the bare file name.
                            Picture picture = new Picture(0L, noteId, fileName);
                            PictureViewModel pictureViewModel6 = saveNoteDialog.pictureViewModel;
                            if (pictureViewModel6 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("pictureVM");
                                throw null;
                            }
                            pictureViewModel6.saveEntry(picture);
                        }
                    }
                    NoteViewModel noteViewModel4 = saveNoteDialog.noteViewModel;
                    if (noteViewModel4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("noteVM");
                        throw null;
                    }
                    // This list receives the current note when there is one, and is what the
                    // variety trophy check gets below.
                    ArrayList<Note> list = noteViewModel4.getAllNotes();
                    NoteViewModel noteViewModel5 = saveNoteDialog.noteViewModel;
                    if (noteViewModel5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("noteVM");
                        throw null;
                    }
                    Note note2 = noteViewModel5.currentNote;
                    // The analytics event and the four helper calls in this block run only when a
                    // current note exists. Otherwise they are skipped, and the rest of the save
                    // continues.
                    if (note2 != null) {
                        list.add(note2);
                        Context context2 = saveNoteDialog.requireContext();
                        NoteViewModel noteViewModel6 = saveNoteDialog.noteViewModel;
                        if (noteViewModel6 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("noteVM");
                            throw null;
                        }
                        Note note3 = noteViewModel6.currentNote;
                        String font = note3 != null ? note3.font : null;
                        // A null font throws here, after the note, tags, audio and pictures have
                        // already been written.
                        Intrinsics.checkNotNull(font);
                        Bundle bundle = new Bundle();
                        bundle.putString("saved_font_value", font);
                        FirebaseAnalytics.getInstance(context2).logEvent("saved_font_event", bundle);
                        com.bumptech.glide.manager.g.y(saveNoteDialog.requireContext(), false);
                        Context context3 = saveNoteDialog.requireContext();
                        NoteViewModel noteViewModel7 = saveNoteDialog.noteViewModel;
                        if (noteViewModel7 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("noteVM");
                            throw null;
                        }
                        // The flag passed here is true whenever textColor is anything other than
                        // the exact string none.
                        com.bumptech.glide.manager.g.v(context3, !Intrinsics.areEqual(noteViewModel7.textColor, "none"));
                        Context context4 = saveNoteDialog.requireContext();
                        NoteViewModel noteViewModel8 = saveNoteDialog.noteViewModel;
                        if (noteViewModel8 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("noteVM");
                            throw null;
                        }
                        com.bumptech.glide.manager.g.z(context4, noteViewModel8.selectedPosition);
                        Context context5 = saveNoteDialog.requireContext();
                        NoteViewModel noteViewModel9 = saveNoteDialog.noteViewModel;
                        if (noteViewModel9 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("noteVM");
                            throw null;
                        }
                        Note note4 = noteViewModel9.currentNote;
                        Intrinsics.checkNotNull(note4);
                        com.bumptech.glide.manager.g.w(context5, note4);
                    }
                    NoteViewModel noteViewModel10 = saveNoteDialog.noteViewModel;
                    if (noteViewModel10 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("noteVM");
                        throw null;
                    }
                    // Background and text colour are saved under the same noteId as the tags and
                    // pictures.
                    noteViewModel10.saveNoteBackground(noteId);
                    NoteViewModel noteViewModel11 = saveNoteDialog.noteViewModel;
                    if (noteViewModel11 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("noteVM");
                        throw null;
                    }
                    noteViewModel11.saveNoteTextColor(noteId);
                    AchievementsViewModel achievementsViewModel2 = saveNoteDialog.achievementsViewModel;
                    if (achievementsViewModel2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("meVM");
                        throw null;
                    }
                    // The variety check receives the list built above, which includes the newly
                    // saved note when one exists.
                    achievementsViewModel2.checkVarietyTrophy(list);
                    StickerViewModel stickerViewModel = saveNoteDialog.stickerViewModel;
                    if (stickerViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("stickerVM");
                        throw null;
                    }
                    // Stickers are saved under the same id before the highlighter views are
                    // removed below.
                    stickerViewModel.saveNoteStickers(noteId);
                    StickerViewModel stickerViewModel2 = saveNoteDialog.stickerViewModel;
                    if (stickerViewModel2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("stickerVM");
                        throw null;
                    }
                    // Each highlighter view is removed from the activity's root layout. The cast
                    // requires the dialog's context to be a MainActivity.
                    Iterator<View> it = stickerViewModel2.getHighlighterViews().iterator();
                    while (it.hasNext()) {
                        ((CoordinatorLayout) ((MainActivity) saveNoteDialog.requireContext()).findCachedViewById(R.id.root_layout)).removeView(it.next());
                    }
                    NoteViewModel noteViewModel12 = saveNoteDialog.noteViewModel;
                    if (noteViewModel12 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("noteVM");
                        throw null;
                    }
                    // The tags are replaced with a fresh empty list only after saveNoteTags has
                    // already used them above.
                    noteViewModel12.tagsLiveData.setValue(new ArrayList<>());
                    Context context6 = saveNoteDialog.requireContext();
                    PictureViewModel pictureViewModel6 = saveNoteDialog.pictureViewModel;
                    if (pictureViewModel6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("pictureVM");
                        throw null;
                    }
                    com.bumptech.glide.manager.g.r(context6, pictureViewModel6);
                    AudioViewModel audioViewModel3 = saveNoteDialog.audioViewModel;
                    if (audioViewModel3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("audioVM");
                        throw null;
                    }
                    audioViewModel3.deleteAudioFiles(saveNoteDialog.requireContext());
                    NoteViewModel noteViewModel13 = saveNoteDialog.noteViewModel;
                    if (noteViewModel13 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("noteVM");
                        throw null;
                    }
                    // hasUnsavedChanges is cleared only after every save call above has been
                    // issued.
                    noteViewModel13.hasUnsavedChanges = false;
                    PictureViewModel pictureViewModel7 = saveNoteDialog.pictureViewModel;
                    if (pictureViewModel7 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("pictureVM");
                        throw null;
                    }
                    pictureViewModel7.resetAll();
                    NoteViewModel noteViewModel14 = saveNoteDialog.noteViewModel;
                    if (noteViewModel14 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("noteVM");
                        throw null;
                    }
                    noteViewModel14.clearLastEdit();
                    saveNoteDialog.noteViewModel.reset();
                    AudioViewModel audioViewModel4 = saveNoteDialog.audioViewModel;
                    if (audioViewModel4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("audioVM");
                        throw null;
                    }
                    audioViewModel4.resetLists();
                    NoteViewModel noteViewModel15 = saveNoteDialog.noteViewModel;
                    if (noteViewModel15 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("noteVM");
                        throw null;
                    }
                    noteViewModel15.setCurrentAction(new String());
                    StickerViewModel stickerViewModel3 = saveNoteDialog.stickerViewModel;
                    if (stickerViewModel3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("stickerVM");
                        throw null;
                    }
                    stickerViewModel3.resetLastEdit();
                    BackupViewModel backupViewModel = saveNoteDialog.backupViewModel;
                    if (backupViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("backupVM");
                        throw null;
                    }
                    // Pending Drive and Dropbox tasks are both cancelled after the local save.
                    backupViewModel.getDriveHelper().cancelPendingTask();
                    BackupViewModel backupViewModel2 = saveNoteDialog.backupViewModel;
                    if (backupViewModel2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("backupVM");
                        throw null;
                    }
                    backupViewModel2.getDropboxHelper().cancelPendingTask();
                    NoteListViewModel noteListViewModel = saveNoteDialog.noteListViewModel;
                    if (noteListViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("noteListVM");
                        throw null;
                    }
                    noteListViewModel.getReloadNotes().setValue(Boolean.TRUE);
                    PreferencesHelper appPreferences = saveNoteDialog.appPreferences;
                    if (appPreferences == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("preferencesHelper");
                        throw null;
                    }
                    // The saved-notes counter and the trophy 1 check run once per note save,
                    // whether or not a current note existed.
                    appPreferences.incrementNotesSaved();
                    PictureViewModel pictureViewModel8 = saveNoteDialog.pictureViewModel;
                    if (pictureViewModel8 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("pictureVM");
                        throw null;
                    }
                    pictureViewModel8.pendingCount = 0;
                    AchievementsViewModel achievementsViewModel3 = saveNoteDialog.achievementsViewModel;
                    if (achievementsViewModel3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("meVM");
                        throw null;
                    }
                    achievementsViewModel3.checkTrophy(1);
                    // The save dialog is dismissed before the BeforeAdDialog is shown. That dialog
                    // is made non-cancelable, so back presses and outside taps do not close it.
                    saveNoteDialog.dismiss();
                    BeforeAdDialog beforeAdDialog = new BeforeAdDialog();
                    beforeAdDialog.setCancelable(false);
                    // The dialog is shown through the activity's fragment manager, because the
                    // save dialog itself has just been dismissed.
                    beforeAdDialog.show(saveNoteDialog.requireActivity().getSupportFragmentManager(), "dialog");
                    return;
                }
                // Drawing mode: the canvas is written to a file, only its file name is queued as
                // an unsaved picture, the drawing state is reset, and the note editor is reopened
                // for the last edited note.
                FirebaseAnalytics.getInstance(saveNoteDialog.requireContext()).logEvent("save_drawing_event", null);
                // The dialog's context must be a MainActivity, because the canvas view is found
                // through it by id.
                File drawingImageFile = ((CanvasView) ((MainActivity) saveNoteDialog.requireContext()).findViewById(R.id.canvasView)).saveDrawingToFile(saveNoteDialog.requireContext());
                PictureViewModel pictureViewModel9 = saveNoteDialog.pictureViewModel;
                if (pictureViewModel9 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pictureVM");
                    throw null;
                }
                String absolutePath = drawingImageFile.getAbsolutePath();
                Intrinsics.checkNotNullExpressionValue(absolutePath, "drawingImageFile.absolutePath");
                String absolutePath2 = drawingImageFile.getAbsolutePath();
                Intrinsics.checkNotNullExpressionValue(absolutePath2, "drawingImageFile.absolutePath");
                // Both absolute-path reads return the same path, and the same slash rule applies:
                // a file at drawings/d1.png queues d1.png.
                int slashIndex = absolutePath2.lastIndexOf("/");
                String fileName = absolutePath.substring(slashIndex + 1);
                Intrinsics.checkNotNullExpressionValue(fileName, "this as java.lang.String).substring(startIndex)");
                pictureViewModel9.addUnsavedPicture(fileName);
                // saveLastEdit is called only after the new file name has been added.
                pictureViewModel9.saveLastEdit();
                DrawingViewModel drawingViewModel = saveNoteDialog.drawingViewModel;
                if (drawingViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("drawingVM");
                    throw null;
                }
                // The drawing state is reset only after the canvas has been written to file above.
                drawingViewModel.reset(saveNoteDialog.requireContext());
                saveNoteDialog.dismiss();
                Bundle bundle2 = new Bundle();
                NoteViewModel noteViewModel16 = saveNoteDialog.noteViewModel;
                // The last edited note id is put into the bundle under the key noteId, and the
                // bundle is passed with the NoteFragment class to the activity's fragmentHelper.
                bundle2.putLong("noteId", noteViewModel16.getLastEditNoteId());
                androidx.lifecycle.s fragmentHelper = ((MainActivity) saveNoteDialog.requireActivity()).fragmentHelper;
                fragmentHelper.f(NoteFragment.class, bundle2);
                return;
            }
            case 3: {
                // Pen mode is restored before the ad dialog is shown: the pen popup closes, the
                // colour row becomes visible, erasing is turned off, and the canvas is active
                // again.
                DrawingFragment drawingFragment = (DrawingFragment) this.target;
                Intrinsics.checkNotNullParameter(drawingFragment, "this$0");
                DrawingViewModel drawingViewModel = drawingFragment.drawingVM;
                if (drawingViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("drawingVM");
                    throw null;
                }
                drawingViewModel.penPopup.dismiss();
                View colorsParent = (LinearLayout) drawingFragment.findCachedView(R.id.colorsParent);
                Intrinsics.checkNotNullExpressionValue(colorsParent, "colorsParent");
                colorsParent.setVisibility(View.VISIBLE);
                ((CanvasView) drawingFragment.findCachedView(R.id.canvasView)).setErase(false);
                drawingFragment.animatePenIcons();
                ((CanvasView) drawingFragment.findCachedView(R.id.canvasView)).setIsCanvasActive(true);
                // The dialog is built with the value 6 and shown with no tag through the
                // activity's fragment manager, so the fragment's context must be a MainActivity.
                new RewardedAdDialog(6).show(((MainActivity) drawingFragment.requireContext()).getSupportFragmentManager(), null);
                return;
            }
            default: {
                RichTextToolbar richTextToolbar = (RichTextToolbar) this.target;
                Intrinsics.checkNotNullParameter(richTextToolbar, "this$0");
                richTextToolbar.getBackgroundPopupWindow().dismiss();
                return;
            }
        }
    }
}
