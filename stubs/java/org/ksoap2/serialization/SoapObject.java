/*
 * Stand-in for ksoap2's SoapObject (not served by any registry): a method call, its namespace and
 * its parameters in the order they were added; written out as the SOAP body element.
 */
package org.ksoap2.serialization;

import java.util.LinkedHashMap;
import java.util.Map;

public class SoapObject {
    private final String namespace;
    private final String name;
    private final Map<String, Object> properties = new LinkedHashMap<String, Object>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public SoapObject addProperty(String name, Object value) {
        properties.put(name, value);
        return this;
    }

    /** The body element: one child per parameter, its text escaped, or nil for null. */
    String toXml() {
        StringBuilder xml = new StringBuilder();
        xml.append("<n0:").append(name).append(" xmlns:n0=\"").append(escape(namespace)).append("\">");
        for (Map.Entry<String, Object> property : properties.entrySet()) {
            if (property.getValue() == null) {
                xml.append('<').append(property.getKey()).append(" i:nil=\"true\"/>");
            } else {
                xml.append('<').append(property.getKey()).append('>')
                        .append(escape(property.getValue().toString()))
                        .append("</").append(property.getKey()).append('>');
            }
        }
        return xml.append("</n0:").append(name).append('>').toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
