/*
 * Builds the two request XML strings inside an mTosp root. A deviceinfo request carries the
 * current time and a fixed reg value; an apinfo request carries escaped network fields. Both
 * methods rebuild the shared static gString from scratch, so each call overwrites the previous
 * result held there.
 */
package com.lge.diag.net;

public final class MessageBuilder 
{
    private static String gString = null;    
    private static String regCode = "000";
    private static long timestamp = 0;

    public static String buildDeviceInfo() 
    {
        // The time is epoch milliseconds from the system clock, appended as a decimal long.
        timestamp = System.currentTimeMillis();
        regCode = "000";
        gString = "<mTosp>";
        gString += "<data type=\"deviceinfo\">";       
        gString += "<time>";
        gString += timestamp;
        gString += "</time>";
        gString += "<reg>";        
        gString += regCode;        
        gString += "</reg>";
        gString += "</data>";
        gString += "</mTosp>";
        return gString;
    }
    public static String buildApInfo(String bssid, String security, String passwd) 
    {
        gString = "<mTosp>";
        gString += "<data type=\"apinfo\">";
        gString += "<bssid>";
        gString += escapeXml(bssid);
        gString += "</bssid>";
        gString += "<security>";
        gString += escapeXml(security);
        gString += "</security>";
        gString += "<password>";
        gString += escapeXml(passwd);
        gString += "</password>";
        gString += "</data>";
        gString += "</mTosp>";
        return gString;
    }
    /**
     * The & is replaced first so that the & of entities added later is not escaped again; for
     * example "a<b&c" gives "a&lt;b&amp;c". Null returns null, which string concatenation writes
     * as "null".
     */
    private static String escapeXml(String s)
    {
        if (s == null) return null;
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }
}
