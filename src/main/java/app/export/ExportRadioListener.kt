package app.export

import android.widget.RadioGroup
import journal.notebook.memoir.write.diary.R

/**
 * The format radio group: only the PDF option sets filtering (PDF export) to true.
 */
class ExportRadioListener(val fragment: ExportFragment) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        fragment.exportVM.filtering = checkedId == R.id.exportPdf
    }
}
