// Stand-in for the HTTP client of the closed native library InfosecMSSL (not served): a Robolectric
// shadow of InfosecHttpRequest's native methods over HttpURLConnection. It downloads to a file,
// gets, posts a body or a multipart form, and reports progress through the progressCallback
// up-call. No GM-TLS here (see TLSAndroidUtils): https uses the platform's TLS.
package cn.com.brivotia.mobile.android.jni;

import cn.com.brivotia.mobile.android.net.InfosecHttpInfo;
import cn.com.brivotia.mobile.android.net.InfosecHttpParam;
import cn.com.brivotia.mobile.android.net.InfosecHttpRequest;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

@Implements(InfosecHttpRequest.class)
public class ShadowInfosecHttpRequest {
    private static final AtomicLong handles = new AtomicLong(1);
    private static final Map<Long, InfosecHttpParam> configs = new ConcurrentHashMap<>();
    /** Form parts: name, bytes, file name, content type. */
    private static final Map<Long, List<Object[]>> forms = new ConcurrentHashMap<>();

    @RealObject
    private InfosecHttpRequest real;

    @Implementation
    protected long createContextNative() {
        return handles.getAndIncrement();
    }

    @Implementation
    protected static int closeConnectNative(long context) {
        return 0;
    }

    @Implementation
    protected static void deleteContextNative(long context, InfosecHttpRequest request) {
        configs.remove(context);
    }

    @Implementation
    protected int setConfigNative(long context, InfosecHttpParam param) {
        configs.put(context, param);
        return 0;
    }

    @Implementation
    protected int initConnectNative(long context) {
        return configs.containsKey(context) ? 0 : -1;
    }

    static long part(long formHandle, Object[] part) {
        long handle = formHandle != 0 ? formHandle : handles.getAndIncrement();
        forms.computeIfAbsent(handle, k -> new ArrayList<>()).add(part);
        return handle;
    }

    @Implementation
    protected static long formAddBufferNative(long formHandle, String key, byte[] data, String fileName, String contentType) {
        return part(formHandle, new Object[]{key, data, fileName, contentType});
    }

    @Implementation
    protected static long formAddFileNative(long formHandle, String key, String filePath, String contentType) {
        try {
            return part(formHandle, new Object[]{key, Files.readAllBytes(Paths.get(filePath)), Paths.get(filePath).getFileName().toString(), contentType});
        } catch (Exception e) {
            return formHandle;
        }
    }

    @Implementation
    protected static long formFreeNative(long formHandle) {
        forms.remove(formHandle);
        return 0;
    }

    @Implementation
    protected static String getGMSSLClientIPNative(long context) {
        return "127.0.0.1";
    }

    @Implementation
    protected int performDownloadNative(long context, InfosecHttpInfo info) {
        byte[] body = perform(context, "GET", null);
        if (body == null) {
            return real.getErrNo();
        }
        try (OutputStream out = new FileOutputStream(configs.get(context).getFilePath())) {
            out.write(body);
            return 0;
        } catch (Exception e) {
            return fail(-2, String.valueOf(e));
        }
    }

    @Implementation
    protected byte[] performGetNative(long context, InfosecHttpInfo info) {
        return perform(context, "GET", null);
    }

    @Implementation
    protected byte[] performPostNative(long context, long formHandle, InfosecHttpInfo info) {
        return perform(context, "POST", formHandle == 0 ? null : forms.get(formHandle));
    }

    private void set(String field, Object value) throws ReflectiveOperationException {
        java.lang.reflect.Field f = InfosecHttpRequest.class.getDeclaredField(field);
        f.setAccessible(true);
        f.set(real, value);
    }

    private int fail(int errNo, String errMsg) {
        try {
            set("errNo", errNo);
            set("errMsg", errMsg);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return errNo;
    }

    /** The response body, reading it with progress up-calls; null on failure (errNo, errMsg set). */
    private byte[] perform(long context, String method, List<Object[]> form) {
        InfosecHttpParam param = configs.get(context);
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(param.getServerURL()).openConnection();
            connection.setRequestMethod(method);
            connection.setConnectTimeout(param.getConnectTimeout() > 0 ? param.getConnectTimeout() * 1000 : 30000);
            connection.setReadTimeout(param.getRequestTimeout() > 0 ? param.getRequestTimeout() * 1000 : 60000);
            if (param.getHeaders() != null) {
                param.getHeaders().forEach(connection::setRequestProperty);
            }
            if ("POST".equals(method)) {
                connection.setDoOutput(true);
                String boundary = "----infosec" + System.nanoTime();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                if (form == null) {
                    body.write(param.getPostField() == null ? new byte[0] : param.getPostField());
                } else {
                    connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                    for (Object[] part : form) {
                        body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + part[0] + "\""
                                + (part[2] == null ? "" : "; filename=\"" + part[2] + "\"") + "\r\nContent-Type: "
                                + (part[3] == null ? "application/octet-stream" : part[3]) + "\r\n\r\n").getBytes());
                        body.write((byte[]) part[1]);
                        body.write("\r\n".getBytes());
                    }
                    body.write(("--" + boundary + "--\r\n").getBytes());
                }
                try (OutputStream out = connection.getOutputStream()) {
                    body.writeTo(out);
                }
            }
            set("responseCode", connection.getResponseCode());
            if (connection.getResponseCode() >= 400) {
                fail(connection.getResponseCode(), connection.getResponseMessage());
                return null;
            }
            long total = connection.getContentLengthLong();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    real.progressCallback(out.size(), total, total > 0 ? out.size() * 100f / total : 0f);
                }
            }
            return out.toByteArray();
        } catch (Exception e) {
            fail(-1, String.valueOf(e));
            return null;
        }
    }
}
