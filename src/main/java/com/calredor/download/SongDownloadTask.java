/*
 * Downloads one song to a target path with resume support and reports through DownloadManager's
 * callback. Bytes go first into a file at the target path plus .cache, whose current length is the
 * resume offset. A HEAD request fetches Content-Length, then a GET appends from that offset, with
 * a Range header when the offset is above zero. Only when the cache reaches the full size is it
 * moved onto the target path and completion reported. Each execute builds an HTTP client over the
 * pooled connection manager held in pccm, and the finally block closes the streams and shuts that
 * manager down.
 */
package com.calredor.download;

import android.text.TextUtils;

import com.calredor.taskqueue.ITask;
import com.calredor.taskqueue.TaskError;
import com.calredor.taskqueue.TaskTracker;
import com.calredor.utils.ParseUtils;
import com.calredor.utils.ToastMaker;
import com.calredor.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.apache.commons.io.FileUtils;
import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * 歌曲下载任务
 */
public class SongDownloadTask implements ITask {
    private static final String TAG = SongDownloadTask.class.getSimpleName();

    /**
     * Connect timeout in milliseconds (15 s); the read timeout is the 60 s value that execute
     * passes in.
     */
    private static final int SET_CONNECTION_TIMEOUT = 15000;
    private static final int SET_SOCKET_DOWNLOAD_TIMEOUT = 60000;
    private ClientConnectionManager pccm;

    /**
     * Pool caps that getHttpParams puts into the HTTP params.
     */
    public static final int MAX_TOTAL_CONNECTIONS = 100;
    public static final int MAX_ROUTE_CONNECTIONS = 30;

    private String mUrl;
    private String mTargetPath;
    private String mSongId;

    /**
     * @param songId
     * @param url   下载地址
     * @param targetPath    目标文件地址
     */
    public SongDownloadTask(String songId, String url, String targetPath) {
        mSongId = songId;
        mUrl = url;
        mTargetPath = targetPath;
    }

