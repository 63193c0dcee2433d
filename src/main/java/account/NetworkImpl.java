/*
 * Implements the SDK network interface on OkHttp, building one client in the constructor whose TLS
 * setup depends on the trust certificate text passed in. Without certificate text the client keeps
 * OkHttp defaults and URLs use http. Otherwise the PEM blocks are parsed and the first
 * certificate's signature algorithm chooses between a GM socket factory and a standard TLS
 * factory; URLs then use https. Blocking calls submit callables to a cached thread pool and wait
 * on the result, while the callback variants enqueue OkHttp calls handled by CallbackHandler.
 * Downloads and uploads are handed to task objects that also receive the certificate text.
 */
package account;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;

import app.task.TaskHelpers;

import cn.com.brivotia.mobile.android.IMSSdk;
import cn.com.brivotia.mobile.android.net.DownloadTask;
import cn.com.brivotia.mobile.android.net.FileUploadTask;
import cn.com.brivotia.mobile.android.net.NetworkInterface;
import cn.com.brivotia.mobile.android.xlog.XLog;
import cn.com.brivotia.mobile.tls.SSL_PROTOCOL;
import cn.com.brivotia.mobile.tls.TLSAndroidUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONObject;

public final class NetworkImpl extends NetworkInterface {

    public final Handler mainHandler;
    public final ExecutorService executor;
    public final okhttp3.OkHttpClient httpClient;
    public final String host;
    public final String sslTrustCert;

    public NetworkImpl(Context context, String host, String sslTrustCert) {
        this.host = host;
        this.sslTrustCert = sslTrustCert;
        TLSAndroidUtils.version();

        executor = Executors.newCachedThreadPool();
        // The handler is bound to the main looper, so anything posted to it runs on the UI thread.
        mainHandler = new Handler(context.getMainLooper());

        okhttp3.OkHttpClient client;
        try {
            // An empty or null certificate string gives a default client, and getExactHost then
            // builds http URLs, so the two stay in step.
            if (TextUtils.isEmpty(sslTrustCert)) { //没有SSL证书
                client = new okhttp3.OkHttpClient();
            } else {
                //解析证书
                final String[] certificates = parseCertificates(sslTrustCert);
                //读取第一个证书
                final CertificateFactory cf = CertificateFactory.getInstance("X.509");
                // Only the first certificate decides the protocol, while the whole array goes to
                // the socket factory and trust manager below; if no BEGIN/END block was found,
                // indexing element 0 throws and the catch falls back to a default client.
                final InputStream tmpIn = new ByteArrayInputStream(Base64.decode(certificates[0], Base64.NO_WRAP));
                final X509Certificate tmpCer = (X509Certificate) cf.generateCertificate(tmpIn);
                if (tmpCer == null) {
                    client = new okhttp3.OkHttpClient(); //没有成功读取到证书
                } else {
                    final String sigAlgOID = tmpCer.getSigAlgOID();
                    final boolean isGM = TextUtils.equals(sigAlgOID, "1.2.156.10197.1.501");

                    //构建httpClient
                    okhttp3.OkHttpClient.Builder
                            builder = new okhttp3.OkHttpClient.Builder();

                    final SSLSocketFactory sslSocketFactory;
                    // The GM branch is taken only when the certificate's signature algorithm OID
                    // equals the fixed constant above; any other OID uses standard TLS.
                    if (isGM) { //国密SSL协议
                        sslSocketFactory = createGmSocketFactory(certificates);
                        builder.connectionSpecs(buildProtocols(SSL_PROTOCOL.GM));
                    } else { //国际ssl协议
                        sslSocketFactory = buildSocketFactory(certificates);
                        builder.connectionSpecs(buildProtocols(SSL_PROTOCOL.GJ));
                    }
                    final CertTrustManager trustManager = new CertTrustManager(certificates);
                    // A null factory is turned into an exception, which the catch below answers
                    // with a default client rather than a builder with no socket factory.
                    if (sslSocketFactory == null) {
                        throw new NullPointerException("sslSocketFactory == null");
                    }
                    // The chain cleaner is built from the trust manager.
                    builder.sslSocketFactory(sslSocketFactory, trustManager);
                    builder.hostnameVerifier(new SslHostnameVerifier(0));
                    // These timeouts apply only to the certificate-based client; the default
                    // clients built in the other branches keep OkHttp's own timeouts.
                    builder.connectTimeout(IMSSdk.timeoutMillSeconds, java.util.concurrent.TimeUnit.MILLISECONDS);
                    builder.readTimeout(IMSSdk.timeoutMillSeconds, java.util.concurrent.TimeUnit.MILLISECONDS);
                    builder.writeTimeout(IMSSdk.timeoutMillSeconds, java.util.concurrent.TimeUnit.MILLISECONDS);
                    client = builder.build();
                }
            }
        } catch (Exception e) {
            client = new okhttp3.OkHttpClient();
            e.printStackTrace();
        }
        httpClient = client;
    }

