/*
 * Downloads from Dropbox the photos, audio files and videos named in the three lists that are not
 * already present locally, from /photos, /audios and /movies into the matching directories. A
 * category runs only when its list is non-empty: the local folder is listed, every remote entry is
 * fetched, and each entry whose name is requested and absent locally is downloaded. After each
 * remote entry, downloaded or not, a progress runnable is posted to the UI thread. A failed
 * download deletes its partial file and rethrows, ending call before any later category.
 */
package app.backup

import app.listeners.BaseProActivity
import com.lannero.diary.activity.MainActivity
import com.dropbox.core.v2.files.FileMetadata
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.Callable

class RestoreTask(private val photosToRestore: List<String>,
                  private val photosDir:File?,
                  private val dropboxBackup: DropboxBackup,
                  activity: MainActivity,
                  private val audiosToRestore: List<String>,
                  private val audiosDir:File?,
                  private val videosToRestore: List<String>,
                  private val moviesDir:File?): Callable<String> {
    /**
     * Kept only for runOnUiThread, which posts the progress runnables from the worker thread
     * running call.
     */
    private val activity: BaseProActivity = activity

    override fun call(): String {
        if(photosToRestore.isNotEmpty()){
            // photosDir must be non-null whenever photosToRestore is non-empty; the listing taken
            // here is not refreshed during the loop.
            val photos = photosDir!!.listFiles()
            val photoEntries = dropboxBackup.listAllEntries("/photos")
            for (photo in photoEntries){
                // Requested and remote files are matched by name only.
                val restoredPhoto = photosToRestore.firstOrNull{it == photo.name}
                if(restoredPhoto != null){
                    // A local file of the same name is kept and not downloaded again, whatever its
                    // content.
                    val availablePhoto = photos.firstOrNull{it.name == photo.name}
                    if(availablePhoto == null){
                        // A remote entry that is not a file, such as a folder, makes this cast
                        // throw.
                        val photoObject = photo as FileMetadata
                        // Passing rev asks for the exact revision that was listed.
                        val downloader = dropboxBackup.createDropboxClient().files().download(photoObject.pathLower, photoObject.rev)
                        val file = File(photosDir.path + "/" + photoObject.name)
                        try {
                            FileOutputStream(file).use { downloader.download(it) }
                        } catch (e: Exception) {
                            // Removing the partial file keeps a later run from seeing it as
                            // present and skipping it.
                            file.delete()
                            throw e
                        }
                    }
                }
                // Posted once per remote entry, so the number of steps equals the entries listed,
                // not the files downloaded.
                activity.runOnUiThread(ProgressIncrementTask(dropboxBackup))
            }
        }

        if(audiosToRestore.isNotEmpty()){
            val audios = audiosDir!!.listFiles()
            val audioEntries = dropboxBackup.listAllEntries("/audios")
            for (audio in audioEntries){
                val restoredAudio = audiosToRestore.firstOrNull{it == audio.name}
                if(restoredAudio != null){
                    val availableAudio = audios.firstOrNull{it.name == audio.name}
                    if(availableAudio == null){
                        val audioObject = audio as FileMetadata
                        val downloader = dropboxBackup.createDropboxClient().files().download(audioObject.pathLower, audioObject.rev)
                        val file = File(audiosDir.path + "/" + audioObject.name)
                        try {
                            FileOutputStream(file).use { downloader.download(it) }
                        } catch (e: Exception) {
                            file.delete()
                            throw e
                        }
                    }
                }
                activity.runOnUiThread(ProgressIncrementAltTask(dropboxBackup))
            }
        }

        if(videosToRestore.isNotEmpty()){
            val videos = moviesDir!!.listFiles()
            val videoEntries = dropboxBackup.listAllEntries("/movies")
            for (video in videoEntries){
                val restoredPhoto = videosToRestore.firstOrNull{it == video.name}
                if(restoredPhoto != null){
                    val availableVideo = videos.firstOrNull{it.name == video.name}
                    if(availableVideo == null){
                        val videoObject = video as FileMetadata
                        val downloader = dropboxBackup.createDropboxClient().files().download(videoObject.pathLower, videoObject.rev)
                        val file = File(moviesDir.path + "/" + videoObject.name)
                        try {
                            FileOutputStream(file).use { downloader.download(it) }
                        } catch (e: Exception) {
                            file.delete()
                            throw e
                        }
                    }
                }
                activity.runOnUiThread(TaskDispatcher(0, dropboxBackup))
            }
        }
        return "Photos and audio restored"
    }
}
