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
import session.SessionViewModel;
import app.viewmodel2.StickerViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Click listener that dispatches on kind: 0 picks the yearly offer on the upgrade screen, 1 closes
 * the backdoor dialog, 2 saves from SaveNoteDialog, 3 returns the drawing screen to pen mode and
 * shows a rewarded ad dialog, and any other value dismisses the toolbar's background popup.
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
        switch (this.kind) {
            case 0: {
                ProUpgradeActivity proUpgradeActivity = (ProUpgradeActivity) this.target;
                Intrinsics.checkNotNullParameter(proUpgradeActivity, "this$0");
                // The sku is set before routeBySource runs, so the yearly offer is in place when
                // routing happens.
                proUpgradeActivity.yearlyOfferSku = "diary.yearly.offer";
                proUpgradeActivity.routeBySource();
                return;
            }
            case 1: {
                androidx.fragment.app.m_2 backdoorDialog = (BackdoorDialog) this.target;
                Intrinsics.checkNotNullParameter(backdoorDialog, "this$0");
                backdoorDialog.dismiss();
                return;
            }
            case 2: {
                SaveNoteDialog saveNoteDialog = (SaveNoteDialog) this.target;
                Intrinsics.checkNotNullParameter(saveNoteDialog, "this$0");
                // isNoteType chooses between saving the whole note (this branch) and saving the
                // current drawing as a picture of the note being edited (after the branch).
                if (saveNoteDialog.isNoteType) {
                    NoteViewModel noteViewModel = saveNoteDialog.noteVM;
                    if (noteViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("noteVM");
                        throw null;
                    }
                    // Paths are encoded before the insert, so the insert sees the encoded note.
                    noteViewModel.encodeNotePaths();
                    NoteViewModel noteViewModel2 = saveNoteDialog.noteVM;
                    if (noteViewModel2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("noteVM");
                        throw null;
                    }
                    Note note = noteViewModel2.currentNote;
                    // With no current note, noteId is 0. The tags, audios, pictures, background,
                    // text colour and stickers below are then all saved with id 0.
                    long noteId = note != null ? ((NoteDao) noteViewModel2.noteRepository.dao).insert(note) : 0L;
                    NoteViewModel noteViewModel3 = saveNoteDialog.noteVM;
                    if (noteViewModel3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("noteVM");
                        throw null;
                    }
                    // Every attached item below is keyed by noteId, so all of these saves must
                    // come after the insert.
                    noteViewModel3.saveNoteTags(noteId);
                    AudioViewModel audioViewModel2 = saveNoteDialog.audioVM;
                    if (audioViewModel2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("audioVM");
                        throw null;
                    }
                    audioViewModel2.saveUnsavedAudios(noteId);
                    PictureViewModel pictureViewModel = saveNoteDialog.pictureVM;
                    if (pictureViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("pictureVM");
                        throw null;
                    }
                    Object obj2 = pictureViewModel.unsavedPictures.getValue();
                    Intrinsics.checkNotNull(obj2);
                    if (!((Collection) obj2).isEmpty()) {
                        PictureViewModel pictureViewModel2 = saveNoteDialog.pictureVM;
                        if (pictureViewModel2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("pictureVM");
                            throw null;
                        }
                        Object obj = pictureViewModel2.unsavedPictures.getValue();
                        Intrinsics.checkNotNull(obj);
                        // Saving three or more pictures with one note checks trophy 5.
                        // checkTrophy(1) further down runs on every note save.
                        if (((Collection) obj).size() >= 3) {
                            AchievementsViewModel achievementsViewModel = saveNoteDialog.meVM;
                            if (achievementsViewModel == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("meVM");
                                throw null;
                            }
                            achievementsViewModel.checkTrophy(5);
                        }
                        PictureViewModel pictureViewModel3 = saveNoteDialog.pictureVM;
                        if (pictureViewModel3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("pictureVM");
                            throw null;
                        }
                        Object unsavedValue = pictureViewModel3.unsavedPictures.getValue();
                        Intrinsics.checkNotNull(unsavedValue);
                        // size is read once, but the loop reads the list again on every pass. The
                        // list must not change length while the loop runs.
                        int size = ((List) unsavedValue).size();
                        for (int index = 0; index < size; index++) {
                            PictureViewModel pictureViewModel4 = saveNoteDialog.pictureVM;
                            if (pictureViewModel4 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("pictureVM");
                                throw null;
                            }
                            Object unsavedValue2 = pictureViewModel4.unsavedPictures.getValue();
                            Intrinsics.checkNotNull(unsavedValue2);
                            String str = (String) ((List) unsavedValue2).get(index);
                            PictureViewModel pictureViewModel5 = saveNoteDialog.pictureVM;
                            if (pictureViewModel5 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("pictureVM");
                                throw null;
                            }
                            Object unsavedValue3 = pictureViewModel5.unsavedPictures.getValue();
                            Intrinsics.checkNotNull(unsavedValue3);
                            // Picture stores only the text after slashIndex, not the full string.
                            // If slashIndex is -1, substring(0) keeps the whole string.
                            int slashIndex = String.valueOf(((List) unsavedValue3).get(index)).lastIndexOf("/");
                            String fileName = str.substring(slashIndex + 1);
                            Intrinsics.checkNotNullExpressionValue(fileName, "this as java.lang.String).substring(startIndex)");
                            Picture picture = new Picture(0L, noteId, fileName);
                            PictureViewModel pictureViewModel6 = saveNoteDialog.pictureVM;
                            if (pictureViewModel6 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("pictureVM");
                                throw null;
                            }
                            pictureViewModel6.saveEntry(picture);
                        }
                    }
                    NoteViewModel noteViewModel4 = saveNoteDialog.noteVM;
                    if (noteViewModel4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("noteVM");
                        throw null;
                    }
                    // The list passed to checkVarietyTrophy is getAllNotes plus the note just
                    // saved, so the variety check counts this note too.
                    ArrayList<Note> list = noteViewModel4.getAllNotes();
                    NoteViewModel noteViewModel5 = saveNoteDialog.noteVM;
                    if (noteViewModel5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("noteVM");
                        throw null;
                    }
                    Note note2 = noteViewModel5.currentNote;
                    if (note2 != null) {
                        list.add(note2);
                        Context context2 = saveNoteDialog.requireContext();
                        NoteViewModel noteViewModel6 = saveNoteDialog.noteVM;
                        if (noteViewModel6 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("noteVM");
                            throw null;
                        }
                        Note note3 = noteViewModel6.currentNote;
                        String font = note3 != null ? note3.font : null;
                        // A current note whose font is null fails here with NullPointerException.
                        Intrinsics.checkNotNull(font);
                        Bundle bundle = new Bundle();
                        bundle.putString("saved_font_value", font);
                        FirebaseAnalytics.getInstance(context2).a(bundle, "saved_font_event");
                        com.bumptech.glide.manager.g.y(saveNoteDialog.requireContext(), false);
                        Context context3 = saveNoteDialog.requireContext();
                        NoteViewModel noteViewModel7 = saveNoteDialog.noteVM;
                        if (noteViewModel7 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("noteVM");
                            throw null;
                        }
                        // The flag is true for any textColor other than the literal "none".
                        com.bumptech.glide.manager.g.v(context3, !Intrinsics.areEqual(noteViewModel7.textColor, "none"));
                        Context context4 = saveNoteDialog.requireContext();
                        NoteViewModel noteViewModel8 = saveNoteDialog.noteVM;
                        if (noteViewModel8 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("noteVM");
                            throw null;
                        }
                        com.bumptech.glide.manager.g.z(context4, noteViewModel8.selectedPosition);
                        Context context5 = saveNoteDialog.requireContext();
                        NoteViewModel noteViewModel9 = saveNoteDialog.noteVM;
                        if (noteViewModel9 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("noteVM");
                            throw null;
                        }
                        Note note4 = noteViewModel9.currentNote;
                        Intrinsics.checkNotNull(note4);
                        com.bumptech.glide.manager.g.w(context5, note4);
                    }
                    NoteViewModel noteViewModel10 = saveNoteDialog.noteVM;
                    if (noteViewModel10 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("noteVM");
                        throw null;
                    }
                    noteViewModel10.saveNoteBackground(noteId);
                    NoteViewModel noteViewModel11 = saveNoteDialog.noteVM;
                    if (noteViewModel11 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("noteVM");
                        throw null;
                    }
                    noteViewModel11.saveNoteTextColor(noteId);
                    AchievementsViewModel achievementsViewModel2 = saveNoteDialog.meVM;
                    if (achievementsViewModel2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("meVM");
                        throw null;
                    }
                    achievementsViewModel2.checkVarietyTrophy(list);
                    StickerViewModel stickerViewModel = saveNoteDialog.stickerVM;
                    if (stickerViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("stickerVM");
                        throw null;
                    }
                    stickerViewModel.saveNoteStickers(noteId);
                    StickerViewModel stickerViewModel2 = saveNoteDialog.stickerVM;
                    if (stickerViewModel2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("stickerVM");
                        throw null;
                    }
                    // Each highlighter view is removed from root_layout. The cast requires the
                    // dialog's host to be a MainActivity.
                    Iterator<View> it = stickerViewModel2.highlighterViews.iterator();
                    while (it.hasNext()) {
                        ((CoordinatorLayout) ((MainActivity) saveNoteDialog.requireContext()).findCachedView(R.id.root_layout)).removeView(it.next());
                    }
                    NoteViewModel noteViewModel12 = saveNoteDialog.noteVM;
                    if (noteViewModel12 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("noteVM");
                        throw null;
                    }
                    // From here the editor state is cleared: tags become an empty list, and
                    // pictures, audios, last edit, session, draft text and stickers are reset, so
                    // the next note starts empty.
                    noteViewModel12.tagsLiveData.setValue(new ArrayList<>());
                    Context context6 = saveNoteDialog.requireContext();
                    PictureViewModel pictureViewModel6 = saveNoteDialog.pictureVM;
                    if (pictureViewModel6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("pictureVM");
                        throw null;
                    }
                    com.bumptech.glide.manager.g.r(context6, pictureViewModel6);
                    AudioViewModel audioViewModel3 = saveNoteDialog.audioVM;
                    if (audioViewModel3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("audioVM");
                        throw null;
                    }
                    audioViewModel3.deleteAudioFiles(saveNoteDialog.requireContext());
                    NoteViewModel noteViewModel13 = saveNoteDialog.noteVM;
                    if (noteViewModel13 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("noteVM");
                        throw null;
                    }
                    noteViewModel13.hasUnsavedChanges = false;
                    PictureViewModel pictureViewModel7 = saveNoteDialog.pictureVM;
                    if (pictureViewModel7 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("pictureVM");
                        throw null;
                    }
                    pictureViewModel7.resetAll();
                    NoteViewModel noteViewModel14 = saveNoteDialog.noteVM;
                    if (noteViewModel14 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("noteVM");
                        throw null;
                    }
                    noteViewModel14.clearLastEdit();
                    SessionViewModel sessionViewModel = saveNoteDialog.sessionViewModel;
                    if (sessionViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException(DXXMHiiQnepu.WfHQBmUdtfPSjn);
                        throw null;
                    }
                    sessionViewModel.reset();
                    AudioViewModel audioViewModel4 = saveNoteDialog.audioVM;
                    if (audioViewModel4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("audioVM");
                        throw null;
                    }
                    audioViewModel4.resetLists();
                    NoteViewModel noteViewModel15 = saveNoteDialog.noteVM;
                    if (noteViewModel15 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("noteVM");
                        throw null;
                    }
                    noteViewModel15.draftText = new String();
                    StickerViewModel stickerViewModel3 = saveNoteDialog.stickerVM;
                    if (stickerViewModel3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("stickerVM");
                        throw null;
                    }
                    stickerViewModel3.resetLastEdit();
                    BackupViewModel backupViewModel = saveNoteDialog.backupVM;
                    if (backupViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("backupVM");
                        throw null;
                    }
                    // Both the Drive and Dropbox helpers are told about every note save.
                    backupViewModel.getDriveHelper().notifyNoteSaved();
                    BackupViewModel backupViewModel2 = saveNoteDialog.backupVM;
                    if (backupViewModel2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("backupVM");
                        throw null;
                    }
                    backupViewModel2.getDropboxHelper().notifyNoteSaved();
                    NoteListViewModel noteListViewModel = saveNoteDialog.noteListVM;
                    if (noteListViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("noteListVM");
                        throw null;
                    }
                    noteListViewModel.multiSelectMode.setValue(Boolean.TRUE);
                    PreferencesHelper appPreferences = saveNoteDialog.preferencesHelper;
                    if (appPreferences == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("preferencesHelper");
                        throw null;
                    }
                    appPreferences.incrementNotesSaved();
                    PictureViewModel pictureViewModel8 = saveNoteDialog.pictureVM;
                    if (pictureViewModel8 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("pictureVM");
                        throw null;
                    }
                    pictureViewModel8.pendingCount = 0;
                    AchievementsViewModel achievementsViewModel3 = saveNoteDialog.meVM;
                    if (achievementsViewModel3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("meVM");
                        throw null;
                    }
                    achievementsViewModel3.checkTrophy(1);
                    // The save dialog is closed before BeforeAdDialog is shown with the tag
                    // "dialog".
                    saveNoteDialog.dismiss();
                    androidx.fragment.app.m_2 beforeAdDialog = new BeforeAdDialog();
                    beforeAdDialog.g0();
                    beforeAdDialog.show(saveNoteDialog.requireActivity().getSupportFragmentManager(), "dialog");
                    return;
                }
                // Drawing branch: the canvas is written to a file, and the part of its absolute
                // path after slashIndex is handed to addUnsavedPicture. The note itself is not
                // inserted here.
                FirebaseAnalytics.getInstance(saveNoteDialog.requireContext()).a(null, "save_drawing_event");
                File drawingImageFile = ((CanvasView) ((MainActivity) saveNoteDialog.requireContext()).findViewById(R.id.canvasView)).saveDrawingToFile(saveNoteDialog.requireContext());
                PictureViewModel pictureViewModel9 = saveNoteDialog.pictureVM;
                if (pictureViewModel9 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pictureVM");
                    throw null;
                }
                String absolutePath = drawingImageFile.getAbsolutePath();
                Intrinsics.checkNotNullExpressionValue(absolutePath, "drawingImageFile.absolutePath");
                String absolutePath2 = drawingImageFile.getAbsolutePath();
                Intrinsics.checkNotNullExpressionValue(absolutePath2, "drawingImageFile.absolutePath");
                int slashIndex = we.p_2.n0(absolutePath2, "/", 6);
                String fileName = absolutePath.substring(slashIndex + 1);
                Intrinsics.checkNotNullExpressionValue(fileName, "this as java.lang.String).substring(startIndex)");
                pictureViewModel9.addUnsavedPicture(fileName);
                DrawingViewModel drawingViewModel = saveNoteDialog.drawingVM;
                if (drawingViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("drawingVM");
                    throw null;
                }
                drawingViewModel.reset(saveNoteDialog.requireContext());
                saveNoteDialog.dismiss();
                Bundle bundle2 = new Bundle();
                NoteViewModel noteViewModel16 = saveNoteDialog.noteVM;
                if (noteViewModel16 != null) {
                    // The editor is reopened with the last-edited note id, so it returns to the
                    // note the drawing belongs to.
                    bundle2.putLong("noteId", noteViewModel16.getLastEditNoteId());
                    androidx.lifecycle.s fragmentHelper = saveNoteDialog.fragmentHelper;
                    if (fragmentHelper != null) {
                        fragmentHelper.f(NoteFragment.class, bundle2);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("fragmentHelper");
                        throw null;
                    }
                }
                Intrinsics.throwUninitializedPropertyAccessException("noteVM");
                throw null;
            }
            case 3: {
                DrawingFragment drawingFragment = (DrawingFragment) this.target;
                Intrinsics.checkNotNullParameter(drawingFragment, "this$0");
                DrawingViewModel drawingViewModel = drawingFragment.drawingVM;
                if (drawingViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("drawingVM");
                    throw null;
                }
                // Leaving the pen popup shows the colour row again, turns erase off and
                // reactivates the canvas. RewardedAdDialog is created with argument 6 and shown
                // without a tag.
                drawingViewModel.penPopup.dismiss();
                View colorsParent = (LinearLayout) drawingFragment.findCachedView(R.id.colorsParent);
                Intrinsics.checkNotNullExpressionValue(colorsParent, "colorsParent");
                colorsParent.setVisibility(View.VISIBLE);
                ((CanvasView) drawingFragment.findCachedView(R.id.canvasView)).setErase(false);
                drawingFragment.animatePenIcons();
                ((CanvasView) drawingFragment.findCachedView(R.id.canvasView)).setIsCanvasActive(true);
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
