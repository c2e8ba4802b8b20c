/*
 * Routes clicks for several screens through one listener. The constructor's kind picks a branch,
 * and target is cast to the type that branch expects, so a kind paired with the wrong target
 * throws ClassCastException. Kinds 0 to 4 handle the PIN recovery dialog, the drawing pen popup,
 * the rich text toolbar's audio popup, the note tag dialog and adding a reminder. Any other kind
 * treats target as a MainMenuBinder. The reminder branch keeps counters in shared preferences and
 * appends the new entry both to the adapter and to matching lists in its view model.
 */
package app.dialog

import android.graphics.PorterDuff
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.adapters.ReminderAdapter
import app.diary.model.ReminderEntry
import shapes.ShapeFactory
import app.drawing.DrawingFragment
import app.drawing.DrawingViewModel
import app.listeners.DialogClickListener2
import app.listeners.MultiActionClickListener4
import app.listeners.ViewClickHandler
import app.popup.PopupFactory
import app.reminder.ReminderFragment
import app.ui2.MeFragment
import app.backup.MainMenuBinder
import app.backup.ThemeUtils
import app.messages.xBrmWqMuXALEKO
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.firebase.analytics.FirebaseAnalytics
import editor.NoteFragment
import editor.RichTextToolbar
import journal.notebook.memoir.write.diary.R
import java.util.Calendar

/**
 * kind and target are fixed at construction, but target is cast again on each click, so a wrong
 * pairing only fails when the view is actually clicked.
 */
