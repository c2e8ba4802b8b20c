/*
 * Builds the settings screen and gives each settings row its own click listener, with the fragment
 * passed in so the listener can act on it. preferences and fragmentHelper are created in
 * onViewCreated before any listener is set. Listeners must not run before that. The Pro banner's
 * visibility is decided once, each time the view is created.
 */
package app.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import app.adapters.ClickDispatcher
import app.backup.PreferencesHelper
import app.codelock.CodeLockFragment
import app.dialog.EditorToolbarClickListener
import app.dialog.OnClickDispatcher
import app.dialog.RewardClickListener
import app.dialog.RewardedSettingsListener
import app.listeners.ActionClickListener2
import app.listeners.RestoreActionClickListener
import app.pro.BillingManager
import journal.notebook.memoir.write.diary.R

/**
 * The settings tab: theme, export, backup and restore, reminders, PIN lock, other options and
 * the Pro banner. Each row hands its click to the listener that does the work.
 */
class SettingsFragment : Fragment() {

    /**
     * Set in onViewCreated; reading it before the view exists throws
     * UninitializedPropertyAccessException.
     */
    lateinit var preferences: PreferencesHelper
    /**
     * Created from the hosting activity in onViewCreated. The code-lock row uses it.
     */
    lateinit var fragmentHelper: androidx.lifecycle.s

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both fields are rebuilt each time the view is recreated, so they always belong to the
        // current view's context.
        preferences = PreferencesHelper(requireContext())
        fragmentHelper = androidx.lifecycle.s(requireActivity())

        view.findViewById<View>(R.id.settingsTheme).setOnClickListener(ClickDispatcher(3, this))
        view.findViewById<View>(R.id.settingsExport).setOnClickListener(OnClickDispatcher(2, this))
        view.findViewById<View>(R.id.settingsBackup).setOnClickListener(RestoreActionClickListener(4, this))
        view.findViewById<View>(R.id.settingsReminder).setOnClickListener(ActionClickListener2(4, this))
        view.findViewById<View>(R.id.settingsCodelock).setOnClickListener {
            fragmentHelper.f(CodeLockFragment::class.java, null)
        }
        view.findViewById<View>(R.id.settingsOtherOptions).setOnClickListener(RewardClickListener(2, this))
        val proBanner = view.findViewById<View>(R.id.settingsPro)
        // Checked only here, so a purchase made while this view exists shows up the next time the
        // view is created.
        proBanner.visibility = if (BillingManager.hasAnyPro(requireContext())) View.GONE else View.VISIBLE
        proBanner.setOnClickListener(EditorToolbarClickListener(2, this))

        // The scroll listener gets this fragment, like the row listeners.
        view.findViewById<NestedScrollView>(R.id.settingsScrollLayout)
            .setOnScrollChangeListener(RewardedSettingsListener(this))
    }

    companion object {
        @JvmField
        var defaultIndex = 0
    }
}