    @Override
    public void execute(TaskTracker taskTracker) throws TaskError {
        // Empty URL or path ends the task as failed.
        if (TextUtils.isEmpty(mUrl) || TextUtils.isEmpty(mTargetPath)) {
            taskTracker.getTaskCallback().onFailed(mSongId);
            return;
        }

        // step 1 create songCachePath dir
        File dirFile = new File(Utils.getSongCachePath());
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        // The tracker's callback must be a DownloadInternalCallback. The cast sits outside the
        // try, so another type throws out of execute instead of reporting failure.
        DownloadManager.DownloadInternalCallback callback = (DownloadManager.DownloadInternalCallback) taskTracker.getTaskCallback();

        int read = 0;
        InputStream inputStream = null;
        long startSizePos = 0;
        File fFinalFile = new File(mTargetPath);
        RandomAccessFile randomAccessFile = null;
        try {
            // A non-empty target file counts as already downloaded and is not checked against the
            // server's size. An empty one is recreated and the download goes on.
            if (fFinalFile.exists()) {
                long length = fFinalFile.length();
                if (length > 0) {
                    callback.onCompleted(mSongId, fFinalFile);
                    return;
                } else {
                    fFinalFile.delete();
                    fFinalFile.createNewFile();
                }
            }
            File cacheFile = new File(mTargetPath + ".cache");
            if (cacheFile.exists()) {
                // Example: a 1,500,000-byte cache from an earlier run resumes at offset 1,500,000.
                startSizePos = cacheFile.length();
            } else {
                cacheFile.createNewFile();
            }

            // Use new Http Client
            HttpParams httpParams = getHttpParams(SET_SOCKET_DOWNLOAD_TIMEOUT);
            // The 60 s value becomes the read timeout. The manager is created on first use and
            // kept in pccm for this instance.
            DefaultHttpClient httpclient = new DefaultHttpClient(getClientConnectionManager(SET_SOCKET_DOWNLOAD_TIMEOUT), httpParams);
            HttpParams params = httpclient.getParams();
            // Redirects are turned off, so a 3xx from the HEAD or GET ends the download as failed.
            params.setParameter("http.protocol.handle-redirects", Boolean.valueOf(false));
            HttpHead httpHead = new HttpHead(mUrl);
            // HEAD fetches only headers, so the size is known before any body bytes are read.
            HttpResponse response = getResponse(httpclient, httpHead);
            if (response == null) {
                callback.onFailed(mSongId);
                return;
            }
            StatusLine statusLine = response.getStatusLine();
            int mediaFileStatusCode = statusLine.getStatusCode();
            long fullSize;
            if (mediaFileStatusCode == HttpStatus.SC_OK || mediaFileStatusCode == HttpStatus.SC_PARTIAL_CONTENT) {
                Header contentLengthHeader = response.getLastHeader("Content-Length");
                if (contentLengthHeader == null) {
                    callback.onFailed(mSongId);
                    return;
                }
                // fullSize from the HEAD reply is the divisor for progress. With an empty cache, a
                // Content-Length of 0 takes the equal branch below, so that case never reaches the
                // division.
                fullSize = ParseUtils.parseInt(contentLengthHeader.getValue());
                // A cache longer than the server's file cannot be a prefix of it, so it is
                // emptied: a 5,000-byte cache against a 3,000-byte file restarts from 0. Equal
                // sizes mean the cache is complete and only needs moving.
                if (fullSize < startSizePos) {
                    startSizePos = 0;
                    cacheFile.delete();
                    cacheFile.createNewFile();
                } else if (fullSize == startSizePos) {
                    moveFile(cacheFile, fFinalFile);
                    callback.onCompleted(mSongId, fFinalFile);
                    return;
                }
            } else {
                callback.onFailed(mSongId);
                return;
            }
            HttpGet httpGet = new HttpGet(mUrl);
            // 如果不是探测的文件大小则设置range参数
            if (startSizePos > 0) {
                // Open-ended range: with 1,500,000 cached bytes the header is bytes=1500000- and
                // the server sends the rest.
                httpGet.addHeader("Range", "bytes=" + startSizePos + "-");
            }
            response = getResponse(httpclient, httpGet);
            // A 200 reply to a Range request carries the whole file, so it is written from 0.
            if (response != null && (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK || response.getStatusLine().getStatusCode() == HttpStatus.SC_PARTIAL_CONTENT)) {
                int responseCode = response.getStatusLine().getStatusCode();
                if (responseCode == HttpStatus.SC_OK) {
                    startSizePos = 0;
                }
                HttpEntity httpEntity = response.getEntity();
                if (httpEntity != null) {
                    inputStream = httpEntity.getContent();
                    // Opened in rw mode so existing cache bytes are kept and writing starts at the
                    // seek offset. Seeking to 0 after a 200 reply overwrites from the start.
                    randomAccessFile = new RandomAccessFile(cacheFile, "rw");
                    randomAccessFile.seek(startSizePos);

                    byte[] buffer = new byte[4096];

                    // Cancellation is checked once per 4096-byte read, so a cancel takes effect
                    // after at most one more chunk, or after a blocked read times out.
                    while (!taskTracker.isCanceled() && (read = inputStream.read(buffer)) != -1) {
                        startSizePos += read;
                        randomAccessFile.write(buffer, 0, read);
                        // Percent of the whole file, counting bytes from earlier runs: 2,000,000
                        // of 4,000,000 gives 50. startSizePos is a long, so the multiply by 100
                        // does not overflow int.
                        int nProgress = (int)(startSizePos * 100 / fullSize);
                        callback.onProgress(mSongId, nProgress);
                    }
                    if (taskTracker.isCanceled()) {
                        // Aborting drops the connection instead of reading the rest of the body.
                        // The partial cache stays for a later resume.
                        httpGet.abort();
                        callback.onCancel(mSongId);
                    } else if (fullSize == startSizePos) {
                        moveFile(cacheFile, fFinalFile);
                        callback.onCompleted(mSongId, fFinalFile);
                    } else {
                        // The stream ended short of (or past) the full size: the task failed, and
                        // the cache stays for the next try.
                        closeConnection(inputStream, randomAccessFile);
                        callback.onFailed(mSongId);
                    }
                } else {
                    callback.onFailed(mSongId);
                }
            } else {
                callback.onFailed(mSongId);
            }
        } catch (Exception e) {
            // Exceptions from file creation, the trust setup and the stream all land here.
            e.printStackTrace();
            String message = e.getMessage();
            // Only out-of-space errors are shown to the user, matched by message text; every
            // exception ends the task as failed.
            if (message != null && message.toLowerCase().contains("no space")) {
                ToastMaker.showToastLong("你的存储空间不足，请先清理你的SD卡内容");
            }
            callback.onFailed(mSongId);
        } finally {
            closeConnection(inputStream, randomAccessFile);
            if (pccm != null) {
                pccm.shutdown();
            }
        }
    }

