/*
 * Stand-in for the phone's system download service (DownloadManager) on top of Robolectric's shadow, which only
 * records requests: an enqueued request is downloaded on a thread of its own (URL and request headers), saved to its
 * destination, and its completion is broadcast to the app as ACTION_DOWNLOAD_COMPLETE, as the system does. Registered
 * in robolectric.properties.
 */
package stubs.console;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

@Implements(DownloadManager.class)
public class SystemDownloads extends ShadowDownloadManager {

    @Implementation
    @Override
    protected long enqueue(DownloadManager.Request request) {
        long id = super.enqueue(request);
        ShadowRequest r = Shadow.extract(request);
        Application app = RuntimeEnvironment.getApplication();
        new Thread(() -> {
            // Any failure, a non-2xx reply or an IOException, ends the download at once with no
            // retry and no reason code, unlike DownloadManager.
            int status = DownloadManager.STATUS_FAILED;
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(r.getUri().toString()).openConnection();
                for (Pair<String, String> header : r.getRequestHeaders()) {
                    c.setRequestProperty(header.first, header.second);
                }
                if (c.getResponseCode() / 100 == 2) {
                    File file = new File(r.getDestination().getPath());
                    file.getParentFile().mkdirs();
                    try (InputStream in = c.getInputStream()) {
                        long size = Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                        r.setTotalSize(size);
                        r.setBytesSoFar(size);
                    }
                    status = DownloadManager.STATUS_SUCCESSFUL;
                }
            } catch (IOException e) {
                System.out.println("download failed: " + e);
            }
            r.setStatus(status);
            new Handler(Looper.getMainLooper()).post(() -> app.sendBroadcast(
                    new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).setPackage(app.getPackageName())
                            .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id)));
        }, "download-" + id).start();
        return id;
    }

    /** The type the request named (the column Robolectric's query leaves out). */
    @Implementation
    protected String getMimeTypeForDownloadedFile(long id) {
        DownloadManager.Request request = getRequest(id);
        if (request == null) {
            return null;
        }
        CharSequence type = ((ShadowRequest) Shadow.extract(request)).getMimeType();
        return type == null ? null : type.toString();
    }
}
