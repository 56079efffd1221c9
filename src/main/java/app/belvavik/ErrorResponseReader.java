/*
 * Wraps an open HttpURLConnection so that a failed response becomes a readable message and the
 * connection is disconnected when done. readErrorBody reads the status and, for a non-2xx status,
 * the URL and the error stream. close releases the connection, so callers must read the body
 * before closing.
 */
package app.belvavik;

import com.airbnb.lottie.utils.Logger;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

public final class ErrorResponseReader implements Closeable {
    public final HttpURLConnection connection;

    public ErrorResponseReader(HttpURLConnection connection) {
        this.connection = connection;
    }

    /**
     * Returns null for a 2xx status. Otherwise it returns the URL, the status code and the error
     * body, if there is one, with a newline after each body line.
     */
    public final String readErrorBody() {
        boolean success;
        try {
            // Integer division keeps only the status class: 204 / 100 is 2 and counts as success,
            // while 404 / 100 is 4 and does not. An IOException here counts as failure.
            success = connection.getResponseCode() / 100 == 2;
        } catch (IOException unused) {
            success = false;
        }
        if (!success) {
            try {
                StringBuilder sb = new StringBuilder();
                sb.append("Unable to fetch ");
                sb.append(connection.getURL());
                sb.append(". Failed with ");
                // This second status read can also throw; the catch below then logs the error and
                // returns only the exception message.
                sb.append(connection.getResponseCode());
                sb.append("\n");
                InputStream errorStream = connection.getErrorStream();
                // A status such as 304 or a redirect comes without an error body.
                if (errorStream == null) {
                    return sb.toString();
                }
                BufferedReader reader = new BufferedReader(new InputStreamReader(errorStream));
                StringBuilder body = new StringBuilder();
                try {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        body.append(line);
                        body.append('\n');
                    }
                } finally {
                    try {
                        // A failure while closing is swallowed so that the body already read is
                        // still returned.
                        reader.close();
                    } catch (Exception ignored) {
                    }
                }
                sb.append(body.toString());
                return sb.toString();
            } catch (IOException e) {
                Logger.warning("get error failed ", e);
                return e.getMessage();
            }
        }
        return null;
    }

    @Override
    public final void close() {
        connection.disconnect();
    }
}
