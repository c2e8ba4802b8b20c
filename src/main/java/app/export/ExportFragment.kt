/*
 * Builds the export screen: it inflates the layout, and on every start it fetches the
 * activity-scoped view models, wires listeners onto the radio groups, date fields, tag checkbox,
 * action button and export rows, and observes ExportViewModel's export type, start and end dates
 * and selected tags to refresh the views. All shared state lives in those view models, which the
 * listeners and layout manager reach through the public lateinit fields. onStart must run before
 * any listener reads those fields. onStop removes the observers that onStart registers, so each
 * new start registers them only once. onResume resets both radio groups whenever the screen
 * becomes visible.
 */
package app.export

import app.callbacks.ScrollChangeListener
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.adapters.TagAdapter
import app.backup.PreferencesHelper
import app.backup.ThemeUtils
import app.diary.model.ExportViewModel
import app.diary.model.TagViewModel
import app.backup.AppBarScrollListener
import app.dialog.ActionClickListener
import app.dialog.DialogClickListener2
import app.pro.BillingManager
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import datepicker.DateSetListener
import editor.NoteViewModel
import java.lang.ref.WeakReference
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Calendar
import journal.notebook.memoir.write.diary.R
import com.lannero.diary.fragment.Export.ExportTagsLayoutManager
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog

class ExportFragment : Fragment() {

    companion object {
        const val DEFAULT_CODE = 0
        /**
         * Colours the dash and both date labels with colorSecondary when the custom range is
         * chosen, and with textColorSecondary otherwise, so the dates stand out only while they
         * apply. It calls requireView, so the fragment's view must exist.
         */
        fun updateDateTextColors(fragment: ExportFragment, isCustomSelected: Boolean) {
            val colorAttrCode = if (isCustomSelected) {
                R.attr.colorSecondary
            } else {
                android.R.attr.textColorSecondary
            }
            fragment.requireView()
                .findViewById<TextView>(R.id.exportDash)
                .setTextColor(
                    ThemeUtils.resolveThemeColor(
                        fragment.requireContext(),
                        colorAttrCode
                    )
                )
            fragment.requireView()
                .findViewById<TextView>(R.id.exportStartDate)
                .setTextColor(
                    ThemeUtils.resolveThemeColor(
                        fragment.requireContext(),
                        colorAttrCode
                    )
                )
            fragment.requireView()
                .findViewById<TextView>(R.id.exportEndDate)
                .setTextColor(
                    ThemeUtils.resolveThemeColor(
                        fragment.requireContext(),
                        colorAttrCode
                    )
                )
        }
    }

    /**
     * Assigned in onStart; reading any of these before the first onStart throws
     * UninitializedPropertyAccessException, and SelectAllTagsListener reads exportVM and tagVM
     * directly.
     */
    lateinit var prefs: PreferencesHelper
    lateinit var noteVm: NoteViewModel
    lateinit var tagVM: TagViewModel
    lateinit var exportVM: ExportViewModel

