package controller;

import utils.Vispect_SDK_CodeUtil;

/**
 * A command frame: code[0], code[1], the body's byte count in two bytes, then the body (given in hex).
 */
public class Command {
    private final String hex;

    private Command(String hex) {
        this.hex = hex;
    }

    public static Command of(int[] code) {
        return of("", code);
    }

    public static Command of(String body, int[] code) {
        return new Command(Vispect_SDK_CodeUtil.intToStr(code[0], 2) + Vispect_SDK_CodeUtil.intToStr(code[1], 2) + Vispect_SDK_CodeUtil.intToStr(body.length() / 2, 4) + body);
    }

    public byte[] toBytes() {
        byte[] bytes = new byte[hex.length() / 2];
        for(int k = 0; k < bytes.length; k++) {
            bytes[k] = (byte) Integer.parseInt(hex.substring(2 * k, 2 * k + 2), 16);
        }
        return bytes;
    }
}
