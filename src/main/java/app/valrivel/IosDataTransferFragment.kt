/*
 * Inflates the transfer screen and, once the activity is created, fetches four activity-scoped
 * view models, sets click listeners on the export, import and guide rows, and attaches a scroll
 * listener. Every view lookup goes through findCachedView, which keeps findViewById results until
 * onDestroyView clears them. The two toggle methods open or close a guide section and flip its
 * arrow icon to match. The progress bar follows IosDataTransferViewModel.isIdle through
 * ExportProgressObserver.
 */
package app.valrivel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.backup.AppBarScrollListener
import app.backup.DataBackup
import app.backup.MatchCleaner
import app.diary.model.AudioViewModel
import app.diary.model.PictureViewModel
import app.dialog.ExportClickListener
import app.dialog.PromotionClickListener
import editor.EditorClickListener
import editor.NoteViewModel
import app.listeners.MultiActionClickListener2
import app.listeners.CardClickListener2
import app.callbacks.ScrollChangeListener
import app.strings.StringKeys
import journal.notebook.memoir.write.diary.R
import java.util.regex.Pattern

/**
 * Screen with zip export/import actions and expandable guides for moving data
 * between Android and iOS.
 */
class IosDataTransferFragment : Fragment() {

    /**
     * These five lateinit fields are assigned only in onActivityCreated, and reading any of them
     * before that throws UninitializedPropertyAccessException.
     */
    lateinit var exportViewModel: NoteViewModel
    lateinit var importViewModel: PictureViewModel
    lateinit var guideViewModel: AudioViewModel
    lateinit var iosDataTransferVM: IosDataTransferViewModel
    lateinit var helper: DataBackup

    /**
     * Maps a view id to the view found under the current root view. It is emptied in onDestroyView
     * so that a recreated layout is searched again.
     */
    private val viewCache = mutableMapOf<Int, View>()

    /**
     * This runs after onCreateView, so the root view exists and the findCachedView lookups below
     * can succeed.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        helper = DataBackup(requireContext())

        // Because the provider is scoped to requireActivity(), these instances are shared with
        // other fragments of the same activity and outlive this fragment's view.
        exportViewModel = ViewModelProvider(requireActivity()).get(NoteViewModel::class.java)
        importViewModel = ViewModelProvider(requireActivity()).get(PictureViewModel::class.java)
        guideViewModel = ViewModelProvider(requireActivity()).get(AudioViewModel::class.java)
        iosDataTransferVM = ViewModelProvider(requireActivity()).get(IosDataTransferViewModel::class.java)

        (findCachedView(R.id.exportZipFile) as LinearLayout).setOnClickListener(EditorClickListener(1,this))
        (findCachedView(R.id.importZipFile) as LinearLayout).setOnClickListener(ExportClickListener(2,this))
        (findCachedView(R.id.howToTransferDataFromAndroidToIOSExplanation) as LinearLayout).setOnClickListener(app.dialog.EditorClickListener(2,this))
        (findCachedView(R.id.howToTransferDataFromAndroidToIOSExplanationIcon) as ImageView).setOnClickListener(MultiActionClickListener2(4,this))
        (findCachedView(R.id.howToTransferDataFromIOSToAndroidExplanation) as LinearLayout).setOnClickListener(CardClickListener2(5,this))
        (findCachedView(R.id.howToTransferDataFromIOSToAndroidExplanationIcon) as ImageView).setOnClickListener(PromotionClickListener(4,this))

        val scrollView = findCachedView(R.id.quillioIosDataTransferNestedScroll) as NestedScrollView
        val view: View = scrollView
        if (view is RecyclerView) {
            view.addOnScrollListener(AppBarScrollListener(scrollView))
        } else scrollView.setOnScrollChangeListener(ScrollChangeListener(scrollView))

        // Observing with viewLifecycleOwner drops the observer when the view is destroyed. On
        // becoming active, LiveData delivers the current value straight away, so the bar's state
        // is set at once.
        iosDataTransferVM.isIdle.observe(viewLifecycleOwner, ExportProgressObserver(this))
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_quillio_ios_data_transfer,container,false)
        return view
    }

    /**
     * Cached views belong to the layout being destroyed, so keeping them would hand stale views to
     * a later onCreateView.
     */
    override fun onDestroyView() {
        viewCache.clear()
        super.onDestroyView()
    }


    /**
     * Returns the cached view, or searches this.view and caches any hit. It returns null when
     * there is no root view yet or the id is absent. Misses are not cached, so later calls retry.
     * Callers cast the result with as, which throws if it is null.
     */
    fun findCachedView(id: Int): View? {
        var cached = viewCache[id]
        if (cached == null) {
            val root = this.view
            if (root != null) {
                cached = root.findViewById(id)
                if (cached != null) {
                    viewCache[id] = cached
                    return cached
                }
            }
        }
        return cached
    }

    /**
     * Sets the guide to GONE only when it is VISIBLE; any other state, INVISIBLE included, becomes
     * VISIBLE. The new visibility is then read back to set the icon's scaleY: 1 when open, and -1,
     * mirrored vertically, when closed.
     */
    fun toggleAndroidToIosGuide() {
        (findCachedView(R.id.transferDataFromAndroidToiOSGuidLine) as LinearLayout).visibility =
            if ((findCachedView(R.id.transferDataFromAndroidToiOSGuidLine) as LinearLayout).visibility == View.VISIBLE) {
                View.GONE
            } else {
                View.VISIBLE
            }

        (findCachedView(R.id.howToTransferDataFromAndroidToIOSExplanationIcon) as ImageView).scaleY =
            if ((findCachedView(R.id.transferDataFromAndroidToiOSGuidLine) as LinearLayout).visibility == View.VISIBLE) {
                1f
            } else {
                -1f
            }
    }

    /**
     * Works like toggleAndroidToIosGuide, but on the iOS-to-Android guide and its icon.
     */
    fun toggleIosToAndroidGuide() {
        (findCachedView(R.id.transferDataFromiOSToAndroidGuidLine) as LinearLayout).visibility =
            if ((findCachedView(R.id.transferDataFromiOSToAndroidGuidLine) as LinearLayout).visibility == View.VISIBLE) {
                View.GONE
            } else {
                View.VISIBLE
            }

        (findCachedView(R.id.howToTransferDataFromIOSToAndroidExplanationIcon) as ImageView).scaleY =
            if ((findCachedView(R.id.transferDataFromiOSToAndroidGuidLine) as LinearLayout).visibility == View.VISIBLE) {
                1f
            } else {
                -1f
            }
    }
    companion object {
        /**
         * Deletes every match of StringKeys.stripPattern from s and then returns
         * MatchCleaner.clean of the remainder. The pattern is compiled afresh on each call.
         */
        @JvmStatic
        fun stripMatches(s: String): String {
            val pattern = Pattern.compile(StringKeys.stripPattern)
            val stripped = pattern.matcher(s).replaceAll("")
            MatchCleaner()
            return MatchCleaner.clean(stripped)
        }
        const val DEFAULT_VALUE: Int = 0
    }

}
