/*
 * Holds drawing state that outlives the fragment's view: pen type, color and width, undo and redo
 * bitmap lists, the canvas bitmap, three popups and the canvas background LiveData. init and reset
 * set the same defaults: pencil, black pen, white background and selectedColorIndex -1. reset also
 * deletes the saved canvas PNG and dismisses open popups.
 */
package app.drawing

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Environment
import android.widget.PopupWindow
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.backup.PreferencesHelper
import app.diary.model.IntegerPair
import journal.notebook.memoir.write.diary.R
import java.io.File

class DrawingViewModel(application: Application) : AndroidViewModel(application) {

    var selectedIndex = 0
    var strokeWidth = 0f
    var penColor = 0
    lateinit var undoBitmaps: ArrayList<Bitmap>
    lateinit var redoBitmaps: ArrayList<Bitmap>
    var canvasBitmap: Bitmap? = null
    var selectedColorIndex = 0

    lateinit var penType: PenType

    lateinit var penPopup: PopupWindow
    lateinit var backgroundPopup: PopupWindow
    lateinit var colorPopup: PopupWindow

    lateinit var busyState: MutableLiveData<Boolean>

    //observable handling background of the canvas
    lateinit var canvasBackgroundLiveData: MutableLiveData<IntegerPair>

    //helper
    lateinit var preferencesHelper: PreferencesHelper

    companion object {

        /**
         * Dismisses the popup only if it is showing.
         */
        fun dismissIfShowing(popupWindow: PopupWindow) {
            if (popupWindow.isShowing)
                popupWindow.dismiss()
        }

        fun deleteSavedBitmap(context: Context) {
            val picturesDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            // This fixed file name is the only file reset removes.
            val picturePath = File("$picturesDir/canvasBitmap.png")
            if (picturePath.exists())
                picturePath.delete()
        }
    }

    init {
        // This must be set before setPenType runs below, because that call reads the stroke width
        // from preferences.
        preferencesHelper = PreferencesHelper(application);
        selectedColorIndex = -1
        penType = PenType.PENCIL
        penColor = application.resources.getColor(R.color.black, application.theme)

        penPopup = PopupWindow()
        backgroundPopup = PopupWindow()
        colorPopup = PopupWindow()

        undoBitmaps = ArrayList()
        redoBitmaps = ArrayList()

        busyState = MutableLiveData(false)
        canvasBackgroundLiveData = MutableLiveData()

        setPenType(penType)
        // A null second value makes CanvasBackgroundObserver treat white as a plain color.
        canvasBackgroundLiveData.value = IntegerPair(Color.WHITE, null)
    }

    fun dismissAllPopups() {
        dismissIfShowing(penPopup)
        dismissIfShowing(backgroundPopup)
        dismissIfShowing(colorPopup)
    }

    fun reset(context: Context) {
        selectedIndex = 0
        selectedColorIndex = -1
        setPenType(PenType.PENCIL)
        // The lists are replaced rather than cleared, so earlier references to them still hold
        // their old bitmaps.
        undoBitmaps = ArrayList()
        redoBitmaps = ArrayList()
        penColor = context.resources.getColor(R.color.black, context.theme)
        busyState.value = false
        canvasBackgroundLiveData.value = IntegerPair(Color.WHITE, null)

        deleteSavedBitmap(context)
        canvasBitmap = null

        dismissAllPopups()
    }

    /**
     * Renaming on the JVM avoids a clash with the penType property's generated setter, which has
     * the same signature.
     */
    @JvmName("applyPenType")
    fun setPenType(type: PenType) {
        penType = type
        // Assigning penType directly would skip this lookup and leave strokeWidth stale.
        strokeWidth = preferencesHelper.getPenStrokeWidth(penType)
    }
}
