package com.syderix.lib.core.symbology.matrix;

class LengthEncoder
{
  private static final String[] messages;

  private static void checkRange(int[] x, int start, int count) {
    if (start < 0 || start >= x.length)
      System.out.println(messages[0]);  
    if (count < 0 || start + count > x.length)
      System.out.println(messages[0]); 
    for (int i = start; i < start + count; i++) {
      int value = x[i];
      if (value < 0 || value > 255)
        System.out.println(String.valueOf(messages[1]) + value + messages[2] + i); 
      if (MatrixEncoder.debugEnabled)
        break;
    } 
  }
  
  public static int[] encodeLength(int[] x, int start, int length, int position) {
    int[] optimized = new int[length * 2 + 3];
    int index = 0;
    if (length < 250) {
      optimized[++index] = scrambleByte(length, position + 1);
    } 
    if ((length >= 250 || MatrixEncoder.debugEnabled) && length < 1556) {
      optimized[++index] = scrambleByte(249 + length / 250, position + 1);
      optimized[++index] = scrambleByte(length % 250, position + 2);
    } 
    int lengthBytes = (length < 250) ? 1 : 2;
    for (int i = 0; i < length; i++) {
      optimized[++index] = scrambleByte(x[start + i], position + lengthBytes + i + 1);
      if (MatrixEncoder.debugEnabled)
        break; 
    } 
    optimized[0] = index;
    return optimized;
  }
  
  // Randomizes a codeword by its position in the symbol.
  private static int scrambleByte(int codeword, int position) {
    codeword += 149 * position % 255 + 1;
    return (codeword <= 255) ? codeword : (codeword - 256);
  }
  
  static {
    String[] sources = { "\u0012iw#<@gl0*\u0009l|d-\u0008m9 8\u0014i", "\u0009fo%5\u0009l9& \u0014m9", "@imd0\u000el|<y" };
    String[] data = new String[3];
    for (int n = 0; n < sources.length; n++) {
      char[] chars = sources[n].toCharArray();
      int index = 0;
      do {
        char c = chars[index];
        switch (index % 5) {
          case 0:
            c = (char)(c ^ 0x60);
            break;
          case 1:
            c = (char)(c ^ 0x08);
            break;
          case 2:
            c = (char)(c ^ 0x19);
            break;
          case 3:
            c = (char)(c ^ 0x44);
            break;
          default:
            c = (char)(c ^ 0x59);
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
