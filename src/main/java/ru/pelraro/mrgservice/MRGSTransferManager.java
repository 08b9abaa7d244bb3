/*
 * Sends each request on its own thread as a GET to the server and hands the answer, or the
 * failure, to the delegate registered for the request's action; a request whose action has no
 * delegate is dropped before any network call.
 */
package ru.pelraro.mrgservice;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends requests to the server as HTTP GET and hands the answer to the delegate registered for
 * the request's action.
 */
public class MRGSTransferManager {
    public interface MRGSTransferManagerDelegate {
        void uploadFinished(String answer, MRGSMap sendingFlags);
        void uploadFailed(MRGSMap request, String error, MRGSMap sendingFlags);
    }

    MRGSTransferManager(String server) {
        _server = server;
    }

    /**
     * One delegate per action; registering the same action again replaces the delegate.
     */
    void registerDelegate(String action, MRGSTransferManagerDelegate delegate) {
        _delegates.put(action, delegate);
    }

    /**
     * Returns at once; the delegate's callbacks then run on the new background thread.
     */
    public void send(final MRGSMap request, final MRGSMap sendingFlags) {
        new Thread(new Runnable() {
            public void run() { upload(request, sendingFlags); }
        }).start();
    }

    void upload(MRGSMap request, MRGSMap sendingFlags) {
        MRGSMap params = (MRGSMap) request.getFromPath("params", "GET");
        MRGSTransferManagerDelegate delegate = _delegates.get(params.valueForKey("action"));
        if (delegate == null)
            return;
        try {
            String query = "";
            // Each key and value is URL-encoded as UTF-8, the first pair prefixed by ? and the
            // rest by &, in HashMap iteration order; e.g. {action: iuas_check_campaign} gives
            // ?action=iuas_check_campaign, appended to the server string as is.
            for (Map.Entry<Object, Object> param : params.entrySet())
                query += (query.isEmpty() ? "?" : "&") + URLEncoder.encode(param.getKey().toString(), "UTF-8")
                        + "=" + URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8");
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            try (InputStream in = new URL(_server + query).openStream()) {
                for (int n; (n = in.read(buffer)) > 0; )
                    body.write(buffer, 0, n);
            }
            delegate.uploadFinished(body.toString("UTF-8"), sendingFlags);
        } catch (IOException e) {
            // Any IOException, including a refused connection, reaches uploadFailed with the
            // exception's text.
            delegate.uploadFailed(request, e.toString(), sendingFlags);
        }
    }

    private final String _server;
    private final HashMap<Object, MRGSTransferManagerDelegate> _delegates = new HashMap<Object, MRGSTransferManagerDelegate>();
}
