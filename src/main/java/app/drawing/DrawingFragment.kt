/*
 * Runs the drawing screen: onViewCreated wires the pen, colour, background and save buttons, and
 * every pen tap ends in selectPenType. That method either applies the pen through applyPenType or,
 * for a premium pen without Pro, keeps it in pendingPenType and shows the upgrade-or-ad popup
 * until unlockPendingPen applies it. Pen, colour, width, background and the open popups live in
 * the activity-scoped DrawingViewModel, so they outlive this view. The listener classes given this
 * fragment call back into its public methods. Views are found through findCachedView, whose cache
 * lasts only as long as the view hierarchy.
 */
package app.drawing

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.SeekBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.adapters.ClickDispatcher
import app.adapters.LeadPencilClickListener
import app.adapters.OptionClickListener2
import ads.AdsViewModel
import app.backup.PreferencesHelper
import app.dialog.SaveNoteDialog
import app.dialog.ViewClickDispatcher
import app.listeners.ActionClickListener2
import app.listeners.ActionClickListener4
import app.listeners.DialogClickListener3
import app.listeners.SaveActionClickListener
import app.listeners.ViewActionListener
import app.pro.BillingManager
import com.lannero.diary.fragment.Draw.CanvasView
import editor.NoteViewModel
import journal.notebook.memoir.write.diary.R

/**
 * The drawing screen opened from the editor toolbar: a CanvasView, a row of pens, a row of colours
 * and the canvas-background picker. Premium pens (lead pencil, fountain pen, dotted) need Pro or a
 * rewarded ad; the drawing is saved into the edited note through SaveNoteDialog (tag "drawing").
 */
class DrawingFragment : Fragment() {

    /**
     * Once onViewCreated runs, drawingVM and drawingViewModel hold the same activity-scoped
     * instance. Reading either before then throws, as both are lateinit.
     */
    lateinit var drawingVM: DrawingViewModel
    lateinit var drawingViewModel: DrawingViewModel
    lateinit var noteVM: NoteViewModel
    /**
     * adsVM and adsViewModel are the same instance, as are preferencesHelper and preferences
     * below.
     */
    lateinit var adsVM: AdsViewModel
    lateinit var adsViewModel: AdsViewModel
    lateinit var preferencesHelper: PreferencesHelper
    lateinit var preferences: PreferencesHelper

    /** The premium pen waiting for a Pro upgrade or a rewarded ad. */
    var pendingPenType: PenType = PenType.PENCIL

    /**
     * Maps view ids to views found in the current hierarchy. It is cleared in onDestroyView so no
     * view from a destroyed hierarchy is handed out.
     */
    private val viewCache = HashMap<Int, View>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_drawing, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoping to the activity rather than the fragment keeps pen, colour and canvas state when
        // this fragment's view is recreated.
        drawingVM = ViewModelProvider(requireActivity())[DrawingViewModel::class.java]
        drawingViewModel = drawingVM
        noteVM = ViewModelProvider(requireActivity())[NoteViewModel::class.java]
        adsVM = ViewModelProvider(requireActivity())[AdsViewModel::class.java]
        adsViewModel = adsVM
        preferencesHelper = PreferencesHelper(requireContext())
        preferences = preferencesHelper

        // Each shared listener class takes a kind number that picks its branch. For
        // EraserClickListener and FountainPenClickListener, kind 0 casts the target to this
        // fragment and calls selectPenType.
        findCachedView(R.id.pencil)!!.setOnClickListener(ViewActionListener(3, this))
        findCachedView(R.id.transparentMarker)!!.setOnClickListener(ViewClickDispatcher(1, this))
        findCachedView(R.id.dottedPen)!!.setOnClickListener(ClickDispatcher(1, this))
        findCachedView(R.id.leadPencil)!!.setOnClickListener(LeadPencilClickListener(0, this))
        findCachedView(R.id.fountainPen)!!.setOnClickListener(FountainPenClickListener(0, this))
        findCachedView(R.id.eraser)!!.setOnClickListener(EraserClickListener(0, this))
        findCachedView(R.id.canvasBackground)!!.setOnClickListener(ActionClickListener2(2, this))
        findCachedView(R.id.saveDrawing)!!.setOnClickListener {
            SaveNoteDialog().show(parentFragmentManager, "drawing")
        }

