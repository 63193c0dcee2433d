/*
 * Runs one of several deferred jobs, chosen by the type passed last to the primary constructor:
 * SDK initialization, copying a file into the shared Downloads collection, saving a captured
 * image, or forwarding a WebView client event. The fields worker and arg1 to arg4 are untyped
 * slots, and run casts them back to the types its branch needs. The secondary constructors fix
 * both the type and the slot order. Callers of the primary constructor must match the layout that
 * the chosen branch reads, or the cast fails.
 */
package app.task

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.provider.MediaStore
import android.util.Log
import android.webkit.HttpAuthHandler
import android.webkit.WebView

import androidx.camera.core.ImageCapture

import app.location.CameraHost
import app.location.CaptureListener

import cn.com.brivotia.mobile.android.IMSSdk

import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.webviewflutter.WebViewClientProxyApi

import java.io.BufferedInputStream
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.net.MalformedURLException
import java.util.concurrent.Executor

// 通用任务执行类，合并 Runnable 实现类
// type: 0=IMSSdk初始化, 1=downFile2Download, 2=ImageCapture保存图片, 3/其他=WebViewClientImpl回调
class TaskRunnable(
    val worker: Any?, val arg1: Any?, val arg2: Any?,
    val arg3: Any?, val arg4: Any?, val type: Int
) : Runnable {

    /**
     * Reorders the arguments into the primary layout with type 1: path goes to arg1, context to
     * arg2, values to arg3 and handler to arg4.
     */
    constructor(listener: CaptureListener, context: Context, values: ContentValues, path: String, handler: Handler) :
        this(listener, path, context, values, handler, 1)

    /**
     * Type 4 has no branch of its own and lands in the else branch of run; host and realm become
     * arg1 and arg2.
     */
    constructor(
        client: WebViewClientProxyApi.WebViewClientImpl,
        webView: WebView,
        authHandler: HttpAuthHandler,
        host: String,
        realm: String
    ) : this(client, host, realm, webView, authHandler, 4)

    /**
     * Type 3 layout: realm, account and args fill arg1 to arg3, and the WebView moves to arg4.
     */
    constructor(
        client: WebViewClientProxyApi.WebViewClientImpl,
        webView: WebView,
        realm: String,
        account: String,
        args: String
    ) : this(client, realm, account, args, webView, 3)

    override fun run() {
        // Any type outside 0 to 3, including the 4 set by the HTTP auth constructor, reaches the
        // else branch, which reads the WebView from arg3 and the auth handler from arg4.
        when (type) {
            0 -> {
                // IMSSdk初始化: worker=plugin, arg1/arg2/arg3=初始化参数, arg4=result
                val plugin = worker as MAuthSdkFlutterPlugin
                val sdkParam1 = arg1 as String
                val sdkParam2 = arg2 as String
                val sdkParam3 = arg3 as String
                val result = arg4 as MethodChannel.Result
                try {
                    // The dispatcher receives the plugin and the channel result, so the SDK's
                    // later answer is posted back through the plugin's main handler. Exceptions
                    // thrown during the call are caught below and sent back the same way as an
                    // error map.
                    IMSSdk.initializationPlainHttp(
                        plugin.appContext,
                        sdkParam1,
                        sdkParam2,
                        sdkParam3,
                        CallbackDispatcher(0, plugin, result)
                    )
                } catch (t: Throwable) {
                    val errMap = MAuthSdkFlutterPlugin.errorToMap(t)
                    plugin.mainHandler.post(ActionRunnable(0, result, errMap))
                }
            }

            1 -> {
                // downFile2Download: worker=CaptureListener, arg1=path, arg2=context, arg3=values, arg4=handler
                val context = arg2 as Context
                val values = arg3 as ContentValues
                val path = arg1 as String
                val handler = arg4 as Handler
                val listener = worker as CaptureListener
                try {
                    val resolver: ContentResolver = context.contentResolver
                    // insert returns the Uri of the new Downloads entry, or null; the value is
                    // stored on the listener.
                    listener.uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values)
                    val bufferedInputStream = BufferedInputStream(FileInputStream(path))
                    // openOutputStream can return null. In that case nothing is copied and no
                    // message is sent, but the input stream is still closed.
                    val os = resolver.openOutputStream(listener.uri as Uri)
                    if (os != null) {
                        // Copies in 1024-byte chunks until read returns -1; a 3000-byte file could
                        // arrive as reads of 1024, 1024 and 952 bytes.
                        val buf = ByteArray(1024)
                        var bytesRead: Int
                        while (bufferedInputStream.read(buf).also { bytesRead = it } != -1) {
                            os.write(buf, 0, bytesRead)
                        }
                        Log.d("print", "downFile2Download: uri===" + listener.uri)
                        val p = CameraHost.getPathFromUri(context, listener.uri as Uri)
                        Log.d("print", "downFile2Download: path===$p")
                        // The handler gets the resolved path under filePath and statusCode 1, and
                        // only after the whole file has been written.
                        val msg = Message.obtain()
                        val bu = Bundle()
                        bu.putString("filePath", p)
                        bu.putInt("statusCode", 1)
                        msg.data = bu
                        handler.sendMessage(msg)
                        Log.d("print", "downFile2Download: 复制完成")
                    }
                    bufferedInputStream.close()
                    // Flushes before closing so that buffered bytes reach the Downloads entry.
                    os?.let {
                        it.flush()
                        it.close()
                    }
                } catch (e: FileNotFoundException) {
                    Log.d("print", "downFile2Download: FileNotFoundException")
                    e.printStackTrace()
                } catch (e: MalformedURLException) {
                    Log.d("print", "downFile2Download: MalformedURLException")
                    e.printStackTrace()
                } catch (e: UnsupportedEncodingException) {
                    Log.d("print", "downFile2Download: UnsupportedEncodingException")
                    e.printStackTrace()
                } catch (e: IOException) {
                    Log.d("print", "downFile2Download: IOException")
                    e.printStackTrace()
                }
            }

            // Passes the capture instance, both option arguments, the executor and the save
            // callback to ImageCapture.c in that order.
            2 -> {
                // ImageCapture: worker=ImageCapture, arg1/arg2=OutputFileOptions, arg3=executor, arg4=callback
                ImageCapture.c(
                    worker as ImageCapture,
                    arg1 as ImageCapture.OutputFileOptions,
                    arg2 as ImageCapture.OutputFileOptions,
                    arg3 as Executor,
                    arg4 as ImageCapture.OnImageSavedCallback
                )
            }

            // Reads the WebView from arg4 and the three strings from arg1 to arg3, matching the
            // type 3 secondary constructor.
            3 -> {
                // worker=WebViewClientImpl, arg4=webView, arg1/arg2/arg3=String参数
                WebViewClientProxyApi.WebViewClientImpl.v(
                    worker as WebViewClientProxyApi.WebViewClientImpl,
                    arg4 as WebView,
                    arg1 as String,
                    arg2 as String,
                    arg3 as String
                )
            }

            else -> {
                // worker=WebViewClientImpl, arg3=webView, arg4=HttpAuthHandler, arg1=host, arg2=realm
                WebViewClientProxyApi.WebViewClientImpl.l(
                    worker as WebViewClientProxyApi.WebViewClientImpl,
                    arg3 as WebView,
                    arg4 as HttpAuthHandler,
                    arg1 as String,
                    arg2 as String
                )
            }
        }
    }
}
