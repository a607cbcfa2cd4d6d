package com.lge.android.ref.us;

/**
 * RefUS 설정값 캡슐화.
 */
public final class RefConfig {

    /**
     * These are process-wide mutable statics. Fields not assigned in the static block keep Java
     * defaults: false, 0 or null.
     */
    public static boolean cacheEnabled;
    public static boolean pushEnabled;

    public static boolean analyticsEnabled;
    public static boolean crashReportEnabled;

    public static boolean proxyEnabled;
    public static boolean sslEnabled;
    public static String serverHost;
    public static int serverPort;
    public static String serverUrl;

    public static String loginUrl;
    public static String logoutUrl;
    public static String registerUrl;

    public static String tokenKey;
    public static String token;
    public static String sessionId;
    public static String userAgent;

    public static String versionName;
    public static int majorVersion;
    public static int minorVersion;

    public static int timeoutSeconds;
    public static int sleepInterval;
    public static int pollInterval;
    public static int errorCode;
    public static int maxRetries;
    public static int bufferSize;
    public static int sampleRate;
    public static int historyDays;
    public static int batchSize;
    public static int maxQueueSize;
    public static int threadPoolSize;
    public static int connectTimeout;
    public static int readTimeout;
    public static int RAW_3;

    public static boolean debugMode;
    public static boolean verbose;
    public static int logLevel;
    public static boolean offlineMode;

    public static String deviceId;
    public static String countryCode;
    public static String carrierName;

    public static String locale;

    public static String appName;
    public static String appVersion;
    public static String packageName;

    // Network id of the home Wi-Fi, stored by CheckWifiTask and re-enabled by WifiConnectTask.
    public static int retryCount;
    public static boolean autoLogin;

    /**
     * These lifecycle flags are reachable only through the accessors below. Each setter just
     * stores its value, so no ordering between the flags is enforced.
     */
    private static boolean initialized;
    private static boolean started;
    private static boolean paused;
    private static boolean ready;

    static {

        // This block runs once, when the class loads. Any later assignment replaces the value for
        // every caller in the process.
        debugMode       = false;

        appName         = null;
        appVersion      = null;
        packageName     = null;

        initialized     = false;

        analyticsEnabled = true;
        crashReportEnabled = true;

        started         = false;
        paused          = false;

        pushEnabled     = true;
        proxyEnabled    = false;
        sslEnabled      = false;

        offlineMode     = false;
        verbose         = false;
        ready           = false;

        token           = null;
        sessionId       = null;

        majorVersion    = 1;
        minorVersion    = 1;
        timeoutSeconds  = 11;

        pollInterval    = 1;
        maxRetries      = 6;
        bufferSize      = 4;

        connectTimeout  = 30;
        readTimeout     = 10;
        threadPoolSize  = 5;
        logLevel        = 1;

        sleepInterval   = 15;
        batchSize       = 10;
        maxQueueSize    = 31;
        historyDays     = 19;

        errorCode       = 0;
        sampleRate      = 2;
        RAW_3           = 3;
    }

    public static void setInitialized(boolean value) { initialized = value; }
    public static boolean isInitialized() { return initialized; }

    public static void setStarted(boolean value) { started = value; }
    public static boolean isStarted() { return started; }

    public static void setPaused(boolean value) { paused = value; }
    public static boolean isPaused() { return paused; }

    public static void setReady(boolean value) { ready = value; }
    public static boolean isReady() { return ready; }
}
