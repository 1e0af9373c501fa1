/*
 * Turns a token array into a barcode symbol: a check value, the bar elements and a readable text
 * line, working through hooks of ExtendedBase. toModules, toPattern and buildSymbols first drop
 * the group-marker tokens in the ranges 1704194–1704199 and 1704210–1704215. The function token
 * FNC1 is kept for module encoding and counts as 102 in the check value and the bars. toPattern
 * appends a weighted modulo-103 check value through DigitText.withChecksum. buildSymbols lays a
 * start pattern, one SHIFT_TABLE pattern per later value and the stop pattern into preallocated
 * elements. buildLayouts removes FNC1 and shows each marker as parentheses around the values that
 * follow it.
 */
package com.app.barcode.extended;

import com.app.barcode.core.model.BarElement;
import com.app.barcode.core.model.BarcodeResult;
import com.app.barcode.core.symbology.text.DigitText;
import com.a.a.a.tokens.TokenParser;
import com.shared.config.Config;

import java.util.Arrays;

public class ExtendedWriter extends ExtendedBase {
   public ExtendedWriter() {
      this.rotation = 26;
      this.checksumMode = MODE_FORCE;
   }

   @Override
   public int[] encodeBits(int[] input) {
      return TokenParser.removeUserTokens(input);
   }

   @Override
   public int[] toModules(TokenParser parser) {
      int guard = hitCount;
      int[] tokens = parser.getTokenArray(true);
      int[] filtered = new int[tokens.length];
      int count = 0;
      int index = 0;
      while (index < tokens.length) {
         // tokens in these two ranges only mark a bracketed group and are not encoded
         if ((tokens[index] < 1704194 || tokens[index] > 1704199) && (tokens[index] < 1704210 || tokens[index] > 1704215)) {
            // FNC1 survives the filter unchanged here, unlike in toPattern and buildSymbols where
            // it becomes 102, because TokenFilter.encodeTokens receives the raw token.
            if (tokens[index] == TokenParser.FNC1) {
               filtered[count++] = TokenParser.FNC1;
               if (guard != 0) {
                  filtered[count++] = tokens[index];
               }
            } else {
               filtered[count++] = tokens[index];
            }
         }
         index++;
         if (guard != 0) {
            break;
         }
      }

      // filtered was sized for the case where nothing is dropped, so only the first count slots
      // hold tokens and the rest must be cut off before encoding.
      int[] trimmed = new int[count];
      System.arraycopy(filtered, 0, trimmed, 0, count);
      return TokenFilter.encodeTokens(trimmed, true);
   }

   @Override
   public final int[] toPattern(int[] data) {
      int guard = hitCount;
      // Dropping markers can only shorten the sequence, so data.length is enough room and count
      // ends up as the number of kept values.
      int[] values = new int[data.length];
      int count = 0;
      int index = 0;
      while (index < data.length) {
         if ((data[index] < 1704194 || data[index] > 1704199) && (data[index] < 1704210 || data[index] > 1704215)) {
            if (data[index] == TokenParser.FNC1) {
               // the function token counts with value 102 in the checksum
               values[count++] = 102;
               if (guard != 0) {
                  values[count++] = data[index];
               }
            } else {
               values[count++] = data[index];
            }
         }
         index++;
         if (guard != 0) {
            break;
         }
      }

      // weighted sum modulo 103, starting from the first value
      int checksum = data[0];
      // The loop adds position times value for each kept value after the first, so {104, 33, 34}
      // gives 104 + 1*33 + 2*34 = 205, and 205 % 103 = 102; the start term is read from data[0],
      // not from values[0].
      int position = 1;
      while (position < count) {
         checksum += position * values[position];
         position++;
         if (guard != 0) {
            break;
         }
      }

      // The check value is attached to the unfiltered data, so markers and FNC1 stay in the
      // returned array.
      return DigitText.withChecksum(data, checksum % 103);
   }

   @Override
   public BarElement[] buildSymbols(int[] data) {
      int guard = hitCount;
      int[] values = new int[data.length];
      int count = 0;
      int index = 0;
      while (index < data.length) {
         if ((data[index] < 1704194 || data[index] > 1704199) && (data[index] < 1704210 || data[index] > 1704215)) {
            // the function token draws as FNC1, value 102
            values[count++] = data[index] == TokenParser.FNC1 ? 102 : data[index];
         }
         index++;
         if (guard != 0) {
            break;
         }
      }

      // Every kept value, the start value included, takes SYMBOL_WIDTH elements and the stop
      // pattern adds its own length; all slots are filled with empty elements first so writeSymbol
      // can write into them by index.
      BarElement[] elements = new BarElement[this.encodedLength(Arrays.copyOf(values, count))];
      int slot = 0;
      while (slot < elements.length) {
         elements[slot] = new BarElement();
         slot++;
         if (guard != 0) {
            break;
         }
      }

      int position = 0;
      startPattern: {
         // The first value picks the start pattern; if it matches none of START_A, START_B or
         // START_C, no start is written and the following symbols begin at element 0.
         if (values[0] == START_A) {
            position = this.writeSymbol(elements, position, START_A_PATTERN, false);
            if (guard == 0) {
               break startPattern;
            }
         }

         if (values[0] == START_B) {
            position = this.writeSymbol(elements, position, START_B_PATTERN, false);
            if (guard == 0) {
               break startPattern;
            }
         }

         if (values[0] == START_C) {
            position = this.writeSymbol(elements, position, START_C_PATTERN, false);
         }
      }

      int symbol = 1;
      while (symbol < count) {
         // Each value after the start is used directly as an index into SHIFT_TABLE, which is why
         // FNC1 was replaced by 102 above; writeSymbol returns the element index where the next
         // pattern begins.
         position = this.writeSymbol(elements, position, SHIFT_TABLE[values[symbol]], false);
         symbol++;
         if (guard != 0) {
            break;
         }
      }

      // The stop pattern is the last write, and the returned position is not needed afterwards.
      this.writeSymbol(elements, position, STOP_PATTERN, true);
      if (Config.count != 0) {
         ++guard;
         hitCount = guard;
      }

      return elements;
   }

