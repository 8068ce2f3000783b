/*
 * Stand-in for ksoap2's SoapSerializationEnvelope (not served by any registry): writes the
 * request envelope and reads the response envelope, whose first result is what getResponse gives.
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

public class SoapSerializationEnvelope extends SoapEnvelope {

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /** The text of the first child of the response element, or null when there is none. */
    public Object getResponse() {
        return bodyIn;
    }

    public String write() {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<v:Envelope xmlns:v=\"" + ENV + "\" xmlns:i=\"" + XSI + "\"><v:Body>"
                + ((SoapObject) bodyOut).toXml() + "</v:Body></v:Envelope>";
    }

    /** Reads a response envelope; a SOAP fault becomes an IOException with the fault's text. */
    public void parse(InputStream in) throws IOException {
        Document document;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            document = factory.newDocumentBuilder().parse(in);
        } catch (ParserConfigurationException | SAXException e) {
            throw new IOException("bad SOAP response: " + e.getMessage(), e);
        }
        Element body = firstElement(document.getDocumentElement());
        Element response = body == null ? null : firstElement(body);
        if (response == null) {
            throw new IOException("SOAP response has no body");
        }
        if ("Fault".equals(response.getLocalName())) {
            throw new IOException("SOAP fault: " + response.getTextContent().trim());
        }
        Element result = firstElement(response);
        bodyIn = result == null ? null : result.getTextContent();
    }

    private static Element firstElement(Node parent) {
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element) {
                return (Element) node;
            }
        }
        return null;
    }
}
