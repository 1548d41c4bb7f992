/*
 * Kodein type token that captures FileManager as a runtime type for bindings.
 */
package com.belmenix.tokfm.dependencies.module

import com.belmenix.tokfm.data.file.FileManager
import org.kodein.di.TypeReference

val FileManagerToken = object : TypeReference<FileManager>() {}
