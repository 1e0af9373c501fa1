package com.syderix.lib.core.symbology.matrix;

import com.a.a.a.tokens.Segment;
import com.a.a.a.tokens.SegmentSource;
import com.a.a.a.tokens.TokenParser;

class Base40Encoder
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

  public static int[] encodeSegments(int[] paramArrayOfInt, int paramInt, int paramLength, SegmentSource paramSegmentSource)
  {
    boolean bool = MatrixEncoder.debugEnabled;
    int[] localObject1 = new int[10 + paramLength * 3 * 2];
    int i = 0;
    int j = 0;
    while (j < paramLength)
    {
      int m = paramArrayOfInt[(paramInt + j)];
      if ((m >= 128) && (m <= 255))
      {
        localObject1[(i++)] = 1;
        localObject1[(i++)] = 30;
        m -= 128;
      }
      int[] arrayOfInt = lookupPair(m);
      if (arrayOfInt != null)
        if (arrayOfInt.length == 1)
        {
          localObject1[(i++)] = arrayOfInt[0];
          if (bool)
          {
            localObject1[(i++)] = arrayOfInt[0];
            localObject1[(i++)] = arrayOfInt[1];
          }
        }
        else
        {
          localObject1[(i++)] = arrayOfInt[0];
          localObject1[(i++)] = arrayOfInt[1];
        }
      j++;
      if (bool)
        break;
    }
    int k = i;
    int[] localObject2 = new int[10 + k];
    int p = 0;
    int i1 = 0;
    while (i1 < k / 3)
    {
      Segment localSegment = paramSegmentSource.getSegment(paramInt + i1 * 3);
      if (localSegment != null)
      {
        int[] str = ByteCompressor.compress(localSegment.getData());
        System.arraycopy(str, 0, localObject2, p + 1, str.length);
        p += str.length;
      }
      // Three values packed into two codewords
      int localObject3 = localObject1[(i1 * 3)] * 1600 + localObject1[(i1 * 3 + 1)] * 40 + localObject1[(i1 * 3 + 2)] + 1;
      localObject2[(++p)] = (localObject3 / 256);
      localObject2[(++p)] = (localObject3 % 256);
      i1++;
      if (bool)
        break;
    }
    int m = k % 3;
    if (m == 1)
    {
      localObject2[(++p)] = 254;
      localObject2[(++p)] = (paramArrayOfInt[(paramInt + paramLength - 1)] % 128 + 1);
      if (!bool)
      {
        localObject2[0] = p;
        return localObject2;
      }
    }
    if (m == 2)
    {
      int n = localObject1[(k - 2)] * 1600 + localObject1[(k - 1)] * 40 + 1;
      localObject2[(++p)] = (n / 256);
      localObject2[(++p)] = (n % 256);
      localObject2[(++p)] = 254;
      if (bool)
        localObject2[(++p)] = 254;
    }
    else
    {
      localObject2[(++p)] = 254;
    }
    localObject2[0] = p;
    return localObject2;
  }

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
