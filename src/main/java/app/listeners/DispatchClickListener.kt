/*
 * Handles clicks on several screens through one listener, where action picks the branch and target
 * is cast to the type that branch needs; a mismatched pair fails with ClassCastException only when
 * clicked. Branch 2 builds the toolbar's choose-media popup, storing it in
 * toolbar.chooseMediaPopupWindow, and reads the same field back on the next click to close it.
 * Branch 3 stores its date picker in noteFragment.datePickerDialog before showing it. Any action
 * outside 0 to 3 falls to the last branch, which treats target as a MainMenuBinder.
 */
package app.listeners

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import editor.NoteDateCallback
import editor.NoteFragment
import editor.RichTextToolbar
import app.backup.MainMenuBinder
import app.backup.ThemeUtils
import app.dialog.PinRecoveryDataDialog
import app.settings.SettingsFragment
import app.popup.LayoutInflaterUtils
import shapes.ShapeFactory
import java.util.Calendar
import journal.notebook.memoir.write.diary.R

/**
 * Both values are fixed at construction, so one instance always performs the same branch. For
 * example, an action of 7 behaves exactly like 4 and needs a MainMenuBinder target.
 */
class DispatchClickListener(
    val action: Int,
    val target: Any
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            // Select the Z to A sort option
            0 -> {
                // The target must be a view that contains both the radio group and the Z to A
                // button. The button is looked up only to pass its id to check, which selects it
                // and clears the group's other choice.
                val sortView = target as View
                val radioGroup = sortView.findViewById<RadioGroup>(R.id.action_sort_radio_group)
                radioGroup.check(sortView.findViewById<RadioButton>(R.id.action_z_to_a).id)
            }
            // PinRecoveryDataDialog
            1 -> {
                val pinDialog = target as PinRecoveryDataDialog
                pinDialog.dismiss()
            }
            // RichTextToolbar
            2 -> {
                val toolbar = target as RichTextToolbar
                // Because && short-circuits, chooseMediaPopupWindow is read only after
                // isChooseMediaPopupInitialized returns true. A popup that is already showing is
                // dismissed, so a second click closes it instead of stacking another one.
                if (toolbar.isChooseMediaPopupInitialized() && toolbar.chooseMediaPopupWindow.isShowing) {
                    toolbar.chooseMediaPopupWindow.dismiss()
                } else {
                    // Ensure editor has focus before showing keyboard
                    if (!toolbar.richEditor.hasFocus()) {
                        // showSoftInput targets the editor view, so the editor is given focus
                        // first; the flag value 0 passes no extra show flags.
                        toolbar.richEditor.focusEditor()
                    }

                    // Show keyboard
                    val imm = toolbar.richEditor.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.showSoftInput(toolbar.richEditor, 0)
                    toolbar.richEditor.requestFocus()

                    // Other toolbar popups are closed before the field is replaced. The popup is
                    // inflated fresh on each open, so no colors from an earlier note background
                    // carry over.
                    toolbar.dismissAllPopups()
                    toolbar.chooseMediaPopupWindow = LayoutInflaterUtils.createPopupWindow(toolbar.richEditor.context, R.layout.layout_choose_media)

                    // The unqualified ActionClickListener is not imported, so it resolves to the
                    // class in this package, unlike the gallery listener below, which is written
                    // as app.dialog.ActionClickListener.
                    toolbar.chooseMediaPopupWindow.contentView.findViewById<ImageView>(R.id.mediaBackArrow).setOnClickListener(ActionClickListener(5, toolbar))
                    // Apply styles based on color
                    if (toolbar.noteViewModel.hasBackground()) {
                        // Colors here are resource ids taken from the note background and resolved
                        // against the editor's theme. The !! relies on the LiveData holding a
                        // value whenever hasBackground returns true.
                        toolbar.chooseMediaPopupWindow.contentView.findViewById<ImageView>(R.id.mediaBackArrow).setColorFilter(PorterDuffColorFilter(androidx.core.content.res.ResourcesCompat.getColor(toolbar.richEditor.context.resources, toolbar.noteViewModel.noteBackgroundLiveData.value!!.iconColor, toolbar.richEditor.context.theme), PorterDuff.Mode.SRC_IN))
                        toolbar.chooseMediaPopupWindow.contentView.findViewById<TextView>(R.id.mediaLabel).setTextColor(androidx.core.content.res.ResourcesCompat.getColor(toolbar.richEditor.context.resources, toolbar.noteViewModel.noteBackgroundLiveData.value!!.iconColor, toolbar.richEditor.context.theme))
                        toolbar.chooseMediaPopupWindow.contentView.findViewById<View>(R.id.mediaTitleDivider).setBackgroundResource(toolbar.noteViewModel.noteBackgroundLiveData.value!!.dividerResId)
                        val backgroundColor = androidx.core.content.res.ResourcesCompat.getColor(toolbar.richEditor.context.resources, toolbar.noteViewModel.noteBackgroundLiveData.value!!.backgroundColor, toolbar.richEditor.context.theme)
                        // The same background color is passed twice, and one drawable instance is
                        // then set on both the camera layout and the gallery layout.
                        val drawable = ShapeFactory.createShape(0, 5F, backgroundColor, 0, androidx.core.content.res.ResourcesCompat.getColor(toolbar.richEditor.context.resources, toolbar.noteViewModel.noteBackgroundLiveData.value!!.backgroundColor, toolbar.richEditor.context.theme))
                        toolbar.chooseMediaPopupWindow.contentView.findViewById<LinearLayout>(R.id.openCameraLayout).background = drawable
                        toolbar.chooseMediaPopupWindow.contentView.findViewById<LinearLayout>(R.id.openGalleryLayout).background = drawable
                        // The accent color tints the camera and gallery icons and labels, while
                        // iconColor was used for the back arrow and the title.
                        val secondaryColor = androidx.core.content.res.ResourcesCompat.getColor(toolbar.richEditor.context.resources, toolbar.noteViewModel.noteBackgroundLiveData.value!!.accentColor, toolbar.richEditor.context.theme)
                        toolbar.chooseMediaPopupWindow.contentView.findViewById<ImageView>(R.id.cameraIcon).setColorFilter(secondaryColor, PorterDuff.Mode.SRC_IN)
                        toolbar.chooseMediaPopupWindow.contentView.findViewById<ImageView>(R.id.galleryIcon).setColorFilter(secondaryColor, PorterDuff.Mode.SRC_IN)
                        toolbar.chooseMediaPopupWindow.contentView.findViewById<TextView>(R.id.cameraLabel).setTextColor(secondaryColor)
                        toolbar.chooseMediaPopupWindow.contentView.findViewById<TextView>(R.id.galleryLabel).setTextColor(secondaryColor)
                    } else {
                        // Without a note background, only the two option backgrounds are themed,
                        // from color_bullet_normal. The arrow, labels and divider keep their
                        // inflated layout colors.
                        val bulletBorder = ThemeUtils.resolveThemeColor(toolbar.chooseMediaPopupWindow.contentView.context, R.attr.color_bullet_normal)
                        val drawable = ShapeFactory.createShape(0, 5F, bulletBorder, 0, ThemeUtils.resolveThemeColor(toolbar.chooseMediaPopupWindow.contentView.context, R.attr.color_bullet_normal))
                        toolbar.chooseMediaPopupWindow.contentView.findViewById<LinearLayout>(R.id.openCameraLayout).background = drawable
                        toolbar.chooseMediaPopupWindow.contentView.findViewById<LinearLayout>(R.id.openGalleryLayout).background = drawable
                    }

                    // Camera uses DialogClickListener with action 4, and gallery uses
                    // app.dialog.ActionClickListener with action 2; both receive the toolbar.
                    toolbar.chooseMediaPopupWindow.contentView.findViewById<LinearLayout>(R.id.openCameraLayout).setOnClickListener(DialogClickListener(4, toolbar))
                    toolbar.chooseMediaPopupWindow.contentView.findViewById<LinearLayout>(R.id.openGalleryLayout).setOnClickListener(
                        app.dialog.ActionClickListener(2, toolbar)
                    )
                    // A y offset of minus the layout's height moves the popup from the anchor's
                    // bottom edge up to its top edge. For example, with a 120 px tall formatting
                    // layout, yoff is -120, so the popup overlays that layout instead of dropping
                    // below it.
                    toolbar.chooseMediaPopupWindow.showAsDropDown(toolbar.textFormattingLayout, 0, -toolbar.textFormattingLayout.height, Gravity.BOTTOM)
                }
            }
            // NoteFragment
            3 -> {
                val noteFragment = target as NoteFragment
                noteFragment.richEditorHelper.refreshEditors()
                noteFragment.clearEditorFocus()
                // The picker opens on currentCalendar's date. Calendar.MONTH is zero-based, which
                // is also the form this library's DatePickerDialog takes, so no adjustment is
                // needed. The chosen date is delivered to NoteDateCallback.
                noteFragment.datePickerDialog = DatePickerDialog.newInstance(NoteDateCallback(noteFragment), noteFragment.currentCalendar[Calendar.YEAR], noteFragment.currentCalendar[Calendar.MONTH], noteFragment.currentCalendar[Calendar.DAY_OF_MONTH])
                // Dark theme styling of the date picker
                if (ThemeUtils.isDarkMode(noteFragment.requireContext())) {
                    // This runs only in dark mode; otherwise setThemeDark is never called and the
                    // library default applies. For example, in dark mode a note background with
                    // isLightBackground true gives setThemeDark(false).
                    if (noteFragment.noteVM.hasBackground()) {
                        noteFragment.datePickerDialog.setThemeDark(!noteFragment.noteVM.noteBackgroundLiveData.value!!.isLightBackground)
                    } else {
                        noteFragment.datePickerDialog.setThemeDark(true)
                    }
                }
                // Use the opaque highlight color of the note background
                if (noteFragment.noteVM.hasBackground()) {
                    val highlightColor = androidx.core.content.res.ResourcesCompat.getColor(noteFragment.resources, noteFragment.noteVM.noteBackgroundLiveData.value!!.accentColor, noteFragment.requireContext().theme)
                    // Only the alpha is replaced. For example, an accent of 0x80FF5722 becomes
                    // 0xFFFF5722, so the picker's accent is fully opaque.
                    noteFragment.datePickerDialog.setAccentColor(Color.argb(255, Color.red(highlightColor), Color.green(highlightColor), Color.blue(highlightColor)))
                }
                // The dialog is shown on the fragment's child fragment manager with a null tag,
                // which ties it to this NoteFragment rather than to the activity.
                noteFragment.datePickerDialog.show(noteFragment.childFragmentManager, null)
            }
            else -> {
                val binder = target as MainMenuBinder
                // When the navigator reports SettingsFragment, nothing happens; otherwise the
                // backup-running flag is set to false before SettingsFragment is opened.
                if (!binder.activityOwner.d(
                        SettingsFragment::class.java)) {
                    binder.backupViewModel.isBackupRunning.value = false
                    binder.activityOwner.f(SettingsFragment::class.java, null)
                }
            }
        }
    }
}
