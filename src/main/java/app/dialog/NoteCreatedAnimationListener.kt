/*
 * Runs the after-animation step for BeforeAdDialog. Once the animation ends, it clears the note
 * state, shows a toast, chooses where to go next and then closes the dialog.
 */
package app.dialog

import android.animation.Animator
import android.widget.Toast
import app.ui2.NoteListFragment
import com.airbnb.lottie.LottieAnimationView
import journal.notebook.memoir.write.diary.R

class NoteCreatedAnimationListener(val dialog: BeforeAdDialog) : Animator.AnimatorListener {
    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator) {
        dialog.noteVM.reset()
        dialog.noteVM.currentAction = "none"
        // Removing the listeners keeps this end handling from running twice for the same view.
        dialog.dialogView.findViewById<LottieAnimationView>(R.id.beforeAdAnimation).removeAllAnimatorListeners()
        Toast.makeText(dialog.requireContext(), dialog.getString(R.string.toast_note_created), Toast.LENGTH_SHORT).show()

        // Only one exit runs: an ad raises interstitialAvailable, a "fragment" owner goes back,
        // and otherwise e receives NoteListFragment.
        if (dialog.interstitialAdVM.shouldShowAd()) dialog.interstitialAdVM.interstitialAvailable.setValue(true)
        else if (dialog.ownerTag == "fragment") dialog.requireActivity().onBackPressed()
        else dialog.fragmentHelper.e(NoteListFragment::class.java)
        dialog.dismissAllowingStateLoss()
    }

    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationRepeat(animator: Animator) {}
}
