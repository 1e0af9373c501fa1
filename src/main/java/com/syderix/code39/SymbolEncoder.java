/*
 * Converts text in the 0–127 character range into a bar-and-space layout built from a 47-value
 * symbol set. encodeBits turns each character into one or two symbol values: a direct alphabet
 * character, or an escape value followed by a letter. toPattern then appends two check characters.
 * buildSymbols maps every value to its six-width row between fixed start and stop patterns.
 * buildLayouts folds escape pairs back into single codes for the human-readable text. The static
 * tables are filled once at class load and are only read after that.
 */
package com.syderix.code39;

import com.app.barcode.core.model.BarElement;
import com.app.barcode.core.model.BarcodeResult;
import com.app.barcode.core.symbology.Barcode;
import com.app.barcode.core.symbology.text.DigitText;
import com.a.a.a.tokens.TokenParser;

/**
 * Subclass of Barcode that fills in the encode, checksum, element and layout steps; the settings
 * it uses, such as rotation and alignment, are inherited fields.
 */
public class SymbolEncoder extends Barcode {
    /**
     * Bar and space widths are measured in modules; these four values name bar widths inside the
     * pattern rows.
     */
    private static int NARROW     = 1;
    private static int WIDE       = 2;
    private static int EXTRA_WIDE = 3;
    private static int QUAD       = 4;

    /**
     * The same numbers name space widths, so a pattern row reads bar, space, bar, space, bar,
     * space.
     */
    private static int UNIT_ONE   = 1;
    private static int UNIT_TWO   = 2;
    private static int UNIT_THREE = 3;
    private static int UNIT_FOUR  = 4;

    /**
     * Number of alternating elements per code word; it equals the length of each row in
     * codeWordPatterns and is used by countBars to size the output.
     */
    private static int SYMBOL_WIDTH = 6;
    /**
     * A character's position in this array is its symbol value from 0 to 42; appendChecksum and
     * indexOfChar both depend on this exact order, so reordering it changes every check character
     * and pattern lookup.
     */
    private static char[] ALPHABET = {
        '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A',
        'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L',
        'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W',
        'X', 'Y', 'Z', '-', '.', ' ', '$', '/', '+', '%'
    };

    /**
     * Escape markers sit above 255 so that indexOfChar never mistakes them for a plain character;
     * they map to symbol values 43 to 46.
     */
    private static final int ESCAPE_UPPER = 257;
    private static final int ESCAPE_LOWER = 258;
    private static final int ESCAPE_DIGIT = 259;
    private static final int ESCAPE_PUNCT = 260;

    private static char[] ESCAPE_CHARS = {'$', '%', '/', '+'};

