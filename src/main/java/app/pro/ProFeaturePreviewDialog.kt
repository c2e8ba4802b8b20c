package app.pro

import android.annotation.SuppressLint
import android.app.Dialog
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import h.n_2
import i0.f_2
import journal.notebook.memoir.write.diary.R

/**
 * Dialog previewing a single Pro feature with
 * a screenshot and a short description.
 */
class ProFeaturePreviewDialog : n_2() {
    companion object {
        const val DEFAULT_PAGE: Int = 0
    }

    @SuppressLint("ResourceType")
    override fun e0(): Dialog {
        val dialogView =
            W().layoutInflater.inflate(R.layout.dialog_feature_preview, null)

        // A null value falls back to index 0.
        val position = T?.toInt() ?: 0
        val featurePreviewImages =
            t().obtainTypedArray(R.array.pro_upgrade_fragment_images)
        val featureTitles =
            t().obtainTypedArray(R.array.pro_upgrade_fragment_titles)
        val featuresDescriptions =
            t().obtainTypedArray(R.array.pro_upgrade_fragment_texts)

        // All three arrays are read at the same index, so they must stay in the same order.
        dialogView.findViewById<ImageView>(R.id.featurePreviewImage).setImageDrawable(
            f_2.a_2.a(t(),
                featurePreviewImages.getResourceId(position,-1),
                Y().theme)
        )
        // An index past the end of an array gives -1, which is not a valid resource id.
        dialogView.findViewById<TextView>(R.id.featurePreviewTitle).setText( featureTitles.getResourceId(position, -1) )
        dialogView.findViewById<TextView>(R.id.featurePreviewText).setText( featuresDescriptions.getResourceId(position, -1) )
        dialogView.findViewById<Button>(R.id.proFeaturePreviewButton).setOnClickListener { (this as(n_2)).dismiss() }

        // Recycle only after every id has been read; the arrays are invalid afterwards.
        featurePreviewImages.recycle()
        featureTitles.recycle()
        featuresDescriptions.recycle()

        val builder = AlertDialog.Builder(W())
        builder.setView(dialogView)

        return builder.create()
    }
}
