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
import app.dialog.MediaClickListener
import app.dialog.PermissionDenyDialog
import app.dialog.RestoreFromIosDialog
import app.drawing.BackgroundItemClickListener
import app.drawing.DrawingFragment
import app.pro.BillingManager
import app.settings.SettingsFragment
import com.lannero.diary.activity.NativeStartActivity
import com.lannero.diary.fragment.Draw.CanvasView
import com.wdullaer.materialdatetimepicker.time.f_2
import editor.EmojiPanelCallback
import editor.PositionListenerAdapter
import editor.RichTextToolbar
import journal.notebook.memoir.write.diary.R
import reminders.ReminderFragment
import util.LayoutInflaterUtils

/**
 * kind picks the branch and the type target is cast to, so target must match that branch or the
 * cast throws ClassCastException. Every kind outside 0 to 4 falls to the last branch.
 */
class ActionClickListener2(val kind: Int, val target: Any) : View.OnClickListener {

	override fun onClick(view: View) {
		when (kind) {
		0 -> {
			val nativeStartActivity = target as NativeStartActivity
			nativeStartActivity.onCloseClick()
		}
		1 -> {
			val restoreFromIosDialog = target as RestoreFromIosDialog
			restoreFromIosDialog.d0(false, false)
		}
		2 -> {
			val drawingFragment = target as DrawingFragment
			// Close a picker that is still open before building a new one
			if (drawingFragment.drawingVM.popup.isShowing) {
				drawingFragment.drawingVM.popup.dismiss()
			}
			// A new popup is built on every click, so the old one is dismissed first and two
			// pickers are never on screen together.
			drawingFragment.drawingVM.popup = LayoutInflaterUtils.createPopupWindow(
				drawingFragment.Y(),
				R.layout.layout_canvas_backgrounds_picker
			)
			drawingFragment.drawingVM.popup.isOutsideTouchable = true
			val recycler = drawingFragment.drawingVM.popup.contentView
				.findViewById<RecyclerView>(R.id.canvasBackgroundPickerRecycler)
			// Four columns, so for example 10 backgrounds fill rows of 4, 4 and 2.
			recycler.layoutManager = GridLayoutManager(drawingFragment.Y(), 4)
			// Tinting applies only with a custom theme. Otherwise the layout's own colors stay,
			// and the !! calls below expect a theme value to be present here.
			if (drawingFragment.noteVM.hasCustomTheme()) {
				val backArrow = drawingFragment.drawingVM.popup.contentView
					.findViewById<ImageView>(R.id.backgroundPickerBackArrow)
				val resources = drawingFragment.t()
				val textColorRes = drawingFragment.noteVM.theme.d()!!.textColorRes
				val theme = drawingFragment.Y().theme
				backArrow.setColorFilter(ResourcesCompat.getColor(resources, textColorRes, theme))
				val label = drawingFragment.drawingVM.popup.contentView
					.findViewById<TextView>(R.id.backgroundPickerLabel)
				val labelResources = drawingFragment.t()
				val labelColorRes = drawingFragment.noteVM.theme.d()!!.textColorRes
				label.setTextColor(
					ResourcesCompat.getColor(labelResources, labelColorRes, drawingFragment.Y().theme)
				)
				val divider = drawingFragment.drawingVM.popup.contentView
					.findViewById<View>(R.id.backgroundTitleDivider)
				divider.setBackgroundResource(drawingFragment.noteVM.theme.d()!!.dividerRes)
			}
			// The back arrow gets its listener whether or not the theme tint was applied.
			drawingFragment.drawingVM.popup.contentView
				.findViewById<ImageView>(R.id.backgroundPickerBackArrow)
				.setOnClickListener(MediaClickListener(1, drawingFragment))
			// The same list feeds the adapter and the item listener, so a clicked position maps to
			// the same background in both. The cast expects Int items.
			val backgrounds = PayloadProcessor(0).items as ArrayList<Int>
			val itemClickListener = BackgroundItemClickListener(drawingFragment, backgrounds)
			recycler.adapter = DrawingBackgroundAdapter(backgrounds, itemClickListener)
			drawingFragment.drawingVM.popup.showAsDropDown(
				drawingFragment.findCachedViewById(R.id.canvasView) as CanvasView,
				0,
				0,
				Gravity.BOTTOM
			)
		}
		3 -> {
			val richTextToolbar = target as RichTextToolbar
			// Only purchased users get the picker, and a click from anyone else does nothing.
			if (BillingManager.isPurchased(richTextToolbar.richEditor.context)) {
				// A second click closes the open color picker
				if (richTextToolbar.popupWindow != null && richTextToolbar.requirePopupWindow().isShowing) {
					richTextToolbar.requirePopupWindow().dismiss()
				} else {
					val editor = richTextToolbar.richEditor
					if (!editor.hasFocus()) {
						editor.focusEditor()
					}
					val inputMethodManager =
						editor.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
					inputMethodManager.showSoftInput(editor, 0)
					editor.requestFocus()
					com.bumptech.glide.manager.g.D(richTextToolbar.richEditor.context, 3)
					// Other toolbar popups are closed before the new window replaces the field.
					richTextToolbar.closePopups()
					richTextToolbar.popupWindow = LayoutInflaterUtils.createPopupWindow(
						richTextToolbar.richEditor.context,
						R.layout.layout_text_color_picker
					)
					val recycler = richTextToolbar.requirePopupWindow().contentView
						.findViewById<RecyclerView>(R.id.colorPickerRecycler)
					recycler.layoutManager = LinearLayoutManager(
						richTextToolbar.richEditor.context,
						LinearLayoutManager.HORIZONTAL,
						false
					)
					// Only the number of colors is taken, and the TypedArray is recycled once its
					// length is read.
					val colors = richTextToolbar.richEditor.context.resources.obtainTypedArray(R.array.colors)
					val length = colors.length()
					val colorClickCallback = EmojiPanelCallback(richTextToolbar)
					val positionListener = PositionListenerAdapter(richTextToolbar)
					recycler.adapter = ColorPickerAdapter(length, colorClickCallback, positionListener)
					colors.recycle()
					val window = richTextToolbar.requirePopupWindow()
					val anchor = richTextToolbar.anchorView
					// A y offset of minus twice the anchor height lifts the picker above the
					// anchor. A 48 px anchor moves it 96 px up.
					window.showAsDropDown(anchor, 0, -anchor.height * 2, Gravity.TOP)
				}
			}
		}
		4 -> {
			val settingsFragment = target as SettingsFragment
			// POST_NOTIFICATIONS is a runtime permission from API 33. On older versions no grant
			// is needed and reminders open directly.
			if (Build.VERSION.SDK_INT >= 33 &&
				ContextCompat.checkSelfPermission(
					settingsFragment.Y(),
					"android.permission.POST_NOTIFICATIONS"
				) == PackageManager.PERMISSION_DENIED
			) {
				PermissionDenyDialog(4).j0(settingsFragment.W().s(), null)
			} else {
				com.bumptech.glide.manager.g.E(settingsFragment.Y(), "reminder")
				settingsFragment.fragmentHelper.f(ReminderFragment::class.java, null)
			}
		}
		else -> {
			val timePickerDialog = target as f_2
			// The AM/PM toggle runs only when both q1 checks return false. Otherwise the click
			// changes nothing.
			if (!timePickerDialog.q1.e() && !timePickerDialog.q1.d()) {
				timePickerDialog.x0()
				val amOrPm = timePickerDialog.T0.getIsCurrentlyAmOrPm()
				// Toggle between 0 and 1, other values stay as they are
				val newAmOrPm = if (amOrPm == 0) 1 else if (amOrPm == 1) 0 else amOrPm
				timePickerDialog.T0.setAmOrPm(newAmOrPm)
			}
		}
		}
	}
}
