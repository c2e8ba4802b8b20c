/*
 * Hides the fragment's zip export progress bar while the observed flag is true and shows it while
 * the flag is false.
 */
package app.valrivel

import android.view.View
import android.widget.ProgressBar
import androidx.lifecycle.Observer
import journal.notebook.memoir.write.diary.R

class ExportProgressObserver(val fragment: IosDataTransferFragment) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        (fragment.findCachedView(R.id.zipExportProgressBar) as ProgressBar).visibility =
            if(value) View.GONE else View.VISIBLE
    }
}
