/*
 * Shows a dialog that plays a Lottie animation and, when it ends, hands control to
 * NoteCreatedAnimationListener, which reads the view models, view, tag and helper stored here.
 * onCreateDialog has to run first, because it fills every lateinit field the listener reads. When
 * the note has a background, a color filter from StateHolder is applied to the animation.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.s
import ads.AdsViewModel
import app.backup.NetworkMonitor
import app.viewmodel2.InterstitialViewModel
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import editor.NoteViewModel
import androidx.appcompat.app.AppCompatDialogFragment
import journal.notebook.memoir.write.diary.R

class BeforeAdDialog : AppCompatDialogFragment() {
    lateinit var fragmentHelper: s
    lateinit var noteVM: NoteViewModel
    lateinit var interstitialAdVM: InterstitialViewModel
    lateinit var dialogView: View
    var ownerTag: String = String()

    override fun onResume() {
        // Making the window's decor view transparent means only the inflated layout's own
        // background shows around the animation.
        dialog?.window?.decorView?.setBackgroundColor(Color.TRANSPARENT)
        super.onResume()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        dialogView = requireActivity().layoutInflater.inflate(R.layout.dialog_before_ad, null)
        // A missing tag becomes the text "null". The listener later compares this value with
        // "fragment" to choose how to leave the screen.
        ownerTag = tag.toString()
        val context: Context = requireContext()
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
        context.getSharedPreferences("preferencesForReturningUsers", Context.MODE_PRIVATE)
        fragmentHelper = s(requireActivity())
        NetworkMonitor(requireActivity().baseContext).checkConnection()
        // The view models come from the activity's provider, so the dialog shares the same
        // NoteViewModel and InterstitialViewModel instances as the screens that opened it.
        noteVM = ViewModelProvider(requireActivity()).get(NoteViewModel::class.java)
        interstitialAdVM = ViewModelProvider(requireActivity()).get(InterstitialViewModel::class.java)
        ViewModelProvider(requireActivity()).get(AdsViewModel::class.java)
        dialogView.let {
            it.findViewById<LottieAnimationView>(R.id.beforeAdAnimation).run {
                // The "**" key path matches every layer, so the color filter from StateHolder
                // recolors the whole animation.
                if (noteVM.hasBackground()) addValueCallback(KeyPath("**"), LottieProperty.COLOR_FILTER, StateHolder(this@BeforeAdDialog))
                addAnimatorListener(NoteCreatedAnimationListener(this@BeforeAdDialog))
            }
        }
        val builder = AlertDialog.Builder(requireActivity())
        builder.setView(dialogView)
        return builder.create()
    }
}
