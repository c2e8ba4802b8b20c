/*
 * Handles a click by running one of five actions chosen by an integer case, each of which casts
 * the untyped target to the type it needs. Case 0 starts the pro upgrade from MainActivity, and 1
 * refreshes a note list view model. Case 2 restores a backup, either through a background task
 * reading a chosen URI or by copying a local backup file over the database. Case 3 selects the
 * pencil in a drawing fragment, and any other value toggles the rich text editor's emoji popup. A
 * case must come with a target of the matching type, or the cast throws ClassCastException.
 */
package app.listeners

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import android.os.AsyncTask
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.viewpager.widget.ViewPager
import app.backup.BackupRestoreTask
import app.backup.ThemeUtils
import app.dialog.BackupFilesCollector
import app.dialog.RestoreBackupDialog
import app.dialog.RestoreFileCallback
import app.drawing.DrawingFragment
import app.drawing.PenType
import app.popup.LayoutInflaterUtils
import com.lannero.diary.activity.MainActivity
import com.lannero.diary.adapter.EmojiPagerAdapter
import com.lannero.diary.adapter.MonthlyDividedNotesAdapter
import com.lannero.diary.database.AppDatabase
import com.google.android.material.tabs.TabLayout
import editor.EmojiPageChangeListener
import editor.RichTextToolbar
import editor.TabViewPagerSyncListener
import journal.notebook.memoir.write.diary.R
import kotlin.jvm.internal.Ref
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

/**
 * Both fields are exposed as plain JVM fields. The case is fixed at construction, so each click on
 * a given view always runs the same action.
 */
