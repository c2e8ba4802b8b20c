/*
 * Copies the Pictures, Audio and Movies folders of external app storage into one backup folder
 * named by BackupViewModel.buildBackupFileName, then zips that folder into Downloads; restoreAll
 * copies those folders and diaryDB back. A backup calls the three backup methods and then
 * exportBackup with the same background flag, because the flag is part of the folder name; restore
 * always reads the folder built with false. The context must be a MainActivity, which supplies the
 * view model and shows the export toast. Per-file copy errors are printed and that file is
 * skipped.
 */
package app.backup

import android.content.ContentValues
import android.content.Context
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import app.util.ZipUtils
import androidx.lifecycle.ViewModelProvider
import app.diary.model.BackupViewModel
import com.lannero.diary.activity.MainActivity
import com.lannero.diary.database.AppDatabase
import kotlin.support.MqB.WPAOdXGfNfMVO
import java.io.File

class DataBackup(val context: Context){
    /**
     * Resolved on first use, so a context that is not a MainActivity fails with ClassCastException
     * only then; the instance is scoped to that activity.
     */
    val backupViewModel:BackupViewModel by lazy {

        val context = context as MainActivity
        ViewModelProvider(context).get(BackupViewModel::class.java)
    }


    companion object {
        @JvmStatic
        fun copyDirectory(sourcePath: String, targetPath: String) {
            val source = File(sourcePath)
            if(source.list() != null){
                for (file in source.list()!!){
                    val from = File(source.absolutePath + "/" + file)
                    val to = File(targetPath)
                    val destination = File(to, file)
                    try{
                        // The empty file made here is replaced by copyRecursively with overwrite
                        // set, which also lets a directory entry be copied over it.
                        destination.createNewFile()
                        from.copyRecursively(destination, true)
                    }catch (e:java.lang.Exception){
                        e.printStackTrace()
                    }
                }
            }
        }
        @JvmStatic
        fun deleteRecursively(file: File){
            if (file.isDirectory)
                for (child in file.listFiles()) {
                    deleteRecursively(child)
                }
            file.delete()
        }
    }

    /**
     * Copies backup folder/folderName into external files/folderName, overwriting same-named
     * files, so restoreFolder("Audio") puts backup Audio/a.m4a back at Audio/a.m4a; a missing
     * backup subfolder makes list() null and nothing is copied.
     */
    fun restoreFolder(folderName:String){
        val from = File(context.applicationContext.getExternalFilesDir(null), backupViewModel.buildBackupFileName(false) + "/" + folderName)
        if(from.list() != null){
            for (file in from.list()){
                val from2 = File(from.absolutePath + "/" + file)
                val to = File(context.applicationContext.getExternalFilesDir(null), folderName)
                if(!to.exists()) to.mkdirs()
                val destination = File(to, file)
                try{
                    destination.createNewFile()
                    from2.copyRecursively(destination, true)
                }catch (e:java.lang.Exception){
                    e.printStackTrace()
                }
            }
        }
    }

    fun backupAudio(background:Boolean){
        // getExternalFilesDir("Audio") is the Audio child of getExternalFilesDir(null), the folder
        // restoreFolder("Audio") writes back to; a null result when storage is unavailable throws
        // on the next line.
        val audioDir = context.getExternalFilesDir("Audio")
        for (audio in audioDir!!.list()){
            val audioFile = File(audioDir.absolutePath + "/" + audio)
            val newLocation = File(context.applicationContext.getExternalFilesDir(null), backupViewModel.buildBackupFileName(background) + "/" + "Audio")
            if(!newLocation.exists()) newLocation.mkdirs()
            val destination = File(newLocation, audio)
            try{
                destination.createNewFile()
                audioFile.copyRecursively(destination, true)
            }catch (e:java.lang.Exception){
                e.printStackTrace()
            }
        }
    }

