package app.util

import androidx.lifecycle.MutableLiveData

object LiveDataUtils {
    /** Sets the live data to a new empty list (its observers see the change). */
    @JvmStatic
    fun <T> resetList(liveData: MutableLiveData<in ArrayList<T>>) {
        liveData.value = ArrayList()
    }
}