    @Override
    public final String getExactHost() {
        return (TextUtils.isEmpty(sslTrustCert) ? "http" : "https").concat("://").concat(host);
    }

    @Override
    public final String getSSLTrustCert() {
        return sslTrustCert;
    }

    @Override
    public final void doDownload(final String url, final String saveFileName, final File cacheDir, final NetworkDownloadCallback callback) {
        final DownloadTask task = new DownloadTask();
        task.saveDir = cacheDir;
        task.callback = callback;
        task.execute(url, saveFileName, sslTrustCert);
    }

    @Override
    public final void doUpload(final String url, final String saveFileName, final File imageFile, final Map params, final NetworkUploadCallback callback) {
        final FileUploadTask task = new FileUploadTask();
        task.params = params;
        task.file = imageFile;
        task.callback = callback;
        task.execute(url, saveFileName, sslTrustCert);
    }

    @Override
    public final boolean doDownload(final String url, final String saveFileName) throws InterruptedException, ExecutionException {
        final AutoFocusHandler callable = new AutoFocusHandler(this, url, saveFileName, 1);
        // Blocks the calling thread until the callable finishes; the download counts as successful
        // only when the returned file has non-zero length. Interruption and execution failures
        // propagate to the caller.
        return ((File) executor.submit(callable).get()).length() > 0L;
    }

    @Override
    public final JSONObject doHTTPGet(final String uri, final Map params) throws InterruptedException, ExecutionException {
        final CameraHost callable = new CameraHost(this, uri);
        // Blocks until the submitted callable yields a JSONObject; failures propagate as
        // ExecutionException or InterruptedException.
        return (JSONObject) executor.submit(callable).get();
    }

    @Override
    public final JSONObject doHTTPPost(final String uri, final Map params) {
        final AutoFocusHandler callable = new AutoFocusHandler(this, uri, params, 0);
        final Future future = executor.submit(callable);

        try {
            // Unlike the GET variant, failures here are logged and turned into a null return, so
            // callers must check for null.
            return (JSONObject) future.get();
        } catch (ExecutionException | InterruptedException e) {
            XLog.d("接口 " + uri + " 网络请求失败", e);
            return null;
        }
    }

    @Override
    public final void doHTTPGet(String paramUrl, Map parameter, NetworkCallback callback) {
        final long startTimeMillis = System.currentTimeMillis();
        final String url = getExactHost().concat(paramUrl);
        final okhttp3.Request.Builder request = new okhttp3.Request.Builder();
        request.url(url);
        request.method("GET", null);
        final okhttp3.Call call = httpClient.newCall(request.build());
        // enqueue returns at once; OkHttp later calls CallbackHandler from one of its own threads.
        call.enqueue(new CallbackHandler(this, startTimeMillis, url, callback));
    }

    @Override
    public final void doHTTPPost(String paramUrl, Map parameter, NetworkCallback callback) {
        final long startTimeMillis = System.currentTimeMillis();
        final String url = getExactHost().concat(paramUrl);
        final okhttp3.FormBody requestBody = encodeForm(parameter);
        //构建request
        final okhttp3.Request.Builder request = new okhttp3.Request.Builder();
        request.url(url);
        request.method("POST", requestBody);
        //发起网络请求，并异步响应
        final okhttp3.Call call = httpClient.newCall(request.build());
        call.enqueue(new CallbackHandler(this, startTimeMillis, paramUrl, callback));
    }

    public static ArrayList<okhttp3.ConnectionSpec> buildProtocols(SSL_PROTOCOL protocol) {
        final ArrayList<okhttp3.ConnectionSpec> list = new ArrayList<>();

        // GJ uses MODERN_TLS unchanged; GM starts from MODERN_TLS and replaces its TLS versions
        // and cipher suites. Any other enum value throws IllegalArgumentException.
        switch (protocol) {
            case GJ:
                {
                    list.add(okhttp3.ConnectionSpec.MODERN_TLS);
                }
                break;
            case GM:
                //支持国密suite
                {
                    final okhttp3.ConnectionSpec.Builder cs = new okhttp3.ConnectionSpec.Builder(okhttp3.ConnectionSpec.MODERN_TLS);
                    // A connection spec only offers versions and suites the socket supports, so
                    // these names have to match what the GM socket factory provides.
                    cs.tlsVersions("GMTLSv1.1");
                    cs.cipherSuites("TLS_ECC_WITH_SM4_SM3",
                            "TLS_ECDHE_WITH_SM4_SM3"
                    );
                    list.add(cs.build());
                }
                break;
            default:
                throw new IllegalArgumentException("protocol not supported " + protocol);
        }
        return list;
    }

