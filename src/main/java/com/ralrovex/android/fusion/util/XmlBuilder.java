/*
 * Builds a flat XML string inside a fixed root element: addElement appends tag and value pairs in
 * call order, and finish appends the closing root tag, so finish must be the last call.
 */
package com.ralrovex.android.fusion.util;

public final class XmlBuilder {
    private StringBuilder xml = new StringBuilder("<lgedmRoot>");

    public final StringBuilder getXml() {
        return this.xml;
    }

    public final void addElement(String tag, String value) {
        this.xml.append("<" + tag + ">" + value + "</" + tag + ">");
    }

    public final StringBuilder finish() {
        return this.xml.append("</lgedmRoot>");
    }
}