    override fun onStart() {
        super.onStart()
        prefs = PreferencesHelper(requireContext())
        WeakReference(requireActivity())
        // Scoping to the activity gives every fragment of that activity the same view model
        // instances, which also outlive configuration changes.
        noteVm =
            ViewModelProvider(requireActivity())[NoteViewModel::class.java]
        tagVM =
            ViewModelProvider(requireActivity())[TagViewModel::class.java]
        exportVM =
            ViewModelProvider(requireActivity())[ExportViewModel::class.java]
        // With no tags at all, the whole tag card is hidden.
        requireView().findViewById<CardView>(R.id.exportTags).visibility =
            if (tagVM.getTags().isNotEmpty()) View.VISIBLE else View.GONE
        val proHintImageView = requireView().findViewById<ImageView>(R.id.exportPdfImage)
        // The PDF hint image shows only while no pro purchase is found.
        proHintImageView.visibility = if (!BillingManager.hasAnyPro(requireContext())) {
            View.VISIBLE
        } else {
            View.GONE
        }
        val flexboxLayoutManager = FlexboxLayoutManager(requireContext(), 0)
        flexboxLayoutManager.setJustifyContent(0)
        val tagList = tagVM.getTags()
        // The adapter holds the tag list as it was at this start; tags added later appear only
        // after the next onStart.
        val adapter = TagAdapter(tagList)
        requireView().findViewById<RecyclerView>(R.id.exportTagsRecycler).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.exportTagsRecycler).layoutManager =
            ExportTagsLayoutManager(this, requireActivity())
        requireView().findViewById<RadioGroup>(R.id.exportNotesRadioGroup)
            .setOnCheckedChangeListener(NotesRadioListener(this))
        // A tap does nothing while the start date LiveData has no value yet.
        requireView().findViewById<TextView>(R.id.exportStartDate).setOnClickListener {
            val startDate = exportVM.startDateLive.value
            if (startDate != null) {
                showDatePicker(requireView().findViewById(R.id.exportStartDate), startDate)
            }
        }
        requireView().findViewById<TextView>(R.id.exportEndDate).setOnClickListener {
            val endDate = exportVM.endDateLive.value
            if (endDate != null) {
                showDatePicker(requireView().findViewById(R.id.exportEndDate), endDate)
            }
        }
        requireView().findViewById<RadioGroup>(R.id.exportRadioGroup)
            .setOnCheckedChangeListener(ExportRadioListener(this))
        requireView().findViewById<ExtendedFloatingActionButton>(R.id.exportFab)
            .setOnClickListener(ActionClickListener(1, this))
        requireView().findViewById<CheckBox>(R.id.tagCheckBox)
            .setOnCheckedChangeListener(SelectAllTagsListener(this))
        // Checking the PDF button fires the export radio group's change listener, just as a direct
        // tap on the button would.
        requireView().findViewById<LinearLayout>(R.id.exportToPdfParent).setOnClickListener {
            requireView().findViewById<RadioGroup>(R.id.exportRadioGroup).check(R.id.exportPdf)
        }
        requireView().findViewById<LinearLayout>(R.id.exportToTxtParent)
            .setOnClickListener(DialogClickListener2(2, this))
        val nestedScrollView =
            requireView().findViewById<NestedScrollView>(R.id.exportNotesNestedScrollLayout)
        val scrollingView: View = nestedScrollView
        if (scrollingView is RecyclerView) {
            scrollingView.addOnScrollListener(AppBarScrollListener(nestedScrollView))
        } else {
            nestedScrollView.setOnScrollChangeListener(ScrollChangeListener(nestedScrollView))
        }
        // Export types 0 to 3 map to all entries, last week, last month and custom; any other
        // value leaves the radio group as it is. Only type 3 highlights the date labels.
        exportVM.exportTypeLive.observe(viewLifecycleOwner) {
            when (it) {
                0 -> {
                    requireView().findViewById<RadioGroup>(R.id.exportNotesRadioGroup)
                        .check(R.id.allEntries)
                    updateDateTextColors(this, false)
                }

                1 -> {
                    requireView().findViewById<RadioGroup>(R.id.exportNotesRadioGroup)
                        .check(R.id.lastWeek)
                    updateDateTextColors(this, false)
                }

                2 -> {
                    requireView().findViewById<RadioGroup>(R.id.exportNotesRadioGroup)
                        .check(R.id.lastMonth)
                    updateDateTextColors(this, false)
                }

                3 -> {
                    requireView().findViewById<RadioGroup>(R.id.exportNotesRadioGroup)
                        .check(R.id.exportCustom)
                    updateDateTextColors(this, true)
                }
            }
        }
        // Calendar.MONTH counts from 0 and LocalDate from 1, hence the +1: a Calendar month of 0
        // becomes January. The text uses the default locale's short date style.
        exportVM.startDateLive.observe(viewLifecycleOwner) {
            requireView().findViewById<TextView>(R.id.exportStartDate)
                .setText(
                    LocalDate.of(
                        it[Calendar.YEAR],
                        it[Calendar.MONTH] + 1,
                        it[Calendar.DAY_OF_MONTH]
                    ).format(
                        DateTimeFormatter.ofLocalizedDate(
                            FormatStyle.SHORT
                        )
                    )
                )
        }
        exportVM.endDateLive.observe(viewLifecycleOwner) {
            requireView().findViewById<TextView>(R.id.exportEndDate)
                .setText(
                    LocalDate.of(
                        it[Calendar.YEAR],
                        it[Calendar.MONTH] + 1,
                        it[Calendar.DAY_OF_MONTH]
                    ).format(
                        DateTimeFormatter.ofLocalizedDate(
                            FormatStyle.SHORT
                        )
                    )
                )
        }
        // The select-all row shows only while at least one tag is selected. The box is checked
        // only when every tag is selected, e.g. 3 of 3 checks it while 2 of 3 unchecks it, and
        // that change runs SelectAllTagsListener.
        exportVM.selectedTags.observe(viewLifecycleOwner) { it ->
            if (it.isNotEmpty()) {
                requireView().findViewById<LinearLayout>(R.id.selectAllTagsParent).visibility =
                    View.VISIBLE
                requireView().findViewById<CheckBox>(R.id.tagCheckBox).isChecked =
                    it.size == tagVM.getTags().size
            } else {
                requireView().findViewById<LinearLayout>(R.id.selectAllTagsParent).visibility =
                    View.GONE
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_export_notes, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * onStart registers fresh observer lambdas on every start, so without this removal each stop
     * and start cycle would stack another copy of every observer.
     */
    override fun onStop() {
        super.onStop()
        exportVM.exportTypeLive.removeObservers(viewLifecycleOwner)
        exportVM.startDateLive.removeObservers(viewLifecycleOwner)
        exportVM.endDateLive.removeObservers(viewLifecycleOwner)
        exportVM.selectedTags.removeObservers(viewLifecycleOwner)
    }

    /**
     * RadioGroup.check runs the groups' change listeners whenever the checked button changes, so
     * this reset also reaches NotesRadioListener and ExportRadioListener.
     */
    override fun onResume() {
        super.onResume()
        requireView().findViewById<RadioGroup>(R.id.exportRadioGroup).check(R.id.exportTxt)
        requireView().findViewById<RadioGroup>(R.id.exportNotesRadioGroup).check(R.id.allEntries)
    }

    /**
     * Opens the date picker at the given calendar's day. Calendar.MONTH is passed still
     * zero-based, which is what DatePickerDialog.newInstance expects. The picker takes the dark
     * theme in dark mode and is shown through the parent fragment manager with no tag.
     */
    fun showDatePicker(view: TextView, calendar: Calendar) {
        val datePickerDialog = DatePickerDialog
            .newInstance(
                DateSetListener(
                    calendar,
                    view
                ), calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH]
            )
        if (ThemeUtils.isDarkMode(
                requireContext()
            )
        ) {
            datePickerDialog.setThemeDark(true)
        }
        datePickerDialog.show(parentFragmentManager, null)
    }

}
