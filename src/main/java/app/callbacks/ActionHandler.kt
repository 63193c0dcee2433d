/*
 * Turns messages posted to this handler into user actions for MainActivity. A message with what 0
 * opens a file, either with the app saved under fileOpenApp in the shared preferences or, when no
 * app is saved, through a FileChooseDialog. A message with what 1 asks the launcher to pin a
 * shortcut built from the activity's pending* fields and its bitmap. Every branch reads the
 * activity through activityRef, so that field must be assigned before the first message arrives,
 * because reading a lateinit before assignment throws. A saved choice whose app is no longer
 * installed is cleared, so the next open shows the dialog.
 */
package app.callbacks

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.widget.Toast
import app.dialog.FileChooseDialog
import app.ids.Style
import app.listener.FileOpenListener
import app.location.PrefsManager
import app.util2.AndroidUtils
import com.pelbevo.jtapp.activity.MainActivity
import java.io.File
import java.lang.ref.WeakReference
import org.json.JSONObject

/**
 * Handler for MainActivity's file-open and shortcut messages (mode 0). The activity is held
 * through a WeakReference so queued messages don't keep it alive.
 */
class ActionHandler : Handler {
    /**
     * The Looper constructor sets 0.
     */
    val mode: Int
    /**
     * Assigned by MainActivity when it makes this handler.
     */
    lateinit var activityRef: WeakReference<*>
    /**
     * In mode 0 this is cast to String and used as the log tag.
     */
    var logTag: Any? = null

    constructor(looper: Looper) : super(looper) {
        mode = 0
    }