        // One circle per drawing colour; a tap picks it through OptionClickListener2.
        val colorsParent = findCachedView(R.id.colorsParent) as LinearLayout
        // Child index i must match index i of R.array.colors_for_drawing, because
        // updateSelectedColorStroke colours children by that index. Clearing first stops extra
        // children from shifting the indexes.
        colorsParent.removeAllViews()
        val colors = resources.obtainTypedArray(R.array.colors_for_drawing)
        val size = resources.getDimensionPixelSize(R.dimen.drawing_color_size)
        for (i in 0 until colors.length()) {
            val circle = View(requireContext())
            val lp = LinearLayout.LayoutParams(size, size)
            // Each circle takes 1.5 × size across. For example, a size of 40 px gives 10 px
            // margins on each side, so each circle takes 60 px.
            lp.marginStart = size / 4
            lp.marginEnd = size / 4
            circle.layoutParams = lp
            circle.setOnClickListener(OptionClickListener2(this, i, colorsParent))
            colorsParent.addView(circle)
        }
        // A TypedArray must be recycled after use; updateSelectedColorStroke obtains its own copy
        // again.
        colors.recycle()
        // This must run after the loop, since it paints only the children that already exist.
        updateSelectedColorStroke(colorsParent)

        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and
        // no update reaches a dead view.
        drawingVM.canvasBackgroundLiveData.observe(viewLifecycleOwner) { CanvasBackgroundObserver(this).invoke(it) }
        noteVM.noteBackgroundLiveData.observe(viewLifecycleOwner) { NoteBackgroundObserver(this).invoke(it) }
        adsVM.rewardGranted.observe(viewLifecycleOwner) { AdsStateObserver(this).invoke(it) }

