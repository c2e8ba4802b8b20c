package app.livedata

import androidx.lifecycle.MutableLiveData
import app.util.LiveDataUtils

/** Sets the live data to a new empty list; see app.util.LiveDataUtils.resetList. */
fun <T> MutableLiveData<in ArrayList<T>>.clear() = LiveDataUtils.resetList(this)
