/*
 * Inflates an options layout and, on each start, sets row visibility from the billing state. It
 * gives every row a click listener built from an int code and this fragment, then attaches a
 * scroll listener to the scroll view. Rows are found through findViewCached, which keeps
 * findViewById results per id until onDestroyView empties the cache. snackBar holds the snackbar
 * last shown by PurchaseResultListener, so onPause can dismiss it.
 */
package app.ui2

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.ViewModelProvider
import app.backup.AppBarScrollListener
import app.callbacks.ScrollChangeListener
import app.diary.model.AchievementsViewModel
import app.listeners.ActionClickListener
import app.listeners.DialogClickListener
import app.listeners.DispatchingClickListener
import app.listeners.FragmentClickHandler
import app.listeners.MultiActionClickListener
import app.listeners.MultiActionClickListener4
import app.listeners.DialogClickListener2
import com.google.android.material.snackbar.Snackbar
import app.pro.BillingManager
import journal.notebook.memoir.write.diary.R
import java.lang.ref.WeakReference
import java.util.LinkedHashMap

class OtherOptionsFragment : Fragment() {
    var snackBar: Snackbar? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(
            R.layout.fragment_other_options,
            container,
            false
        )
    }

    override fun onStart() {
        super.onStart()
        val activityRef = WeakReference(requireActivity())
        val prefs: SharedPreferences = requireContext().getSharedPreferences(
            requireContext().packageName + "_preferences",
            Context.MODE_PRIVATE
        )
        val preferencesForReturningUsers: SharedPreferences =
            requireContext().getSharedPreferences("preferencesForReturningUsers", Context.MODE_PRIVATE)
        val achievementsViewModel: AchievementsViewModel =
            ViewModelProvider(requireActivity()).get(
                AchievementsViewModel::class.java
            )

        (findViewCached(R.id.joinBetaLayout) as LinearLayout).setVisibility(View.VISIBLE)

        (findViewCached(R.id.otherAppsLayout) as LinearLayout).setVisibility(
            if (
                BillingManager.hasAnyPro(
                        requireContext()))
                View.GONE
            else View.VISIBLE)
        // The subscriptions row is hidden here when the user has neither a subscription nor pro;
        // nothing here sets it back to visible.
        if (!BillingManager.hasSubscriptionOrPro(requireContext())){
            (findViewCached(R.id.manageSubscriptionsRoot) as LinearLayout).setVisibility(View.GONE
                )
        }

        ((findViewCached(R.id.languageLayout) as LinearLayout)).setOnClickListener(MultiActionClickListener4(4, this))
        (findViewCached(R.id.joinBetaLayout) as LinearLayout).setOnClickListener(DialogClickListener2(5, this))
        ((findViewCached(R.id.rateLayout) as LinearLayout)).setOnClickListener(ActionClickListener(6, this))
        ((findViewCached(R.id.shareLayout) as LinearLayout)).setOnClickListener(DialogClickListener(5, this))
        ((findViewCached(R.id.helpLayout) as LinearLayout)).setOnClickListener(
            app.dialog.ActionClickListener(3, this)
        )
        ((findViewCached(R.id.contactUsLayout) as LinearLayout)).setOnClickListener(
            FragmentClickHandler(3, this)
        )
        ((findViewCached(R.id.otherAppsLayout) as LinearLayout)).setOnClickListener(DispatchingClickListener(4, this))
        ((findViewCached(R.id.manageSubscriptionsRoot) as LinearLayout)).setOnClickListener(app.dialog.DialogClickListener2(3, this))
        ((findViewCached(R.id.restorePurchaseRoot) as LinearLayout)).setOnClickListener(MultiActionClickListener(3, this))
        // The !! throws if the layout has no such scroll view or the view is already destroyed.
        val scrollView =
            (findViewCached(R.id.otherOptionsNestedScrollLayout) as NestedScrollView?)!!
        if ((scrollView as Any) is RecyclerView) {
            (scrollView as Any as RecyclerView).addOnScrollListener(AppBarScrollListener(scrollView))
        } else {
            scrollView.setOnScrollChangeListener(
                ScrollChangeListener(
                    scrollView
                )
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views belong to the destroyed view, so the cache is emptied before a new view is
        // inflated.
        viewCache.clear()
    }
    override fun onPause() {
        super.onPause()

        // Dismisses only a snackbar still on screen, so it does not outlive the pause.
        if (snackBar != null && snackBar!!.isShown
        ) snackBar!!.dismiss()
    }

    val viewCache: MutableMap<Int, View?> =
        LinkedHashMap()

    fun findViewCached(id: Int): View? {
        // A null lookup is not kept: getOrPut treats a stored null as absent and calls
        // findViewById again on the next call.
        return viewCache.getOrPut(id) { view?.findViewById(id) }
    }

    /**
     * Receives a purchase check result; PurchaseResultListener shows a verified or not-verified
     * snackbar for it.
     */
    fun interface PurchaseCallback {
        fun onPurchaseResult(success: Boolean)
    }

    companion object {
        const val DEFAULT_INDEX: Int = 0
    }

}