    /**
     * Indexed by character code, so encodeBits requires codes from 0 to 127; entries of length one
     * are emitted as they are, and longer ones are read as an escape selector plus a letter.
     */
    private static String[] symbolStrings = new String[128];
    static {
        symbolStrings[0] = decode("\u0012:u");
        symbolStrings[1] = decode("\u0012;a");
        symbolStrings[2] = decode("\u0012;b");
        symbolStrings[3] = decode("\u0012;c");
        symbolStrings[4] = decode("\u0012;d");
        symbolStrings[5] = decode("\u0012;e");
        symbolStrings[6] = decode("\u0012;f");
        symbolStrings[7] = decode("\u0012;g");
        symbolStrings[8] = decode("\u0012;h");
        symbolStrings[9] = decode("\u0012;i");
        symbolStrings[10] = decode("\u0012;j");
        symbolStrings[11] = decode("\u0012;k");
        symbolStrings[12] = decode("\u0012;l");
        symbolStrings[13] = decode("\u0012;m");
        symbolStrings[14] = decode("\u0012;n");
        symbolStrings[15] = decode("\u0012;o");
        symbolStrings[16] = decode("\u0012;p");
        symbolStrings[17] = decode("\u0012;q");
        symbolStrings[18] = decode("\u0012;r");
        symbolStrings[19] = decode("\u0012;s");
        symbolStrings[20] = decode("\u0012;t");
        symbolStrings[21] = decode("\u0012;u");
        symbolStrings[22] = decode("\u0012;v");
        symbolStrings[23] = decode("\u0012;w");
        symbolStrings[24] = decode("\u0012;x");
        symbolStrings[25] = decode("\u0012;y");
        symbolStrings[26] = decode("\u0012;z");
        symbolStrings[27] = decode("\u0012:a");
        symbolStrings[28] = decode("\u0012:b");
        symbolStrings[29] = decode("\u0012:c");
        symbolStrings[30] = decode("\u0012:d");
        symbolStrings[31] = decode("\u0012:e");
        // Space, '-', '.', the digits and the capital letters are stored as literal one-character
        // strings, so encodeBits emits them without any escape.
        symbolStrings[32] = " ";
        symbolStrings[33] = decode("\u00120a");
        symbolStrings[34] = decode("\u00120b");
        symbolStrings[35] = decode("\u00120c");
        symbolStrings[36] = decode("\u00120d");
        symbolStrings[37] = decode("\u00120e");
        symbolStrings[38] = decode("\u00120f");
        symbolStrings[39] = decode("\u00120g");
        symbolStrings[40] = decode("\u00120h");
        symbolStrings[41] = decode("\u00120i");
        symbolStrings[42] = decode("\u00120j");
        symbolStrings[43] = decode("\u00120k");
        symbolStrings[44] = decode("\u00120l");
        symbolStrings[45] = "-";
        symbolStrings[46] = ".";
        symbolStrings[47] = decode("\u00120o");
        symbolStrings[48] = "0";
        symbolStrings[49] = "1";
        symbolStrings[50] = "2";
        symbolStrings[51] = "3";
        symbolStrings[52] = "4";
        symbolStrings[53] = "5";
        symbolStrings[54] = "6";
        symbolStrings[55] = "7";
        symbolStrings[56] = "8";
        symbolStrings[57] = "9";
        symbolStrings[58] = decode("\u00120z");
        symbolStrings[59] = decode("\u0012:f");
        symbolStrings[60] = decode("\u0012:g");
        symbolStrings[61] = decode("\u0012:h");
        symbolStrings[62] = decode("\u0012:i");
        symbolStrings[63] = decode("\u0012:j");
        symbolStrings[64] = decode("\u0012:v");
        symbolStrings[65] = "A";
        symbolStrings[66] = "B";
        symbolStrings[67] = "C";
        symbolStrings[68] = "D";
        symbolStrings[69] = "E";
        symbolStrings[70] = "F";
        symbolStrings[71] = "G";
        symbolStrings[72] = "H";
        symbolStrings[73] = "I";
        symbolStrings[74] = "J";
        symbolStrings[75] = "K";
        symbolStrings[76] = "L";
        symbolStrings[77] = "M";
        symbolStrings[78] = "N";
        symbolStrings[79] = "O";
        symbolStrings[80] = "P";
        symbolStrings[81] = "Q";
        symbolStrings[82] = "R";
        symbolStrings[83] = "S";
        symbolStrings[84] = "T";
        symbolStrings[85] = "U";
        symbolStrings[86] = "V";
        symbolStrings[87] = "W";
        symbolStrings[88] = "X";
        symbolStrings[89] = "Y";
        symbolStrings[90] = "Z";

	symbolStrings[91] = decode("\u0012:k");
	symbolStrings[92] = decode("\u0012:l");
	symbolStrings[93] = decode("\u0012:m");
	symbolStrings[94] = decode("\u0012:n");
	symbolStrings[95] = decode("\u0012:o");
	symbolStrings[96] = decode("\u0012:w");

	symbolStrings[97] = decode("\u00124a");
	symbolStrings[98] = decode("\u00124b");
	symbolStrings[99] = decode("\u00124c");
	symbolStrings[100] = decode("\u00124d");
	symbolStrings[101] = decode("\u00124e");
	symbolStrings[102] = decode("\u00124f");
	symbolStrings[103] = decode("\u00124g");
	symbolStrings[104] = decode("\u00124h");
	symbolStrings[105] = decode("\u00124i");
	symbolStrings[106] = decode("\u00124j");
	symbolStrings[107] = decode("\u00124k");
	symbolStrings[108] = decode("\u00124l");
	symbolStrings[109] = decode("\u00124m");
	symbolStrings[110] = decode("\u00124n");
	symbolStrings[111] = decode("\u00124o");
	symbolStrings[112] = decode("\u00124p");
	symbolStrings[113] = decode("\u00124q");
	symbolStrings[114] = decode("\u00124r");
	symbolStrings[115] = decode("\u00124s");
	symbolStrings[116] = decode("\u00124t");
	symbolStrings[117] = decode("\u00124u");
	symbolStrings[118] = decode("\u00124v");
	symbolStrings[119] = decode("\u00124w");
	symbolStrings[120] = decode("\u00124x");
	symbolStrings[121] = decode("\u00124y");
	symbolStrings[122] = decode("\u00124z");

	symbolStrings[123] = decode("\u0012:p");
	symbolStrings[124] = decode("\u0012:q");
	symbolStrings[125] = decode("\u0012:r");
	symbolStrings[126] = decode("\u0012:s");
	symbolStrings[127] = decode("\u0012:t");
    }

