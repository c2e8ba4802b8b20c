/*
 * Runs one of three jobs chosen by kind. It can seed a fresh database with a welcome note, its
 * picture and three starter tags. It can restore the keyboard and refresh a numbering popup list
 * in a note editor. Or it can open the achievements dialog. Each branch reads its inputs from the
 * target it casts, so the runnable keeps no state beyond kind and target.
 */
package app.data.dao

import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.RecyclerView
import app.backup.DelayedRetryTask
import com.lannero.diary.activity.MainActivity
import com.lannero.diary.database.AppDatabase
import com.lannero.diary.util.ExtendedRichEditorText
import app.dialog.AchievementsDialogFragment
import editor.NoteFragment
import java.util.Calendar
import journal.notebook.memoir.write.diary.R
import app.diary.model.Note
import app.diary.model.NoteTag
import app.diary.model.Picture
import app.diary.model.Tag

/**
 * kind picks the branch in run(), and target must match that branch's cast: 0 needs a Context, 1 a
 * NoteFragment, and any other value a DelayedRetryTask. A mismatch throws
 * ClassCastException.
 */
class DiaryTaskRunnable(@JvmField val kind: Int, @JvmField val target: Any) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val context = target as Context
                val database = AppDatabase.getDatabase(context)

                // The note is dated now, and it takes its title, text and font name from string
                // resources.
                val firstNote = Note(
                    0L,
                    Calendar.getInstance().time,
                    context.resources.getString(R.string.initial_note_title),
                    context.resources.getString(R.string.initial_note_text),
                    6,
                    true,
                    context.resources.getString(R.string.font_name_roboto),
                )
                database.noteDao().insertNote(firstNote)

                // The picture row points at note id 1, so it belongs to the seeded note only when
                // that insert gave the note id 1.
                database.pictureDao().insertPictures(
                    Picture(0L, 1L, "initial_note"),
                )
                val travelTag = Tag(3, 0L, context.getString(R.string.tag_travel))
                database.tagDao().insertTag(travelTag)
                // The link carries fixed ids of 1, so it only connects the seeded note and the
                // travel tag when those rows were given id 1; the travel tag is the only tag
                // inserted before it.
                val nt = NoteTag(0L, 1L, 1L)
                database.noteTagDao().insertNoteTag(nt)
                val loveTag = Tag(7, 0L, context.getString(R.string.tag_love))
                database.tagDao().insertTag(loveTag)
                val friendsTag = Tag(0, 0L, context.getString(R.string.tag_friends))
                database.tagDao().insertTag(friendsTag)
            }
            1 -> {
                val noteFrag = target as NoteFragment

                // Whichever editor holds focus gets the keyboard and focus back, along with a
                // refresh of its own numbering popup list. When the title editor lacks focus, the
                // body editor is chosen even if it has no focus either. A null adapter means
                // nothing is refreshed.
                if ((noteFrag.findCachedView(R.id.titleRichEditor) as ExtendedRichEditorText).hasFocus()) {
                    val view = noteFrag.findCachedView(R.id.titleRichEditor) as ExtendedRichEditorText
                    val imm =
                        view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    // Flags 0 request the keyboard with no extra options.
                    imm.showSoftInput(view, 0)
                    view.requestFocus()
                    (
                        noteFrag.richEditorHelper.titleRichEditorObject.numbersAndBulletingPopupWindow.contentView
                            .findViewById<RecyclerView>(
                                R.id.numbersAndBulletingRecycler,
                            ).adapter
                        )
                        ?.notifyDataSetChanged()
                } else {
                    val view = noteFrag.findCachedView(R.id.textRichEditor) as ExtendedRichEditorText
                    val imm =
                        view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.showSoftInput(view, 0)
                    view.requestFocus()
                    (
                        noteFrag.richEditorHelper.textRichEditorObject.numbersAndBulletingPopupWindow.contentView
                            .findViewById<RecyclerView>(
                                R.id.numbersAndBulletingRecycler,
                            ).adapter
                        )
                        ?.notifyDataSetChanged()
                }
            }
            else -> {
                val task = target as DelayedRetryTask
                // Each run shows a new dialog instance with a null tag, on the fragment manager of
                // the task's primary activity.
                val achievementsDialog = AchievementsDialogFragment()
                // task.primary must be a MainActivity, or the cast throws.
                achievementsDialog.show(
                    (task.primary as MainActivity).supportFragmentManager,
                    null,
                )
            }
        }
    }
}
