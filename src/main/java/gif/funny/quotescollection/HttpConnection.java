/*
 * Each get call starts its own thread, so several requests can be in flight at once and their
 * replies may reach the handler in any order. The one Handler passed at construction is the only
 * state shared between calls. The handler receives every message on its own looper, so the caller
 * reads the body or the error there rather than on the worker thread.
 */
package gif.funny.quotescollection;

import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Runs an HTTP GET on a background thread and reports to the handler: what == 2 with the response
 * body as a String on success, what == 1 with the Exception on any failure.
 */
public class HttpConnection {

    private final Handler handler;

    public HttpConnection(Handler handler) {
        this.handler = handler;
    }

    public void get(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    try {
                        // The request is made here, and the status is checked before the body is
                        // read. A 404 therefore fails as "HTTP 404 from " plus the URL, rather
                        // than with whatever getInputStream would throw for it.
                        int code = connection.getResponseCode();
                        if (code >= 400) {
                            throw new IOException("HTTP " + code + " from " + url);
                        }
                        InputStream in = connection.getInputStream();
                        ByteArrayOutputStream body = new ByteArrayOutputStream();
                        byte[] buffer = new byte[4096];
                        // Reads 4096 bytes at a time until read returns -1, so the whole body is
                        // held in memory before it is sent.
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            body.write(buffer, 0, n);
                        }
                        // The body is always decoded as UTF-8, whatever charset the response
                        // names.
                        handler.sendMessage(handler.obtainMessage(2, body.toString("UTF-8")));
                    } finally {
                        // This also runs when the status check throws, and that IOException then
                        // reaches the outer catch like any other failure.
                        connection.disconnect();
                    }
                } catch (Exception e) {
                    // Catching Exception also covers a malformed URL from new URL and a
                    // ClassCastException for a URL whose connection is not an HttpURLConnection.
                    handler.sendMessage(handler.obtainMessage(1, e));
                }
            }
        }).start();
    }
}
