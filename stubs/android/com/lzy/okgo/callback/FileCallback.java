// Stand-in for OkGo 3.x (not served by any registry): saves a download as destFileDir/destFileName
// and reports start, progress, success and error (these on the main thread).
package com.lzy.okgo.callback;

import android.os.Handler;
import android.os.SystemClock;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class FileCallback {
    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    /**
     * Unlike OkGo 3.x, where the callbacks other than onSuccess have empty defaults, this stub
     * makes all four abstract.
     */
    public abstract void onStart(Request<File, ? extends Request> request);

    public abstract void onSuccess(Response<File> response);

    public abstract void onError(Response<File> response);

    public abstract void downloadProgress(Progress progress);

    /** Runs on okhttp3's thread: writes the body, posting progress (every 100 ms at most, and at the end). */
    public File convertResponse(okhttp3.Response response, Handler main) throws IOException {
        if (!response.isSuccessful()) {
            throw new IOException("HTTP " + response.code());
        }
        File dir = new File(destFileDir);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // A null destFileName throws here, whereas OkGo instead takes the file name from the
        // response.
        File file = new File(dir, destFileName);
        long total = response.body().contentLength();
        long current = 0;
        long last = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                current += n;
                if (SystemClock.uptimeMillis() - last >= 100) {
                    last = SystemClock.uptimeMillis();
                    postProgress(main, new Progress(current, total));
                }
            }
        }
        postProgress(main, new Progress(current, total < 0 ? current : total));
        return file;
    }

    private void postProgress(Handler main, final Progress progress) {
        main.post(new Runnable() {
            @Override
            public void run() {
                downloadProgress(progress);
            }
        });
    }
}
