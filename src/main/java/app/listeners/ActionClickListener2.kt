/*
 * Turns one click into one of five actions chosen by kind. Those actions are closing the native
 * start screen, dismissing the iOS restore dialog, building and showing the canvas background
 * picker, toggling the pro text color picker, or gating the reminder path on notification
 * permission. Both popup branches build a fresh window from a layout and store it on its owner
 * (drawingVM.backgroundPopup or textColorPopupWindow). The next click reads that stored window to
 * decide whether to dismiss it. The listener keeps no state of its own beyond kind and target.
 */
package app.listeners

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.ColorPickerAdapter
import app.adapters.DrawingBackgroundAdapter
import app.backup.PayloadProcessor
import app.diary.model.BackgroundItem
import app.dialog.MediaClickListener
import app.dialog.PermissionDenyDialog
import app.dialog.RestoreFromIosDialog
import app.drawing.BackgroundItemClickListener
import app.drawing.DrawingFragment
import app.pro.BillingManager
import app.settings.SettingsFragment
import com.lannero.diary.activity.NativeStartActivity
import com.lannero.diary.fragment.Draw.CanvasView
import editor.EmojiPanelCallback
import editor.PositionListenerAdapter
import editor.RichTextToolbar
import journal.notebook.memoir.write.diary.R
import app.reminder.ReminderFragment
import app.popup.LayoutInflaterUtils

/**
 * kind picks the branch and the type target is cast to, so target must match that branch or the
 * cast throws ClassCastException. Kinds outside 0 to 4 do nothing.
 */
class ActionClickListener2(val kind: Int, val target: Any) : View.OnClickListener {

