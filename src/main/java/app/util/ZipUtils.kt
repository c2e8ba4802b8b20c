package app.util

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream

/** Zipping a backup folder and unzipping a backup archive. */
object ZipUtils {
    /**
     * Writes [folder] with everything below it into the archive [zipFile]; entry names start with
     * the folder's own name, so unzipping recreates the folder.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun zip(folder: File, zipFile: File) {
        val base = folder.parentFile
        ZipOutputStream(FileOutputStream(zipFile)).use { out ->
            folder.walkTopDown().forEach { file ->
                val name = file.relativeTo(base ?: File("")).invariantSeparatorsPath
                if (file.isDirectory) {
                    out.putNextEntry(ZipEntry("$name/"))
                    out.closeEntry()
                } else {
                    out.putNextEntry(ZipEntry(name))
                    FileInputStream(file).use { it.copyTo(out) }
                    out.closeEntry()
                }
            }
        }
    }

    /** Extracts every entry of [zipFile] below [destination]. */
    @JvmStatic
    @Throws(IOException::class)
    fun unzip(zipFile: File, destination: File) {
        val root = destination.canonicalPath + File.separator
        ZipInputStream(FileInputStream(zipFile)).use { input ->
            var entry = input.nextEntry
            while (entry != null) {
                val target = File(destination, entry.name)
                if (!target.canonicalPath.startsWith(root)) throw IOException("Bad zip entry: ${entry.name}")
                if (entry.isDirectory) {
                    target.mkdirs()
                } else {
                    target.parentFile?.mkdirs()
                    FileOutputStream(target).use { input.copyTo(it) }
                }
                input.closeEntry()
                entry = input.nextEntry
            }
        }
    }
}
