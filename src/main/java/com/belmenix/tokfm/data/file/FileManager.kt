/*
 * Deletes or moves files by path, reporting success as a Boolean, and looks up storage locations
 * as nullable Files.
 */
package com.belmenix.tokfm.data.file

import java.io.File

interface FileManager {

    fun deleteFile(path: String): Boolean
    fun moveFile(path: String, destination: String): Boolean
    fun getDefaultStorage(): File?
    fun getRemovableStorage(): File?
    fun getInternalStorage(): File?
    fun getStorageForPath(path: String): File?
}