        // This raises the icon of the pen already held in the view model, for example when the
        // screen is reopened.
        animatePenIcons()
    }

    override fun onDestroyView() {
        // Popups are dismissed before the views they are anchored to are torn down.
        drawingVM.dismissAllPopups()
        // The canvas is kept in the view model, so coming back shows the same drawing.
        drawingVM.canvasBitmap = (findCachedView(R.id.canvasView) as? CanvasView)?.bitmap
        viewCache.clear()
        super.onDestroyView()
    }

    fun findCachedViewById(id: Int): View? = findCachedView(id)

    /**
     * A hit returns the cached view. A miss looks the id up in the current view and caches only
     * non-null results, so an id not found yet is looked up again next time. It returns null
     * before onCreateView or after the view is destroyed.
     */
    fun findCachedView(id: Int): View? {
        viewCache[id]?.let { return it }
        val found = view?.findViewById<View>(id) ?: return null
        viewCache[id] = found
        return found
    }

    /**
     * Only these three pen types go through the Pro-or-ad check in selectPenType.
     */
    private fun isPremium(type: PenType): Boolean =
        type == PenType.LEAD_PENCIL || type == PenType.FOUNTAIN_PEN || type == PenType.DOTTED

    /**
     * Picks the pen. A premium pen for a user without Pro opens the pen popup (upgrade or watch an
     * ad) instead; the pen is kept in pendingPenType until the reward arrives. Tapping the pen in
     * use opens its popup: width and colours.
     */
    fun selectPenType(type: PenType) {
        // This check runs before the premium check, so tapping a premium pen already in use opens
        // the width/colour popup, not the upgrade popup.
        if (type == drawingVM.penType) return showColorPickerPopup(true)
        if (isPremium(type) && !BillingManager.hasAnyPro(requireContext())) {
            // This stays set until a later premium tap replaces it. unlockPendingPen applies
            // whatever value is held.
            pendingPenType = type
            showPenPopup()
            return
        }
        applyPenType(type)
    }

    /** Called after the rewarded ad for a premium pen (DelayedAdRunnable). */
    fun unlockPendingPen() {
        applyPenType(pendingPenType)
    }

    private fun applyPenType(type: PenType) {
        // The view model is updated first, so animatePenIcons at the end sees the new pen.
        drawingVM.setPenType(type)
        val canvas = findCachedView(R.id.canvasView) as CanvasView
        canvas.setErase(type == PenType.ERASER)
        canvas.setIsCanvasActive(true)
        // With the eraser, INVISIBLE hides the colours but keeps their space, so the layout does
        // not shift.
        findCachedView(R.id.colorsParent)!!.visibility =
            if (type == PenType.ERASER) View.INVISIBLE else View.VISIBLE
        animatePenIcons()
    }

    private fun showPenPopup() {
        // This closes any other popup, so at most one drawing popup is open at a time.
        drawingVM.dismissAllPopups()
        val content = layoutInflater.inflate(R.layout.layout_drawing_pen_popup, null)
        // Focusable true lets the popup take touches and close on an outside tap or Back.
        drawingVM.penPopup = PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        content.findViewById<View>(R.id.penPopupUpgrade).setOnClickListener(ActionClickListener4(3, this))
        content.findViewById<View>(R.id.penPopupWatchAd).setOnClickListener(SaveActionClickListener(3, this))
        drawingVM.penPopup.showAsDropDown(findCachedView(R.id.pensLayout))
    }

    /** Lifts the selected pen's icon and lowers the others. */
    fun animatePenIcons() {
        val pens = mapOf(
            PenType.PENCIL to R.id.pencil,
            PenType.HIGHLIGHTER to R.id.transparentMarker,
            PenType.LEAD_PENCIL to R.id.leadPencil,
            PenType.FOUNTAIN_PEN to R.id.fountainPen,
            PenType.DOTTED to R.id.dottedPen,
            PenType.ERASER to R.id.eraser
        )
        for ((type, id) in pens) {
            // An id missing from the layout, or one that is not an ImageView, is skipped.
            val icon = findCachedView(id) as? ImageView ?: continue
            icon.animate()
                .translationY(if (drawingVM.penType == type) resources.getDimension(R.dimen.selected_pen_translation_y) else 0f)
                .setInterpolator(AccelerateDecelerateInterpolator()).duration = 500
        }
    }

    /** Draws each colour circle, the selected one with a ring. */
    fun updateSelectedColorStroke(colorsParent: LinearLayout) {
        val colors = resources.obtainTypedArray(R.array.colors_for_drawing)
        for (i in 0 until colorsParent.childCount) {
            val circle = GradientDrawable()
            circle.shape = GradientDrawable.OVAL
            // If an array entry has no colour, it falls back to -1, which is opaque white.
            circle.setColor(colors.getColor(i, -0x1))
            // Only the child whose index equals drawingVM.selectedIndex gets the fixed ring; every
            // other circle is redrawn without one.
            if (i == drawingVM.selectedIndex) {
                circle.setStroke(resources.getDimensionPixelSize(R.dimen.drawing_color_stroke), 0xFF9E9E9E.toInt())
            }
            colorsParent.getChildAt(i).background = circle
        }
        colors.recycle()
    }

    /**
     * Applies the canvas background at [position] of the picker: 0 is plain white, later positions
     * are image backgrounds.
     */
    fun applyPickedColor(position: Int) {
        // The picker's adapter is read from the background popup's content view. It is null if
        // that popup has no such recycler.
        val recycler = drawingVM.backgroundPopup.contentView
            ?.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.canvasBackgroundPickerRecycler)
        val adapter = recycler?.adapter as? app.adapters.DrawingBackgroundAdapter
        // Position 0, or a missing adapter, sets plain white. Otherwise the pair carries only the
        // image resource id, with the colour left null.
        if (position == 0 || adapter == null) {
            drawingVM.canvasBackgroundLiveData.value = app.diary.model.IntegerPair(android.graphics.Color.WHITE, null)
        } else {
            drawingVM.canvasBackgroundLiveData.value =
                app.diary.model.IntegerPair(null, adapter.dataSet[position].resourceId)
        }
        // The background popup is closed after every pick.
        drawingVM.backgroundPopup.dismiss()
    }

    /**
     * Shows (true) or closes (false) the pen popup: the width of the pen in use, kept for that pen,
     * and every colour of R.array.colors.
     */
    fun showColorPickerPopup(show: Boolean) {
        if (!show) {
            // This closes the popup only if it is showing.
            DrawingViewModel.dismissIfShowing(drawingVM.colorPopup)
            return
        }
        val row = LinearLayout(requireContext())
        row.orientation = LinearLayout.HORIZONTAL
        val size = resources.getDimensionPixelSize(R.dimen.drawing_color_size)
        val colors = resources.obtainTypedArray(R.array.colors)
        for (i in 0 until colors.length()) {
            // Each circle captures its own colour, so a tap sets exactly that value.
            val color = colors.getColor(i, -0x1)
            val circle = View(requireContext())
            circle.layoutParams = LinearLayout.LayoutParams(size, size)
            circle.background = GradientDrawable().apply { shape = GradientDrawable.OVAL; setColor(color) }
            circle.setOnClickListener {
                drawingVM.penColor = color
                (findCachedView(R.id.canvasView) as CanvasView).setErase(false)
                showColorPickerPopup(false)
            }
            row.addView(circle)
        }
        colors.recycle()
        val scroll = android.widget.HorizontalScrollView(requireContext())
        scroll.addView(row)
        val width = SeekBar(requireContext())
        width.max = 100
        // The slider starts at the current width rounded down, for example 12.7 gives 12.
        width.progress = drawingVM.strokeWidth.toInt()
        width.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Progress 0 is stored as 1, so the width never reaches zero. For example, 0
                // becomes 1f and 37 becomes 37f.
                drawingVM.strokeWidth = progress.coerceAtLeast(1).toFloat()
                // The width is saved under the pen in use, so each pen keeps its own width.
                preferencesHelper.setPenStrokeWidth(drawingVM.penType, drawingVM.strokeWidth)
            }
            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        val content = LinearLayout(requireContext())
        content.orientation = LinearLayout.VERTICAL
        content.addView(width)
        // The eraser gets only the width slider, with no colour row.
        if (drawingVM.penType != PenType.ERASER) content.addView(scroll)
        drawingVM.colorPopup = PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        drawingVM.colorPopup.contentView.setOnClickListener(DialogClickListener3(2, this))
        // The popup is shown below the colours row.
        drawingVM.colorPopup.showAsDropDown(findCachedView(R.id.colorsParent))
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
