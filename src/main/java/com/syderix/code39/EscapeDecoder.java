/*
 * Maps character codes 0 to 127 to Code 39 text through a 128-entry table, and turns two-character
 * escape sequences back into single characters for the displayed text. The static block fills the
 * table once at class load and passes most entries through decode, which XORs each char with a key
 * chosen by its position. encodeBits strips user tokens from the input, joins the table entry for
 * each code and returns the resulting chars as ints. buildLayouts turns a code array into text,
 * unescapes it and stores it in a single BarcodeResult, bracketed by asterisks when the writer is
 * visible and iterationFlag is zero.
 */
package com.syderix.code39;

import com.app.barcode.core.model.BarcodeResult;
import com.app.barcode.core.symbology.text.DigitText;
import com.a.a.a.tokens.TokenParser;

/**
 * <p>Logic to render Code 39 with escaped characters</p>
 */
public class EscapeDecoder extends Code39Writer {

	/**
	 * <p>Internal alphabet storage</p>
	 */
	private static String[] table;

	static {

		//
		// One entry per character code; most entries are stored encoded
		//
		table = new String[0x80];
		// The index is the character code, so table[n] holds the text for code n; isSupported
		// admits exactly the indices 0 to 127 that this array covers.
		table[0] = decode("\"f");
		table[1] = decode("#r");
		table[2] = decode("#q");
		table[3] = decode("#p");
		table[4] = decode("#w");
		table[5] = decode("#v");
		table[6] = decode("#u");
		table[7] = decode("#t");
		table[8] = decode("#{");
		table[9] = decode("#z");
		table[10] = decode("#y");
		table[11] = decode("#x");
		table[12] = decode("#\u007f");
		table[13] = decode("#~");
		table[14] = decode("#}");
		table[15] = decode("#|");
		table[16] = decode("#c");
		table[17] = decode("#b");
		table[18] = decode("#a");
		table[19] = decode("#`");
		table[20] = decode("#g");
		table[21] = decode("#f");
		table[22] = decode("#e");
		table[23] = decode("#d");
		table[24] = decode("#k");
		table[25] = decode("#j");
		table[26] = decode("#i");
		table[27] = decode("\"r");
		table[28] = decode("\"q");
		table[29] = decode("\"p");
		table[30] = decode("\"w");
		table[31] = decode("\"v");
		// Space bypasses decode and is stored as is, as are hyphen, period, the digits 0 to 9 and
		// the capitals A to Z below.
		table[32] = " ";
		table[33] = decode("(r");
		table[34] = decode("(q");
		table[35] = decode("(p");
		table[36] = decode("(w");
		table[37] = decode("(v");
		table[38] = decode("(u");
		table[39] = decode("(t");
		table[40] = decode("({");
		table[41] = decode("(z");
		table[42] = decode("(y");
		table[43] = decode("(x");
		table[44] = decode("(\u007f");
		table[45] = "-";
		table[46] = ".";
		table[47] = decode("(|");
		table[48] = "0";
		table[49] = "1";
		table[50] = "2";
		table[51] = "3";
		table[52] = "4";
		table[53] = "5";
		table[54] = "6";
		table[55] = "7";
		table[56] = "8";
		table[57] = "9";
		table[58] = decode("(i");
		table[59] = decode("\"u");
		table[60] = decode("\"t");
		table[61] = decode("\"{");
		table[62] = decode("\"z");
		table[63] = decode("\"y");
		table[64] = decode("\"e");
		table[65] = "A";
		table[66] = "B";
		table[67] = "C";
		table[68] = "D";
		table[69] = "E";
		table[70] = "F";
		table[71] = "G";
		table[72] = "H";
		table[73] = "I";
		table[74] = "J";
		table[75] = "K";
		table[76] = "L";
		table[77] = "M";
		table[78] = "N";
		table[79] = "O";
		table[80] = "P";
		table[81] = "Q";
		table[82] = "R";
		table[83] = "S";
		table[84] = "T";
		table[85] = "U";
		table[86] = "V";
		table[87] = "W";
		table[88] = "X";
		table[89] = "Y";
		table[90] = "Z";
		table[91] = decode("\"x");
		table[92] = decode("\"\u007f");
		table[93] = decode("\"~");
		table[94] = decode("\"}");
		table[95] = decode("\"|");
		table[96] = decode("\"d");
		table[97] = decode(",r");
		table[98] = decode(",q");
		table[99] = decode(",p");
		table[100] = decode(",w");
		table[101] = decode(",v");
		table[102] = decode(",u");
		table[103] = decode(",t");
		table[104] = decode(",{");
		table[105] = decode(",z");
		table[106] = decode(",y");
		table[107] = decode(",x");
		table[108] = decode(",\u007f");
		table[109] = decode(",~");
		table[110] = decode(",}");
		table[111] = decode(",|");
		table[112] = decode(",c");
		table[113] = decode(",b");
		table[114] = decode(",a");
		table[115] = decode(",`");
		table[116] = decode(",g");
		table[117] = decode(",f");
		table[118] = decode(",e");
		table[119] = decode(",d");
		table[120] = decode(",k");
		table[121] = decode(",j");
		table[122] = decode(",i");
		table[123] = decode("\"c");
		table[124] = decode("\"b");
		table[125] = decode("\"a");
		table[126] = decode("\"`");
		table[127] = decode("\"g");
	}

