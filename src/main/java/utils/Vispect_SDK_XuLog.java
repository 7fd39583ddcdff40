package utils;

/**
 * Log: one line to standard error.
 */
public class Vispect_SDK_XuLog {
    public static void e(String tag, String msg) {
        System.err.println(tag + ": " + msg);
    }

    public static void e(String msg) {
        System.err.println(msg);
    }
}
