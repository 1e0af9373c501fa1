package com.syderix.lib.core.symbology.matrix;

import com.app.barcode.core.model.BarElement;
import com.app.barcode.core.model.BarcodeResult;
import com.app.barcode.core.symbology.Barcode;
import com.a.a.a.tokens.TokenParser;

public class MatrixEncoder
  extends Barcode
{
  public static final int MODE_0 = 0;
  public static final int MODE_1 = 1;
  public static final int MODE_2 = 2;
  public static final int MODE_3 = 3;
  public static final int MODE_4 = 4;
  public static final int MODE_5 = 5;
  public static final int MODE_6 = 6;
  public static final int MODE_7 = 7;
  public static final int VERSION_0 = 0;
  public static final int VERSION_1 = 1;
  public static final int VERSION_2 = 2;
  public static final int VERSION_3 = 3;
  public static final int VERSION_4 = 4;
  public static final int VERSION_5 = 5;
  public static final int VERSION_6 = 6;
  public static final int VERSION_7 = 7;
  public static final int VERSION_8 = 8;
  public static final int VERSION_9 = 9;
  public static final int VERSION_10 = 10;
  public static final int VERSION_11 = 11;
  public static final int VERSION_12 = 12;
  public static final int VERSION_13 = 13;
  public static final int VERSION_14 = 14;
  public static final int VERSION_15 = 15;
  public static final int VERSION_16 = 16;
  public static final int VERSION_17 = 17;
  public static final int VERSION_18 = 18;
  public static final int VERSION_19 = 19;
  public static final int VERSION_20 = 20;
  public static final int VERSION_21 = 21;
  public static final int VERSION_22 = 22;
  public static final int VERSION_23 = 23;
  public static final int VERSION_24 = 24;
  public static final int VERSION_25 = 25;
  public static final int VERSION_26 = 26;
  public static final int VERSION_27 = 27;
  public static final int VERSION_28 = 28;
  public static final int VERSION_29 = 29;
  private static int darkValue = 1;
  private static int lightValue = 0;
  public static int blockCount = 24;
  private static int maxModeIndex = 6;
  public static int[][] symbolDimensions = new int[][] { {10, 10}, {12, 12}, {14, 14}, {16, 16}, {18, 18}, {20, 20}, {22, 22}, {24, 24}, {26, 26},
    {32, 32}, {36, 36}, {40, 40}, {44, 44}, {48, 48}, {52, 52}, {64, 64}, {72, 72}, {80, 80}, {88, 88}, {96, 96}, {104, 104},
    {120, 120}, {132, 132}, {144, 144}, {8, 18}, {8, 32}, {12, 26}, {12, 36}, {16, 36}, {16, 48} };
  private static final int[][] blockDimensions = { {8, 8}, {10, 10}, {12, 12}, {14, 14}, {16, 16}, {18, 18}, {20, 20}, {22, 22}, {24, 24},
    {28, 28}, {32, 32}, {36, 36}, {40, 40}, {44, 44}, {48, 48}, {56, 56}, {64, 64}, {72, 72}, {80, 80}, {88, 88}, {96, 96},
    {108, 108}, {120, 120}, {132, 132}, {6, 16}, {6, 28}, {10, 24}, {10, 32}, {14, 32}, {14, 44} };
  public static int[][] blockPadding = { {8, 8}, {10, 10}, {12, 12}, {14, 14}, {16, 16}, {18, 18}, {20, 20}, {22, 22}, {24, 24},
    {14, 14}, {16, 16}, {18, 18}, {20, 20}, {22, 22}, {24, 24}, {14, 14}, {16, 16}, {18, 18}, {20, 20}, {22, 22}, {24, 24},
    {18, 18}, {20, 20}, {22, 22}, {6, 16}, {6, 14}, {10, 24}, {10, 16}, {14, 16}, {14, 22} };
  public static int[] dataCapacities = { 1, 1, 1, 1, 1, 1, 1, 1, 1, 4, 4, 4, 4, 4, 4, 16, 16, 16, 16, 16, 16, 36, 36, 36, 1, 2, 1, 2, 2, 2 };
  private static final int[] eccCodewords = { 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 2, 2, 4, 4, 4, 4, 6, 6, 8, 10, 1, 1, 1, 1, 1, 1 };
  private static int[] alignmentPositions = {};
  private static int[] maxDataBytes = { 3, 5, 8, 12, 18, 22, 30, 36, 44, 62, 86, 114, 144, 174, 204, 280, 368, 456, 576, 696, 816, 1050,
    1304, 1558, 5, 10, 16, 22, 32, 49 };
  private static int[] interleaveOffsets = { 5, 7, 10, 12, 14, 18, 20, 24, 28, 36, 42, 48, 56, 68, 84, 112, 144, 192, 224, 272, 336, 408,
    496, 620, 7, 11, 14, 18, 24, 28 };
  public int mode = 1;
  public int sizeIndex = 0;
  public int quietZone = 3;
  public static boolean debugEnabled = false;
  private static final String errorMessage;
  
  @Override
  protected boolean isSupported(int codeword) {
    switch (mode) {
    case 1:  // fall through
    case 2:  // fall through
    case 3:  // fall through
    case 6:
      return (codeword >= 0 && codeword <= 255);
    case 4:
      return (codeword >= 32 && codeword <= 94);
    case 5:
      return ((codeword >= 48 && codeword <= 57) || (codeword >= 65 && codeword <= 90) || (codeword == 13 || codeword == 42 || codeword == 62 || codeword == 32));
    }
    return (codeword >= 0 && codeword <= 255);
  }
  
  public MatrixEncoder() {
    rotation = 102;
    moduleWidth = 3;
    height = 3;
    checksumMode = MODE_FORCE;
    leftMarginMode = MODE_FORCE;
    rightMarginMode = MODE_OFF;
    spaceMode = MODE_OFF;
    leftMargin = 0;
    rightMargin = 0;
  }
  
  @Override
  public int[] encodeBits(int[] modules) {
    return modules;
  }
  
  @Override
  public int[] toModules(TokenParser tokens) {
    BitEncoder encoder = new BitEncoder();
    encoder.mode = mode;
    encoder.encode(tokens);
    if (encoder.getLength() == 0)
      return null;
    int[] source = encoder.getBits();
    int[] modules = new int[encoder.getLength()];
    System.arraycopy(source, 0, modules, 0, modules.length);
    return modules;
  }
  
  @Override
  public final int[] toPattern(int[] x) {
    if (x == null)
      return null; 
    if (maxDataBytes[sizeIndex] < x.length) {
      // pick the first size whose capacity holds the data
      int index = 0;
      while (index < blockCount) {
        if (x.length <= maxDataBytes[index]) {
          sizeIndex = index;
          if (!debugEnabled)
            break; 
        } 
        index++;
        if (debugEnabled)
          break;
      } 
      if (index >= blockCount) {
        System.out.println(errorMessage);
        return null;
      } 
    } 
    Interleaver interleaver = new Interleaver();
    return interleaver.interleave(interleaver.splitData(x, maxDataBytes[sizeIndex]), interleaveOffsets[sizeIndex], eccCodewords[sizeIndex]);
  }
  
  @Override
  public BarElement[] buildSymbols(int[] x) {
    return null;
  }
  
  @Override
  public BarElement[][] buildGrid(int[] x) {
    BarElement[][] result = new BarElement[symbolDimensions[sizeIndex][0]][symbolDimensions[sizeIndex][1]];
    for (int i = 0; i < result.length; i++) {
      for (int j = 0; j < result[i].length; j++) {
        result[i][j] = new BarElement();
        if (debugEnabled)
          break; 
      } 
      if (debugEnabled)
        break; 
    } 
    int horizontalBlocks = 1;
    int verticalBlocks;
    if (sizeIndex < blockCount) {
      // square sizes hold an n x n arrangement of regions
      horizontalBlocks = (int)Math.sqrt(dataCapacities[sizeIndex]);
      verticalBlocks = horizontalBlocks;
      if (debugEnabled)
        verticalBlocks = dataCapacities[sizeIndex];
    } else {
      verticalBlocks = dataCapacities[sizeIndex];
    }
    for (int k = 0; k < horizontalBlocks; k++) {
      for (int m = 0; m < verticalBlocks; m++) {
        fillBlock(result, k, m);
        if (debugEnabled)
          break; 
      } 
      if (debugEnabled)
        break; 
    } 
    placeCodewords(result, x);
    return result;
  }
  
  // Paints the solid and alternating border lines of one region.
  private void fillBlock(BarElement[][] x, int row, int col) {
    int top = row * (blockPadding[sizeIndex][0] + 2);
    int left = col * (blockPadding[sizeIndex][1] + 2);
    int bottom = top + (blockPadding[sizeIndex][0] + 2) - 1;
    int right = left + (blockPadding[sizeIndex][1] + 2) - 1;
    int p;
    for (p = top; p < bottom; p++) {
      paint(x[p][left], darkValue);
      paint(x[p][right], (p % 2 != 0) ? darkValue : lightValue);
      if (debugEnabled)
        break; 
    } 
    for (p = left; p < right; p++) {
      paint(x[top][p], (p % 2 == 0) ? darkValue : lightValue);
      paint(x[bottom][p], darkValue);
      if (debugEnabled)
        break; 
    } 
  }
  
  // Fills the data modules, skipping the border rows and columns of every region.
  private int placeCodewords(BarElement[][] x, int[] xw) {
    GridGenerator generator = new GridGenerator();
    int modulesPerCodeword = blockDimensions[sizeIndex][0] * blockDimensions[sizeIndex][1] / 8;
    int[][] pattern = generator.generate(blockDimensions[sizeIndex][0], blockDimensions[sizeIndex][1], modulesPerCodeword);
    int extraRows = 0;
    for (int i = 0; i < symbolDimensions[sizeIndex][0]; i++) {
      if (i % (blockPadding[sizeIndex][0] + 2) == 0 || i % (blockPadding[sizeIndex][0] + 2) == blockPadding[sizeIndex][0] + 1) {
        extraRows++;
        if (!debugEnabled)
          continue;
      }
      int extraCols = 0;
      for (int j = 0; j < symbolDimensions[sizeIndex][1]; j++) {
        if (j % (blockPadding[sizeIndex][1] + 2) == 0 || j % (blockPadding[sizeIndex][1] + 2) == blockPadding[sizeIndex][1] + 1) {
          extraCols++;
          if (!debugEnabled)
            continue;
        }
        int bitIndex = 0;
        int position = pattern[i - extraRows][j - extraCols];
        int xwIndex = position / 10 - 1;
        if (xwIndex < 0) {
          bitIndex = (position != 0) ? darkValue : lightValue;
        } else {
          int xwBitIndex = position % 10;
          bitIndex = 8 - xwBitIndex;
          int pixel = xw[xwIndex] >> bitIndex & 1;
          bitIndex = (pixel != 0) ? darkValue : lightValue;
          if (debugEnabled)
            bitIndex = (position != 0) ? darkValue : lightValue;
        } 
        paint(x[i][j], bitIndex);
        if (debugEnabled)
          break; 
      } 
      if (debugEnabled)
        break; 
    } 
    return 0;
  }
  
  private void paint(BarElement element, int c) {
    if (c == darkValue) {
      element.setType(0);
      if (debugEnabled)
        element.setType(1); 
    } else {
      element.setType(1);
    } 
    element.setWidth(darkValue);
    element.setTrailing(false);
  }
  
  @Override
  public BarcodeResult[] buildLayouts(int[] x, boolean addBlank) {
    return null;
  }
  
  static {
    char[] chars = "\u0000O\u0004qM\u0010A\u001f0\u0001\u000b@\u00170\u000b\u000b\\Pu\u001b\u0001\\\u00090)\u0005Z\u00110 \u0005Z\u0002y\u0015D]\u0019j\u0008".toCharArray();
    int index = 0;
    do {
      char c = chars[index];
      switch (index % 5) {
        case 0:
          c = (char)(c ^ 0x64);
          break;
        case 1:
          c = (char)(c ^ 0x2E);
          break;
        case 2:
          c = (char)(c ^ 0x70);
          break;
        case 3:
          c = (char)(c ^ 0x10);
          break;
        default:
          c = (char)(c ^ 0x6D);
          break;
      } 
      chars[index] = c;
      index += 1;
    } while (index < chars.length);
    errorMessage = (new String(chars)).intern();
  }
}