   private int encodedLength(int[] values) {
      return values.length * SYMBOL_WIDTH + STOP_PATTERN.length;
   }

   @Override
   public BarcodeResult[] buildLayouts(int[] data, boolean withChecksum) {
      int guard = hitCount;
      int functionCount = 0;
      int index = 0;
      while (index < data.length) {
         if (data[index] == TokenParser.FNC1) {
            ++functionCount;
         }
         index++;
         if (guard != 0) {
            ++Config.count;
            break;
         }
      }

      // FNC1 tokens are counted first so this array matches the number of remaining values
      // exactly.
      int[] values = new int[data.length - functionCount];
      int count = 0;
      int copyIndex = 0;
      while (copyIndex < data.length) {
         if (data[copyIndex] != TokenParser.FNC1) {
            values[count++] = data[copyIndex];
         }
         copyIndex++;
         if (guard != 0) {
            break;
         }
      }

      BarcodeResult[] results = new BarcodeResult[1];
      int bracketCount = 0;
      int scan = 0;
      while (scan < values.length) {
         // Each marker yields an opening bracket in its own slot plus one extra closing bracket,
         // so the text needs one additional slot per marker.
         if (values[scan] >= 1704194 && values[scan] <= 1704199 || values[scan] >= 1704210 && values[scan] <= 1704215) {
            ++bracketCount;
         }
         scan++;
         if (guard != 0) {
            break;
         }
      }

      int out = 0;
      // For example, values {1704194, 1, 2, 5} have one marker, so text gets 4 + 1 = 5 slots and
      // becomes {40, 1, 2, 41, 5}, where 40 and 41 are the character codes for the parentheses.
      int[] text = new int[values.length + bracketCount];
      int position = 0;
      while (position < values.length) {
         if (values[position] >= 1704194 && values[position] <= 1704199 || values[position] >= 1704210 && values[position] <= 1704215) {
            // the marker is shown as a bracket around the following 2 to 7 values
            text[out++] = 40;
            // The group length follows the marker's offset within its range: the first code in
            // each range means 2 values and the last means 7, and both ranges use the same
            // lengths.
            int length = 2;
            switch (values[position]) {
            case 1704194:
               length = 2;
               if (guard == 0) {
                  break;
               }
            case 1704195:
               length = 3;
               if (guard == 0) {
                  break;
               }
            case 1704196:
               length = 4;
               if (guard == 0) {
                  break;
               }
            case 1704197:
               length = 5;
               if (guard == 0) {
                  break;
               }
            case 1704198:
               length = 6;
               if (guard == 0) {
                  break;
               }
            case 1704199:
               length = 7;
               if (guard == 0) {
                  break;
               }
            case 1704210:
               length = 2;
               if (guard == 0) {
                  break;
               }
            case 1704211:
               length = 3;
               if (guard == 0) {
                  break;
               }
            case 1704212:
               length = 4;
               if (guard == 0) {
                  break;
               }
            case 1704213:
               length = 5;
               if (guard == 0) {
                  break;
               }
            case 1704214:
               length = 6;
               if (guard == 0) {
                  break;
               }
            case 1704215:
               length = 7;
               break;
            }

            int offset = 0;
            while (offset < length) {
               // A marker must be followed by at least length values, otherwise reading
               // values[position + offset + 1] runs past the end of the array.
               text[out++] = values[position + offset + 1];
               offset++;
               if (guard != 0) {
                  break;
               }
            }

            text[out++] = 41;
            // Advancing by length here, together with the position++ below, moves past the marker
            // and the whole bracketed group, so those values are not copied a second time.
            position += length;
            if (guard != 0) {
               text[out++] = values[position];
            }
         } else {
            text[out++] = values[position];
         }
         position++;
         if (guard != 0) {
            break;
         }
      }

      results[0] = new BarcodeResult();
      // Only one layout is produced; its text comes from the bracketed value sequence and its
      // alignment is copied from this writer.
      results[0].text = DigitText.toText(text);
      results[0].alignment = this.alignment;
      return results;
   }
}
