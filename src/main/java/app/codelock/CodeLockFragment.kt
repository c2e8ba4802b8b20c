/*
 * Builds the code-lock settings screen. The view is inflated from fragment_codelock, and onStart
 * attaches listeners to the enable, recovery-data, disable and fingerprint rows and looks up the
 * fingerprint and keyguard services. onResume then calls refreshLockOptions to match the rows to
 * stored state, which is whether PreferencesHelper.getCodelock() is non-empty plus the
 * "fingerprint_enabled" preference. Without a stored code, the recovery, disable and fingerprint
 * rows are made unclickable and greyed.
 */
package app.codelock

import android.app.KeyguardManager
import android.graphics.PorterDuff
import android.hardware.fingerprint.FingerprintManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.switchmaterial.SwitchMaterial

import app.callbacks.ScrollChangeListener

import journal.notebook.memoir.write.diary.R

import app.listeners.ActionClickListener5
import app.listeners.ClickHandler
import app.listeners.DialogClickHandler
import app.listeners.MultiClickListener

import app.backup.AppBarScrollListener
import app.backup.PreferencesHelper
import app.backup.ThemeUtils

class CodeLockFragment : Fragment() {

    /**
     * Assigned anew on each onStart, and reading it earlier throws
     * UninitializedPropertyAccessException. The call from onResume is covered because onStart
     * always runs first.
     */
    lateinit var preferencesHelper: PreferencesHelper

    @JvmField
    var fingerprintManager: FingerprintManager? = null
    @JvmField
    var keyguardManager: KeyguardManager? = null

    companion object {
        const val defaultValue = 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.fragment_codelock, container, false)

