/*
 * Keeps process-wide settings in static fields that other classes read and write directly. These
 * cover account and login details, server and TCP connection values, Wi-Fi credentials, alert and
 * smart-saving toggles, and two yearly schedule windows. The static block sets defaults once when
 * the class is loaded, and fields it leaves out keep Java's defaults of false, 0 or null. Four
 * flags are private and reached only through the static accessors at the end. Nothing in the class
 * stores the values elsewhere, so they last only while the class stays loaded.
 */
package com.lge.android.ref.us;

/**
 * RefUS 설정값 캡슐화.
 */
public final class RefConfig {

    public static boolean ledModel;
    public static boolean defaultScheduleSelected;

    public static boolean icePlusAlertEnabled;
    public static boolean doorOpenAlertEnabled;

    public static boolean demandResponseEnabled;
    public static boolean delayDefrostEnabled;
    public static String deviceType;
    public static int serverPort;
    public static String jsessionId;

    public static String tcpPort;
    public static String tcpSslFlag;
    public static String serviceCountryCode;

    public static String tcpHost;
    public static String defaultScheduleId;
    public static String manualScheduleId;
    public static String deviceUuid;

    public static String deviceKey;
    public static int firstSessionSet;
    public static int secondSessionSet;

    public static int firstStartMonth;
    public static int secondStartHour;
    public static int firstStartDay;
    public static int smartSavingModeOff;
    public static int firstStartHour;
    public static int firstEndMonth;
    public static int smartSavingModeDelayDefrost;
    public static int secondEndHour;
    public static int secondEndMonth;
    public static int secondEndDay;
    public static int secondStartMonth;
    public static int firstEndDay;
    public static int firstEndHour;
    public static int smartSavingModeDemandResponse;

    public static boolean loginSucceeded;
    public static boolean inSecondDelayDefrostPeriod;
    public static int secondStartDay;
    public static boolean inFirstDelayDefrostPeriod;

    public static String modelName;
    public static String wifiSecurityType;
    public static String wifiPassword;

    public static String wifiSsid;

    public static String userId;
    public static String encodedPassword;
    public static String serverUserId;

    // Network id of the home Wi-Fi, stored by CheckWifiTask and re-enabled by WifiConnectTask.
    public static int homeWifiNetworkId;
    public static boolean autoLogin;

    /**
     * These flags are reachable only through the accessors below. Each setter just stores its
     * value, so no ordering between the flags is enforced.
     */
    private static boolean demoMode;
    private static boolean openedFromPowerConsumption;
    private static boolean smartSavingEnabled;
    private static boolean openedFromSettings;

    static {

        loginSucceeded  = false;

        userId          = null;
        encodedPassword = null;
        serverUserId    = null;

        demoMode        = false;

        // Both alerts start enabled, whereas smart saving, demand response, delay defrost and both
        // in-period flags start disabled.
        icePlusAlertEnabled  = true;
        doorOpenAlertEnabled = true;

        openedFromPowerConsumption = false;
        smartSavingEnabled         = false;

        defaultScheduleSelected = true;
        demandResponseEnabled   = false;
        delayDefrostEnabled     = false;

        inFirstDelayDefrostPeriod  = false;
        inSecondDelayDefrostPeriod = false;
        openedFromSettings         = false;

        defaultScheduleId = null;
        manualScheduleId  = null;

        // Each window has a start and end month, day and hour. The first runs from month 11 to
        // month 4, so its start month is later than its end month, while the second runs from
        // month 5 to month 10.
        firstSessionSet  = 1;
        secondSessionSet = 1;
        firstStartMonth  = 11;

        firstStartDay   = 1;
        firstStartHour  = 6;
        firstEndMonth   = 4;

        firstEndDay      = 30;
        firstEndHour     = 10;
        secondStartMonth = 5;
        secondStartDay   = 1;

        secondStartHour = 15;
        secondEndMonth  = 10;
        secondEndDay    = 31;
        secondEndHour   = 19;

        // The mode codes for off, delay defrost and demand response are 0, 2 and 3; like every
        // other field here they are public and non-final, so they can be reassigned.
        smartSavingModeOff            = 0;
        smartSavingModeDelayDefrost   = 2;
        smartSavingModeDemandResponse = 3;
    }

    public static void setDemoMode(boolean value) { demoMode = value; }
    public static boolean isDemoMode() { return demoMode; }

    public static void setOpenedFromPowerConsumption(boolean value) { openedFromPowerConsumption = value; }
    public static boolean isOpenedFromPowerConsumption() { return openedFromPowerConsumption; }

    public static void setSmartSavingEnabled(boolean value) { smartSavingEnabled = value; }
    public static boolean isSmartSavingEnabled() { return smartSavingEnabled; }

    public static void setOpenedFromSettings(boolean value) { openedFromSettings = value; }
    public static boolean isOpenedFromSettings() { return openedFromSettings; }
}
