/*
 * Shows the saved reminders from preferences in a list and adds new ones through the floating
 * button. The adapter gets the same activity-scoped ReminderViewModel that other screens of this
 * activity use. Views are looked up through a per-view-hierarchy cache that onDestroyView clears.
 */
package app.reminder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.ReminderAdapter
import app.backup.PreferencesHelper
import app.diary.model.ReminderViewModel
import app.dialog.DialogClickListener
import journal.notebook.memoir.write.diary.R

/**
 * The reminders screen (from Settings): the list of saved reminders, edited in place by
 * ReminderAdapter, and a button that adds a new one (DialogClickListener kind 4).
 */
class ReminderFragment : Fragment() {

    lateinit var preferencesHelper: PreferencesHelper
    lateinit var reminderVM: ReminderViewModel

    /**
     * Maps ids to views of the current hierarchy only; misses are not cached.
     */
    private val viewCache = HashMap<Int, View>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_reminder, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        preferencesHelper = PreferencesHelper(requireContext())
        reminderVM = ViewModelProvider(requireActivity())[ReminderViewModel::class.java]

        val recycler = findCachedViewById(R.id.reminderRecyclerView) as RecyclerView
        recycler.layoutManager = LinearLayoutManager(requireContext())
        // The list is read from preferences once, when the view is created.
        recycler.adapter = ReminderAdapter(preferencesHelper.getReminders(), reminderVM)

        findCachedViewById(R.id.reminderFab)!!.setOnClickListener(DialogClickListener(4, this))
    }

    override fun onDestroyView() {
        // Clearing the cache means a recreated view is looked up again, not served stale views.
        viewCache.clear()
        super.onDestroyView()
    }

    fun findCachedViewById(id: Int): View? {
        viewCache[id]?.let { return it }
        val found = view?.findViewById<View>(id) ?: return null
        viewCache[id] = found
        return found
    }
}