    @Override
    public final byte[] encodeParametersForPost(Map parameter, String encode) {
        final StringBuilder builder = new StringBuilder();
        try {
            // Each pair becomes key=value& with a trailing '&' after the last pair, and an empty
            // or null value gives just key=; e.g. entries a="1", b="" give "a=1&b=&" in map order.
            // Keys and values must be Strings or the casts throw ClassCastException.
            for (Map.Entry e : (Set<Map.Entry>) parameter.entrySet()) {
                builder.append(URLEncoder.encode((String) e.getKey(), encode)).append('=');
                String value = (String) e.getValue();
                if (!TextUtils.isEmpty(value)) {
                    builder.append(URLEncoder.encode(value, encode));
                }
                builder.append('&');
            }
            return builder.toString().getBytes(encode);
        } catch (UnsupportedEncodingException e) {
            // An unknown charset name is rethrown as an unchecked exception.
            throw new RuntimeException(TaskHelpers.concatStrings("不支持的编码格式: ", encode), e);
        }
    }

    @Override
    public final String encodeParametersForGet(Map parameter) {
        final StringBuilder builder = new StringBuilder();
        for (Map.Entry e : (Set<Map.Entry>) parameter.entrySet()) {
            // The one-argument URLEncoder.encode uses the platform default charset rather than a
            // caller-chosen one; the output has the same key=value& shape as the POST encoder.
            builder.append(URLEncoder.encode((String) e.getKey())).append('=');
            final String value = (String) e.getValue();
            if (!TextUtils.isEmpty(value)) {
                builder.append(URLEncoder.encode(value));
            }
            builder.append('&');
        }
        return builder.toString();
    }

    /**
     * Names and values are added in the map's iteration order.
     */
    public static okhttp3.FormBody encodeForm(Map params) {
        // FormBody.Builder percent-encodes names and values as a form needs.
        final okhttp3.FormBody.Builder form = new okhttp3.FormBody.Builder();
        for (Map.Entry item : (Set<Map.Entry>) params.entrySet()) {
            final String name = (String) item.getKey();
            final String value = (String) item.getValue();
            // A null name or value makes the builder throw, so every entry must be a non-null
            // String.
            form.add(name, value);
        }
        return form.build();
    }

    public static SSLSocketFactory buildSocketFactory(String[] certificates) throws IOException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        SSLContext sslContext = SSLContext.getInstance("TLS");
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        // Loading with null creates an empty store, which must happen before entries are set.
        keyStore.load(null);
        CertificateFactory cf = CertificateFactory.getInstance("X.509");
        for (int i = 0; i < certificates.length; ++i) {
            X509Certificate cert = (X509Certificate) cf.generateCertificate(new ByteArrayInputStream(Base64.decode(certificates[i], Base64.NO_WRAP)));
            // The given certificates are stored as "CACert0", "CACert1" and so on; the system CAs
            // are added below under their own aliases, so a server is trusted if it chains to
            // either.
            keyStore.setCertificateEntry("CACert" + i, cert);
        }

        KeyStore AndroidKeyStore = KeyStore.getInstance("AndroidCAStore");
        AndroidKeyStore.load(null);
        Enumeration<String> enumeration = AndroidKeyStore.aliases();
        while (enumeration.hasMoreElements()) {
            String alias = enumeration.nextElement();
            keyStore.setCertificateEntry(alias, AndroidKeyStore.getCertificate(alias));
        }
        TrustManagerFactory tmf = TrustManagerFactory.getInstance("X509");
        tmf.init(keyStore);

        // The key manager array is empty, so no client certificate is offered during the
        // handshake.
        KeyManager[] keyManagers = new KeyManager[0];
        sslContext.init(keyManagers, tmf.getTrustManagers(), SecureRandom.getInstance("SHA1PRNG"));

        return sslContext.getSocketFactory();
    }

    public static SSLSocketFactory createGmSocketFactory(String[] certificates) {
        // The protocol name is passed to the helper exactly as written.
        return TLSAndroidUtils.createSSLSocketFactory("GMTLSV1.1", certificates);
    }

    /**
     * Collects the Base64 body of each BEGIN/END block, trimming every line and joining them
     * without separators so the result can go straight to Base64.decode; e.g. lines "AAAA" and
     * "BB==" give "AAAABB==". Trimming also removes a trailing '\r' from CRLF text. Lines outside
     * blocks are ignored, text with no block gives an empty array, and a BEGIN with no matching
     * END adds nothing.
     */
    public static String[] parseCertificates(String ssl_config) {
        boolean inCert = false;
        final List<String> result = new ArrayList<>();
        final String[] lines = ssl_config.split("\n");
        StringBuilder certBuilder = new StringBuilder();
        for (String line : lines) {
            if (line.startsWith("-----BEGIN CERTIFICATE-----")) {
                inCert = true;
            } else if (line.startsWith("-----END CERTIFICATE-----")) {
                inCert = false;
                result.add(certBuilder.toString());
                certBuilder = new StringBuilder();
            } else if (inCert) {
                certBuilder.append(line.trim());
            }
        }
        String[] out = {};
        return result.toArray(out);
    }
}
