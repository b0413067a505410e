/*
 * Downloads one URL into a cache file and returns that file. All instances share one static
 * OkHttpClient, built on the first construction with 10-second connect and write timeouts, a
 * 30-second read timeout and a logging interceptor set to NONE. download runs the request
 * synchronously through the Firebase Performance wrapper. It then asks FileStorage for the target
 * file by url, cache name and version, and streams the response body into it.
 */
package app.download;

import android.content.Context;

import app.storage.FileStorage;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import okio.BufferedSink;
import okio.Okio;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class FileDownloader {
    private Context context;
    private String url;
    private String cacheName;
    private int version;

    private static OkHttpClient client;


    public FileDownloader(Context context,String url,String cacheName,int version) {
        this.context = context.getApplicationContext();
        this.url = url;
        this.cacheName = cacheName;
        this.version = version;
        initClient();
    }

    private void initClient() {
        if(client == null) {
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            client = builder.connectTimeout(10, TimeUnit.SECONDS).writeTimeout(10, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).addInterceptor(loggingInterceptor).build();
        }

    }

    /**
     * IOException from the request or from writing the file reaches the caller.
     */
    public File download() throws IOException {
        Request request = new Request.Builder().url(url).build();
        Response response = FirebasePerfOkHttpClient.execute(client.newCall(request));
        // A non-2xx status or a missing body throws before any file is touched.
        if (!response.isSuccessful() || response.body() == null) {
            throw new IOException("Failed to download file: " + response);
        }

        File file = FileStorage.getFile(context, url, cacheName, version);
        // If the delete fails, the same file is still used; Okio.sink opens it without append, so
        // its old bytes are replaced.
        if (file.exists() && file.delete()) {
            file = FileStorage.getFile(context, url, cacheName, version);
        }
        BufferedSink sink = Okio.buffer(Okio.sink(file));
        sink.writeAll(response.body().source());
        sink.close();
        return file;
    }


}
