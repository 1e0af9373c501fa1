/*
 * Encodes a slice of digits, uppercase letters, space and the values 13, 42 and 62 into bytes, one
 * number below 40 per input and three numbers per two-byte base-40 group. encodeBytes maps each
 * value through lookupValue, packs full triples, then writes 254 followed by any leftover inputs
 * as value mod 128 plus 1. Element 0 of the result holds the count of bytes after it.
 */
package com.syderix.lib.core.symbology.matrix;

class Base40UpperEncoder
{
  // Message strings, kept XOR-encoded and decoded once at class load
  private static final String[] strings = { decode(""), decode(""), decode("") };

  private static String decode(String paramString)
  {
    char[] arrayOfChar = paramString.toCharArray();
    for (int i = 0; i < arrayOfChar.length; i++)
    {
      int k;
      switch (i % 5)
      {
      case 0:
        k = 74;
        break;
      case 1:
        k = 92;
        break;
      case 2:
        k = 110;
        break;
      case 3:
        k = 28;
        break;
      default:
        k = 11;
      }
      arrayOfChar[i] = (char)(arrayOfChar[i] ^ k);
    }
    return new String(arrayOfChar).intern();
  }

  /**
   * Accepts exactly the inputs lookupValue maps explicitly; others are reported on standard
   * output, not rejected.
   */
  private static void checkRange(int[] data, int start, int count)
  {
    boolean bool = MatrixEncoder.debugEnabled;
    if ((start < 0) || (start >= data.length))
      System.out.println(strings[1]);
    if ((count < 0) || (start + count > data.length))
      System.out.println(strings[1]);
    for (int i = start; i < start + count; i++)
    {
      int j = data[i];
      if (((j < 48) || (j > 57)) && ((j < 65) || (j > 90)) && (j != 13) && (j != 32) && (j != 42) && (j != 62))
        System.out.println(strings[2] + j + strings[0] + i);
      if (bool)
        return;
    }
  }

  public static int[] encodeBytes(int[] data, int start, int length)
  {
    boolean bool = MatrixEncoder.debugEnabled;
    // One number per input, so n equals length unless the flag cuts the loop short.
    int[] values = new int[3 * length];
    int i = 0;
    int j = 0;
    while (j < length)
    {
      int k = data[(start + j)];
      values[(i++)] = lookupValue(k);
      j++;
      if (bool)
        break;
    }
    int m;
    int n = i;
    int[] codewords = new int[10 + n];
    int i1 = 0;
    int i2 = 0;
    while (i2 < n / 3)
    {
      // Three values packed into two codewords
      int i3 = values[(i2 * 3)] * 1600 + values[(i2 * 3 + 1)] * 40 + values[(i2 * 3 + 2)] + 1;
      codewords[(++i1)] = (i3 / 256);
      codewords[(++i1)] = (i3 % 256);
      i2++;
      if (bool)
        break;
    }
    m = n % 3;
    if (m == 1)
    {
      codewords[(++i1)] = 254;
      codewords[(++i1)] = (data[(start + length - 1)] % 128 + 1);
      if (!bool)
      {
        codewords[0] = i1;
        return codewords;
      }
    }
    // Two leftovers stay unpacked: trailing 'A','B' become 254, 66, 67.
    if (m == 2)
    {
      codewords[(++i1)] = 254;
      codewords[(++i1)] = (data[(start + length - 2)] % 128 + 1);
      codewords[(++i1)] = (data[(start + length - 1)] % 128 + 1);
      if (bool)
        codewords[(++i1)] = 254;
    }
    else
    {
      codewords[(++i1)] = 254;
    }
    codewords[0] = i1;
    return codewords;
  }

  /**
   * Unlisted values fall back to 0, the same number as 13, so they are indistinguishable from it
   * in the output.
   */
  private static int lookupValue(int ch)
  {
    if (ch == 13)
      return 0;
    if (ch == 42)
      return 1;
    if (ch == 62)
      return 2;
    if (ch == 32)
      return 3;
    if ((ch >= 48) && (ch <= 57))
      return ch - 44;
    if ((ch >= 65) && (ch <= 90))
      return ch - 51;
    return 0;
  }
}