	/**
	 * <p>Class constructor</p>
	 */
	public EscapeDecoder() {
		// Every instance starts with checksum, both margins and space mode switched on, a left
		// margin of 2 and a right margin of 0; these fields are declared outside this class.
		this.rotation = 4;
		this.checksumMode = Code39Writer.MODE_ON;
		this.leftMarginMode = Code39Writer.MODE_ON;
		this.rightMarginMode = Code39Writer.MODE_ON;
		this.spaceMode = Code39Writer.MODE_ON;
		this.leftMargin = 0x02;
		this.rightMargin = 0x00;
	}

	/**
	* <p>Checks that a character is valid for this writer.</p>
	*
	* @param 	i - A character code
	* @return	A true condition if the specified character is valid,
	*  		otherwise false.
	*/
	@Override
	protected boolean isSupported(int i) {
		// The accepted range equals the table length, so any code accepted here has a table entry
		// to map in encodeBits.
		return (i >= 0x00 && i <= 0x7f);
	}

	/**
	 * <p>Encode bit data</p>
	 *
	 * @param 	input - The data to encode
	 * @return	The character codes of the mapped text
	 */
	@Override
	public final int[] encodeBits(final int[] input) {

		//
		// Maps each character code through the table
		//
		int flag = Code39Writer.iterationFlag;
		// User tokens are removed first, so only the remaining codes index the table.
		int[] data = TokenParser.removeUserTokens(input);
		String checkdata = "";
		for (int n = 0; n < data.length; n++) {
			// An entry may hold more than one char, so the output can be longer than the input;
			// codes 65 and 48 give "A0" and return 65 and 48. A code outside 0 to 127 throws
			// ArrayIndexOutOfBoundsException.
			checkdata = checkdata + table[data[n]];
			// A nonzero iterationFlag stops the loop after its first pass, so only the first code
			// is mapped.
			if (flag != 0) {
				break;
			}
		}
		// The joined string is unpacked back into one int per char.
		int[] encode = new int[checkdata.length()];
		for (int n = 0; n < encode.length; n++) {
			encode[n] = checkdata.charAt(n);
			if (flag != 0) {
				break;
			}
		}
		return encode;
	}

	/**
	 * <p>Render layouts</p>
	 *
	 * @param input - A bit encoded integer array
	 * @param uselegacyencoding - If true and the writer is filled, the input
	 *			is converted with toPattern first
	 * @return	A layout array
	 */
	@Override
	public BarcodeResult[] buildLayouts(int[] input, boolean uselegacyencoding) {
		BarcodeResult[] layout = new BarcodeResult[1];
		int[] usedata = null;
		// toPattern runs only when both the legacy flag and the inherited filled flag are true;
		// otherwise the input is used as given.
		if (uselegacyencoding == true && super.filled == true) {
			usedata = toPattern(input);
		} else {
			usedata = input;
		}
		layout[0] = new BarcodeResult();
		if (super.visible == true) {
			// Asterisks are the Code 39 start and stop characters, shown around the human-readable
			// text.
			layout[0].text = '*' + unescape(DigitText.toText(usedata))
					+ '*';
			// A nonzero iterationFlag replaces the starred text with the bare unescaped text.
			if (Code39Writer.iterationFlag != 0) {
				layout[0].text = unescape(DigitText.toText(usedata));
			}
		} else {
			layout[0].text = unescape(DigitText.toText(usedata));
		}
		layout[0].alignment = super.alignment;
		return layout;
	}

