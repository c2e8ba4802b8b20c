/*
 * Dispatches a view click on an integer clickType and casts the stored target to the type each
 * branch expects. The branches open the upgrade screen from the note list, open a store page, gate
 * drawing on an image count, or clear busy flags before opening the upgrade screen. Any value
 * outside 0 to 2 falls to the last branch, which expects a MainMenuBinder. A target of the wrong
 * type throws ClassCastException at click time.
 */
package app.listeners

import app.util.PreferenceUtils

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import app.backup.MainMenuBinder
import com.lannero.diary.activity.MainActivity
import editor.RichTextToolbar
import journal.notebook.memoir.write.diary.R
import app.pro.BillingManager

class SwitchingClickListener(
    private val clickType: Int,
    private val target: Any,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (clickType) {
            //prompt pro upgrade in note list
            0 -> (target as MainActivity).launchProUpgrade(
                upGradeFrom = "note_list",
                resultCode = 10
            )

            //open PlayStore when the cross-promoted app is clicked
            1 -> {
                // The context from the view holder is used for the call that follows, while the
                // launch itself uses the clicked view's context, which must be a MainActivity.
                val context = (target as RecyclerView.ViewHolder).itemView.context
                com.bumptech.glide.manager.g.x(context, true)
                try {
                    (view.context as MainActivity).startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=mynotes.notebook.notepad.memo.note.checklist")
                        )
                    )
                } catch (exception: ActivityNotFoundException) {
                    // If no app handles the link, a short toast is shown instead.
                    Toast.makeText(
                        view.context,
                        view.context.getString(R.string.unable_to_open_browser),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            //show PhotoOptionsPopup when addImage is clicked on the keyboard
            2 -> (target as RichTextToolbar).run {
                // The indicator flag is written only the first time, when it is still false.
                if (!settings.prefs.getBoolean(
                        "isNewDrawingIndicatorShown", false
                    )
                ) {
                    PreferenceUtils.putBoolean(
                        settings.prefs,
                        "isNewDrawingIndicatorShown",
                        true
                    )
                }
                // Pro users may add drawings while imageCount is below 15, and free users while it
                // is below 3. For example, a free user at 3 images gets the upgrade screen with
                // resultCode 6, and a pro user at 14 images opens the drawing.
                if (BillingManager.hasAnyPro(richEditor.context)) {
                    if (emojiViewModel.imageCount < 15) {
                        openDrawing()
                    } else {
                        Toast.makeText(
                            richEditor.context,
                            richEditor.context.resources.getString(R.string.picture_limit_string_for_pro_version),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } else {
                    if (emojiViewModel.imageCount < 3) {
                        openDrawing()
                    } else {
                        (richEditor.context as MainActivity)
                            .launchProUpgrade(
                                upGradeFrom = "add_more_photos",
                                resultCode = 6
                            )
                    }
                }
            }
            //hide the calendar and the backup prompt, then start the pro upgrade from the bottom navigation
            else -> (target as MainMenuBinder).run {
                // Both flags are cleared before the upgrade screen is launched.
                viewModel.isBusy.value = false
                viewModel.isSaving.value = false
                (root.context as MainActivity).launchProUpgrade(
                    upGradeFrom = "bottom_navigation",
                    resultCode = 0
                )
            }
        }
    }
}