    /**
     * renameTo can fail, for example across storage volumes. The copy-then-delete fallback reaches
     * the same end state, and a copy failure throws IOException to execute's catch.
     */
    protected void moveFile(File srcFile, File destFile) throws IOException {
        if (!srcFile.renameTo(destFile)) {
            // move failed: try copying
            FileUtils.copyFile(srcFile, destFile);
            FileUtils.deleteQuietly(srcFile);
        }
    }

    /**
     * Returns null on IOException; callers treat null as a failed download.
     */
    private HttpResponse getResponse(DefaultHttpClient httpclient, HttpRequestBase httpRequest) {
        HttpResponse httpResponse = null;
        try {
            httpResponse = httpclient.execute(httpRequest);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return httpResponse;
    }

    /**
     * timeout sets only the socket read timeout; the connect timeout is always
     * SET_CONNECTION_TIMEOUT.
     */
    private HttpParams getHttpParams(int timeout) {
        HttpParams httpParams = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParams, SET_CONNECTION_TIMEOUT);
        HttpConnectionParams.setSoTimeout(httpParams, timeout);
        ConnManagerParams.setMaxConnectionsPerRoute(httpParams, new ConnPerRouteBean(MAX_ROUTE_CONNECTIONS));
        ConnManagerParams.setMaxTotalConnections(httpParams, MAX_TOTAL_CONNECTIONS);
        HttpConnectionParams.setSocketBufferSize(httpParams, 8192);
        return httpParams;
    }


    /**
     * Lazily creates the connection manager and reuses it afterwards.
     *
     * @return ClientConnectionManager
     * @throws java.security.KeyStoreException
     * @throws java.io.IOException
     * @throws java.security.NoSuchAlgorithmException
     * @throws java.security.cert.CertificateException
     * @throws java.security.KeyManagementException
     * @throws java.security.UnrecoverableKeyException
     */
    private ClientConnectionManager getClientConnectionManager(int socketTimeout) throws KeyStoreException, IOException, NoSuchAlgorithmException, CertificateException, KeyManagementException, UnrecoverableKeyException {
        // Registers plain sockets on port 80 and MySSLSocketFactory on 443. socketTimeout only
        // matters for this first creation. An empty key store is loaded and passed to the
        // factory's superclass constructor.
        if (null == pccm) {
            SchemeRegistry registry = new SchemeRegistry();
            KeyStore trustStroe = KeyStore.getInstance(KeyStore.getDefaultType());
            trustStroe.load(null, null);
            MySSLSocketFactory mSocketFactory = new MySSLSocketFactory(trustStroe);
            mSocketFactory.setHostnameVerifier(MySSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
            registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            // Register our SSLSocketFactory for port 443
            // to the ConnectionManager
            registry.register(new Scheme("https", mSocketFactory, 443));
            pccm = new ThreadSafeClientConnManager(getHttpParams(socketTimeout), registry);
        }
        return pccm;
    }

    /**
     * SSLSocketFactory whose sockets come from a TLS SSLContext built on the platform's default
     * trust managers. Server certificates are therefore checked against the system trust store,
     * not the empty store passed to super.
     */
    public static class MySSLSocketFactory extends SSLSocketFactory {
        SSLContext sslContext = SSLContext.getInstance("TLS");

        public MySSLSocketFactory(KeyStore truststore)
                throws NoSuchAlgorithmException, KeyManagementException,
                KeyStoreException, UnrecoverableKeyException {
            super(truststore);

            // Use the platform's default trusted certificates
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);
            sslContext.init(null, tmf.getTrustManagers(), null);
        }

        @Override
        public Socket createSocket(Socket socket, String host, int port,
                                   boolean autoClose) throws IOException, UnknownHostException {
            // Layers TLS over an already connected socket.
            return sslContext.getSocketFactory().createSocket(socket, host,
                    port, autoClose);
        }

        @Override
        public Socket createSocket() throws IOException {

            // Returns an unconnected socket for the connection manager to connect.
            return sslContext.getSocketFactory().createSocket();
        }
    }

    /**
     * Either argument may be null. Close errors are printed and swallowed, so the finally block
     * goes on to shut down the manager.
     */
    private void closeConnection(InputStream inputStream, RandomAccessFile randomAccessFile) {
        try {
            if (inputStream != null) {
                inputStream.close();
            }
            if (randomAccessFile != null) {
                randomAccessFile.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