    // Reverses the XOR masking of the stored symbol strings
    private static String decode(String s) {
        // Works on a copy of the characters, so the string passed in is left unchanged.
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The key repeats every five positions, so the sixth character is XORed with the same
            // key as the first.
            switch (i % 5) {
            case 0:
                key = 108;
                break;
            case 1:
                key = 31;
                break;
            case 2:
                key = 32;
                break;
            case 3:
                key = 89;
                break;
            default:
                key = 8;
                break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // Interning lets equal decoded strings share one pooled instance.
        return new String(chars).intern();
    }

    /**
     * Three bars and three spaces with no trailing bar; the first code word supplies the next bar.
     */
    private static int[] startPattern  = {NARROW, UNIT_ONE,
                                          NARROW, UNIT_ONE,
                                          QUAD,   UNIT_ONE};
    /**
     * Seven elements, ending on a bar so the symbol closes dark; countBars reserves room for
     * exactly these lengths.
     */
    private static int[] stopPattern   = {NARROW, UNIT_ONE,
                                          NARROW, UNIT_ONE,
                                          QUAD,   UNIT_ONE,
                                          NARROW};
    /**
     * Row n holds the widths for symbol value n as given by indexOfChar; rows 43 to 46 serve the
     * four escape values. Example: the row for '0' is 1+3+1+1+1+2 = 9 modules wide.
     */
    private static int[][] codeWordPatterns = {
            {NARROW, UNIT_THREE, NARROW, UNIT_ONE,  NARROW, UNIT_TWO  }, // 0
            {NARROW, UNIT_ONE,   NARROW, UNIT_TWO,  NARROW, UNIT_THREE}, // 1
            {NARROW, UNIT_ONE,   NARROW, UNIT_THREE,NARROW, UNIT_TWO  }, // 2
            {NARROW, UNIT_ONE,   NARROW, UNIT_FOUR, NARROW, UNIT_ONE  }, // 3
            {NARROW, UNIT_TWO,   NARROW, UNIT_ONE,  NARROW, UNIT_THREE}, // 4
            {NARROW, UNIT_TWO,   NARROW, UNIT_TWO,  NARROW, UNIT_TWO  }, // 5
            {NARROW, UNIT_TWO,   NARROW, UNIT_THREE,NARROW, UNIT_ONE  }, // 6
            {NARROW, UNIT_ONE,   NARROW, UNIT_ONE,  NARROW, UNIT_FOUR }, // 7
            {NARROW, UNIT_THREE, NARROW, UNIT_TWO,  NARROW, UNIT_ONE  }, // 8
            {NARROW, UNIT_FOUR , NARROW, UNIT_ONE,  NARROW, UNIT_ONE  }, // 9
            {WIDE  , UNIT_ONE,   NARROW, UNIT_ONE,  NARROW, UNIT_THREE}, // A
            {WIDE  , UNIT_ONE,   NARROW, UNIT_TWO,  NARROW, UNIT_TWO  }, // B
            {WIDE  , UNIT_ONE,   NARROW, UNIT_THREE,NARROW, UNIT_ONE  }, // C
            {WIDE  , UNIT_TWO,   NARROW, UNIT_ONE,  NARROW, UNIT_TWO  }, // D
            {WIDE  , UNIT_TWO,   NARROW, UNIT_TWO,  NARROW, UNIT_ONE  }, // E
            {WIDE  , UNIT_THREE, NARROW, UNIT_ONE,  NARROW, UNIT_ONE  }, // F
            {NARROW, UNIT_ONE,   WIDE   , UNIT_ONE, NARROW, UNIT_THREE}, // G
            {NARROW, UNIT_ONE,   WIDE   , UNIT_TWO, NARROW, UNIT_TWO  }, // H
            {NARROW, UNIT_ONE,   WIDE   , UNIT_THREE,NARROW,UNIT_ONE  }, // I
            {NARROW, UNIT_TWO,   WIDE   , UNIT_ONE, NARROW, UNIT_TWO  }, // J
            {NARROW, UNIT_THREE, WIDE   , UNIT_ONE, NARROW, UNIT_ONE  }, // K
            {NARROW, UNIT_ONE,   NARROW, UNIT_ONE,  WIDE  , UNIT_THREE}, // L
            {NARROW, UNIT_ONE,   NARROW, UNIT_TWO,  WIDE  , UNIT_TWO  }, // M
            {NARROW, UNIT_ONE,   NARROW, UNIT_THREE,WIDE  , UNIT_ONE  }, // N
            {NARROW, UNIT_TWO,   NARROW, UNIT_ONE,  WIDE  , UNIT_TWO  }, // O
            {NARROW, UNIT_THREE, NARROW, UNIT_ONE,  WIDE  , UNIT_ONE  }, // P
            {WIDE,   UNIT_ONE,   WIDE,   UNIT_ONE,  NARROW, UNIT_TWO  }, // Q
            {WIDE,   UNIT_ONE,   WIDE,   UNIT_TWO,  NARROW, UNIT_ONE  }, // R
            {WIDE,   UNIT_ONE,   NARROW, UNIT_ONE,  WIDE  , UNIT_TWO  }, // S
            {WIDE,   UNIT_ONE,   NARROW, UNIT_TWO,  WIDE  , UNIT_ONE  }, // T
            {WIDE,   UNIT_TWO,   NARROW, UNIT_ONE,  WIDE  , UNIT_ONE  }, // U
            {WIDE,   UNIT_TWO,   WIDE ,  UNIT_ONE,  NARROW, UNIT_ONE  }, // V
            {NARROW, UNIT_ONE,   WIDE   ,UNIT_ONE,  WIDE  , UNIT_TWO  }, // W
            {NARROW, UNIT_ONE,   WIDE   ,UNIT_TWO,  WIDE  , UNIT_ONE  }, // X
            {NARROW, UNIT_TWO,   WIDE   ,UNIT_ONE,  WIDE  , UNIT_ONE  }, // Y
            {NARROW, UNIT_TWO,   EXTRA_WIDE,UNIT_ONE,NARROW,UNIT_ONE  }, // Z
            {NARROW, UNIT_TWO,   NARROW, UNIT_ONE,  EXTRA_WIDE,UNIT_ONE}, // -
            {EXTRA_WIDE,UNIT_ONE,NARROW, UNIT_ONE,  NARROW, UNIT_TWO  }, // .
            {EXTRA_WIDE,UNIT_ONE,NARROW, UNIT_TWO,  NARROW, UNIT_ONE  }, // (space)
            {EXTRA_WIDE,UNIT_TWO,NARROW, UNIT_ONE,  NARROW, UNIT_ONE  }, // $
            {NARROW, UNIT_ONE,   WIDE  , UNIT_ONE,EXTRA_WIDE,UNIT_ONE}, // /
            {NARROW, UNIT_ONE,EXTRA_WIDE,UNIT_ONE,  WIDE  ,  UNIT_ONE}, // +
            {WIDE  , UNIT_ONE,   NARROW, UNIT_ONE,EXTRA_WIDE,UNIT_ONE}, // %
            {NARROW, UNIT_TWO,   NARROW, UNIT_TWO,  WIDE  , UNIT_ONE  }, // special 1
            {EXTRA_WIDE,UNIT_ONE,WIDE   ,UNIT_ONE,  NARROW,UNIT_ONE   }, // special 2
            {EXTRA_WIDE,UNIT_ONE,NARROW, UNIT_ONE,  WIDE  , UNIT_ONE  }, // special 3
            {NARROW, UNIT_TWO,   WIDE   ,UNIT_TWO,  NARROW,UNIT_ONE   }  // special 4
    };


    private static int[][] extraPatterns = {};


    /**
     * Sets inherited defaults: the checksum mode is forced on, text is hidden, and margins are two
     * modules on the left and zero on the right.
     */
    public SymbolEncoder() {
        rotation   = 5;
        showText   = false;
        checksumMode = MODE_FORCE;
        leftMarginMode  = MODE_ON;
        rightMarginMode = MODE_ON;
        spaceMode  = MODE_ON;
        leftMargin  = 2;
        rightMargin = 0;
    }

    @Override
    protected boolean isSupported(int ch) {
        return (ch >= 0 && ch <= 127);
    }

    @Override
    public int[] encodeBits(int[] chars) {
        // Token stripping runs first, so every remaining value must be a raw character code usable
        // as a symbolStrings index.
        chars = TokenParser.removeUserTokens(chars);
        // Each character yields at most two values, so twice the input length is an upper bound;
        // the unused tail is trimmed at the end.
        int[] barcode = new int[chars.length * 2];
        int pos = 0;
        for (int i = 0; i < chars.length; i++) {
            String symbolString = symbolStrings[chars[i]];
            // Example: 'A' (65) maps to "A", so 65 is emitted unchanged.
            if (symbolString.length() == 1) {
                barcode[pos++] = symbolString.charAt(0);
            }
            else {
                // The second character of a longer entry picks the escape marker, and the third
                // character is emitted after it, so each such input becomes a two-value pair.
                switch (symbolString.charAt(1)) {
                case '$':
                    barcode[pos++] = ESCAPE_UPPER;break;
                case '/':
                    barcode[pos++] = ESCAPE_DIGIT;break;
                case '+':
                    barcode[pos++] = ESCAPE_PUNCT;break;
                case '%':
                    barcode[pos++] = ESCAPE_LOWER;break;
                }

                barcode[pos++] = symbolString.charAt(2);
            }
        }

        // Trims the buffer to the values actually written.
        int[] result = new int[pos];
        System.arraycopy(barcode, 0, result, 0, pos);
        return result;
    }

    @Override
    public int[] toModules(TokenParser parser) {
        // Delegates straight to the parser's token array with no processing of its own.
        return parser.getTokenArray(true);
    }

    @Override
    public final int[] toPattern(int[] pattern) {
        // Add checksum before the stop character
        pattern = appendChecksum(pattern, 'C');
        // The second check is computed over the data plus the first check character that was just
        // appended, so the two calls must run in this order.
        pattern = appendChecksum(pattern, 'K');
        return pattern;
    }

    private int[] appendChecksum(int[] bits, char type) {
        // Values outside the alphabet and escape set give index -1 here, and that -1 is multiplied
        // into the total like any other index.
        int[] indexes = toIndices(bits);
        int total = 0;
        // Weights start at 1 on the last value and rise toward the front. Resetting j to 0 lets
        // the loop's j++ restart it at 1, so 'C' weights cycle 1..20 and 'K' weights cycle 1..15.
        for (int i = 0, j = 1; i < indexes.length; i++, j++) {
            total += indexes[indexes.length - 1 - i] * j;
            // The weight of the symbol
            // cycles after a certain limit
            if ((type == 'C' && j >= 20)
                || (type == 'K' && j >= 15)) {
                j = 0;
            }
        }

        
        // Example for "AB": the C sum is 11×1 + 10×2 = 31, giving 'V'; the K sum over "ABV" is
        // 31×1 + 11×2 + 10×3 = 83, and 83 % 47 = 36, giving '-'.
        int index = total % 47;

        int[] result = new int[bits.length + 1];
        System.arraycopy(bits, 0, result, 0, bits.length);

        // Values 0 to 42 are plain alphabet characters; 43 to 46 are written as the matching
        // escape markers, the reverse of indexOfChar.
        if (index < 43) {
            result[bits.length] = ALPHABET[index];
            return result;
        }

        switch (index) {
        case 43:
            result[bits.length] = ESCAPE_UPPER;
            return result;
        case 44:
            result[bits.length] = ESCAPE_LOWER;
            return result;
        case 45:
            result[bits.length] = ESCAPE_DIGIT;
            return result;
        case 46:
            result[bits.length] = ESCAPE_PUNCT;
            return result;
        }

        return result;
    }

    @Override
    public BarElement[] buildSymbols(int[] pattern) {
        // The symbol values are computed once up front and indexed by the same i as pattern in the
        // loop below.
        int[] indexes = toIndices(pattern);

        // The array is sized before any element is written; every slot then gets its own
        // BarElement because emitPattern only sets fields on existing objects.
        BarElement[] symbols = new BarElement[countBars(indexes)];

        for (int i = 0; i < symbols.length; i++) {
            symbols[i] = new BarElement();
        }

        int pos = 0;
        // Each emitPattern call returns the next free slot, and that position is passed on so
        // start, data and stop are laid out back to back.
        pos = emitPattern(symbols, pos, startPattern, false);

        for (int i = 0; i < pattern.length; i++) {
            int index = indexOfChar(pattern[i]);
            // Any value outside 0 to 46 is skipped and produces no bars.
            if (index < 0 || index > 46) {
                // Ignore symbols that are outside of the supported range
                continue;
            }

            pos = emitPattern(symbols, pos, codeWordPatterns[indexes[i]], false);
        }

        pos = emitPattern(symbols, pos, stopPattern, true);

        return symbols;
    }

    /**
     * Maps every value to its symbol value position by position, keeping the array the same length
     * as the input.
     */
    private int[] toIndices(int[] pattern) {
        int[] indices = new int[pattern.length];
        for (int i = 0; i < pattern.length; i++) {
            indices[i] = indexOfChar(pattern[i]);
        }
        return indices;
    }

    /**
     * Plain characters are found by a linear search of ALPHABET, so '$' returns 39; values above
     * 255 are checked against the escape markers instead.
     */
    private int indexOfChar(int ch) {
        if (ch <= 255) {
            for (int j = 0; j < ALPHABET.length; j++) {
                if (ch == (int) ALPHABET[j]) {
                    return j;
                }
            }
            return -1;
        }
        switch (ch) {
        case ESCAPE_UPPER:
            return 43;
        case ESCAPE_LOWER:
            return 44;
        case ESCAPE_DIGIT:
            return 45;
        case ESCAPE_PUNCT:
            return 46;
        }
        return -1;
    }

    /**
     * Example: "AB" plus its two check characters gives 4 values, so 6 + 7 + 4×6 = 37 elements.
     */
    private int countBars(int[] indexes) {
        int symbolCount = 0;
        for (int i = 0; i < indexes.length; i++) {
            if (indexes[i] == 126) {
                // Tilde was encountered
            }
            else {
                symbolCount++;
            }
        }
        return startPattern.length + stopPattern.length + symbolCount * SYMBOL_WIDTH;
    }

    /**
     * Elements alternate by position: even offsets are bars (type 0) and odd offsets are spaces
     * (type 1). Each element takes its width from the pattern and is marked non-trailing, and the
     * method returns the position after the last element written.
     */
    private int emitPattern(BarElement[] symbols, int pos, int[] pattern, boolean isExt) {
        for (int i = 0; i < pattern.length; i++) {
            if ((i % 2) == 0) {
                // Bar dimensions
                symbols[pos].setType(0);
            }
            else {
                // Space dimensions
                symbols[pos].setType(1);
            }

            symbols[pos].setWidth(pattern[i]);
            symbols[pos].setTrailing(false);
            pos++;
        }

        return pos;
    }


    /**
     * Always builds exactly one layout, whose text comes from the escape-expanded codes and whose
     * alignment is copied from the inherited setting.
     */
    @Override
    public BarcodeResult[] buildLayouts(int[] params, boolean outer) {
        BarcodeResult[] layouts = new BarcodeResult[1];
        layouts[0] = new BarcodeResult();

        // The pattern passed in still contains escape pairs; expanding them first makes the text
        // show one character per original input code.
        int[] expanded = expandEscapes(params);

        layouts[0].text = DigitText.toText(expanded);
        layouts[0].alignment = alignment;

        return layouts;
    }

    /**
     * Expects every escape marker to be followed by a letter, because params[i+1] is read without
     * a bounds check; the output can only shrink, so the input length is enough.
     */
    private int[] expandEscapes(int[] params) {
        int[] expanded = new int[params.length];
        int pos = 0;
        for (int i = 0; i < params.length; i++) {
            if (params[i] > 255) {
                if (params[i] == ESCAPE_UPPER) {
                    // Example: ESCAPE_UPPER followed by 'C' gives 'C' − 'A' + 1 = 3.
                    expanded[pos++] = params[i+1] - 'A' + 1;
                }
                else if (params[i] == ESCAPE_DIGIT) {
                    // ESCAPE_DIGIT followed by 'A' gives 33, and ESCAPE_PUNCT followed by 'A'
                    // gives 97.
                    expanded[pos++] = params[i+1] - 'A' + 33;
                }
                else if (params[i] == ESCAPE_PUNCT) {
                    expanded[pos++] = params[i+1] - 'A' + 97;
                }
                else if (params[i+1] >= 'A' && params[i+1] <= 'E') {
                    expanded[pos++] = params[i+1] - 'A' + 27;
                }
                else if (params[i+1] >= 'F' && params[i+1] <= 'J') {
                    expanded[pos++] = params[i+1] - 'F' + 59;
                }
                else if (params[i+1] >= 'K' && params[i+1] <= 'O') {
                    expanded[pos++] = params[i+1] - 'K' + 91;
                }
                else if (params[i+1] >= 'P' && params[i+1] <= 'T') {
                    expanded[pos++] = params[i+1] - 'P' + 123;
                }
                else if (params[i+1] == 'U') {
                    expanded[pos++] = 0;
                }
                else if (params[i+1] == 'V') {
                    expanded[pos++] = 64;
                }
                else if (params[i+1] == 'W') {
                    expanded[pos++] = 96;
                }
                else {
                    // Any letter not matched above, such as 'X', falls through to 127.
                    expanded[pos++] = 127;
                }
                // Skips the letter just consumed so it is not copied again as a plain character.
                i++;
            }
            else {
                expanded[pos++] = params[i];
            }
        }

        // Trims the buffer to the number of codes actually produced.
        int[] result = new int[pos];
        System.arraycopy(expanded, 0, result, 0, pos);
        return result;
    }
}
