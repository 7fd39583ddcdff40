package utils;

public class Vispect_SDK_CodeUtil {
    // The value in hex, zero-padded to len characters.
    public static String intToStr(int value, int len) {
        return String.format("%0" + len + "x", value);
    }
}