    fun backupPictures(background:Boolean){
        // Same steps as backupAudio, with source and backup subfolder both named
        // Environment.DIRECTORY_PICTURES so restoreFolder maps them back.
        val picturesDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        for (picture in picturesDir!!.list()){
            val picFile = File(picturesDir.absolutePath + "/" + picture)
            val newLocation = File(context.applicationContext.getExternalFilesDir(null),backupViewModel.buildBackupFileName(background) + "/" + Environment.DIRECTORY_PICTURES)
            if(!newLocation.exists() )newLocation.mkdirs()
            val destination = File(newLocation, picture)
            try{
                destination.createNewFile()
                picFile.copyRecursively(destination, true)
            }catch (e:java.lang.Exception){
                e.printStackTrace()
            }
        }
    }

    fun backupVideos(background:Boolean){
        // Same as backupPictures, for Environment.DIRECTORY_MOVIES.
        val videoDir = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES)
        for (video in videoDir!!.list()){
            val videoFile = File(videoDir.absolutePath + "/" + video)
            val newLocation = File(context.applicationContext.getExternalFilesDir(null), backupViewModel.buildBackupFileName(background) + "/" + Environment.DIRECTORY_MOVIES)
            if(!newLocation.exists() ) newLocation.mkdirs()
            val destination = File(newLocation, video)
            try{
                destination.createNewFile()
                videoFile.copyRecursively(destination, true)
            }catch (e:java.lang.Exception){
                e.printStackTrace()
            }
        }
    }


    fun exportBackup(background:Boolean){
        val localBackup = File(context.applicationContext.getExternalFilesDir(null), backupViewModel.buildBackupFileName(background))
        //Zip backup
        val tempBackup = File(context.applicationContext.getExternalFilesDir(null), backupViewModel.buildBackupFileName(background) + WPAOdXGfNfMVO.oSFZTEMPETNtq)
        try{
            ZipUtils.zip(localBackup, tempBackup)
            // The local folder is removed only after ZipUtils.zip returns without throwing; on failure it
            // is kept and nothing is published.
            deleteRecursively(localBackup)
            // Up to API 28 the public Downloads folder is written as a file path; newer releases
            // go through MediaStore with RELATIVE_PATH.
            if(Build.VERSION.SDK_INT <= 28){
                val finalBackup = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),tempBackup.name)
                try{
                    tempBackup.copyRecursively(finalBackup, true)
                }catch (e:java.lang.Exception){
                    e.printStackTrace()
                    // Rethrowing reaches the outer catch, which skips deleting the zip and the
                    // toast.
                    throw e
                }
            }else{
                val resolver = context.contentResolver
                val contentValues = ContentValues().apply {
                    put(MediaStore.Files.FileColumns.DISPLAY_NAME, tempBackup.name)
                    put(MediaStore.Files.FileColumns.MIME_TYPE, "application/zip")
                    put(MediaStore.Files.FileColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS)
                }

                val uri =
                    resolver.insert(MediaStore.Files.getContentUri("external"), contentValues)
                val outputStream = resolver.openOutputStream(uri!!)
                outputStream!!.use { it.write(tempBackup.readBytes()) }
            }
            // Reached only after publishing succeeded, so a failed export leaves the zip in app
            // storage.
            tempBackup.delete()
            val mainActivity = context as MainActivity?
            mainActivity!!.runOnUiThread(ExportToastRunnable(this, background))
        } catch (e: java.lang.Exception){
            // Every failure ends here and is only printed; callers learn of it only by the missing
            // toast.
            e.printStackTrace()
        }
    }

    /**
     * Media folders are restored first, then the diaryDB file is copied over the live database
     * path.
     */
    fun restoreAll(){
        //restore pictures
        restoreFolder(Environment.DIRECTORY_PICTURES)
        //restore audio
        restoreFolder("Audio")
        //restore videos
        restoreFolder(Environment.DIRECTORY_MOVIES)
        // A missing backup database makes copyRecursively throw, and the exception reaches the
        // caller after the media folders were already restored.
        val backupDB = File(context.applicationContext.getExternalFilesDir(null), backupViewModel.buildBackupFileName(false) + "/" + "diaryDB")
        val currentDB = File(context.getDatabasePath("diaryDB").absolutePath)
        //restore DB
        backupDB.copyRecursively(currentDB, true)
        //Reopen DB
        AppDatabase.finalModelInstance = null
    }



}
