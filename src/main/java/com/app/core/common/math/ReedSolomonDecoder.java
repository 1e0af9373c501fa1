package com.app.core.common.math;

import com.shared.config.Config;

public class ReedSolomonDecoder {
   private final int nMinusOne;
   private final int fieldSize;
   private final int rowStride;
   private int[] matrix;
   private static final int[] sizesA;
   private static final int[] sizesB;
   private static final int[] sizesC;
   private int primitivePoly;
   private int[] logTable;
   private int[] workA;
   private int[] errorLocations;
   private int[] expTable;
   private final int qSize;
   private int[] syndromes;
   private int position;
   private final int nSize;
   private int[] workB;
   private int[] errorValues;
   private static final String[] strings;

   // Decodes the obfuscated string table and sets up the block size tables.
   static {
      String[] decodedTable = new String[6];
      String[] target = decodedTable;
      int slot = 0;
      String encoded = "0\\";
      int step = -1;
      nextString:
      while (true) {
         int currentStep = step;
         char[] chars = encoded.toCharArray();
         int length = chars.length;
         int pos = 0;
         int limit = length;
         char[] buffer = chars;
         int state;
         if (length <= 1) {
            state = 0;
         } else {
            state = 1;
         }

         while (true) {
            if (state == 0) {
               char[] work = buffer;
               int index = pos;

               while (true) {
                  char ch = work[index];
                  int key;
                  switch (pos % 5) {
                     case 0:
                        key = 10;
                        break;
                     case 1:
                        key = 124;
                        break;
                     case 2:
                        key = 21;
                        break;
                     case 3:
                        key = 24;
                        break;
                     default:
                        key = 87;
                        break;
                  }

                  work[index] = (char)(ch ^ key);
                  pos++;
                  if (limit != 0) {
                     break;
                  }

                  work = buffer;
                  index = limit;
               }

               state = 1;
               continue;
            }

            if (limit <= pos) {
               String value = new String(buffer).intern();
               switch (currentStep) {
                  case 0:
                     target[slot] = value;
                     target = decodedTable;
                     slot = 2;
                     encoded = "&\\wt8i\u0017f8";
                     step = 1;
                     continue nextString;
                  case 1:
                     target[slot] = value;
                     target = decodedTable;
                     slot = 3;
                     encoded = "&\\vp2i\u00175h6c\u000ef8";
                     step = 2;
                     continue nextString;
                  case 2:
                     target[slot] = value;
                     target = decodedTable;
                     slot = 4;
                     encoded = "&\\vw3o\u000bzj3y\\";
                     step = 3;
                     continue nextString;
                  case 3:
                     target[slot] = value;
                     target = decodedTable;
                     slot = 5;
                     encoded = "n\u001daywf\u0019{\u007f#b\\";
                     step = 4;
                     continue nextString;
                  case 4:
                     target[slot] = value;
                     strings = decodedTable;
                     sizesA = new int[]{3, 5, 8, 12, 18, 22, 30, 36, 44, 62, 86, 114, 144, 174, 102, 140, 92, 114, 144, 174, 136,
                        175, 163, 156, 5, 10, 16, 22, 32, 49};
                     sizesB = new int[]{5, 7, 10, 12, 14, 18, 20, 24, 28, 36, 42, 48, 56, 68, 42, 56, 36, 48, 56, 68, 56, 68, 62,
                        62, 7, 11, 14, 18, 24, 28};
                     sizesC = new int[]{1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 2, 2, 4, 4, 4, 4, 6, 6, 8, 10, 1,
                        1, 1, 1, 1, 1};
                     break nextString;
                  default:
                     target[slot] = value;
                     target = decodedTable;
                     slot = 1;
                     encoded = "&\\wt8i\u00175";
                     step = 0;
                     continue nextString;
               }
            }

            state = 0;
         }
      }
   }

   ReedSolomonDecoder() {
      boolean guard = BigNumber.interrupted;
      this.primitivePoly = 301;
      this.nMinusOne = 254;
      this.nSize = 255;
      this.fieldSize = 256;
      this.rowStride = 37;
      this.qSize = this.fieldSize;
      this.expTable = new int[this.nSize];
      this.logTable = new int[this.fieldSize];
      int i = 0;

      while (i < this.fieldSize) {
         this.logTable[i] = 0;
         ++i;
         if (guard) {
            break;
         }
      }

      // Build the antilog/log tables of GF(256).
      int value = 1;
      int exponent = 0;

      while (exponent < this.nSize) {
         this.expTable[exponent] = value;
         this.logTable[value] = exponent;
         value <<= 1;
         if (value > this.nSize) {
            value ^= this.primitivePoly;
         }

         ++exponent;
         if (guard) {
            break;
         }
      }

      this.workA = new int[this.qSize];
      this.workB = new int[this.qSize];
      this.syndromes = new int[this.qSize];
      this.matrix = new int[this.rowStride * (this.rowStride + 10)];
      this.errorValues = new int[this.rowStride];
      this.errorLocations = new int[this.rowStride];
      if (Config.tally != 0) {
         BigNumber.interrupted = !guard;
      }
   }

