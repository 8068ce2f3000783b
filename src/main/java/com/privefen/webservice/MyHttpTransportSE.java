/*
 * Thin subclass of ksoap2's HttpTransportSE that takes an endpoint URL and a timeout in
 * milliseconds, and hands connection creation to the parent unchanged.
 */
package com.privefen.webservice;

import java.io.IOException;

import org.ksoap2.transport.HttpTransportSE;
import org.ksoap2.transport.ServiceConnection;

public class MyHttpTransportSE extends HttpTransportSE {
    public MyHttpTransportSE(String url, int timeout) {
        super(url, timeout);
    }

    @Override
    protected ServiceConnection getServiceConnection() throws IOException {
        return super.getServiceConnection();
    }
}
