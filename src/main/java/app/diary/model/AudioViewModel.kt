/*
 * Keeps the audio state of the note being edited: microphone recording into files under the app's
 * external Audio folder, an on-screen elapsed timer, and three LiveData lists of full file paths.
 * The lists hold recordings not yet stored, recordings stored for the note, and recordings marked
 * for removal. Recording runs startRecording, then pauseRecording as needed, then stopRecording,
 * which adds the new file to unsavedAudios and dismisses audioOverlayPopup. saveUnsavedAudios
 * writes new entries to the database, and deleteAudioFiles removes records and files for
 * deletedAudios. saveLastEditState and restoreLastEditState carry the lists through shared
 * preferences.
 */
package app.diary.model

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.backup.PreferencesHelper
import app.data.dao.CompositeSignalHandler
import app.util.LiveDataUtils
import app.util.PreferenceUtils
import app.util.RegexUtil
import com.lannero.diary.activity.MainActivity
import com.lannero.diary.database.AppDatabase
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class AudioViewModel(application: Application): AndroidViewModel(application) {
    /**
     * Database access for audio records, which store each file's name relative to audioDirectory
     * rather than its full path.
     */
    val audioRepository: CompositeSignalHandler
    val preferences: PreferencesHelper
    lateinit var audioOverlayPopup: PopupWindow

    // Each item is the audio's uri
    var unsavedAudios = MutableLiveData<List<String>>()
    var savedAudios = MutableLiveData<List<String>>()
    /**
     * In this class entries are added only through removeAudio, which keeps each path at most
     * once; deleteAudioFiles later removes their records and files.
     */
    var deletedAudios = MutableLiveData<List<String>>()

    /**
     * Full directory path with a trailing slash; list entries are this prefix plus a file name,
     * and code here splits on it to get the name stored in the database.
     */
    val audioDirectory: String
    var mediaPlayers = ArrayList<MediaPlayer>()
    var views = ArrayList<View>()

    /**
     * Non-null from startRecording until releaseRecorder or a failed prepare or start clears it.
     */
    var recorder: MediaRecorder? = null
    var isRecording = false
    var recordingStatus = MutableLiveData<Boolean>(false)

    lateinit var audioFilePath: String
    
    // Timer stuff
    var startTime: Long = 0L
    /**
     * Milliseconds recorded before the current run; pauseRecording adds the current run to it and
     * stopRecording sets it back to 0.
     */
    var elapsedTime: Long = 0L
    /**
     * Replaced by startTimer; pauseRecording and stopRecording clear its pending ticks.
     */
    var timerHandler = Handler()

    /**
     * Length of the last recording, set from elapsedTime when the editor pauses; 0 means none.
     */
    var timestamp: Long = 0L
    /**
     * Whether the recording popup is open.
     */
    var isPopupShowing: Boolean = false

    /**
     * Set only when the recorder actually paused; stopRecording checks it so the current run is
     * not added to elapsedTime twice.
     */
    var isPaused: Boolean = false
    var isActive: Boolean = false

    var playbackStatus = MutableLiveData<Boolean>(false)
    init {
        val db =
            AppDatabase.getDatabase(application)
        val audioDao = db.audioDao()
        audioRepository =
            CompositeSignalHandler(
                audioDao
            )
        preferences = PreferencesHelper(getApplication())
        // deletedAudios is given an ArrayList directly because addToList casts each list's value
        // to ArrayList.
        LiveDataUtils.resetList(unsavedAudios)
        LiveDataUtils.resetList(savedAudios)
        deletedAudios.value = java.util.ArrayList()
        audioDirectory = "${getApplication<Application>().getExternalFilesDir("Audio")}/"
    }

    /**
     * Shows total time as now minus startTime plus elapsedTime and redraws it each second by
     * reposting through timerHandler; with elapsedTime 3000 and startTime 10000, at 15000 it shows
     * 8000 ms formatted. Handler() binds to the calling thread's Looper, so this must be called on
     * a thread that has one, such as the main thread.
     */
    fun startTimer(activity: Activity, view: TextView) {
        startTime = System.currentTimeMillis()
        timerHandler = Handler()
        activity.runOnUiThread(object : Runnable {
            override fun run() {
                val currentElapsed = System.currentTimeMillis() - startTime + elapsedTime
                view.text = RegexUtil.formatDuration(RegexUtil.durationPattern(System.currentTimeMillis() - startTime + elapsedTime), currentElapsed)
                timerHandler.postDelayed(this, 1000)
            }
        })
    }

    /**
     * Mutates the current list in place and assigns it back so observers are notified; the value
     * must be a java.util.ArrayList or the cast throws.
     */
    fun <T> addToList(liveData: MutableLiveData<List<T>>, item: T) {
        val list = liveData.value as java.util.ArrayList<T>
        list.add(item)
        liveData.value = list
    }

    /**
     * Takes a bare file name, prefixes audioDirectory, drops it from the saved or unsaved list,
     * and records it in deletedAudios unless already present, so calling it twice for one name
     * leaves one entry.
     */
    fun removeAudio(deletedAudioName: String, saved: Boolean) {
        var isIn = false
        if (saved) {
            val list = savedAudios.value as java.util.ArrayList<String>
            list.remove("$audioDirectory$deletedAudioName")
            savedAudios.value = list
        } else {
            val list = unsavedAudios.value as java.util.ArrayList<String>
            list.remove("$audioDirectory$deletedAudioName")
            unsavedAudios.value = list
        }
        for (i in 0 until deletedAudios.value!!.size) {
            if ("$audioDirectory$deletedAudioName" == deletedAudios.value!![i]) {
                isIn = true
            }
        }
        if (!isIn) {
            addToList(deletedAudios, "$audioDirectory$deletedAudioName")
        }
    }

    fun resetLists() {
        LiveDataUtils.resetList(savedAudios)
        LiveDataUtils.resetList(deletedAudios)
        LiveDataUtils.resetList(unsavedAudios)
    }

    /**
     * Every deleted entry must begin with audioDirectory; splitting on it gives the stored name,
     * e.g. audioDirectory plus VOICE_a.mp3 yields an empty string and VOICE_a.mp3. The database
     * lookup runs on the calling thread; only the delete moves to Dispatchers.IO. deletedAudios
     * itself is left unchanged.
     */
    fun deleteAudioFiles(context: Context) {
        for (i in 0 until deletedAudios.value!!.size) {
            val path = deletedAudios.value!![i].split(audioDirectory)[1]
            val noteAudio = audioRepository.getAudioByPath(path)
            if (noteAudio != null) {
                viewModelScope.launch(Dispatchers.IO) {
                    audioRepository.deleteAudio(noteAudio)
                }
            }
            val uri = Uri.parse(deletedAudios.value!![i])
            val cursor = context.contentResolver.query(uri, null, null, null, null)
            val file: File
            // A plain path parsed as a Uri has no scheme, so the resolver finds no provider and
            // returns null, and the Uri's path, which is the file path itself, is used; otherwise
            // the first row's DATA column is read.
            val filePath: String = if (cursor == null) {
                uri.path!!
            } else {
                cursor!!.moveToFirst()
                val idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
                val result = cursor.getString(idx)
                cursor.close()
                result
            }
            file = File(filePath)
            if (file.exists()) file.delete()
        }
    }

    fun getAudiosForNote(id: Long): List<NoteFile> {
        return audioRepository.getAudiosForNote(id)
    }

    /**
     * Stores one record per unsaved path with id 0 and the name after audioDirectory; each insert
     * is launched separately on Dispatchers.IO, and unsavedAudios is not cleared here.
     */
    fun saveUnsavedAudios(noteId: Long){
        for (audio in unsavedAudios.value!!){
            val noteAudio = NoteFile(0, noteId, audio.split(audioDirectory)[1])
            viewModelScope.launch(Dispatchers.IO) {
                audioRepository.insertAudios(noteAudio)
            }
        }
    }

    /**
     * Runs wholly on Dispatchers.IO: each stored name is turned back into a full path by prefixing
     * audioDirectory, its record deleted, then its file deleted if present.
     */
    fun deleteAllAudiosForNote(noteId: Long, context: Context) {
        viewModelScope.launch(Dispatchers.IO) {
            val noteAudios = getAudiosForNote(noteId)
            for (noteAudio in noteAudios) {
                audioRepository.deleteAudio(noteAudio)
                val path = "$audioDirectory${noteAudio.path}"
                val uri = Uri.parse(path)
                val cursor = context.contentResolver.query(uri, null, null, null, null)
                val file: File
                val filePath: String? = if (cursor == null) {
                    uri.path
                } else {
                    cursor.moveToFirst()
                    val idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
                    val result = cursor.getString(idx)
                    cursor.close()
                    result
                }
                file = File(filePath)
                if (file.exists()) file.delete()
            }
        }
    }

    /**
     * Emptying the list after release keeps released players from being used again through
     * mediaPlayers.
     */
    fun releasePlayers() {
        for (player in mediaPlayers) {
            player.release()
        }
        mediaPlayers.clear()
    }

    /**
     * Appends to the current lists without clearing them. Saved paths are re-prefixed so each
     * starts with audioDirectory. Deleted entries are applied last through removeAudio, which
     * takes them out of the restored saved list and adds them to deletedAudios, so saved must be
     * restored first.
     */
    fun restoreLastEditState() {
        // Retrieving the stored state of audios
        if (!preferences.prefs.getStringSet("lastEditNoteSavedAudios", emptySet())!!.isEmpty()) {
            for (path in preferences.prefs.getStringSet("lastEditNoteSavedAudios", emptySet())!!) {
                val name = path.removePrefix(audioDirectory)
                addToList(savedAudios, "$audioDirectory$name")
            }
        }
        if (!preferences.prefs.getStringSet("lastEditNoteUnsavedAudios", emptySet())!!.isEmpty()) {
            for (path in preferences.prefs.getStringSet("lastEditNoteUnsavedAudios", emptySet())!!) {
                addToList(unsavedAudios, path!!)
            }
        }
        if (!preferences.prefs.getStringSet("lastEditNoteDeletedAudios", emptySet())!!.isEmpty()) {
            for (path in preferences.prefs.getStringSet("lastEditNoteDeletedAudios", emptySet())!!) {
                val name = path.removePrefix(audioDirectory)
                removeAudio(name, true)
            }
        }
    }

    /**
     * Each list is copied into a HashSet, so order and duplicates are lost, and
     * restoreLastEditState rebuilds the lists in set iteration order.
     */
    fun saveLastEditState() {
        // Storing the state of audios
        PreferenceUtils.putStringSet(
            preferences.prefs,
            "lastEditNoteSavedAudios", HashSet(savedAudios.value!!)
        )
        PreferenceUtils.putStringSet(
            preferences.prefs,
            "lastEditNoteUnsavedAudios", HashSet(unsavedAudios.value!!)
        )
        PreferenceUtils.putStringSet(
            preferences.prefs,
            "lastEditNoteDeletedAudios", HashSet(deletedAudios.value!!)
        )
    }

    /**
     * createTempFile inserts a generated number between prefix and suffix, so two calls in the
     * same second still get distinct files; the path is kept in audioFilePath for the failure
     * cleanup in startRecording and for stopRecording.
     */
    fun createAudioFile(context: Context): String {
        // Create an audio file name
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val storageDir = context.getExternalFilesDir("Audio")
        val image = File.createTempFile(
            "VOICE_${timeStamp}_",
            ".mp3",
            storageDir
        )

        audioFilePath = image.absolutePath
        return image.absolutePath
    }

    /**
     * MediaRecorder needs the source, then the format, then the encoder and output before prepare.
     * If prepare or start throws, isRecording stays false, the recorder is released and cleared,
     * and its file is removed.
     */
    fun startRecording(context: Context) {
        recorder = MediaRecorder()
        // Need to set up this sh*t first
        recorder!!.setAudioSource(MediaRecorder.AudioSource.MIC)
        recorder?.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP)
        recorder?.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB)
        // The file is created here, before prepare, so the failure branches below have a file to
        // delete.
        recorder?.setOutputFile(createAudioFile(context))
        recorder?.setOnErrorListener(RecorderErrorListener())
        recorder?.setOnInfoListener(RecorderInfoListener())

        try {
            recorder?.prepare()
            recorder?.start()
            isPaused = false
            isRecording = true
        }
        catch (e: IllegalStateException) {
            e.printStackTrace()
            recorder?.release()
            recorder = null
            File(audioFilePath).delete()
        } catch (e: IOException) {
            e.printStackTrace()
            recorder?.release()
            recorder = null
            File(audioFilePath).delete()
        }
    }

    fun pauseRecording() {
        // MediaRecorder.pause exists from API 24; on older versions, or if pause throws, the
        // recorder keeps running and isPaused stays false, while the timer still stops and
        // elapsedTime still grows.
        if (Build.VERSION.SDK_INT >= 24) {
            recorder?.let {
                try{
                    recorder?.pause()
                    isPaused = true
                }
                catch (e: Exception) {
                }
            }
        }
        // Update elapsedTime
        elapsedTime = System.currentTimeMillis() - startTime + elapsedTime
        // Drops the pending tick so the display stops at the value just added.
        timerHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Only logs MediaRecorder info codes under the tag Error; recording state is not changed.
     */
    class RecorderInfoListener: MediaRecorder.OnInfoListener {
        override fun onInfo(mr: MediaRecorder?, what: Int, extra: Int) {
            Log.d("Error", "Warning: $what, $extra")
        }
    }

    /**
     * Only logs recorder errors; the recorder is not reset or released here, so it stays as is
     * until releaseRecorder.
     */
    class RecorderErrorListener: MediaRecorder.OnErrorListener {
        override fun onError(mr: MediaRecorder?, what: Int, extra: Int) {
            Log.d("Error", "Warning: $what, $extra")
        }
    }

    /**
     * Does nothing when there is no recorder. If stop throws, the recorder is still released and
     * cleared, and the error is passed on.
     */
    fun releaseRecorder() {
        recorder?.let {
        try {
            recorder?.stop()
        } finally {
            recorder?.reset()
            recorder?.release()
            isPaused = false
            isRecording = false
            recorder = null
        }
        }
    }

    // If stopping (SHOULD DISMISS)
    fun stopRecording() {
        // Pausing first folds the current run into elapsedTime and stops the ticks. The new file
        // is listed only if releaseRecorder returns normally; if stop throws, the exception is
        // logged and the path is not added to unsavedAudios.
        if (!isPaused) pauseRecording()
        if (recorder != null) try {
            releaseRecorder()
            addToList(unsavedAudios, audioFilePath)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // audioOverlayPopup must have been assigned, or this throws
        // UninitializedPropertyAccessException; the timer values are then reset for the next
        // recording.
        audioOverlayPopup.dismiss()
        startTime = 0L
        elapsedTime = 0L
        timerHandler.removeCallbacksAndMessages(null)

    }

    /**
     * When permission is missing it only asks for it with request code 5; nothing here starts
     * recording after the grant.
     */
    fun checkPermissionAndRecord(activity: MainActivity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            startRecording(activity.applicationContext)
        } else {
            // Permission is not granted
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.RECORD_AUDIO), 5)
        }

    }
}
