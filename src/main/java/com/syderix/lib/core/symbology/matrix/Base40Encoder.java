/*
 * Turns a slice of input values into codeword bytes: each mapped value becomes one or two numbers
 * below 40, with values 128–255 first prefixed by 1, 30 and reduced by 128. Every three numbers
 * are packed in base 40 into a 16-bit value written as two bytes. encodeSegments calls lookupPair
 * per value and, before each triple, asks the SegmentSource for a segment whose data
 * ByteCompressor turns into bytes placed ahead of that triple. Element 0 of the result holds the
 * count of bytes after it.
 */
package com.syderix.lib.core.symbology.matrix;

import com.a.a.a.tokens.Segment;
import com.a.a.a.tokens.SegmentSource;
import com.a.a.a.tokens.TokenParser;

class Base40Encoder
{
  // Message strings, kept XOR-encoded and decoded once at class load
  private static final String[] strings = { decode(""), decode(""), decode("") };

  /**
   * Each char is XORed with one of five keys picked by its position modulo 5, so running decode
   * twice restores the input; the result is interned.
   */
  private static String decode(String paramString)
  {
    char[] arrayOfChar = paramString.toCharArray();
    for (int i = 0; i < arrayOfChar.length; i++)
    {
      int k;
      switch (i % 5)
      {
      case 0:
        k = 42;
        break;
      case 1:
        k = 13;
        break;
      case 2:
        k = 69;
        break;
      case 3:
        k = 118;
        break;
      default:
        k = 13;
      }
      arrayOfChar[i] = (char)(arrayOfChar[i] ^ k);
    }
    return new String(arrayOfChar).intern();
  }

  /**
   * Reports on standard output rather than throwing: a bad offset or length prints strings[0], and
   * each element outside 0–255 that is not FNC1 prints its value and index.
   */
  private static void checkRange(int[] astr, int offset, int length)
  {
    boolean bool = MatrixEncoder.debugEnabled;
    if ((offset < 0) || (offset >= astr.length))
      System.out.println(strings[0]);
    if ((length < 0) || (offset + length > astr.length))
      System.out.println(strings[0]);
    for (int i = offset; i < offset + length; i++)
    {
      int j = astr[i];
      if (((j < 0) || (j > 255)) && (j != TokenParser.FNC1))
        System.out.println(strings[1] + j + strings[2] + i);
      if (bool)
        return;
    }
  }

  public static int[] encodeSegments(int[] data, int start, int length, SegmentSource segments)
  {
    // The shared flag is read once per call; when set, each loop below stops after its first pass.
    boolean bool = MatrixEncoder.debugEnabled;
    int[] values = new int[10 + length * 3 * 2];
    int i = 0;
    int j = 0;
    while (j < length)
    {
      int m = data[(start + j)];
      // For example 193 becomes 1, 30 and is then mapped as 65 ('A'), giving 14.
      if ((m >= 128) && (m <= 255))
      {
        values[(i++)] = 1;
        values[(i++)] = 30;
        m -= 128;
      }
      int[] pair = lookupPair(m);
      // Negatives and numbers above 255 other than FNC1 have no mapping and add nothing.
      if (pair != null)
        if (pair.length == 1)
        {
          values[(i++)] = pair[0];
          if (bool)
          {
            values[(i++)] = pair[0];
            values[(i++)] = pair[1];
          }
        }
        else
        {
          values[(i++)] = pair[0];
          values[(i++)] = pair[1];
        }
      j++;
      if (bool)
        break;
    }
    int k = i;
    int[] codewords = new int[10 + k];
    int p = 0;
    int i1 = 0;
    while (i1 < k / 3)
    {
      // Segments are looked up by start plus three times the triple number; compressed bytes
      // advance p before the triple is written.
      Segment segment = segments.getSegment(start + i1 * 3);
      if (segment != null)
      {
        int[] bytes = ByteCompressor.compress(segment.getData());
        System.arraycopy(bytes, 0, codewords, p + 1, bytes.length);
        p += bytes.length;
      }
      // Three values packed into two codewords
      int packed = values[(i1 * 3)] * 1600 + values[(i1 * 3 + 1)] * 40 + values[(i1 * 3 + 2)] + 1;
      codewords[(++p)] = (packed / 256);
      codewords[(++p)] = (packed % 256);
      i1++;
      if (bool)
        break;
    }
    // One leftover number is replaced by 254 plus the last input mod 128 plus 1; two are packed
    // with a zero third and followed by 254; none just gets 254.
    int m = k % 3;
    if (m == 1)
    {
      codewords[(++p)] = 254;
      codewords[(++p)] = (data[(start + length - 1)] % 128 + 1);
      if (!bool)
      {
        codewords[0] = p;
        return codewords;
      }
    }
    if (m == 2)
    {
      int n = values[(k - 2)] * 1600 + values[(k - 1)] * 40 + 1;
      codewords[(++p)] = (n / 256);
      codewords[(++p)] = (n % 256);
      codewords[(++p)] = 254;
      if (bool)
        codewords[(++p)] = 254;
    }
    else
    {
      codewords[(++p)] = 254;
    }
    codewords[0] = p;
    return codewords;
  }

  /**
   * Space gives 3, '0'–'9' give 4–13, 'A'–'Z' give 14–39; other mapped values become a set number
   * and an index: controls 0–31 in set 0, punctuation and FNC1 in set 1 (0–27), 96–127 in set 2.
   * Anything else returns null.
   */
  private static int[] lookupPair(int paramInt)
  {
    int[] localObject = null;
    if (paramInt == 32)
    {
      localObject = new int[1];
      localObject[0] = 3;
    }
    else
    {
      if ((paramInt >= 48) && (paramInt <= 57))
      {
        localObject = new int[1];
        localObject[0] = (paramInt - 44);
      }
      else
      {
        if ((paramInt >= 65) && (paramInt <= 90))
        {
          localObject = new int[1];
          localObject[0] = (paramInt - 51);
        }
        else
        {
          if ((paramInt >= 0) && (paramInt <= 31))
          {
            localObject = new int[2];
            localObject[0] = 0;
            localObject[1] = paramInt;
          }
          else
          {
            if ((paramInt >= 33) && (paramInt <= 47))
            {
              localObject = new int[2];
              localObject[0] = 1;
              localObject[1] = (paramInt - 33);
            }
            else
            {
              if ((paramInt >= 58) && (paramInt <= 64))
              {
                localObject = new int[2];
                localObject[0] = 1;
                localObject[1] = (paramInt - 43);
              }
              else
              {
                if ((paramInt >= 91) && (paramInt <= 95))
                {
                  localObject = new int[2];
                  localObject[0] = 1;
                  localObject[1] = (paramInt - 69);
                }
                else if (paramInt == TokenParser.FNC1)
                {
                  localObject = new int[2];
                  localObject[0] = 1;
                  localObject[1] = 27;
                }
                else if ((paramInt >= 96) && (paramInt <= 127))
                {
                  localObject = new int[2];
                  localObject[0] = 2;
                  localObject[1] = (paramInt - 96);
                }
              }
            }
          }
        }
      }
    }
    return localObject;
  }
}
