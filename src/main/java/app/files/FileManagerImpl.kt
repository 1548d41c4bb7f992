/*
 * Resolves app storage directories and does simple file moves and deletes. The internal directory
 * is the first app-specific external files dir, and the removable one is the second. Which of the
 * two is the default comes from the useRemovableStorage preference. The move and delete methods
 * report failure as false rather than throwing.
 */
package app.files

import com.belmenix.tokfm.App
import com.belmenix.tokfm.data.file.FileManager
import com.belmenix.tokfm.data.preferences.Preferences
import java.io.File
import androidx.core.content.ContextCompat

class FileManagerImpl(
    private val prefs: Preferences
) : FileManager {

    override fun getInternalStorage() =
        ContextCompat.getExternalFilesDirs(App.getAppContext(), null).firstOrNull()

    /**
     * getOrNull(1) yields null when the device exposes only one external files dir, so callers
     * must handle a missing card.
     */
    override fun getRemovableStorage() =
        App.getAppContext().getExternalFilesDirs(null).getOrNull(1)

    override fun getDefaultStorage() = if (prefs.useRemovableStorage) {
        getRemovableStorage()
    } else {
        getInternalStorage()
    }

    override fun getStorageForPath(path: String) = when {
        // Removable is checked before internal, so a path under both prefixes resolves to
        // removable storage.
        getRemovableStorage()?.let { path.startsWith(it.path) } == true -> getRemovableStorage()
        getInternalStorage()?.let { path.startsWith(it.path) } == true -> getInternalStorage()
        else -> null
    }

    override fun moveFile(oldPath: String, newPath: String): Boolean {
        val old = File(oldPath).takeIf { it.exists() }
        return when {
            old != null -> old.run {
                val new = File(newPath)
                // Missing parent directories are created first, because renameTo fails when the
                // target folder does not exist.
                new.parentFile?.takeIf { !it.exists() }?.mkdirs()
                // Returns renameTo's result, which is false when the rename fails.
                renameTo(new)
            }
            else -> false
        }
    }

    override fun deleteFile(pathname: String): Boolean {
        val file = File(pathname)
        // A missing file returns false without attempting a delete.
        return file.exists() && file.delete()
    }
}
