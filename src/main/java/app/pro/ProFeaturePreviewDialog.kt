/*
 * Shows one Pro feature in a dialog. The fragment's tag is parsed as an index into three parallel
 * resource arrays of images, titles and texts. The entries at that index fill an inflated layout,
 * which is wrapped in an AlertDialog whose button dismisses it.
 */
package app.pro

import android.annotation.SuppressLint
import android.app.Dialog
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import android.os.Bundle
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.content.res.ResourcesCompat
import journal.notebook.memoir.write.diary.R

/**
 * Dialog previewing a single Pro feature with
 * a screenshot and a short description.
 */
class ProFeaturePreviewDialog : AppCompatDialogFragment() {
    companion object {
        const val DEFAULT_PAGE: Int = 0
    }

    @SuppressLint("ResourceType")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialogView =
            requireActivity().layoutInflater.inflate(R.layout.dialog_feature_preview, null)

        // The tag must hold a decimal integer: a null tag gives page 0, but a non-numeric tag
        // makes toInt throw NumberFormatException before anything is shown.
        val position = tag?.toInt() ?: 0
        val featurePreviewImages =
            resources.obtainTypedArray(R.array.pro_upgrade_fragment_images)
        val featureTitles =
            resources.obtainTypedArray(R.array.pro_upgrade_fragment_titles)
        val featuresDescriptions =
            resources.obtainTypedArray(R.array.pro_upgrade_fragment_texts)

        // An index past an array's end returns the -1 default rather than a resource, so all three
        // arrays need an entry at this position, kept in the same order.
        dialogView.findViewById<ImageView>(R.id.featurePreviewImage).setImageDrawable(
            ResourcesCompat.getDrawable(resources,
                featurePreviewImages.getResourceId(position,-1),
                requireContext().theme)
        )
        dialogView.findViewById<TextView>(R.id.featurePreviewTitle).setText( featureTitles.getResourceId(position, -1) )
        dialogView.findViewById<TextView>(R.id.featurePreviewText).setText( featuresDescriptions.getResourceId(position, -1) )
        dialogView.findViewById<Button>(R.id.proFeaturePreviewButton).setOnClickListener { (this as(AppCompatDialogFragment)).dismiss() }

        // TypedArrays must not be read after recycle, so this comes only after every resource ID
        // has been fetched.
        featurePreviewImages.recycle()
        featureTitles.recycle()
        featuresDescriptions.recycle()

        val builder = AlertDialog.Builder(requireActivity())
        builder.setView(dialogView)

        return builder.create()
    }
}
