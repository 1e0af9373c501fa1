/*
 * Turns a slice of input values into codeword bytes with the same base-40 triple packing, 1, 30
 * prefix for 128–255, segment insertion and 254 tail as Base40Encoder, but lowercase letters take
 * the single-number slots and uppercase moves into set 2. encodeSegments reads
 * MatrixEncoder.debugEnabled once and, when Config.counter is non-zero at the end, writes the
 * inverse of that reading back. That shared flag can therefore change between calls of every
 * encoder here that reads it.
 */
package com.syderix.lib.core.symbology.matrix;

import com.a.a.a.tokens.Segment;
import com.a.a.a.tokens.SegmentSource;
import com.a.a.a.tokens.TokenParser;
import com.shared.config.Config;

class Base40TextEncoder
{
  // Message strings, kept XOR-encoded and decoded once at class load
  private static final String[] strings = { decode(""), decode(""), decode("") };

  /**
   * Same position-keyed XOR as Base40Encoder.decode, with its own five keys.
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
        k = 126;
        break;
      case 1:
        k = 127;
        break;
      case 2:
        k = 113;
        break;
      case 3:
        k = 8;
        break;
      default:
        k = 65;
      }
      arrayOfChar[i] = (char)(arrayOfChar[i] ^ k);
    }
    return new String(arrayOfChar).intern();
  }

  /**
   * Prints strings[2] for a bad start or count and, for each element outside 0–255 other than
   * FNC1, strings[0], the value, strings[1] and the index.
   */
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
      if (((j < 0) || (j > 255)) && (j != TokenParser.FNC1))
        System.out.println(strings[0] + j + strings[1] + i);
      if (bool)
        return;
    }
  }

  public static int[] encodeSegments(int[] data, int start, int length, SegmentSource segments)
  {
    // When the flag is set, both loops stop after their first pass.
    boolean bool = MatrixEncoder.debugEnabled;
    int[] values = new int[10 + length * 3 * 2];
    int i = 0;
    int j = 0;
    while (j < length)
    {
      int k = data[(j + start)];
      // For example 225 becomes 1, 30 followed by the mapping of 97 ('a'), which is 14.
      if ((k >= 128) && (k <= 255))
      {
        values[(i++)] = 1;
        values[(i++)] = 30;
        k -= 128;
      }
      int[] pair = lookupPair(k);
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
    int n = i;
    int[] codewords = new int[10 + n];
    int i1 = 0;
    int i3 = 0;
    while (i3 < n / 3)
    {
      Segment segment = segments.getSegment(start + i3 * 3);
      if (segment != null)
      {
        int[] bytes = ByteCompressor.compress(segment.getData());
        System.arraycopy(bytes, 0, codewords, i1 + 1, bytes.length);
        i1 += bytes.length;
      }
      // Three values packed into two codewords
      int i2 = values[(i3 * 3)] * 1600 + values[(i3 * 3 + 1)] * 40 + values[(i3 * 3 + 2)] + 1;
      codewords[(++i1)] = (i2 / 256);
      codewords[(++i1)] = (i2 % 256);
      i3++;
      if (bool)
        break;
    }
    int m = n % 3;
    // The labeled block lets the one-leftover case skip the other tail branches yet still reach
    // the length store and the flag update below.
    finish:
    {
      if (m == 1)
      {
        codewords[(++i1)] = 254;
        codewords[(++i1)] = (data[(start + length - 1)] % 128 + 1);
        if (!bool)
          break finish;
      }
      if (m == 2)
      {
        int i4 = values[(n - 2)] * 1600 + values[(n - 1)] * 40 + 1;
        codewords[(++i1)] = (i4 / 256);
        codewords[(++i1)] = (i4 % 256);
        codewords[(++i1)] = 254;
        if (bool)
          codewords[(++i1)] = 254;
      }
      else
      {
        codewords[(++i1)] = 254;
      }
    }
    codewords[0] = i1;
    // Any non-zero Config.counter sets the flag to the opposite of its value at entry;
    // Base64Encoder increments that counter while the flag is set.
    if (Config.counter != 0)
      MatrixEncoder.debugEnabled = (!bool);
    return codewords;
  }

  /**
   * Space gives 3, digits 4–13, 'a'–'z' 14–39; controls go to set 0 and punctuation and FNC1 to
   * set 1 as in Base40Encoder; set 2 holds '`' at 0, 'A'–'Z' at 1–26 and 123–127 at 27–31; other
   * values return null.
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
        if ((paramInt >= 97) && (paramInt <= 122))
        {
          localObject = new int[1];
          localObject[0] = (paramInt - 83);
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
                else if (paramInt == 96)
                {
                  localObject = new int[2];
                  localObject[0] = 2;
                  localObject[1] = 0;
                }
                else if ((paramInt >= 65) && (paramInt <= 90))
                {
                  localObject = new int[2];
                  localObject[0] = 2;
                  localObject[1] = (paramInt - 64);
                }
                else if ((paramInt >= 123) && (paramInt <= 127))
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
