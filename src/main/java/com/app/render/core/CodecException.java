package com.app.render.core;

public class CodecException extends Exception {

    private String message;
    static {
        CodecException.errorPrefix = decode("\u0005RxpX\u0010N|p_\u0010Ts?HQXxpY\u001fYr4Y\u0015\u001at>\u001c\u0005Rt#\u001c\u0013[o3S\u0015_=$E\u0001_");
        CodecException.errorSuffix = decode("\u0005Rxp^\u0010H~?X\u0014\u001a~?I\u001d^=>S\u0005\u001a\u007f5\u001c\u0012Hx1H\u0014^=?NQMo9H\u0005_s");
        CodecException.defaultMessage = decode("\u0013[o3S\u0015_=5N\u0003Uo");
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
        super(defaultMessage);
        this.message = defaultMessage;
    }

    public CodecException(String s) {
        super(s);
        this.message = s;
    }

    public String getCode() {
        return this.message;
    }

    public static String errorPrefix;
    public static String errorSuffix;
    public static String defaultMessage;
    public static boolean strictMode;
}
