package com.zalmeza.sales.util

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File

object FileUtils {

    /**
     * A file: uri gives its own file. A content: uri is copied into the cache folder under its
     * display name, so it can be uploaded as a file. Null when the uri cannot be read.
     */
    fun getFile(context: Context, uri: Uri): File? {
        if (uri.scheme == ContentResolver.SCHEME_FILE) return uri.path?.let { File(it) }
        val resolver = context.contentResolver
        val name = resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst()) it.getString(0) else null
        } ?: uri.lastPathSegment ?: return null
        val file = File(context.cacheDir, File(name).name)
        val input = try { resolver.openInputStream(uri) } catch (e: Exception) { null } ?: return null
        input.use { source -> file.outputStream().use { source.copyTo(it) } }
        return file
    }
}
