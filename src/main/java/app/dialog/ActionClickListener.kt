/*
 * Handles clicks for several screens through one listener class, choosing the action by the
 * integer id given at construction and casting the held object to the type that action needs. Id 0
 * deletes the selected notes from the delete dialog. Id 1 exports entries from the export screen.
 * Id 2 opens the media picker from the rich text toolbar, and any other id opens the FAQ link from
 * the options screen. The id and the object must match, because a wrong pair fails with a
 * ClassCastException only when the view is clicked. The export and gallery actions check pro
 * status and runtime permissions before they do any work.
 */
package app.dialog

import app.util.PermissionUtils
import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.pro.BillingManager
import com.lannero.diary.activity.MainActivity
import com.google.firebase.analytics.FirebaseAnalytics
import app.listeners.BaseProActivity
import editor.RichTextToolbar
import app.export.ExportFragment
import app.ui2.OtherOptionsFragment
import app.backup.ExportTask
import java.io.IOException
import journal.notebook.memoir.write.diary.R
import le.oPFD.kAGUyKeWtsqXf
import app.diary.model.ExportViewModel

/**
 * displayedFragment is typed Any so that one class can serve unrelated screens; each branch of
 * onClick casts it to the single type that branch expects.
 */
class ActionClickListener(val actionHandlerId: Int, val displayedFragment: Any) :
    View.OnClickListener {

    override fun onClick(view: View) {
        when (actionHandlerId) {
            0 -> {
                // Id 0 is attached by DeleteNoteDialog2 to its positive button, so this cast holds
                // for that caller.
                val deleteNoteDialog = displayedFragment as DeleteNoteDialog2
                deleteNoteDialog.noteListVM.deleteSelectedNotes()

                // Make emptyState invisible if displayed
                deleteNoteDialog.noteListVM.emptyStateVisible.value = false

                // The view model is scoped to the activity, so it is still valid after the dialog
                // is dismissed and can show the progress indicator on the list screen.
                deleteNoteDialog.dismiss()
                deleteNoteDialog.noteListVM.progressVisible.value = true
            }

            1 -> {
                val exportFragment = displayedFragment as ExportFragment
                // An unfiltered export is free, while a filtered export needs pro. For example,
                // filtering=false always passes, and filtering=true without pro skips to the
                // upgrade prompt in the else branch.
                if (!exportFragment.exportVM.filtering || BillingManager.hasAnyPro(exportFragment.requireContext())) {
                    // The filtered list is computed here only to detect the empty case; an empty
                    // list shows a toast and nothing is exported.
                    if (ExportViewModel.getFilteredEntries(
                            exportFragment.exportVM,
                            exportFragment.tagVM,
                            exportFragment.prefs,
                            exportFragment.noteVm
                        ).isEmpty()
                    ) {
                        Toast.makeText(
                            exportFragment.requireContext(),
                            exportFragment.getString(R.string.fragment_export_notes_empty_list_toast),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        val filteredEntries =
                            ExportViewModel.getFilteredEntries(
                                exportFragment.exportVM,
                                exportFragment.tagVM,
                                exportFragment.prefs,
                                exportFragment.noteVm
                            )
                        // Sets the tag list to an empty list before the export starts.
                        exportFragment.tagVM.tags.value = ArrayList()

                        val checkSelfPermission = ContextCompat.checkSelfPermission(
                            exportFragment.requireActivity(),
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )

                        // Only API 28 and below need WRITE_EXTERNAL_STORAGE at runtime. On newer
                        // versions the export runs without asking for it.
                        if (Build.VERSION.SDK_INT <= 28) {
                            if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
                                // The request code differs with filtering (3 or 4), so the
                                // permission result callback can tell the two cases apart.
                                if (exportFragment.exportVM.filtering){
                                    ActivityCompat.requestPermissions(
                                        exportFragment.requireActivity(),
                                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                                        3
                                    )
                                } else {
                                    ActivityCompat.requestPermissions(
                                        exportFragment.requireActivity(),
                                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                                        4
                                    )
                                }
                            } else {
                                try {
                                    // ExportTask receives the activity's progress bar and dim
                                    // overlay views to drive while it runs. An IOException thrown
                                    // while creating or starting it becomes an error toast.
                                    ExportTask(
                                        exportFragment.requireContext(),
                                        exportFragment.requireActivity()
                                            .findViewById(R.id.exportProgressBar),
                                        exportFragment.requireActivity()
                                            .findViewById(R.id.dimScreen),
                                        exportFragment.exportVM
                                    ).execute(filteredEntries)
                                } catch (ex: IOException) {
                                    Toast.makeText(
                                        exportFragment.requireContext(),
                                        exportFragment.getString(R.string.fragment_export_error_toast),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                        }
                        else {
                            try {
                                ExportTask(
                                    exportFragment.requireContext(),
                                    exportFragment.requireActivity()
                                        .findViewById(R.id.exportProgressBar),
                                    exportFragment.requireActivity()
                                        .findViewById(R.id.dimScreen),
                                    exportFragment.exportVM
                                ).execute(filteredEntries)
                            } catch (ex: IOException) {
                                Toast.makeText(
                                    exportFragment.requireContext(),
                                    exportFragment.getString(R.string.fragment_export_error_toast),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    }
                } else {
                    // Reached for a filtered export without pro; it opens the upgrade flow with
                    // the "export_pdf" tag.
                    BaseProActivity.launchProUpgrade(
                        exportFragment.requireActivity() as MainActivity,
                        "export_pdf",
                        9
                    )
                }
            }
            2 -> {
                val toolbar = displayedFragment as RichTextToolbar
                // The activity is taken from the popup's content view context, so this works only
                // while that popup was inflated with a MainActivity context.
                val mainActivity = toolbar.chooseMediaPopupWindow.contentView
                    .context as MainActivity

                val mFirebaseAnalytics = FirebaseAnalytics.getInstance(mainActivity)
                // The event is logged before any permission or limit check, so every tap is
                // counted.
                mFirebaseAnalytics.logEvent("gallery_clicked", null)

                if (PermissionUtils.hasMediaPermission(mainActivity)) {
                    if (!BillingManager.hasAnyPro(mainActivity)) {
                        // Free users can add up to 3 pending pictures: a count of 2 opens the
                        // picker, and a count of 3 opens the upgrade flow instead.
                        if (mainActivity.pictureVM.pendingCount < 3) {
                            mainActivity.showLocalStorageFragment()
                        } else {
                            BaseProActivity.launchProUpgrade(mainActivity, "add_more_photos", 6)
                        }
                    } else {
                        // Pro users have a higher cap of 15: a count of 14 still opens the picker,
                        // and 15 shows the limit toast.
                        if (mainActivity.pictureVM.pendingCount < 15) {
                            mainActivity.showLocalStorageFragment()
                        } else {
                            Toast.makeText(
                                mainActivity,
                                mainActivity.resources.getString(R.string.picture_limit_string_for_pro_version),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                } else if (!PermissionUtils.hasMediaPermission(mainActivity)) {
                    // The requested permissions depend on the API level. API 34 and above adds the
                    // partial selection permission, API 33 asks for images and video, and older
                    // versions ask for the single permission held in the constant. All of them use
                    // request code 2.
                    if (Build.VERSION.SDK_INT >= 34) {
                        ActivityCompat.requestPermissions(
                            mainActivity,
                            arrayOf(
                                Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED,
                                Manifest.permission.READ_MEDIA_IMAGES,
                                Manifest.permission.READ_MEDIA_VIDEO
                            ),
                            2
                        )
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        ActivityCompat.requestPermissions(
                            mainActivity,
                            arrayOf(
                                Manifest.permission.READ_MEDIA_IMAGES,
                                Manifest.permission.READ_MEDIA_VIDEO
                            ),
                            2
                        )
                    } else {
                        ActivityCompat.requestPermissions(
                            mainActivity,
                            arrayOf(
                                kAGUyKeWtsqXf.zFlkl
                            ),
                            2
                        )
                    }
                }
                // Runs in every branch, so the toolbar popups close whether the picker opened, a
                // prompt appeared or a permission was requested.
                toolbar.dismissAllPopups()
            }

            else -> {
                // Every id other than 0, 1 and 2 falls here, so any such id must come with an
                // OtherOptionsFragment.
                val otherOptionsFragment = displayedFragment as OtherOptionsFragment
                try {
                    // ACTION_VIEW on the FAQ URL lets the system choose a handler. When there is
                    // none, startActivity throws ActivityNotFoundException and a toast is shown
                    // instead.
                    val faqLinkIntent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(otherOptionsFragment.getString(R.string.faq_link))
                    )
                    otherOptionsFragment.startActivity(faqLinkIntent)
                } catch (e2: ActivityNotFoundException) {
                    Toast.makeText(
                        otherOptionsFragment.requireContext(),
                        otherOptionsFragment.getString(R.string.unable_to_open_browser),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }
}
