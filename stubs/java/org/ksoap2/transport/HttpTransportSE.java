/*
 * Stand-in for ksoap2's HttpTransportSE (not served by any registry): posts a SOAP 1.1 envelope
 * to the service and reads the answer into the envelope. Connection and timeout failures reach the
 * caller as the JDK's ConnectException and SocketTimeoutException.
 */
package org.ksoap2.transport;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapSerializationEnvelope;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class HttpTransportSE {
    protected final String url;
    protected final int timeout;

    public HttpTransportSE(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    /** Nothing is kept between calls, so there is nothing to reset. */
    public void reset() {
    }

    public void call(String soapAction, SoapEnvelope envelope) throws IOException {
        SoapSerializationEnvelope soapEnvelope = (SoapSerializationEnvelope) envelope;
        byte[] request = soapEnvelope.write().getBytes(StandardCharsets.UTF_8);
        ServiceConnection connection = getServiceConnection();
        try {
            connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
            connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
            connection.setRequestProperty("Content-Length", String.valueOf(request.length));
            OutputStream out = connection.openOutputStream();
            out.write(request);
            out.close();
            InputStream in = connection.openInputStream();
            if (in == null) {
                throw new IOException("HTTP " + connection.getResponseCode() + " from " + url);
            }
            try {
                soapEnvelope.parse(in);
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }

    protected ServiceConnection getServiceConnection() throws IOException {
        return new ServiceConnection(url, timeout);
    }
}
