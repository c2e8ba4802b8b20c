/*
 * Shows the backup settings screen: onCreateView inflates the layout, and onStart creates the
 * helpers, fills the last-backup subtitle and auto-backup switch, and attaches click, switch and
 * scroll listeners that each receive this fragment. Handlers such as BackupCompletedHandler read
 * the lateinit helpers, so they depend on onStart having run first. Views are fetched through a
 * cache that lives only as long as one view hierarchy.
 */
package backup

import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.s
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.switchmaterial.SwitchMaterial
import app.callbacks.ScrollChangeListener
import app.diary.model.BackupViewModel
import app.backup.AppBarScrollListener
import app.backup.PreferencesHelper
import app.pro.BillingManager
import app.listeners.ActionClickListener
import app.listeners.DialogClickListener
import app.listeners.DispatchingClickListener
import app.listeners.FragmentClickHandler
import app.dialog.DialogClickListener2
import journal.notebook.memoir.write.diary.R

class BackupFragment : Fragment() {
    lateinit var preferencesHelper: PreferencesHelper
    lateinit var fragmentHelper: s
    /**
     * Obtained from the activity's ViewModelProvider, so the instance is shared across the
     * activity and survives recreation of this fragment's view.
     */
    lateinit var backupVM: BackupViewModel
    /**
     * Maps view id to view for the current view hierarchy only.
     */
    var viewCache: LinkedHashMap<Int, View> = LinkedHashMap()

    /**
     * Runs after onCreateView, so the cached views exist; the non-null casts below throw if the
     * inflated layout lacks any of these ids.
     */
    override fun onStart() {
        super.onStart()
        preferencesHelper = PreferencesHelper(requireContext())
        fragmentHelper = s(requireActivity())
        backupVM = ViewModelProvider(requireActivity()).get(BackupViewModel::class.java)
        val textView = findCachedView(R.id.createBackupSubtitle) as TextView
        // A stored time of 0 is treated as never backed up.
        val backupText = if (backupVM.getBackupHelper().getLastRestoreTime(preferencesHelper) == 0L) {
            resources.getString(R.string.backup_now_subtitle, getString(R.string.backup_time_never))
        } else {
            // Measured against now with a minimum resolution of 60000 ms, so spans shorter than a
            // minute are not reported in seconds.
            resources.getString(
                R.string.backup_now_subtitle, DateUtils.getRelativeTimeSpanString(
                    backupVM.getBackupHelper()
                        .getLastRestoreTime(preferencesHelper), System.currentTimeMillis(), 60000L
                )
            )
        }
        textView.setText(backupText)
        // Passing DEFAULT_FLAG (0) for all four drawables clears every icon around the auto-backup
        // title for pro users.
        if (BillingManager.hasAnyPro(requireContext())) {
            (findCachedView(R.id.auto_backup_title) as TextView)
                .setCompoundDrawablesWithIntrinsicBounds(DEFAULT_FLAG, DEFAULT_FLAG, DEFAULT_FLAG, DEFAULT_FLAG)
        }
        (findCachedView(R.id.backup) as LinearLayout).setOnClickListener(ActionClickListener(3, this@BackupFragment))
        (findCachedView(R.id.auto_backup) as LinearLayout).setOnClickListener(
            DialogClickListener(3, this@BackupFragment)
        )
        (findCachedView(R.id.auto_backup_switch) as SwitchMaterial)
            .setChecked(preferencesHelper.isAutoBackup(preferencesHelper.getBackupAgent()))
        (findCachedView(R.id.auto_backup_switch) as SwitchMaterial)
            .setOnCheckedChangeListener(AutoBackupSwitchListener(this@BackupFragment))
        (findCachedView(R.id.restore) as LinearLayout).setOnClickListener(FragmentClickHandler(2, this@BackupFragment))
        (findCachedView(R.id.deleteData) as LinearLayout).setOnClickListener(DispatchingClickListener(2, this@BackupFragment))
        (findCachedView(R.id.logout) as LinearLayout).setOnClickListener(DialogClickListener2(1, this@BackupFragment))
        val nestedScrollView = findCachedView(R.id.backupNestedScrollLayout) as NestedScrollView
        // Lists report scrolling through a scroll listener, other views through a scroll change listener
        if ((nestedScrollView as View) is RecyclerView) {
            (nestedScrollView as View as RecyclerView).addOnScrollListener(AppBarScrollListener(nestedScrollView))
        } else {
            nestedScrollView.setOnScrollChangeListener(ScrollChangeListener(nestedScrollView))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.fragment_backup, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops views of the destroyed hierarchy so findCachedView looks them up again in the next
        // one instead of returning stale views.
        viewCache.clear()
    }

    // Finds a view under the fragment's root view and caches it by id
    fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            // Returns null without caching when there is no root view or no view with this id, so
            // a later call tries again.
            view = this.view?.findViewById<View>(id) ?: return null
            viewCache[id] = view
        }
        return view
    }

    companion object {
        const val DEFAULT_FLAG: Int = 0
    }
}
