/*
 * Wraps a Wi-Fi network into one shape with an unquoted SSID, a signal bucket and display labels.
 * It can be built from a scan result, a saved configuration, or a bare SSID and security type.
 * Each constructor computes the signal and labels once, and no setters exist, so an instance stays
 * fixed after construction. Only scan results carry a real level; the other two store
 * Integer.MIN_VALUE, which signalOf maps to NOT_INT_RANGE. toWifiConfiguration goes the other way,
 * building a new configuration for the stored SSID and security with a given password.
 */
package com.lge.android.ref.us.usage;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

/**
 * Wi-Fi 네트워크 래퍼. WifiManager의 ScanResult / WifiConfiguration을
 * 동일 인터페이스로 다루기 위한 유틸리티.
 */
public class WifiNetwork {

    private String ssid;
    private int level;
    private SignalStrength signal;
    private String signalLabel;
    private SecurityType security;
    private String securityLabel;

    public WifiNetwork(ScanResult result) {
        ssid = stripQuotes(result.SSID);
        level = result.level;
        signal = signalOf(level);
        signalLabel = signalLabel(signal);
        // Checks the capabilities text for WEP, then PSK, then EAP, and takes the first match. For
        // example '[WPA2-PSK-CCMP][ESS]' gives PSK, and text with none of the three gives
        // SECURITY_NONE.
        security = result.capabilities.contains("WEP") ? SecurityType.SECURITY_WEP
                : result.capabilities.contains("PSK") ? SecurityType.SECURITY_PSK
                        : result.capabilities.contains("EAP") ? SecurityType.SECURITY_EAP : SecurityType.SECURITY_NONE;
        securityLabel = securityLabel(security);
    }

    public WifiNetwork(WifiConfiguration config) {
        ssid = stripQuotes(config.SSID);
        // A saved configuration carries no signal reading, so the MIN_VALUE sentinel marks the
        // network as out of range.
        level = Integer.MIN_VALUE;
        signal = signalOf(level);
        signalLabel = signalLabel(signal);
        security = securityOf(config);
        securityLabel = securityLabel(security);
    }

    public WifiNetwork(String ssid, SecurityType security) {
        this.ssid = stripQuotes(ssid);
        level = Integer.MIN_VALUE;
        signal = signalOf(level);
        signalLabel = signalLabel(signal);
        this.security = security;
        securityLabel = securityLabel(security);
    }

    /**
     * Reads key-management bits in order: bit 1 means PSK, and bit 2 or 3 means EAP. With none of
     * them set, a first WEP key decides between WEP and none.
     */
    public static SecurityType securityOf(WifiConfiguration config) {
        if (config.allowedKeyManagement.get(1)) {
            return SecurityType.SECURITY_PSK;
        }
        if (config.allowedKeyManagement.get(2) || config.allowedKeyManagement.get(3)) {
            return SecurityType.SECURITY_EAP;
        }
        return config.wepKeys[0] != null ? SecurityType.SECURITY_WEP : SecurityType.SECURITY_NONE;
    }

    /* ── 변환 ─────────────────────────────────────────── */