	/**
	 * <p>Internal unescape</p>
	 *
	 * @param 	input - The String to filter
	 * @return	An unescaped String
	 */
	private String unescape(String input) {

		int flag = Code39Writer.iterationFlag;
		String unescape = "";
		for (int n = 0; n < input.length(); n++) {
			char c = input.charAt(n);
			escape: {
				// A pair is decoded only when another char follows, so a trailing %, $, / or +
				// falls through and is appended literally.
				if ((c == '%' || c == '$' || c == '/' || c == '+') && n + 1 < input.length()) {
					char e = input.charAt(n + 1);
					mapped: {
						// $ maps letters onto codes from 1 upward: $A gives 65 - 65 + 1 = 1.
						if (c == '$') {
							unescape = unescape + ((char) (e - 65 + 1));
							if (flag == 0) {break mapped;}
						}
						if (c == '/') {
							// /A gives 65 - 65 + 33 = 33.
							unescape = unescape + ((char) (e - 65 + 33));
							if (flag == 0) {break mapped;}
						}
						if (c == '+') {
							// +A gives 65 - 65 + 97 = 97.
							unescape = unescape + ((char) (e - 65 + 97));
							if (flag == 0) {break mapped;}
						}
						// With flag zero, this point is reached only when the escape char was %;
						// %A to %E give 27 to 31, so %C gives 67 - 65 + 27 = 29.
						if (e >= 'A' && e <= 'E') {
							unescape = unescape + ((char) (e - 65 + 27));
							if (flag == 0) {break mapped;}
						}
						// %F to %J give 59 to 63.
						if (e >= 'F' && e <= 'J') {
							unescape = unescape + ((char) (e - 70 + 59));
							if (flag == 0) {break mapped;}
						}
						// %K to %O give 91 to 95.
						if (e >= 'K' && e <= 'O') {
							unescape = unescape + ((char) (e - 75 + 91));
							if (flag == 0) {break mapped;}
						}
						// %P to %T give 123 to 127.
						if (e >= 'P' && e <= 'T') {
							unescape = unescape + ((char) (e - 80 + 123));
							if (flag == 0) {break mapped;}
						}
						// %U, %V and %W give the fixed codes 0, 64 and 96.
						if (e == 'U') {
							unescape = unescape + ((char) 0);
							if (flag == 0) {break mapped;}
						}
						if (e == 'V') {
							unescape = unescape + ((char) 64);
							if (flag == 0) {break mapped;}
						}
						if (e == 'W') {
							unescape = unescape + ((char) 96);
							if (flag == 0) {break mapped;}
						}
						// Any other char after % yields 127.
						unescape = unescape + ((char) 127);
					}
					// skip the escaped character
					n++;
					// Breaking here skips appending the escape char itself, and n++ together with
					// the loop increment consumes both chars of the pair.
					if (flag == 0) {break escape;}
				}
				unescape = unescape + c;
			}
			// A nonzero flag ends the loop after the first char or pair.
			if (flag != 0) {
				break;
			}
		}
		return unescape;
	}

	/**
	 * <p>Reverses the XOR encoding of a stored table entry</p>
	 *
	 * @param	value - The encoded entry
	 * @return	The decoded, interned entry
	 */
	private static String decode(String value) {
		char[] chars = value.toCharArray();
		for (int n = 0; n < chars.length; n++) {
			int key;
			// Each char is XORed with a key picked by its position modulo 5, so the keys repeat
			// every five chars; XOR is its own inverse, so applying the same keys again restores
			// the stored form.
			switch (n % 5) {
				case 0:
					key = 7;
					break;
				case 1:
					key = 51;
					break;
				case 2:
					key = 87;
					break;
				case 3:
					key = 9;
					break;
				default:
					key = 16;
					break;
			}
			chars[n] = (char) (chars[n] ^ key);
		}
		// intern returns the pooled instance for equal decoded text, so repeated entries share one
		// String.
		return new String(chars).intern();
	}
}
