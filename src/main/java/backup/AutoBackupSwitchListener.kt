package backup

import android.widget.CompoundButton
import app.pro.BillingManager
import com.lannero.diary.activity.MainActivity

/**
 * Stores the auto-backup choice for the current backup agent. Auto backup is a Pro feature: for a
 * free user, turning it on puts the switch back off and opens the upgrade page.
 */
class AutoBackupSwitchListener(val fragment: BackupFragment) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked && !BillingManager.hasAnyPro(fragment.requireContext())) {
            buttonView.isChecked = false
            (fragment.requireActivity() as MainActivity).launchProUpgrade("auto_backup", 0)
            return
        }
        fragment.preferencesHelper.setAutoBackup(fragment.preferencesHelper.getBackupAgentType(), isChecked)
    }
}
