package app.download;

import android.content.Context;

import app.storage.FileStorage;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import hq.g_2;
import hq.q_2;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import lombok.SneakyThrows;

import qp.b0_2;
import qp.d0_2;
import qp.z_2;

/**
 * Downloads a URL into the file that FileStorage maps to (url, cacheName, version), replacing any
 * existing copy.
 */
public class FileDownloader {
    private Context context;
    private String url;
    private String cacheName;
    private int version;

    private static z_2 client;


    public FileDownloader(Context context,String url,String cacheName,int version) {
        // Keeps only the application context, so a downloader never holds an Activity alive.
        this.context = context.getApplicationContext();
        this.url = url;
        this.cacheName = cacheName;
        this.version = version;
        initClient();
    }

    private void initClient() {
        // The client is static and shared by every instance; it is built once, on the first
        // construction.
        if(client == null) {
            fq.a_2 loggingInterceptor = new fq.a_2();
            loggingInterceptor.d(fq.a_2.a_3.NONE);
            z_2.a_2 builder = new z_2.a_2();
            client = builder.d(10, TimeUnit.SECONDS).N(10, TimeUnit.SECONDS).L(30, TimeUnit.SECONDS).a(loggingInterceptor).b();
        }

    }

    /**
     * IOException leaves this method without being declared, so callers must catch it themselves.
     */
    @SneakyThrows
    public File download() {
        b0_2 request = new b0_2.a_2().i(url).b();
        d0_2 response = FirebasePerfOkHttpClient.execute(client.a(request));
        // A failed or empty response throws before the file is touched, so a previously cached
        // copy survives.
        if (!response.isSuccessful() || response.a() == null) {
            throw new IOException("Failed to download file: " + response);
        }

        File file = FileStorage.getFile(context, url, cacheName, version);
        // The path is looked up again only when an existing file was actually deleted.
        if (file.exists() && file.delete()) {
            file = FileStorage.getFile(context, url, cacheName, version);
        }
        g_2 sink = q_2.c(q_2.f(file));
        sink.b1(response.a().l());
        sink.close();
        return file;
    }


}