   int decode(int[] data, int level) {
      return this.decodeBlock(data, level);
   }

   // Multiplies two field elements using the log/antilog tables.
   private int gfMultiply(int x, int y) {
      if (x != 0 && y != 0) {
         int sum = this.logTable[x] + this.logTable[y];
         if (sum > this.nMinusOne) {
            sum -= this.nSize;
         }

         return this.expTable[sum];
      }

      return 0;
   }

   // Divides two field elements using the log/antilog tables.
   private int gfDivide(int x, int y) {
      if (x != 0 && y != 0) {
         int difference = this.logTable[x] - this.logTable[y];
         if (difference < 0) {
            difference += this.nSize;
         }

         if (difference > this.nMinusOne) {
            difference -= this.nSize;
         }

         return this.expTable[difference];
      }

      return 0;
   }

   private int decodeBlock(int[] data, int level) {
      boolean guard = BigNumber.interrupted;
      int dataCount = sizesA[level];
      int eccCount = sizesB[level];
      int blockCount = sizesC[level];
      int rows = dataCount;
      int total = 0;
      int i = 0;

      while (i < 16) {
         System.out.println(i + 1 + strings[0] + this.matrix[i]);
         i++;
         if (guard) {
            break;
         }
      }

      int block = 0;

      while (block < blockCount) {
         if (block == 8) {
            --rows;
         }

         this.position = rows + eccCount;
         this.computeSyndromes(data, this.position, eccCount / 2, blockCount, block);
         int errors = this.eliminate(eccCount / 2);
         if (errors > 0) {
            if (this.matrix[0] == 0) {
               return -1;
            }

            this.computeErrorValues(errors);
            if (this.findRoots(errors) == 0) {
               return -1;
            }

            this.buildMatrix(errors);
            if (this.eliminate(errors) != errors) {
               return -1;
            }

            this.computeErrorValues(errors);
            int e = 0;

            do {
               if (e >= errors) {
                  break;
               }

               data[block + (this.position - (this.errorLocations[e] != 0 ? this.errorLocations[e] : this.nSize)) * blockCount] ^= this.errorValues[e];
               ++e;
            } while (!guard);
         }

         total += errors;
         ++block;
         if (guard) {
            break;
         }
      }

      return total;
   }

   private void computeSyndromes(int[] data, int count, int eccHalf, int blockCount, int block) {
      boolean guard = BigNumber.interrupted;
      System.out.println(strings[5] + data.length + strings[4] + count + strings[3] + eccHalf + strings[2] + blockCount + strings[1] + block);
      int i = 0;

      while (i < count) {
         int log = data[block + i * blockCount] != 0 ? this.logTable[data[block + i * blockCount]] : this.nSize;
         if (log != this.nSize) {
            int shifted = log + (count - i);
            log = shifted <= this.nMinusOne ? shifted : shifted - this.nSize;
         }

         this.workA[i] = log;
         ++i;
         if (guard) {
            break;
         }
      }

      int s = 0;

      while (s < eccHalf * 2) {
         this.syndromes[s] = 0;
         int j = 0;

         while (j < count) {
            if (this.workA[j] != this.nSize) {
               this.syndromes[s] ^= this.expTable[this.workA[j]];
               int next = this.workA[j] + (count - j);
               this.workA[j] = next <= this.nMinusOne ? next : next - this.nSize;
            }

            ++j;
            if (guard) {
               break;
            }
         }

         ++s;
         if (guard) {
            break;
         }
      }

      // Fill the matrix rows with shifted syndrome windows.
      int row = 0;
      int offset = 0;

      while (offset < this.rowStride * eccHalf) {
         int column = 0;

         while (column <= eccHalf) {
            this.matrix[offset + column] = this.syndromes[row + column];
            ++column;
            if (guard) {
               break;
            }
         }

         offset += this.rowStride;
         ++row;
         if (guard) {
            return;
         }
      }
   }