    /**
     * Dispatches on msg.what, and any value other than 0 or 1 only produces the two log lines.
     * logTag is cast to String? on each log call, so a non-String value there throws
     * ClassCastException before any action runs.
     */
    override fun handleMessage(msg: Message) {
        when (mode) {
            0 -> {
                super.handleMessage(msg)
                Log.d(logTag as String?, "handleMessage: " + msg.arg1)
                Log.d(logTag as String?, "handleMessage: " + msg.what)
                // This copies the reference, not the activity. Each later act.get() can return
                // null once the activity has been collected. Most uses below pass that null on
                // through ?., but the dialog branch uses !! and throws instead.
                val act = activityRef
                when (msg.what) {
                    0 -> {
                        // The bundle is expected to carry filePath and statusCode. The JSON object
                        // is built only for the log line below.
                        val bundle = msg.data
                        val jsonObject = JSONObject()
                        jsonObject.put("filePath", bundle.getString("filePath"))
                        jsonObject.put("statusCode", bundle.getInt("statusCode"))
                        Log.d(logTag as String?, "handleMessage: " + jsonObject)

                        val path = bundle.getString("filePath")
                        // filePath must be present, because a missing key gives null and the !!
                        // throws NullPointerException, which ends handling of this message.
                        val needOpenFile = File(path!!)
                        // Both installs are checked up front, even when a saved choice needs only
                        // one, because the dialog branch needs both flags.
                        val isWPSPackageInstall =
                            AndroidUtils.isPackageInstalled(act.get() as Context?, "cn.wps.moffice_eng")
                        val isOfficePackageInstall = AndroidUtils.isPackageInstalled(
                            act.get() as Context?,
                            "com.microsoft.office.officehub"
                        )
                        //判断是否保存了wps或者office的打开方式，没有保存就弹出框
                        val openway =
                            PrefsManager.getInstance().sharedPreferences.getString("fileOpenApp", "")
                        // The default empty string, or any value other than "wps" or "office",
                        // falls through to the dialog. Example: a saved "wps" with WPS not
                        // installed shows a toast and resets the preference to "", so the next
                        // file message shows the chooser.
                        if (openway == "wps") {
                            if (isWPSPackageInstall) {
                                AndroidUtils.openFile(
                                    (act.get() as MainActivity?)?.context,
                                    needOpenFile,
                                    "wps"
                                )
                            } else {
                                Toast.makeText(
                                    (act.get() as MainActivity?)?.context,
                                    "暂未安装Wps", Toast.LENGTH_SHORT
                                ).show()
                                val prefsManager = PrefsManager.getInstance()
                                // Clearing the saved choice is what makes the next what-0 message
                                // fall through to the chooser instead of repeating this toast.
                                prefsManager.editor.putString("fileOpenApp", "")
                                prefsManager.editor.commit()
                            }
                        } else if (openway == "office") {
                            if (isOfficePackageInstall) {
                                AndroidUtils.openFile(
                                    (act.get() as MainActivity?)?.context,
                                    needOpenFile,
                                    "office"
                                )
                            } else {
                                Toast.makeText(
                                    (act.get() as MainActivity?)?.context,
                                    "暂未安装Office", Toast.LENGTH_SHORT
                                ).show()
                                // The same reset as in the WPS branch, here for a saved Office
                                // choice.
                                val prefsManager = PrefsManager.getInstance()
                                prefsManager.editor.putString("fileOpenApp", "")
                                prefsManager.editor.commit()
                            }
                        } else {

                            // Here the activity is dereferenced with !!, so a collected activity
                            // throws instead of skipping the dialog.
                            val fileChooseDialog = FileChooseDialog(
                                (act.get() as MainActivity?)!!.context,
                                Style.NormalDialogStyle
                            )
                            fileChooseDialog.wpsAvailable = isWPSPackageInstall
                            fileChooseDialog.officeAvailable = isOfficePackageInstall
                            // The listener is given this handler and the file, which ties the
                            // user's pick in the dialog back to the file this message named.
                            fileChooseDialog.openListener =
                                FileOpenListener(this, needOpenFile)
                            fileChooseDialog.show()
                        }
                    }

                    // The pending* fields are read when the message is handled, not when it is
                    // sent, so they must already hold the shortcut target's values.
                    1 -> {
                        Log.d(logTag as String?, "handleMessage: 1111111111111111")
                        //添加桌面快捷方式
                        Log.w(logTag as String?, "添加桌面快捷方式111")
                        // Pinned shortcuts need API 26 (Android O), so older devices only log a
                        // line.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            Log.w(logTag as String?, "添加桌面快捷方式2222")
                            // The service is looked up by the literal name "shortcut". The cast to
                            // ShortcutManager is non-null, so if get() returns null the cast
                            // throws here.
                            val shortcutManager =
                                (act.get() as MainActivity?)?.getSystemService("shortcut") as ShortcutManager
                            // A launcher that cannot pin shortcuts makes this branch do nothing,
                            // with no log line.
                            if (shortcutManager.isRequestPinShortcutSupported) {
                                //这里可以配置点击该快捷方式前先打开的Activity，在那边处理业务逻辑
                                val showIntent =
                                    Intent((act.get() as MainActivity?)?.context, MainActivity::class.java)
                                // These extras travel in the shortcut's launch intent and reach
                                // MainActivity when the user taps the shortcut.
                                showIntent.putExtra("quickExtra", 1)
                                showIntent.putExtra("url", (act.get() as MainActivity?)?.pendingUrl)
                                showIntent.putExtra("title", (act.get() as MainActivity?)?.pendingTitle)
                                showIntent.putExtra("sysCode", (act.get() as MainActivity?)?.pendingSysCode)
                                showIntent.putExtra("sysId", (act.get() as MainActivity?)?.pendingSysId)
                                showIntent.putExtra("appIcon", (act.get() as MainActivity?)?.pendingAppIcon)
                                // ShortcutInfo.Builder.setIntent rejects an intent without an
                                // action, so ACTION_VIEW must be set before the intent is passed
                                // to the builder below.
                                showIntent.action = Intent.ACTION_VIEW
                                ShortcutHelper.noOp()
                                val shortcutBuilder: ShortcutInfo.Builder = ShortcutHelper.createShortcutBuilder(
                                    (act.get() as MainActivity?)?.context,
                                    (act.get() as MainActivity?)?.pendingSysCode
                                )
                                // setShortLabel gets pendingTitle.toString(), so a null title
                                // becomes the label "null" instead of failing. The icon comes from
                                // the activity's bitmap field.
                                val info = shortcutBuilder.setIcon(
                                    Icon.createWithBitmap((act.get() as MainActivity?)?.bitmap)
                                ).setShortLabel(
                                    (act.get() as MainActivity?)?.pendingTitle.toString()
                                ).setIntent(
                                    showIntent
                                ).build()

                                //兼容android 12.+
                                val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                    // From Android 12 (S) a PendingIntent must state its
                                    // mutability, so FLAG_IMMUTABLE is used there, while older
                                    // versions use FLAG_UPDATE_CURRENT. Request code 0 with the
                                    // same intent matches any existing PendingIntent, so repeated
                                    // requests reuse it.
                                    PendingIntent.getBroadcast(
                                        (act.get() as MainActivity?)?.context, 0, Intent(
                                            (act.get() as MainActivity?)
                                                ?.context, MainActivity::class.java
                                        ),
                                        PendingIntent.FLAG_IMMUTABLE
                                    )
                                } else {
                                    PendingIntent.getBroadcast(
                                        (act.get() as MainActivity?)
                                            ?.context,
                                        0,
                                        Intent(
                                            (act.get() as MainActivity?)?.context,
                                            MainActivity::class.java
                                        ),
                                        PendingIntent.FLAG_UPDATE_CURRENT
                                    )
                                }

                                // The IntentSender is the callback the system sends once the user
                                // confirms the pin.
                                NotificationHelper.
                                requestPinShortcut(shortcutManager, info, intent!!.intentSender)
                            }
                        } else {
                            // Devices below API 26 get only this log line and no shortcut.
                            Log.d(logTag as String?, "onCreate: 设备不支持在桌面创建快捷图标")
                        }
                    }
                }
            }
        }
    }
}
