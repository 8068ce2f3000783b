/*
 * Stand-in for ksoap2's ServiceConnection (not served by any registry): one HTTP connection to
 * the service, over the JDK's HttpURLConnection.
 */
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ServiceConnection {
    private final HttpURLConnection connection;

    public ServiceConnection(String url, int timeout) throws IOException {
        connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        connection.setUseCaches(false);
        connection.setDoOutput(true);
        connection.setDoInput(true);
        connection.setRequestMethod("POST");
    }

    public void setRequestProperty(String key, String value) {
        connection.setRequestProperty(key, value);
    }

    public OutputStream openOutputStream() throws IOException {
        return connection.getOutputStream();
    }

    public int getResponseCode() throws IOException {
        return connection.getResponseCode();
    }

    /** The answer, or for an HTTP error the error body, where a SOAP fault stands. */
    public InputStream openInputStream() throws IOException {
        return connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
    }

    public void disconnect() {
        connection.disconnect();
    }
}