	/**
	 * The clicked view is ignored; everything a branch needs comes from target.
	 */
	override fun onClick(view: View) {
		when (kind) {
		0 -> {
			val nativeStartActivity = target as NativeStartActivity
			nativeStartActivity.onCloseClick()
		}
		1 -> {
			val restoreFromIosDialog = target as RestoreFromIosDialog
			restoreFromIosDialog.dismiss()
		}
		2 -> {
			val drawingFragment = target as DrawingFragment
			// Close a picker that is still open before building a new one
			if (drawingFragment.drawingVM.backgroundPopup.isShowing) {
				drawingFragment.drawingVM.backgroundPopup.dismiss()
			}
			// Storing the new window on drawingVM replaces the old reference, so the isShowing
			// check on the next click tests this picker.
			drawingFragment.drawingVM.backgroundPopup = LayoutInflaterUtils.createPopupWindow(
				drawingFragment.requireContext(),
				R.layout.layout_canvas_backgrounds_picker
			)
			drawingFragment.drawingVM.backgroundPopup.isOutsideTouchable = true
			val recycler = drawingFragment.drawingVM.backgroundPopup.contentView
				.findViewById<RecyclerView>(R.id.canvasBackgroundPickerRecycler)
			// Four columns: for example, 10 backgrounds lay out as rows of 4, 4 and 2.
			recycler.layoutManager = GridLayoutManager(drawingFragment.requireContext(), 4)
			// Recoloring happens only when the note has a background, and the !! reads below throw
			// NullPointerException if noteBackgroundLiveData holds no value then. Without a
			// background, the arrow, label and divider keep the layout's own colors.
			if (drawingFragment.noteVM.hasBackground()) {
				val backArrow = drawingFragment.drawingVM.backgroundPopup.contentView
					.findViewById<ImageView>(R.id.backgroundPickerBackArrow)
				val resources = drawingFragment.resources
				val textColorRes = drawingFragment.noteVM.noteBackgroundLiveData.value!!.textColor
				val theme = drawingFragment.requireContext().theme
				// textColor is a color resource id, resolved against the fragment's current theme.
				backArrow.setColorFilter(ResourcesCompat.getColor(resources, textColorRes, theme))
				val label = drawingFragment.drawingVM.backgroundPopup.contentView
					.findViewById<TextView>(R.id.backgroundPickerLabel)
				val labelResources = drawingFragment.resources
				val labelColorRes = drawingFragment.noteVM.noteBackgroundLiveData.value!!.textColor
				label.setTextColor(
					ResourcesCompat.getColor(labelResources, labelColorRes, drawingFragment.requireContext().theme)
				)
				val divider = drawingFragment.drawingVM.backgroundPopup.contentView
					.findViewById<View>(R.id.backgroundTitleDivider)
				divider.setBackgroundResource(drawingFragment.noteVM.noteBackgroundLiveData.value!!.dividerResId)
			}
			// The back arrow's listener is attached whether or not the note has a background.
			drawingFragment.drawingVM.backgroundPopup.contentView
				.findViewById<ImageView>(R.id.backgroundPickerBackArrow)
				.setOnClickListener(MediaClickListener(1, drawingFragment))
			// The same list feeds the adapter and the item listener, so a clicked position maps to
			// the same background in both.
			val backgrounds = PayloadProcessor(0).primary as ArrayList<BackgroundItem>
			val itemClickListener = BackgroundItemClickListener(drawingFragment, backgrounds)
			recycler.adapter = DrawingBackgroundAdapter(backgrounds, itemClickListener)
			// The picker drops down under the canvas with no offset; the cached view must be a
			// CanvasView or the cast throws.
			drawingFragment.drawingVM.backgroundPopup.showAsDropDown(
				drawingFragment.findCachedViewById(R.id.canvasView) as CanvasView,
				0,
				0,
				Gravity.BOTTOM
			)
		}
		3 -> {
			val richTextToolbar = target as RichTextToolbar
			// Without pro the click does nothing.
			if (BillingManager.hasAnyPro(richTextToolbar.richEditor.context)) {
				// A second click closes the open color picker
				if (richTextToolbar.isTextColorPopupInitialized() && richTextToolbar.textColorPopupWindow.isShowing) {
					richTextToolbar.textColorPopupWindow.dismiss()
				} else {
					val editor = richTextToolbar.richEditor
					// Focus and the soft keyboard are set up on the editor before the picker is
					// built.
					if (!editor.hasFocus()) {
						editor.focusEditor()
					}
					val inputMethodManager =
						editor.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
					inputMethodManager.showSoftInput(editor, 0)
					editor.requestFocus()
					com.bumptech.glide.manager.g.D(richTextToolbar.richEditor.context, 3)
					// Other toolbar popups are closed first, then the new window replaces
					// textColorPopupWindow.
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
					// Only the number of entries in R.array.colors reaches the adapter, and length
					// is read before recycle(), so recycling does not change it; with 12 entries
					// the adapter is built with 12.
					val colors = richTextToolbar.richEditor.context.resources.obtainTypedArray(R.array.colors)
					val length = colors.length()
					val colorClickCallback = PositionListenerAdapter(richTextToolbar)
					val addColorListener = EmojiPanelCallback(richTextToolbar)
					recycler.adapter = ColorPickerAdapter(length, colorClickCallback, addColorListener)
					colors.recycle()
					val window = richTextToolbar.textColorPopupWindow
					val anchor = richTextToolbar.textFormattingLayout
					// The y offset is minus twice the anchor's height, so a 48 px formatting
					// layout gives -96 and moves the picker up by that much from its drop-down
					// position.
					window.showAsDropDown(anchor, 0, -anchor.height * 2, Gravity.TOP)
				}
			}
		}
		4 -> {
			val settingsFragment = target as SettingsFragment
			// The runtime POST_NOTIFICATIONS check applies only from API 33; lower versions always
			// take the else path.
			if (Build.VERSION.SDK_INT >= 33 &&
				ContextCompat.checkSelfPermission(
					settingsFragment.requireContext(),
					"android.permission.POST_NOTIFICATIONS"
				) == PackageManager.PERMISSION_DENIED
			) {
				// A denied permission shows PermissionDenyDialog(4) without a tag, and the
				// reminder path is skipped.
				PermissionDenyDialog(4).show(settingsFragment.requireActivity().supportFragmentManager, null)
			} else {
				com.bumptech.glide.manager.g.E(settingsFragment.requireContext(), "reminder")
				settingsFragment.fragmentHelper.f(ReminderFragment::class.java, null)
			}
		}
		}
	}
}
