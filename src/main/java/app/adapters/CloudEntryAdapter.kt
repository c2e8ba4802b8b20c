/*
 * Shows each element of values as a row whose two texts come from CloudBackupService, and reports
 * taps to the listener. Elements are typed Any, so only the formatter decides how they are read.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.backup.CloudBackupService
import app.ui2.BackupRestoreListener
import journal.notebook.memoir.write.diary.R

/**
 * Adapter listing cloud backup entries.
 */
class CloudEntryAdapter(
    private val formatter: CloudBackupService,
    private val values: List<Any>,
    listener: BackupRestoreListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Receives the tapped row's ProgressBar together with the element that row shows.
     */
    interface OnEntryClickListener {
        fun onEntryClick(view: ProgressBar, item: Any)
    }

    inner class CloudEntryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameView: TextView = view.findViewById(R.id.name)
        val ageView: TextView = view.findViewById(R.id.age)
    }

    /**
     * The constructor's BackupRestoreListener is stored under this interface type, so it must
     * implement it.
     */
    @JvmField
    val listener: OnEntryClickListener = listener

    override fun getItemCount(): Int = values.size

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        viewHolder as CloudEntryViewHolder
        val item = values[position]
        // nameView gets the account email and ageView the account name.
        viewHolder.nameView.text = formatter.getAccountEmail(item)
        viewHolder.ageView.text = formatter.getAccountName(item)
        viewHolder.itemView.setOnClickListener {
            // The ProgressBar is looked up inside this row's view when the tap happens.
            listener.onEntryClick(viewHolder.itemView.findViewById(R.id.progressBar), item)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_cloud_entry, parent, false)
        return CloudEntryViewHolder(view)
    }
}