class ViewActionListener(
    @JvmField val case: Int,
    @JvmField val target: Any
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (case) {
            0 -> BaseProActivity.launchProUpgrade(target as MainActivity, "note_list", 10)
            1 -> {
                val adapter = target as MonthlyDividedNotesAdapter
                val noteListVM = adapter.noteListVM
                // The event is set only after the refresh.
                noteListVM.refresh()
                noteListVM.refreshEvent.value = true
            }

            2 -> {
                val dialog = target as RestoreBackupDialog
                // Both restore paths switch the dialog layout before any work starts. An import
                // reads from backupVM.backupUri on an AsyncTask and reports through
                // RestoreFileCallback.
                if (dialog.backupVM.isImporting) {
                    dialog.switchLayoutAfterUserDecidedToRestore()
                    val context = dialog.requireContext()
                    val task: AsyncTask<Uri, Void, String> =
                        BackupRestoreTask(context, RestoreFileCallback(dialog))
                    task.execute(dialog.backupVM.backupUri)
                } else {
                    dialog.switchLayoutAfterUserDecidedToRestore()
                    val file = dialog.backupVM.getBackupHelper().getLocalBackupFile(dialog.requireContext())
                    // The version is held in an IntRef so it can be handed to
                    // BackupFilesCollector. It stays 0 when no local backup file exists.
                    val databaseVersion = Ref.IntRef()
                    if (file.exists()) {
                        // overwrite the database file with the backup copy
                        val databaseFile =
                            File(dialog.requireContext().getDatabasePath("diaryDB").absolutePath)
                        // The backup bytes replace the database file "diaryDB" directly, copied
                        // with an 8192-byte buffer. Both streams are closed by use even if the
                        // copy throws.
                        FileInputStream(file).use { input ->
                            FileOutputStream(databaseFile).use { output ->
                                input.copyTo(output, 8192)
                            }
                        }
                        // The version is read through the shared instance, then that instance is
                        // closed and the cached instance field is cleared.
                        val database = AppDatabase.getDatabase(dialog.requireContext())
                        databaseVersion.element = database.openHelper.writableDatabase.version
                        database.close()
                        AppDatabase.instance = null
                    }
                    val noteVM = dialog.noteViewModel
                    val context = dialog.requireContext()
                    val preferences =
                        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
                    context.getSharedPreferences("preferencesForReturningUsers", Context.MODE_PRIVATE)
                    // Notes are loaded with the saved sort_type, which is 0 when it was never
                    // stored.
                    val notes = noteVM.getNotesByFilter(preferences.getInt("sort_type", 0))
                    // The dialog is the lifecycle owner of this observer, so results stop being
                    // forwarded once the dialog's lifecycle ends.
                    notes.observe(dialog, ValueForwarder(BackupFilesCollector(dialog, databaseVersion), 1))
                }
            }

            3 -> (target as DrawingFragment).selectPenType(PenType.PENCIL)
            else -> {
                val toolbar = target as RichTextToolbar
                // The initialization check comes first, so emojiPopupWindow is read only after it
                // has been created. A second click on an open popup just closes it.
                if (toolbar.isEmojiPopupInitialized() && toolbar.emojiPopupWindow.isShowing) {
                    toolbar.emojiPopupWindow.dismiss()
                } else {
                    // The flag is written only the first time, but the new-emoji indicator layout
                    // is hidden on every open.
                    if (!toolbar.settings.prefs.getBoolean("isNewEmojisIndicatorShown", false)) {
                        toolbar.settings.prefs.edit()
                            .putBoolean("isNewEmojisIndicatorShown", true).apply()
                    }
                    toolbar.textFormattingLayout.findViewById<View>(R.id.emojiNewAssetLayout).visibility =
                        View.GONE

                    // show the keyboard on the editor
                    val editor = toolbar.richEditor
                    // The editor is focused and the soft keyboard is requested before the popup
                    // appears, so the emoji panel opens alongside the keyboard.
                    if (!editor.hasFocus()) {
                        editor.focusEditor()
                    }
                    val inputMethodManager =
                        editor.context.getSystemService("input_method") as InputMethodManager
                    inputMethodManager.showSoftInput(editor, 0)
                    editor.requestFocus()

                    // Other toolbar popups are dismissed first. A fresh popup window is inflated
                    // on every open instead of reusing the previous one.
                    toolbar.dismissAllPopups()
                    toolbar.emojiPopupWindow = LayoutInflaterUtils.createPopupWindow(
                        toolbar.richEditor.context,
                        R.layout.layout_emoji_adapter
                    )
                    val pager = toolbar.emojiPopupWindow.contentView.findViewById<ViewPager>(R.id.emojiViewPager)
                    val tabLayout =
                        toolbar.emojiPopupWindow.contentView.findViewById<TabLayout>(R.id.emojiTabLayout)
                    toolbar.emojiPopupWindow.contentView.findViewById<ImageView>(R.id.emojiBackArrow)
                        .setOnClickListener(DialogClickListener4(2, toolbar))

                    // When the note has a background, the back arrow, label, divider and button
                    // bar take their colours from it. The !! requires noteBackgroundLiveData to
                    // hold a value whenever hasBackground() is true.
                    if (toolbar.noteViewModel.hasBackground()) {
                        val backArrow =
                            toolbar.emojiPopupWindow.contentView.findViewById<ImageView>(R.id.emojiBackArrow)
                        val arrowColor = ResourcesCompat.getColor(
                            toolbar.richEditor.context.resources,
                            toolbar.noteViewModel.noteBackgroundLiveData.value!!.textColor,
                            toolbar.richEditor.context.theme
                        )
                        backArrow.setColorFilter(PorterDuffColorFilter(arrowColor, PorterDuff.Mode.SRC_IN))
                        toolbar.emojiPopupWindow.contentView.findViewById<TextView>(R.id.emojiLabel)
                            .setTextColor(
                                ResourcesCompat.getColor(
                                    toolbar.richEditor.context.resources,
                                    toolbar.noteViewModel.noteBackgroundLiveData.value!!.textColor,
                                    toolbar.richEditor.context.theme
                                )
                            )
                        toolbar.emojiPopupWindow.contentView.findViewById<View>(R.id.emojiTitleDivider)
                            .setBackgroundResource(toolbar.noteViewModel.noteBackgroundLiveData.value!!.dividerResId)
                        toolbar.emojiPopupWindow.contentView
                            .findViewById<RelativeLayout>(R.id.emojiAdapterButtonLayout)
                            .setBackgroundColor(
                                ResourcesCompat.getColor(
                                    toolbar.richEditor.context.resources,
                                    toolbar.noteViewModel.noteBackgroundLiveData.value!!.accentColor,
                                    toolbar.richEditor.context.theme
                                )
                            )
                    }

                    // ColorStateList uses the first entry whose states match. The empty second set
                    // matches every view, so it must stay last and act as the unselected colour.
                    val states = arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf())
                    val tabColors: IntArray
                    // With a note background, the selected and unselected tabs both get the text
                    // colour. Otherwise they get the theme's primary and secondary text colours.
                    if (toolbar.noteViewModel.hasBackground()) {
                        tabColors = IntArray(2)
                        tabColors[0] = ResourcesCompat.getColor(
                            toolbar.richEditor.context.resources,
                            toolbar.noteViewModel.noteBackgroundLiveData.value!!.textColor,
                            toolbar.richEditor.context.theme
                        )
                        tabColors[1] = ResourcesCompat.getColor(
                            toolbar.richEditor.context.resources,
                            toolbar.noteViewModel.noteBackgroundLiveData.value!!.textColor,
                            toolbar.richEditor.context.theme
                        )
                    } else {
                        tabColors = IntArray(2)
                        tabColors[0] = ThemeUtils.resolveThemeColor(
                            toolbar.richEditor.context,
                            android.R.attr.textColorPrimary
                        )
                        tabColors[1] = ThemeUtils.resolveThemeColor(
                            toolbar.richEditor.context,
                            android.R.attr.textColorSecondary
                        )
                    }
                    val indicatorColor = if (toolbar.noteViewModel.hasBackground()) {
                        ResourcesCompat.getColor(
                            toolbar.richEditor.context.resources,
                            toolbar.noteViewModel.noteBackgroundLiveData.value!!.accentColor,
                            toolbar.richEditor.context.theme
                        )
                    } else {
                        ThemeUtils.resolveThemeColor(toolbar.richEditor.context, R.attr.colorSecondary)
                    }
                    tabLayout.setSelectedTabIndicatorColor(indicatorColor)
                    tabLayout.tabTextColors = ColorStateList(states, tabColors)
                    // The two listeners keep the pager page and the selected tab in step in both
                    // directions. The adapter is set before setupWithViewPager so the tabs can be
                    // built from its pages.
                    pager.addOnPageChangeListener(EmojiPageChangeListener(toolbar, tabLayout))
                    tabLayout.addOnTabSelectedListener(TabViewPagerSyncListener(pager, tabLayout))
                    pager.adapter = EmojiPagerAdapter(toolbar.richEditor)
                    tabLayout.setupWithViewPager(pager)
                    val popup = toolbar.emojiPopupWindow
                    val anchor = toolbar.textFormattingLayout
                    // A y offset of minus the anchor's height lifts the popup from below the
                    // formatting layout to its top edge, so it opens over that layout.
                    popup.showAsDropDown(anchor, 0, -anchor.height, 80)
                }
            }
        }
    }
}
