/*
 * Packs a slice of values 32–94 into bytes six bits at a time: lookupValue folds each into 0–63, a
 * 31 is appended, every four numbers become three bytes, and a shorter tail becomes one to three
 * bytes padded with zero bits. Element 0 of the result holds the count of bytes after it. When
 * MatrixEncoder.debugEnabled is set, the mapping loop stops after one value and increments the
 * shared Config.counter that Base40TextEncoder checks.
 */
package com.syderix.lib.core.symbology.matrix;

import com.shared.config.Config;

class Base64Encoder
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
        k = 111;
        break;
      case 1:
        k = 36;
        break;
      case 2:
        k = 60;
        break;
      case 3:
        k = 72;
        break;
      default:
        k = 121;
      }
      arrayOfChar[i] = (char)(arrayOfChar[i] ^ k);
    }
    return new String(arrayOfChar).intern();
  }

  private static void checkRange(int[] data, int start, int count)
  {
    boolean bool = MatrixEncoder.debugEnabled;
    if ((start < 0) || (start >= data.length))
      System.out.println(strings[2]);
    if ((count < 0) || (start + count > data.length))
      System.out.println(strings[2]);
    for (int i = start; i < start + count; i++)
    {
      int j = data[i];
      if ((j < 32) || (j > 94))
        System.out.println(strings[1] + j + strings[0] + i);
      if (bool)
        return;
    }
  }

  public static int[] encodeBytes(int[] data, int start, int length)
  {
    boolean bool = MatrixEncoder.debugEnabled;
    int[] values = new int[4 * length];
    int i = 0;
    int j = 0;
    while (j < length)
    {
      int k = data[(start + j)];
      values[(i++)] = lookupValue(k);
      j++;
      if (bool)
      {
        Config.counter += 1;
        break;
      }
    }
    // The 31 makes n one more than the values mapped, e.g. "AB" gives 1, 2, 31.
    values[(i++)] = 31;
    int m;
    int n = i;
    int[] codewords = new int[10 + n];
    int i1 = 0;
    int i2 = 0;
    // Four 6-bit values packed into three bytes
    while (i2 < n / 4)
    {
      // "ABC" gives 1,2,3,31, bits 000001 000010 000011 011111, so bytes 4, 32, 223.
      m = (values[(i2 * 4)] << 18) + (values[(i2 * 4 + 1)] << 12) + (values[(i2 * 4 + 2)] << 6) + values[(i2 * 4 + 3)];
      codewords[(++i1)] = (m >> 16 & 0xFF);
      codewords[(++i1)] = (m >> 8 & 0xFF);
      codewords[(++i1)] = (m & 0xFF);
      i2++;
      if (bool)
        break;
    }
    // "AB" leaves three values: 272320 gives 4, 39, 192, the last six bits zero; one leftover
    // fills the top six bits of one byte, two fill twelve of sixteen.
    int i3 = n % 4;
    int i4 = 4 * (n / 4);
    if (i3 == 1)
    {
      m = values[i4] << 2;
      codewords[(++i1)] = (m & 0xFF);
      if (!bool)
      {
        codewords[0] = i1;
        return codewords;
      }
    }
    if (i3 == 2)
    {
      m = (values[i4] << 10) + (values[(i4 + 1)] << 4);
      codewords[(++i1)] = (m >> 8 & 0xFF);
      codewords[(++i1)] = (m & 0xFF);
      if (!bool)
      {
        codewords[0] = i1;
        return codewords;
      }
    }
    if (i3 == 3)
    {
      m = (values[i4] << 18) + (values[(i4 + 1)] << 12) + (values[(i4 + 2)] << 6);
      codewords[(++i1)] = (m >> 16 & 0xFF);
      codewords[(++i1)] = (m >> 8 & 0xFF);
      codewords[(++i1)] = (m & 0xFF);
    }
    codewords[0] = i1;
    return codewords;
  }

  /**
   * 64–94 map to 0–30 and 32–63 keep their value, so every result fits in six bits; anything else
   * becomes 0, the same as 64.
   */
  private static int lookupValue(int ch)
  {
    int value = 0;
    if ((ch >= 64) && (ch <= 94))
      value = ch - 64;
    else if ((ch >= 32) && (ch <= 63))
      value = ch;
    return value;
  }
}
