/*
 * Recursive copy and delete helpers for java.io.File, exposed as static methods. copyRecursively
 * replaces an existing target, recreates directories and recurses into each child, and streams
 * files with an 8192-byte buffer. deleteRecursively walks bottom-up, so children are removed
 * before their directory.
 */
package app.files

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import kotlin.io.FileAlreadyExistsException
import kotlin.io.FileSystemException
import kotlin.io.NoSuchFileException

open class FileUtils {
    companion object {
        @JvmStatic
        fun copyRecursively(source: File, target: File) {
            if (!source.exists()) {
                throw NoSuchFileException(source)
            }
            // File.delete removes only a file or an empty directory, so an existing non-empty
            // target directory makes this throw.
            if (target.exists() && !target.delete()) {
                throw FileAlreadyExistsException(
                    source,
                    target, "Tried to overwrite the destination, but failed to delete it."
                )
            }
            if (source.isDirectory) {
                if (!target.mkdirs()) {
                    throw FileSystemException(
                        source,
                        target, "Failed to create target directory."
                    )
                }
                // A null listFiles result copies no children and raises no error.
                source.listFiles()?.forEach { child ->
                    copyRecursively(child, File(target, child.name))
                }
            } else {
                val parentFile = target.parentFile
                // The result of mkdirs is ignored; if the parent is still missing, opening the
                // FileOutputStream fails instead.
                parentFile?.mkdirs()
                FileInputStream(source).use { fileInputStream ->
                    FileOutputStream(target).use { fileOutputStream ->
                        fileInputStream.copyTo(
                            fileOutputStream,
                            8192
                        )
                    }
                }
            }
        }

        @JvmStatic
        fun deleteRecursively(file: File) {
            val iterator = file.walkBottomUp().iterator()
            var allDeleted = true
            while (iterator.hasNext()) {
                val next = iterator.next()
                // A file counts as removed if delete succeeds or it no longer exists. The walk
                // continues past failures, so every deletable entry is still removed.
                if ((next.delete() || !next.exists()) && allDeleted) {
                    continue
                } else {
                    allDeleted = false
                }
            }
        }
    }


}