    public final WifiConfiguration toWifiConfiguration(String password) {
        // Builds a fresh configuration and quotes the SSID again, since the stored one is
        // unquoted; the network is marked hidden and given priority 40. password must be non-null
        // for WEP and PSK. EAP falls to the default branch and gets no key-management or
        // credential settings.
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"" + ssid + "\"";
        config.hiddenSSID = true;
        config.priority = 40;

        switch (security) {
            case SECURITY_NONE:
                config.allowedKeyManagement.set(0);
                config.allowedProtocols.set(1);
                config.allowedProtocols.set(0);
                config.allowedAuthAlgorithms.clear();
                config.allowedPairwiseCiphers.set(2);
                config.allowedGroupCiphers.set(0);
                config.allowedGroupCiphers.set(1);
                config.allowedGroupCiphers.set(3);
                config.allowedGroupCiphers.set(2);
                break;

            case SECURITY_WEP:
                config.status = 1;
                config.allowedKeyManagement.set(0);
                config.allowedAuthAlgorithms.set(0);
                config.allowedAuthAlgorithms.set(1);
                // An empty password leaves wepKeys[0] unset. A password of 10, 26 or 58 hex digits
                // is stored bare; anything else is wrapped in quotes as text, so abcde is stored
                // with quotes around it.
                if (password.length() != 0) {
                    int len = password.length();
                    if ((len == 10 || len == 26 || len == 58)
                            && password.matches("[0-9A-Fa-f]*")) {
                        config.wepKeys[0] = password;
                    } else {
                        config.wepKeys[0] = '"' + password + '"';
                    }
                }
                break;

            case SECURITY_PSK:
                config.allowedAuthAlgorithms.set(0);
                config.allowedProtocols.set(1);
                config.allowedProtocols.set(0);
                config.allowedKeyManagement.set(1);
                config.allowedPairwiseCiphers.set(2);
                config.allowedPairwiseCiphers.set(1);
                config.allowedGroupCiphers.set(3);
                config.allowedGroupCiphers.set(2);
                // PSK enables key-management bit 1, the same bit securityOf reads as PSK, so a
                // configuration built here maps back to SECURITY_PSK.
                config.preSharedKey = "\"".concat(password).concat("\"");
                break;

            default:
                break;
        }
        return config;
    }

    public final String getSsid() { return ssid; }
    public final int getLevel() { return level; }
    public final SignalStrength getSignal() { return signal; }
    public final String getSignalLabel() { return signalLabel; }
    public final SecurityType getSecurity() { return security; }
    public final String getSecurityLabel() { return securityLabel; }
    public final boolean isOutOfRange() { return signal == SignalStrength.NOT_INT_RANGE; }

    @Override
    public boolean equals(Object o) {
        // Two networks match when their SSIDs are equal ignoring case and their security types are
        // the same. Level is ignored, so a scan result and a saved configuration for Home with PSK
        // compare equal.
        WifiNetwork other = (WifiNetwork) o;
        return other != null
                && ssid.equalsIgnoreCase(other.ssid)
                && security == other.security;
    }

    @Override
    public int hashCode() {
        assert false : "hashCode not designed";
        return 42;
    }

    /* ── 헬퍼 ──────────────────────────────────────────── */

    private static SignalStrength signalOf(int level) {
        // MIN_VALUE is the sentinel set by the two non-scan constructors. Other levels are
        // bucketed into 0 to 3 by calculateSignalLevel with 4 levels, and each bucket maps to one
        // named strength.
        if (level == Integer.MIN_VALUE) {
            return SignalStrength.NOT_INT_RANGE;
        }
        switch (WifiManager.calculateSignalLevel(level, 4)) {
            case 0: return SignalStrength.POOR;
            case 1: return SignalStrength.FAIR;
            case 2: return SignalStrength.GOOD;
            case 3: return SignalStrength.EXCELLENT;
            default: return SignalStrength.NOT_INT_RANGE;
        }
    }

    private static String securityLabel(SecurityType security) {
        switch (security) {
            case SECURITY_NONE: return "None";
            case SECURITY_WEP:  return "WEP";
            case SECURITY_PSK:  return "WPA/WPA2 PSK";
            case SECURITY_EAP:  return "802.1x EAP";
            default: return "";
        }
    }

    private static String signalLabel(SignalStrength signal) {
        switch (signal) {
            case NOT_INT_RANGE: return "Not in range";
            case POOR:          return "Poor";
            case FAIR:          return "Fair";
            case GOOD:          return "Good";
            case EXCELLENT:     return "Excellent";
            default: return "";
        }
    }

    /**
     * Removes one pair of surrounding quotes only when both ends are quotes and the string has at
     * least two characters. A quoted Home gives Home, while a lone quote is returned unchanged,
     * and null input throws.
     */
    private static String stripQuotes(String ssid) {
        int len = ssid.length();
        if (len > 1 && ssid.charAt(0) == '"' && ssid.charAt(len - 1) == '"') {
            ssid = ssid.substring(1, len - 1);
        }
        return ssid;
    }

}
