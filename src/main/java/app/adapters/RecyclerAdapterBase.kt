package app.adapters

import android.content.Context
import androidx.recyclerview.widget.RecyclerView

/**
 * Base of the app's list adapters that are built with the Context they inflate their rows in.
 */
abstract class RecyclerAdapterBase(val baseContext: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>()
