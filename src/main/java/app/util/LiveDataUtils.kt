package app.util

import androidx.lifecycle.MutableLiveData

object LiveDataUtils {
    /** Sets the live data to a new empty list (its observers see the change). */
    @JvmStatic
    fun <T> resetList(liveData: MutableLiveData<in ArrayList<T>>) {
        liveData.value = ArrayList()
    }

    // Other names callers use for the same reset.
    @JvmStatic
    fun <T> clear(liveData: MutableLiveData<in ArrayList<T>>) = resetList(liveData)

    @JvmStatic
    fun <T> removeObservers(liveData: MutableLiveData<in ArrayList<T>>) = resetList(liveData)

    @JvmStatic
    fun <T> reset(liveData: MutableLiveData<in ArrayList<T>>) = resetList(liveData)

    @JvmStatic
    fun <T> clearList(liveData: MutableLiveData<in ArrayList<T>>) = resetList(liveData)
}
