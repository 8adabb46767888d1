/*
 * Builds a MaxiCode symbol in memory and reads it back with MaxiCodeReader. symbolCodewords turns
 * text into mode 4 codewords with Reed–Solomon parity over GF(64). render paints each codeword bit
 * onto the module given by the decoder's own module map, read by reflection, on a grid whose odd
 * rows are offset. The test checks the decoded text and metadata, that one flipped module is read
 * with one corrected error, and that a blank image raises NotFoundException.
 */
package barcode.maxicode;

import static org.junit.Assert.assertEquals;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.common.reedsolomon.GenericGF;
import com.google.zxing.common.reedsolomon.ReedSolomonEncoder;

import java.lang.reflect.Field;

import org.junit.Test;

public class MaxiCodeReaderTest {

  /**
   * Quiet zone and module size, both in pixels.
   */
  private static final int QUIET = 10;
  private static final int MODULE = 10;

  @Test
  public void decodesABuiltSymbolAndCountsCorrectedErrors() throws Exception {
    int[] pixels = render(symbolCodewords("HELLO WORLD 2024"));
    Result result = new MaxiCodeReader().decode(bitmap(pixels));
    assertEquals("HELLO WORLD 2024", result.getText());
    // The metadata reports the symbol's mode as its error correction level.
    assertEquals("4", result.getResultMetadata().get(ResultMetadataType.ERROR_CORRECTION_LEVEL));
    assertEquals(0, result.getResultMetadata().get(ResultMetadataType.ERRORS_CORRECTED));

    // one module of the top row flipped: still read, with one error corrected
    int width = 2 * QUIET + 30 * MODULE + MODULE / 2;
    // The centre of module (row 0, column 10): y = 10 + 5 = 15 and x = 10 + 100 + 5 = 115, in a
    // row 325 pixels wide.
    int p = (QUIET + MODULE / 2) * width + QUIET + 10 * MODULE + MODULE / 2;
    int flipped = pixels[p] == BLACK ? WHITE : BLACK;
    // An 8 × 8 square from -4 to +3 around the centre covers x 111–118, inside the module's
    // 110–119, so only that module changes; row 0 is even, so it has no offset.
    for (int dy = -4; dy < 4; dy++) {
      for (int dx = -4; dx < 4; dx++) {
        pixels[p + dy * width + dx] = flipped;
      }
    }
    result = new MaxiCodeReader().decode(bitmap(pixels));
    assertEquals("HELLO WORLD 2024", result.getText());
    assertEquals(1, result.getResultMetadata().get(ResultMetadataType.ERRORS_CORRECTED));
  }

  @Test(expected = NotFoundException.class)
  public void blankImageIsNotFound() throws Exception {
    // A 100 × 100 all-white image has no finder pattern.
    int[] pixels = new int[100 * 100];
    java.util.Arrays.fill(pixels, WHITE);
    new MaxiCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(100, 100, pixels))));
  }

  private static final int BLACK = 0xFF000000;
  private static final int WHITE = 0xFFFFFFFF;

  /** Mode 4 (standard symbol, code set A): primary 10 + 10 error codewords, secondary 84 data
   *  + 40 error codewords in two interleaved blocks, all in GF(64). */
  private static int[] symbolCodewords(String text) {
    // 94 data codewords (10 primary and 84 secondary), with the mode in the first one.
    int[] data = new int[94];
    data[0] = 4;
    for (int i = 1; i < data.length; i++) {
      char c = i <= text.length() ? text.charAt(i - 1) : 0;
      data[i] = c == 0 ? 33 : c >= 'A' && c <= 'Z' ? c - 'A' + 1 : c; // 33 pads; space, digits as in ASCII
    }
    ReedSolomonEncoder rs = new ReedSolomonEncoder(GenericGF.MAXICODE_FIELD_64);
    int[] codewords = new int[144];
    int[] primary = new int[20];
    System.arraycopy(data, 0, primary, 0, 10);
    // Fills slots 10–19 of the 20-slot array with parity for the first 10 codewords.
    rs.encode(primary, 10);
    System.arraycopy(primary, 0, codewords, 0, 20);
    // Block 0 takes data[10], data[12] and so on, and block 1 the odd offsets: 42 data and 20
    // parity each, written back interleaved at 20 + 2k + parity, which fills 20 through 143.
    for (int parity = 0; parity < 2; parity++) {
      int[] block = new int[62];
      for (int k = 0; k < 42; k++) {
        block[k] = data[10 + 2 * k + parity];
      }
      rs.encode(block, 20);
      for (int k = 0; k < 62; k++) {
        codewords[20 + 2 * k + parity] = block[k];
      }
    }
    return codewords;
  }

  /** 30 x 33 modules of 10 px, odd rows half a module to the right, in a quiet zone. The two
   *  corner pixels mark the symbol's full extent whatever its edge modules hold. */
  private static int[] render(int[] codewords) throws Exception {
    // ISO/IEC 16023's module sequence, as zxing's parser holds it
    Field f = Class.forName("com.google.zxing.maxicode.decoder.BitMatrixParser").getDeclaredField("BITNR");
    f.setAccessible(true);
    int[][] bitnr = (int[][]) f.get(null);
    // 325 pixels wide, including the half module for shifted odd rows, and 350 high.
    int width = 2 * QUIET + 30 * MODULE + MODULE / 2;
    int height = 2 * QUIET + 33 * MODULE;
    int[] pixels = new int[width * height];
    java.util.Arrays.fill(pixels, WHITE);
    for (int y = 0; y < 33; y++) {
      for (int x = 0; x < 30; x++) {
        int bit = bitnr[y][x];
        // A negative map entry is a module that carries no data bit and stays white. Bits run most
        // significant first within each 6-bit codeword: for example, bit 7 is codeword 1 shifted
        // right by 4.
        if (bit >= 0 && (codewords[bit / 6] >> (5 - bit % 6) & 1) != 0) {
          // Odd rows start 5 pixels further right.
          int left = QUIET + x * MODULE + (y % 2) * MODULE / 2;
          for (int dy = 0; dy < MODULE; dy++) {
            for (int dx = 0; dx < MODULE; dx++) {
              pixels[(QUIET + y * MODULE + dy) * width + left + dx] = BLACK;
            }
          }
        }
      }
    }
    pixels[QUIET * width + QUIET] = BLACK;
    pixels[(height - QUIET - 1) * width + width - QUIET - 1] = BLACK;
    return pixels;
  }

  private static BinaryBitmap bitmap(int[] pixels) {
    // The same width as render; the height is derived from the array length.
    int width = 2 * QUIET + 30 * MODULE + MODULE / 2;
    return new BinaryBitmap(new HybridBinarizer(
        new RGBLuminanceSource(width, pixels.length / width, pixels)));
  }
}
