/*
 * Exposes tags to the UI through a LiveData list and keeps a loading flag and a note count. Tag
 * reads and writes go through the repository's tagDao, which is built from the shared database.
 */
package app.diary.model

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.data.dao.TagWorkerAdapter
import com.lannero.diary.database.AppDatabase
import app.util.LiveDataUtils

class TagViewModel(application: Application) : AndroidViewModel(application) {

    val repository: TagWorkerAdapter

    /**
     * Renames the getter because a default getTags() would clash with the getTags function below.
     */
    @get:JvmName("getTagsLiveData")
    var tags: MutableLiveData<ArrayList<Tag>> = MutableLiveData()

    @JvmField
    var isLoading: MutableLiveData<Boolean> = MutableLiveData(false)
    var noteCount: MutableLiveData<Int> = MutableLiveData(0)

    /**
     * Wraps the DAO's result in a new ArrayList, so changes to the returned list do not touch the
     * list the DAO returned.
     */
    fun getTags(): ArrayList<Tag> = ArrayList(repository.tagDao.getAllTags())

    /**
     * The repository is built from the shared database's tags DAO before the tag data is
     * initialized.
     */
    init {
        val dao = AppDatabase.getDatabase(application).tagDao()
        repository = TagWorkerAdapter(dao)

        application.getSharedPreferences(
            "${application.packageName}_preferences", Context.MODE_PRIVATE
        )

        application.getSharedPreferences("preferencesForReturningUsers", Context.MODE_PRIVATE)

        LiveDataUtils.resetList(tags)
    }
}
