package com.syderix.lib.core.symbology.matrix;

import com.a.a.a.tokens.Segment;
import com.a.a.a.tokens.SegmentSource;
import com.a.a.a.tokens.TokenParser;

class SegmentEncoder
{
  private static final String[] messages;

  private static void checkRange(int[] x, int start, int count) {
    if (start < 0 || start >= x.length)
      System.out.println(messages[2]);  
    if (count < 0 || start + count > x.length)
      System.out.println(messages[2]);
    for (int i = start; i < start + count; i++) {
      int value = x[i];
      if ((value < 0 || value > 255) && value != TokenParser.FNC1)
        System.out.println(String.valueOf(messages[1]) + value + messages[0] + i); 
      if (MatrixEncoder.debugEnabled)
        break;
    } 
  }
  
  public static int[] encodeSegment(int[] x, int start, int length, SegmentSource attributes) {
    int[] segment = new int[length * 2 + 1 + 10];
    int index = 0;
    for (int i = 0; i < length; i++) {
      Segment eci = attributes.getSegment(start + i);
      if (eci != null) {
        int[] bytes = ByteCompressor.compress(eci.getData());
        System.arraycopy(bytes, 0, segment, index + 1, bytes.length);
        index += bytes.length;
      } 
      // two digits share one codeword
      if (i < length - 1 && x[start + i] >= 48 && x[start + i] <= 57 && x[start + i + 1] >= 48 && x[start + i + 1] <= 57) {
        int pair = (x[start + i] - 48) * 10 + x[start + i + 1] - 48;
        segment[++index] = pair + 150 - 20;
        i++;
        if (!MatrixEncoder.debugEnabled)
          continue; 
      } 
      int codepoint = x[start + i];
      if (codepoint < 128) {
        segment[++index] = codepoint + 1;
        if (!MatrixEncoder.debugEnabled)
          continue; 
      } 
      if (codepoint < 256) {
        segment[++index] = 235;
        segment[++index] = codepoint - 128 + 1;
        if (!MatrixEncoder.debugEnabled)
          continue; 
      } 
      if (codepoint == TokenParser.FNC1)
        segment[++index] = 232; 
      if (MatrixEncoder.debugEnabled)
        break;
    } 
    segment[0] = index;
    return segment;
  }
  
  static {
    String[] sources = { "VV\12.A\u0018S\u001bv\u0008", "\u001fY\u0008oD\u001fS^mG\u0012R\u0009aZ\u0012\u0017", "\u0004V\u0010iMVX\u000bz[\u001fS\u001b.\\\u001eR^jI\u0002V" };
    String[] data = new String[3];
    for (int n = 0; n < sources.length; n++) {
      char[] chars = sources[n].toCharArray();
      int index = 0;
      do {
        char c = chars[index];
        switch (index % 5) {
          case 0:
            c = (char)(c ^ 0x76);
            break;
          case 1:
            c = (char)(c ^ 0x37);
            break;
          case 2:
            c = (char)(c ^ 0x7E);
            break;
          case 3:
            c = (char)(c ^ 0x0E);
            break;
          default:
            c = (char)(c ^ 0x28);
            break;
        }
        chars[index] = c;
        index++;
      } while (index < chars.length);
      data[n] = new String(chars).intern();
    }
    messages = data;
  }
}