    override fun onStart() {
        super.onStart()
        preferencesHelper = PreferencesHelper(requireContext())

        // Listeners are rebuilt on every onStart, replacing earlier instances. setOnClickListener
        // also marks each row clickable, and refreshLockOptions later turns that back off in
        // onResume when no code is stored.
        requireView().findViewById<LinearLayout>(R.id.codeLockCardEnable).setOnClickListener(MultiClickListener(2, this))
        requireView().findViewById<LinearLayout>(R.id.codeLockCardPinRecoveryData).setOnClickListener(ClickHandler(2, this))
        requireView().findViewById<LinearLayout>(R.id.codeLockCardDisable).setOnClickListener(ActionClickListener5(1, this))


        // "fingerprint" and "keyguard" are the values of Context.FINGERPRINT_SERVICE and
        // KEYGUARD_SERVICE. The as? cast yields null instead of throwing.
        fingerprintManager = requireContext().getSystemService("fingerprint") as? FingerprintManager
        keyguardManager = requireContext().getSystemService("keyguard") as? KeyguardManager

        requireView().findViewById<LinearLayout>(R.id.codeLockFingerprint).setOnClickListener(DialogClickHandler(2, this))
        // The listener also fires on programmatic state changes, so the isChecked writes in
        // refreshLockOptions can trigger it.
        requireView().findViewById<SwitchMaterial>(R.id.fingerprintSwitchButton).setOnCheckedChangeListener(FingerprintToggleListener(this))
        val nestedScrollView = requireView().findViewById<NestedScrollView>(R.id.codelockNestedScrollLayout)
        // A RecyclerView gets a listener added alongside others, while any other view has its
        // single scroll-change listener replaced.
        if ((nestedScrollView as View) is RecyclerView) {
            (nestedScrollView as RecyclerView).addOnScrollListener(AppBarScrollListener(nestedScrollView))
        } else {
            nestedScrollView.setOnScrollChangeListener(ScrollChangeListener(nestedScrollView))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        refreshLockOptions()
    }


    /**
     * For example, with an empty code and fingerprint hardware present, the recovery and disable
     * rows become unclickable and colorControlHighlight-grey. The fingerprint switch becomes
     * disabled and unchecked even if "fingerprint_enabled" is true.
     */
    fun refreshLockOptions() {
        requireView().findViewById<LinearLayout>(R.id.codeLockCardPinRecoveryData).isClickable = preferencesHelper.getCodelock().isNotEmpty()
        requireView().findViewById<LinearLayout>(R.id.codeLockCardDisable).isClickable = preferencesHelper.getCodelock().isNotEmpty()
        val isPinSet = preferencesHelper.getCodelock().isNotEmpty()
        // An exception from the hardware query or fingerprint row updates is printed, and the
        // recovery and disable styling below still runs.
        try {
            // With no manager or no detected hardware, the fingerprint row keeps whatever
            // visibility the layout or an earlier call gave it.
            if (fingerprintManager != null && fingerprintManager!!.isHardwareDetected) {
                requireView().findViewById<LinearLayout>(R.id.codeLockFingerprint).visibility = View.VISIBLE
                if (isPinSet) {
                    requireView().findViewById<LinearLayout>(R.id.codeLockFingerprint).isClickable = true
                    requireView().findViewById<ImageView>(R.id.enableFingerprintIcon).setColorFilter(ThemeUtils.resolveThemeColor(requireContext(), R.attr.colorSecondary), PorterDuff.Mode.SRC_IN)
                    requireView().findViewById<TextView>(R.id.enableFingerprintTitle).setTextColor(ThemeUtils.resolveThemeColor(requireContext(), android.R.attr.textColorPrimary))
                    requireView().findViewById<TextView>(R.id.enableFingerprintSubtitle).setTextColor(ThemeUtils.resolveThemeColor(requireContext(), android.R.attr.textColorSecondary))
                    requireView().findViewById<SwitchMaterial>(R.id.fingerprintSwitchButton).isClickable = true
                    requireView().findViewById<SwitchMaterial>(R.id.fingerprintSwitchButton).isEnabled = true
                    // This is the same view as the SwitchMaterial above, found through its
                    // SwitchCompat superclass. The preference defaults to false when never
                    // written.
                    requireView().findViewById<SwitchCompat>(R.id.fingerprintSwitchButton).isChecked = preferencesHelper.prefs.getBoolean("fingerprint_enabled", false)
                } else {
                    requireView().findViewById<LinearLayout>(R.id.codeLockFingerprint).isClickable = false
                    requireView().findViewById<ImageView>(R.id.enableFingerprintIcon).setColorFilter(ThemeUtils.resolveThemeColor(requireContext(), R.attr.colorControlHighlight), PorterDuff.Mode.SRC_IN)
                    requireView().findViewById<TextView>(R.id.enableFingerprintTitle).setTextColor(ThemeUtils.resolveThemeColor(requireContext(), R.attr.colorControlHighlight))
                    requireView().findViewById<TextView>(R.id.enableFingerprintSubtitle).setTextColor(ThemeUtils.resolveThemeColor(requireContext(), R.attr.colorControlHighlight))
                    requireView().findViewById<SwitchMaterial>(R.id.fingerprintSwitchButton).isClickable = false
                    requireView().findViewById<SwitchMaterial>(R.id.fingerprintSwitchButton).isEnabled = false
                    requireView().findViewById<SwitchMaterial>(R.id.fingerprintSwitchButton).isChecked = false
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Reads getCodelock() again rather than reusing isPinSet. Theme colors mark usable rows
        // and colorControlHighlight greys them, matching the clickability set at the top.
        if (preferencesHelper.getCodelock().isNotEmpty()) {
            requireView().findViewById<ImageView>(R.id.PinRecoveryDataIcon).setColorFilter(ThemeUtils.resolveThemeColor(requireContext(), R.attr.colorSecondary), PorterDuff.Mode.SRC_IN)
            requireView().findViewById<TextView>(R.id.PinRecoveryDataTitle).setTextColor(ThemeUtils.resolveThemeColor(requireContext(), android.R.attr.textColorPrimary))
            requireView().findViewById<TextView>(R.id.PinRecoveryDataSubtitle).setTextColor(ThemeUtils.resolveThemeColor(requireContext(), android.R.attr.textColorSecondary))

            requireView().findViewById<ImageView>(R.id.disablePinIcon).setColorFilter(ThemeUtils.resolveThemeColor(requireContext(), R.attr.colorSecondary), PorterDuff.Mode.SRC_IN)
            requireView().findViewById<TextView>(R.id.disablePinTitle).setTextColor(ThemeUtils.resolveThemeColor(requireContext(), android.R.attr.textColorPrimary))
            requireView().findViewById<TextView>(R.id.disablePinSubtitle).setTextColor(ThemeUtils.resolveThemeColor(requireContext(), android.R.attr.textColorSecondary))
        } else {
            requireView().findViewById<ImageView>(R.id.PinRecoveryDataIcon).setColorFilter(ThemeUtils.resolveThemeColor(requireContext(), R.attr.colorControlHighlight), PorterDuff.Mode.SRC_IN)
            requireView().findViewById<TextView>(R.id.PinRecoveryDataTitle).setTextColor(ThemeUtils.resolveThemeColor(requireContext(), R.attr.colorControlHighlight))
            requireView().findViewById<TextView>(R.id.PinRecoveryDataSubtitle).setTextColor(ThemeUtils.resolveThemeColor(requireContext(), R.attr.colorControlHighlight))

            requireView().findViewById<ImageView>(R.id.disablePinIcon).setColorFilter(ThemeUtils.resolveThemeColor(requireContext(), R.attr.colorControlHighlight), PorterDuff.Mode.SRC_IN)
            requireView().findViewById<TextView>(R.id.disablePinTitle).setTextColor(ThemeUtils.resolveThemeColor(requireContext(), R.attr.colorControlHighlight))
            requireView().findViewById<TextView>(R.id.disablePinSubtitle).setTextColor(ThemeUtils.resolveThemeColor(requireContext(), R.attr.colorControlHighlight))
        }
    }
}
