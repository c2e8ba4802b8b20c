package app.export

import android.widget.RadioGroup
import journal.notebook.memoir.write.diary.R

/**
 * The range radio group: all entries, last week, last month and custom give export types 0 to 3.
 */
class NotesRadioListener(val fragment: ExportFragment) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        when (checkedId) {
            R.id.allEntries -> fragment.exportVM.setExportType(0)
            R.id.lastWeek -> fragment.exportVM.setExportType(1)
            R.id.lastMonth -> fragment.exportVM.setExportType(2)
            R.id.exportCustom -> fragment.exportVM.setExportType(3)
        }
    }
}