class DialogClickListener (val kind: Int, val target: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val pinRecoveryDataDialog = target as PinRecoveryDataDialog
                pinRecoveryDataDialog.dismiss()
                // The recovery dialog is dismissed first. If it is no longer attached, activity is
                // null and the backdoor dialog is not shown.
                pinRecoveryDataDialog.activity?.supportFragmentManager?.let {
                    BackdoorDialog().show(it, "fromDialog")
                }
            }
            1 -> {
                val drawingFragment = target as DrawingFragment
                // Only hands the fragment's pen popup to DrawingViewModel.dismissIfShowing; no
                // other state is touched.
                DrawingViewModel.dismissIfShowing(drawingFragment.drawingVM.penPopup)
            }
            2 -> {
                val richTextToolbar = target as RichTextToolbar
                // Acts as a toggle. The initialization check comes first so the popup property is
                // not read before the toolbar has ever created it, and a popup that is showing is
                // simply dismissed.
                if (richTextToolbar.isChooseMediaPopupInitialized() && richTextToolbar.chooseMediaPopupWindow.isShowing) {
                    richTextToolbar.chooseMediaPopupWindow.dismiss()
                } else {
                    // The editor is focused and the soft keyboard requested before the other
                    // popups are closed and the audio popup is built.
                    if (!richTextToolbar.richEditor.hasFocus()) richTextToolbar.richEditor.focusEditor()
                    // The service name comes from a constant held elsewhere; the result is cast to
                    // InputMethodManager to request the keyboard.
                    val imm = richTextToolbar.richEditor.context.getSystemService(xBrmWqMuXALEKO.IegoiRtXUEE) as InputMethodManager
                    imm.showSoftInput(richTextToolbar.richEditor, 0)
                    richTextToolbar.richEditor.requestFocus()
                    // Any open popup is closed before chooseMediaPopupWindow is reassigned just
                    // below, since the old reference is lost after that.
                    richTextToolbar.dismissAllPopups()

                    // After this assignment, chooseMediaPopupWindow holds the audio page, so a later click while
                    // the media popup is showing takes the dismiss branch above.
                    richTextToolbar.chooseMediaPopupWindow = PopupFactory.create(richTextToolbar.richEditor.context,  R.layout.layout_audio)
                    val audioBackArrow = richTextToolbar.chooseMediaPopupWindow.contentView.findViewById<ImageView>(R.id.audioBackArrow)
                    // The back arrow gets ViewClickHandler kind 2 with the same toolbar as its
                    // target.
                    audioBackArrow.setOnClickListener(ViewClickHandler(2, richTextToolbar))

                    // Tint the popup to match the note background
                    if (richTextToolbar.noteViewModel.hasBackground()) {
                        // Each !! in this branch throws if noteBackgroundLiveData holds no value,
                        // so it relies on a value being present whenever hasBackground() is true.
                        audioBackArrow.setColorFilter(
                            ResourcesCompat.getColor(richTextToolbar.richEditor.context.resources, richTextToolbar.noteViewModel.noteBackgroundLiveData.value!!.titleColor, richTextToolbar.richEditor.context.theme),
                            PorterDuff.Mode.SRC_IN
                        )
                        richTextToolbar.chooseMediaPopupWindow.contentView.findViewById<TextView>(R.id.audioLabel).setTextColor(
                            ResourcesCompat.getColor(richTextToolbar.richEditor.context.resources, richTextToolbar.noteViewModel.noteBackgroundLiveData.value!!.titleColor, richTextToolbar.richEditor.context.theme)
                        )
                        richTextToolbar.chooseMediaPopupWindow.contentView.findViewById<View>(R.id.audioTitleDivider).run { setBackgroundResource(richTextToolbar.noteViewModel.noteBackgroundLiveData.value!!.dividerBackground) }
                        // tintColor and borderColor both resolve from the same buttonColor
                        // resource, so createShape receives equal values for both.
                        val tintColor = ResourcesCompat.getColor(richTextToolbar.richEditor.context.resources, richTextToolbar.noteViewModel.noteBackgroundLiveData.value!!.buttonColor, richTextToolbar.richEditor.context.theme)
                        val borderColor = ResourcesCompat.getColor(richTextToolbar.richEditor.context.resources, richTextToolbar.noteViewModel.noteBackgroundLiveData.value!!.buttonColor, richTextToolbar.richEditor.context.theme)
                        // A single drawable object is set as the background of both option rows.
                        val audioButtonBackground = ShapeFactory.createShape(0, 5f, tintColor, 0, borderColor)
                        richTextToolbar.chooseMediaPopupWindow.contentView.findViewById<LinearLayout>(R.id.recordAudioLayout).background = audioButtonBackground
                        richTextToolbar.chooseMediaPopupWindow.contentView.findViewById<LinearLayout>(R.id.addAudioFileLayout).background = audioButtonBackground
                        // The icons and labels of both rows all take the background's itemColor.
                        val color = ResourcesCompat.getColor(richTextToolbar.richEditor.context.resources, richTextToolbar.noteViewModel.noteBackgroundLiveData.value!!.itemColor, richTextToolbar.richEditor.context.theme)
                        richTextToolbar.chooseMediaPopupWindow.contentView.findViewById<ImageView>(R.id.recordAudioIcon).setColorFilter(color, PorterDuff.Mode.SRC_IN)
                        richTextToolbar.chooseMediaPopupWindow.contentView.findViewById<ImageView>(R.id.addAudioFileIcon).setColorFilter(color, PorterDuff.Mode.SRC_IN)
                        richTextToolbar.chooseMediaPopupWindow.contentView.findViewById<TextView>(R.id.recordAudioLabel).setTextColor(color)
                        richTextToolbar.chooseMediaPopupWindow.contentView.findViewById<TextView>(R.id.addAudioFileLabel).setTextColor(color)

                    } else {
                        // Without a note background, both shape colors come from the theme's
                        // color_bullet_normal attribute, and the icons and labels keep the colors
                        // from the layout.
                        val tintColor = ThemeUtils.resolveThemeColor(richTextToolbar.chooseMediaPopupWindow.contentView.context, R.attr.color_bullet_normal)
                        val borderColor = ThemeUtils.resolveThemeColor(richTextToolbar.chooseMediaPopupWindow.contentView.context, R.attr.color_bullet_normal)
                        val audioButtonBackground = ShapeFactory.createShape(0, 5f, tintColor, 0, borderColor)
                        richTextToolbar.chooseMediaPopupWindow.contentView.findViewById<LinearLayout>(R.id.recordAudioLayout).background = audioButtonBackground
                        richTextToolbar.chooseMediaPopupWindow.contentView.findViewById<LinearLayout>(R.id.addAudioFileLayout).background = audioButtonBackground
                    }
                    // Recording goes to MultiActionClickListener4 kind 3 and picking a file goes
                    // to DialogClickListener2 kind 4, each holding the toolbar.
                    richTextToolbar.chooseMediaPopupWindow.contentView.findViewById<LinearLayout>(R.id.recordAudioLayout).setOnClickListener(MultiActionClickListener4(3, richTextToolbar))
                    richTextToolbar.chooseMediaPopupWindow.contentView.findViewById<LinearLayout>(R.id.addAudioFileLayout).setOnClickListener(DialogClickListener2(4, richTextToolbar))
                    // A y offset of minus the formatting layout's height moves the popup from
                    // below the anchor up to the anchor's top edge, so it covers that row.
                    richTextToolbar.chooseMediaPopupWindow.showAsDropDown(richTextToolbar.textFormattingLayout, 0, -richTextToolbar.textFormattingLayout.height, Gravity.BOTTOM)
                }
            }
            3 -> {
                val noteEditorFragment = target as NoteFragment
                // The editors are refreshed and the tag state is saved before the tag dialog
                // opens.
                noteEditorFragment.richEditorHelper.refreshEditors()
                FirebaseAnalytics.getInstance(noteEditorFragment.requireContext()).logEvent("tags_clicked", null)
                noteEditorFragment.noteVM.saveLastEditTags()
                val addTagDialog: DialogFragment = TagDialogFragment()
                // A new TagDialogFragment is built on every click, but it is shown only when the
                // class-level isShowing flag is false, so repeated taps don't stack dialogs.
                if (!TagDialogFragment.isShowing) {
                    addTagDialog.show(noteEditorFragment.requireActivity().supportFragmentManager, "add tag dialog")
                }
            }
            4 -> {
                val reminderFragment = target as ReminderFragment
                (reminderFragment.findCachedViewById(R.id.reminderFab) as FloatingActionButton).requestFocus()
                val calendar = Calendar.getInstance()
                // At 18:00 or later the reminder moves to the next day. For example, a tap at
                // 20:30 shifts the date by one day before the hour is set.
                if (calendar.get(Calendar.HOUR_OF_DAY) >= 18) {
                    calendar.add(Calendar.DAY_OF_YEAR, 1)
                }
                // Each new reminder is scheduled one hour later than the previous one
                val nextHour = reminderFragment.preferencesHelper.prefs.getInt("newReminderHour", 18) + 1
                reminderFragment.preferencesHelper.prefs.edit().putInt("newReminderHour", nextHour).apply()
                // The hour is read back from preferences rather than taken from nextHour. After
                // the apply() above both hold the same value: with nothing stored, 18 + 1 gives
                // 19, so the first reminder is at 19:00.
                calendar.set(Calendar.HOUR_OF_DAY, reminderFragment.preferencesHelper.prefs.getInt("newReminderHour", 18))
                calendar.set(Calendar.MINUTE, 0)
                val adapter = (reminderFragment.findCachedViewById(R.id.reminderRecyclerView) as RecyclerView).adapter as ReminderAdapter
                // Ids start at the stored lastId plus one, so with nothing stored the first
                // reminder gets 0. The new id is written back before the entry is built.
                val reminderId = reminderFragment.preferencesHelper.prefs.getInt("lastId", -1) + 1
                reminderFragment.preferencesHelper.prefs.edit().putInt("lastId", reminderId).apply()
                // The entry gets the days string "1111111" and the calendar prepared above, and it
                // is saved through the adapter's view model settings.
                val reminder = ReminderEntry(reminderId, true, "1111111", calendar, false)
                val reminderViewModel = adapter.viewModel
                reminderViewModel.settings.saveReminder(reminder)
                // Each reminder gets its own LiveData for time, repeating flag and days, each
                // seeded from the new entry.
                val timeLiveData = MutableLiveData<Calendar>()
                val enabledLiveData = MutableLiveData<Boolean>()
                val daysLiveData = MutableLiveData<String>()
                timeLiveData.setValue(reminder.time)
                enabledLiveData.setValue(reminder.repeating)
                daysLiveData.setValue(reminder.days)
                // The four view model lists and adapter.reminders are all appended in the same
                // click, so the new reminder lands at the tail of each. This keeps them
                // index-aligned as long as they had equal lengths beforehand.
                reminderViewModel.timeLiveData.add(timeLiveData)
                reminderViewModel.enabledLiveData.add(enabledLiveData)
                reminderViewModel.daysLiveData.add(daysLiveData)
                reminderViewModel.activeLiveData.add(reminder.enabled)
                adapter.reminders.add(reminder)
                // The position is taken after the add, so with 3 existing reminders the new one is
                // inserted at position 3.
                adapter.notifyItemInserted(adapter.reminders.size - 1)
            }
            else -> {
                // When activityOwner.d reports true for MeFragment, the click does nothing more.
                if ((target as MainMenuBinder).activityOwner.d(MeFragment::class.java)) return

                // isBusy and isSaving are cleared before f is called with MeFragment.
                target.viewModel.isBusy.setValue(false)
                target.viewModel.isSaving.setValue(false)

                target.activityOwner.f(MeFragment::class.java, null)
            }
        }
    }
}