   // Gaussian elimination over GF(256); returns the number of pivot rows.
   private int eliminate(int size) {
      boolean guard = BigNumber.interrupted;
      int row = 0;
      int column = 0;

      while (column < size) {
         pivot: {
            if (this.matrix[column + this.rowStride * row] == 0) {
               int other = row + 1;

               while (true) {
                  search: {
                     if (other < size || guard) {
                        if (this.matrix[column + this.rowStride * other] != 0) {
                           int i = column;

                           while (i <= size) {
                              int swap = this.matrix[i + this.rowStride * other];
                              this.matrix[i + this.rowStride * other] = this.matrix[i + this.rowStride * row];
                              this.matrix[i + this.rowStride * row] = swap;
                              ++i;
                              if (guard) {
                                 break;
                              }
                           }

                           if (!guard) {
                              break search;
                           }
                        }

                        ++other;
                        if (!guard) {
                           continue;
                        }
                     }
                  }

                  if (other == size) {
                     --row;
                     if (guard) {
                        break;
                     }

                     break pivot;
                  }

                  break;
               }
            }

            int target = row + 1;

            while (target < size) {
               if (this.matrix[column + this.rowStride * target] != 0 || guard) {
                  int factor = this.gfDivide(this.matrix[column + this.rowStride * target], this.matrix[column + this.rowStride * row]);
                  this.matrix[column + this.rowStride * target] = 0;
                  int i = column + 1;

                  do {
                     if (i > size) {
                        break;
                     }

                     this.matrix[i + this.rowStride * target] ^= this.gfMultiply(factor, this.matrix[i + this.rowStride * row]);
                     ++i;
                  } while (!guard);
               }

               ++target;
               if (guard) {
                  break;
               }
            }
         }

         ++column;
         ++row;
         if (guard) {
            break;
         }
      }

      return row;
   }

   // Back substitution on the reduced matrix.
   private void computeErrorValues(int size) {
      boolean guard = BigNumber.interrupted;
      int row = size - 1;

      while (row >= 0) {
         int sum = this.matrix[size + this.rowStride * row];
         int column = size - 1;

         while (column > row) {
            sum ^= this.gfMultiply(this.errorValues[column], this.matrix[column + this.rowStride * row]);
            --column;
            if (guard) {
               break;
            }
         }

         this.errorValues[row] = this.gfDivide(sum, this.matrix[row + this.rowStride * row]);
         --row;
         if (guard) {
            return;
         }
      }
   }

   // Searches the error positions; returns 1 when all were found, else 0.
   private int findRoots(int size) {
      boolean guard = BigNumber.interrupted;
      int found = 0;
      int[] logs = new int[this.rowStride];
      int i = 0;

      while (i < size) {
         logs[i] = this.errorValues[size - 1 - i] != 0 ? this.logTable[this.errorValues[size - 1 - i]] : this.nSize;
         ++i;
         if (guard) {
            break;
         }
      }

      int candidate = 1;

      while (candidate <= this.position) {
         int sum = 1;
         int j = 0;

         while (j < size) {
            if (logs[j] != this.nSize) {
               if ((logs[j] -= j + 1) < 0) {
                  logs[j] += this.nSize;
               }

               sum ^= this.expTable[logs[j]];
            }
            ++j;
            if (guard) {
               break;
            }
         }

         if (sum == 0) {
            this.errorLocations[found] = candidate >= this.nSize ? 0 : candidate;
            if (++found >= size && !guard) {
               break;
            }
         }

         ++candidate;
         if (guard) {
            break;
         }
      }

      return found < size ? 0 : 1;
   }

   private void buildMatrix(int size) {
      boolean guard = BigNumber.interrupted;
      int[] base = new int[this.rowStride];
      int[] current = new int[this.rowStride];
      int i = 0;

      while (i < size) {
         base[i] = current[i] = this.errorLocations[i];
         ++i;
         if (guard) {
            break;
         }
      }

      int row = 0;

      while (row < size) {
         int column = 0;

         while (column < size) {
            this.matrix[column + this.rowStride * row] = this.expTable[current[column]];
            if ((current[column] += base[column]) > this.nMinusOne) {
               current[column] -= this.nSize;
            }

            ++column;
            if (guard) {
               break;
            }
         }

         this.matrix[column + this.rowStride * row] = this.syndromes[row];
         ++row;
         if (guard) {
            break;
         }
      }

      int index = 0;

      while (index < this.matrix.length) {
         System.out.println(index + 1 + strings[0] + this.matrix[index]);
         ++index;
         if (guard) {
            break;
         }
      }
   }

   public static void main(String[] args) throws Exception {
      boolean guard = BigNumber.interrupted;
      int[] codewords = new int[30];
      codewords[0] = 16;
      codewords[1] = 32;
      codewords[2] = 12;
      codewords[3] = 86;
      codewords[4] = 97;
      codewords[5] = 128;
      codewords[6] = 236;
      codewords[7] = 17;
      codewords[8] = 236;
      codewords[9] = 17;
      codewords[10] = 236;
      codewords[11] = 17;
      codewords[12] = 236;
      codewords[13] = 17;
      codewords[14] = 236;
      codewords[15] = 17;
      new ReedSolomonDecoder().decode(codewords, 26);
      int i = 0;

      while (i < codewords.length) {
         System.out.println(i + 1 + strings[0] + codewords[i]);
         ++i;
         if (guard) {
            int tally = Config.tally;
            tally++;
            Config.tally = tally;
            break;
         }
      }
   }
}
