/*
 * Dispatches a click by kind and casts target to the type that branch expects, so a mismatched
 * target throws ClassCastException. Kind 0 runs the native start screen's selected action, and 1
 * closes the achievements dialog and requests a scroll to achievements. Kind 2 starts an iOS
 * backup import in the background and logs the chosen mode, and 3 opens the text color picker for
 * pro users. Every other value is treated as a SettingsFragment click.
 */
package app.listeners

import app.util.PreferenceUtils

import android.content.Context
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.ColorPickerAdapter
import app.backup.BackupRestoreTask
import app.backup2.BackupChooserFragment
import app.dialog.AchievementsDialogFragment
import app.dialog.RestoreFileCallback2
import app.dialog.RestoreFromIosDialog
import app.pro.BillingManager
import app.settings.SettingsFragment
import app.ui2.MeFragment
import com.lannero.diary.activity.NativeStartActivity
import com.google.firebase.analytics.FirebaseAnalytics
import editor.EmojiTabCallback
import editor.NoteFragmentCallback
import editor.RichTextToolbar
import journal.notebook.memoir.write.diary.R
import app.popup.LayoutInflaterUtils

class RestoreActionClickListener(val kind: Int, val target: Any) : View.OnClickListener {

	override fun onClick(view: View) {
		when (kind) {
		0 -> {
			val nativeStartActivity = target as NativeStartActivity
			nativeStartActivity.onActionClick(nativeStartActivity.selectedAction)
		}
		1 -> {
			val achievementsDialogFragment = target as AchievementsDialogFragment
			achievementsDialogFragment.dismiss()
			val meVM = achievementsDialogFragment.meVM
			meVM.shouldScrollToAchievements.value = true
			// The scroll request goes both into meVM's LiveData and into preferences under
			// "shouldScrollToAchievementsCard".
			PreferenceUtils.putBoolean(meVM.prefs.prefs, "shouldScrollToAchievementsCard", true)
			// MeFragment is opened only when it is not already showing.
			if (!achievementsDialogFragment.fragmentHelper.d(MeFragment::class.java)) {
				achievementsDialogFragment.fragmentHelper.f(MeFragment::class.java, null)
			}
		}
		2 -> {
			val restoreFromIosDialog = target as RestoreFromIosDialog
			val progressBar = restoreFromIosDialog.dialogView.findViewById<ProgressBar>(R.id.importProgressBar)
			// Showing the progress bar and hiding the buttons before the task starts leaves the
			// dialog with no button to start a second import.
			progressBar.visibility = View.VISIBLE
			val buttonsLayout = restoreFromIosDialog.dialogView.findViewById<LinearLayout>(R.id.buttonsLayout)
			buttonsLayout.visibility = View.GONE
			val context = restoreFromIosDialog.requireContext()
			// showPlaceholder only picks the analytics label here: true logs
			// "merge_current_and_imported_data", false logs "replace_current_with_imported_data".
			val mergeWithCurrent = restoreFromIosDialog.drawingViewModel.showPlaceholder
			val bundle = Bundle()
			bundle.putString(
				"imported_from_ios",
				if (mergeWithCurrent) "merge_current_and_imported_data" else "replace_current_with_imported_data"
			)
			FirebaseAnalytics.getInstance(context).logEvent("import_from_ios_event", bundle)
			val taskContext = restoreFromIosDialog.requireContext()
			val callback = RestoreFileCallback2(restoreFromIosDialog)
			// A new BackupRestoreTask is made per click, since an AsyncTask can be executed only
			// once; it is given imageUri and reports through RestoreFileCallback2.
			val task: AsyncTask<Uri, Void, String> = BackupRestoreTask(taskContext, callback)
			task.execute(restoreFromIosDialog.drawingViewModel.imageUri)
		}
		3 -> {
			val richTextToolbar = target as RichTextToolbar
			// Without pro the click does nothing; there is no is-showing toggle here, so each
			// click rebuilds the picker.
			if (BillingManager.hasAnyPro(richTextToolbar.richEditor.context)) {
				val editor = richTextToolbar.richEditor
				if (!editor.hasFocus()) {
					editor.focusEditor()
				}
				val inputMethodManager =
					editor.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
				inputMethodManager.showSoftInput(editor, 0)
				editor.requestFocus()
				com.bumptech.glide.manager.g.D(richTextToolbar.richEditor.context, 4)
				richTextToolbar.dismissAllPopups()
				richTextToolbar.textColorPopupWindow = LayoutInflaterUtils.createPopupWindow(
					richTextToolbar.richEditor.context,
					R.layout.layout_text_color_picker
				)
				val recycler = richTextToolbar.textColorPopupWindow.contentView
					.findViewById<RecyclerView>(R.id.colorPickerRecycler)
				recycler.layoutManager = LinearLayoutManager(
					richTextToolbar.richEditor.context,
					LinearLayoutManager.HORIZONTAL,
					false
				)
				val colorsArray = richTextToolbar.richEditor.context.resources.obtainTypedArray(R.array.colors)
				val length = colorsArray.length()
				// Only the count is passed on, so the TypedArray is recycled right after reading
				// it; 12 entries give an adapter built with 12.
				colorsArray.recycle()
				val colorClickCallback = EmojiTabCallback(richTextToolbar)
				val positionListener = NoteFragmentCallback(richTextToolbar)
				recycler.adapter = ColorPickerAdapter(length, colorClickCallback, positionListener)
				val window = richTextToolbar.textColorPopupWindow
				val anchor = richTextToolbar.textFormattingLayout
				// Minus twice the anchor height, for example -96 for a 48 px layout, moves the
				// picker up from its drop-down spot.
				window.showAsDropDown(anchor, 0, -anchor.height * 2, Gravity.TOP)
			}
		}
		else -> {
			// Any kind other than 0 to 3 lands here, so target must then be a SettingsFragment.
			val settingsFragment = target as SettingsFragment
			com.bumptech.glide.manager.g.E(settingsFragment.requireContext(), "backup_and_restore")
			settingsFragment.fragmentHelper.f(BackupChooserFragment::class.java, null)
		}
		}
	}
}
