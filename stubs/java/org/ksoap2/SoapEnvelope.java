/*
 * Stand-in for ksoap2's SoapEnvelope (not served by any registry): the SOAP 1.1 envelope that
 * carries the request body out and the response body back.
 */
package org.ksoap2;

public class SoapEnvelope {
    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

    public final int version;
    public Object bodyOut;
    public Object bodyIn;
    public String encodingStyle;

    public SoapEnvelope(int version) {
        this.version = version;
    }
}
