package app;

/**
 * The one app context: holds the connected device's version number.
 */
public class Vispect_SDK_AppContext {
    private static final Vispect_SDK_AppContext context = new Vispect_SDK_AppContext();
    private long deviceVersion;

    public static Vispect_SDK_AppContext getInstance() {
        return context;
    }

    public long getDeviceVersion() {
        return deviceVersion;
    }

    public void setDeviceVersion(long version) {
        deviceVersion = version;
    }
}
