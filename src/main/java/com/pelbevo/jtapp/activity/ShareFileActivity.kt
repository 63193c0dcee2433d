/*
 * Every launch, whether a fresh start or a new intent to a running instance, goes through
 * handleShareIntent. It resolves one URI, copies its bytes into a cache file named by getFileName,
 * then hands the resulting path to MainActivity. Each intent is handled on its own, and a missing
 * URI ends the activity before anything is copied.
 */
package com.pelbevo.jtapp.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.ids.AppForegroundState
import app.task.ActionRunnable
import app.util.CommonUtils2
import java.io.File
import java.io.FileOutputStream

/**
 * Receives a shared file (data URI, EXTRA_STREAM or clip data), copies it to
 * the cache directory, then starts MainActivity and passes the cached file
 * path on as a "wechat-share-file-event" intent.
 */
class ShareFileActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleShareIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes getIntent return this latest share instead of the one that first created
        // the activity.
        setIntent(intent)
        handleShareIntent(intent)
    }

    fun getFileName(uri: Uri): String {
        // Prefer the provider's display name; fall back to "temp_file".
        var name = "temp_file"
        try {
            // Only the first row is read. A missing DISPLAY_NAME column (index -1), or a null or
            // blank value, keeps the fallback name.
            contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val idx = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    if (idx >= 0) {
                        val displayName = cursor.getString(idx)
                        if (!displayName.isNullOrBlank()) {
                            name = displayName
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Log.w("ShareFileActivity", "getFileName failed, fallback=$name", e)
        }
        // Strip any directory prefix so the copy stays inside the cache directory.
        return name.substringAfterLast('/').substringAfterLast('\\')
    }

    fun handleShareIntent(intent: Intent?) {
        if (intent == null) {
            finish()
            return
        }
        // The URI comes from the first non-null source, in this order: intent data, then
        // EXTRA_STREAM, then the first clip item. The return inside the run block leaves
        // handleShareIntent entirely.
        val uri: Uri = intent.getData()
            ?: intent.getParcelableExtra(Intent.EXTRA_STREAM)
            ?: intent.getClipData()?.takeIf { it.itemCount > 0 }?.getItemAt(0)?.uri
            ?: run {
                Log.w("ShareFileActivity",
                    "share uri is null, action=${intent.action}")
                finish()
                return
            }
        // filePath stays null when the stream cannot be opened or the copy throws, and the event
        // below is still sent carrying that null.
        var filePath: String? = null
        try {
            val stream = contentResolver.openInputStream(uri)
            if (stream == null) {
                Log.w("ShareFileActivity", "openInputStream failed for $uri")
            } else {
                // Two shares with the same display name map to the same cache file, so the later
                // copy overwrites the earlier one.
                val child = File(applicationContext.cacheDir, getFileName(uri))
                FileOutputStream(child).use { output ->
                    stream.use { input ->
                        CommonUtils2.copyStreamCounting(input, output)
                    }
                }
                filePath = child.path
            }
        } catch (e: Exception) {
            Log.e("ShareFileActivity", "copyFileToCache failed", e)
        }
        Log.d("ShareFileActivity", "copied share file path=$filePath")
        val broadcast = Intent("wechat-share-file-event").putExtra("data", filePath)
        val main = Intent(this, MainActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // In the foreground, the broadcast is sent right after MainActivity starts and this
        // activity finishes. Otherwise the broadcast is handed to ActionRunnable on a new thread
        // and this activity is left open.
        if (AppForegroundState.getInstance().isForeground) {
            startActivity(main)
            LocalBroadcastManager.getInstance(this).sendBroadcast(broadcast)
            finish()
        } else {
            startActivity(main)
            Thread(ActionRunnable(3, this, broadcast)).start()
        }
    }

    companion object {
        const val NONE = 0
    }
}
