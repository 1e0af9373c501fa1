package com.syderix.engine.core.symbology.ean;

import com.app.barcode.core.model.BarcodeResult;
import com.app.barcode.core.symbology.text.DigitText;
import com.a.a.a.tokens.TokenParser;
import com.shared.config.Config;

public class IssnReader extends EanBase {
    private static int bodyLength = 9;

    public boolean withText;
    private static final String textPrefix;

    // XOR-decode the prefix of the human-readable text line
    static {
        char[] chars = "\u00062 {C".toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 79;
                    break;
                case 1:
                    key = 97;
                    break;
                case 2:
                    key = 115;
                    break;
                case 3:
                    key = 53;
                    break;
                default:
                    key = 99;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        textPrefix = new String(chars).intern();
    }

    public IssnReader() {
        formatId = 15;
        withText = true;
    }

    @Override
    public int[] validate(int[] t) {
        t = TokenParser.removeUserTokens(t);
        int result[] = null;
        if (t.length == bodyLength) {
            int tmp[] = new int[bodyLength + 3];
            tmp[0] = '9';
            tmp[1] = '7';
            tmp[2] = '7';
            System.arraycopy(t, 0, tmp, 3, bodyLength);
            result = tmp;
        }
        return result;
    }

    @Override
    public BarcodeResult[] buildRows(int t[], boolean checksum) {
        int thisWord = UpcBase.sequence;
        String text = DigitText.toText(appendCheckDigit(t));
        BarcodeResult[] result;
        if (withText) {
            result = new BarcodeResult[4];
            if (thisWord != 0) result = new BarcodeResult[3];
        } else result = new BarcodeResult[3];

        result[0] = new BarcodeResult();
        result[0].text = text.substring(1, 7);
        result[0].start = guardStart.length;
        result[0].end = result[0].start + 6 * moduleWidth;
        result[0].layout = 0;
        result[0].source = sourceId;

        result[1] = new BarcodeResult();
        result[1].text = text.substring(7, 13);
        result[1].start = guardStart.length + 6 * moduleWidth + guardMiddle.length;
        result[1].end = result[1].start + 6 * moduleWidth;

        result[1].layout = 0;
        result[1].source = sourceId;

        result[2] = new BarcodeResult();
        result[2].text = text.substring(0, 1);
        result[2].start = 0;
        result[2].end = guardStart.length;
        result[2].type = BarcodeResult.TYPE_GUARD;
        result[2].layout = 2;
        result[2].source = sourceId;

        if (withText) {
            result[3] = new BarcodeResult();
            result[3].text = textPrefix + text.substring(3, 7) + "-" + text.substring(7, 10) + computeCheckDigit(t);
            result[3].type = BarcodeResult.TYPE_CHECK;
            result[3].layout = 0;
            result[3].source = 0;
            result[3].flag = 1;
        }
        if (Config.counter != 0) {
            UpcBase.sequence = thisWord + 1;
        }
        return result;
    }

    // ISSN mod-11 check digit over the seven digits after the "977" prefix, weights 8 down to 2
    private char computeCheckDigit(int[] source) {
        int thisWord = UpcBase.sequence;
        int sum = 0;
        int unit = 8;
        for (int i = 3; i < 10; i++) {
            sum = sum + unit * (source[i] - '0');
            unit--;
            if (thisWord != 0) break;
        }
        int remain = (11 - sum % 11) % 11;
        return remain == 10 ? 'X' : (char) (remain + '0');
    }
}
