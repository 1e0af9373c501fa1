package com.app.render.core;

public class CodecException extends Exception {

    private String message;
    static {
        CodecException.errorPrefix = decode("");
        CodecException.errorSuffix = decode("");
        CodecException.defaultMessage = decode("");
    }

    // Unmasks a string hidden with a repeating five-value XOR key.
    private static String decode(String masked) {
        char temp[] = masked.toCharArray();
        for (int i = 0; i < temp.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 113;
                    break;
                case 1:
                    mask = 58;
                    break;
                case 2:
                    mask = 29;
                    break;
                case 3:
                    mask = 80;
                    break;
                default:
                    mask = 60;
                    break;
            }
            temp[i] = (char) (temp[i] ^ mask);
        }
        return new String(temp).intern();
    }

    public CodecException() {
        this.message = defaultMessage;
    }

    public CodecException(String s) {
        this.message = s;
    }

    public String getDetail() {
        return this.message;
    }

    public static String errorPrefix;
    public static String errorSuffix;
    public static String defaultMessage;
    public static boolean strictMode;
}
