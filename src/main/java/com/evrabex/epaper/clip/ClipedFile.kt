package com.evrabex.epaper.clip

import android.content.Context
import java.io.File

/**
 * One saved clip: a page image in the app's clips folder.
 */
class ClipedFile(val file: File) {

    companion object {
        private fun folder(context: Context) = File(context.filesDir, "clips").apply { mkdirs() }

        fun create(context: Context, name: String) = ClipedFile(File(folder(context), "$name.png"))

        /**
         * Newest first.
         */
        fun all(context: Context): List<ClipedFile> =
            folder(context).listFiles()?.sortedByDescending { it.lastModified() }?.map { ClipedFile(it) } ?: emptyList()
    }
}
