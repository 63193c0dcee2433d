package account;

import cn.com.brivotia.mobile.android.IMSSdk;
import cn.com.brivotia.mobile.android.net.NetworkInterface;
import cn.com.brivotia.mobile.android.xlog.XLog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.json.JSONObject;

/**
 * Answer of one log upload. A record that does not reach the server is appended to the remaining
 * log file, which BackgroundWorker sends again at the next initialization.
 */
public class LogUploadCallback extends NetworkInterface.NetworkCallback<JSONObject> {
    private final String logRecord;

    public LogUploadCallback(String logRecord) {
        this.logRecord = logRecord;
    }

    @Override
    public void onFailed(String errorMessage) {
        XLog.d("日志上传失败：" + errorMessage);
        try (FileWriter writer = new FileWriter(new File(IMSSdk.mContext.getCacheDir(), IMSSdk.BACKUP_LOG_FILE_NAME), true)) {
            writer.write(logRecord.concat("\n"));
        } catch (IOException e) {
            XLog.d("日志保存失败：" + e);
        }
    }

    @Override
    public void onSucceed(JSONObject result) {
        if (!"000000".equals(result.optString("resultcode"))) {
            onFailed(result.toString());
        }
    }
}
