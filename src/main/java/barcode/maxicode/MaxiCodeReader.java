/*
 * Implements the ZXing Reader interface for MaxiCode. It samples a 30-by-33 module grid from the
 * bounding rectangle of all black pixels and hands that grid to the ZXing MaxiCode Decoder. The
 * symbol is assumed to fill that rectangle without rotation or skew. No result points are
 * reported, and error-correction details go into the result metadata.
 */
package barcode.maxicode;

import com.google.zxing.maxicode.decoder.Decoder;

import java.util.Map;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;

/**
 * MaxiCode 读取器。
 */
public final class MaxiCodeReader implements Reader {

  private static final int MATRIX_WIDTH = 30;
  private static final int MATRIX_HEIGHT = 33;

  public final Decoder decoder = new Decoder();

  /**
   * 定位并解码MaxiCode。
   */
  @Override
  public Result decode(BinaryBitmap image)
      throws ChecksumException, FormatException, NotFoundException {
    return decode(image, null);
  }

  @Override
  public Result decode(BinaryBitmap image, Map hints)
      throws ChecksumException, FormatException, NotFoundException {
    BitMatrix bbits = extractPureBits(image.getBlackMatrix());
    DecoderResult eccResult = decoder.decode(bbits, hints);
    Result result = new Result(eccResult.getText(), eccResult.getRawBytes(), NO_POINTS,
        BarcodeFormat.MAXICODE);
    // ERRORS_CORRECTED is always recorded, while the error-correction level is added only when the
    // decoder reports one.
    result.putMetadata(ResultMetadataType.ERRORS_CORRECTED, eccResult.getErrorsCorrected());
    String ecLevel = eccResult.getECLevel();
    if (ecLevel != null) {
      result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
    }
    return result;
  }

  public void reset() {
    // Nothing to reset
  }

  private static BitMatrix extractPureBits(BitMatrix image) throws NotFoundException {
    int[] enclosingRectangle = image.getEnclosingRectangle();
    // A null rectangle means the image has no black pixel, which is reported as not found.
    if (enclosingRectangle == null) {
      throw NotFoundException.getNotFoundInstance();
    }

    int left = enclosingRectangle[0];
    int top = enclosingRectangle[1];
    int width = enclosingRectangle[2];
    int height = enclosingRectangle[3];

    // Now just read off the bits
    BitMatrix bits = new BitMatrix(MATRIX_WIDTH, MATRIX_HEIGHT);
    for (int y = 0; y < MATRIX_HEIGHT; y++) {
      // Samples the vertical centre of each of the 33 rows. Example: with height 99 and top 0, row
      // 0 reads pixel row (0 + 49) / 33 = 1 and row 1 reads (99 + 49) / 33 = 4.
      int iy = top + (y * height + height / 2) / MATRIX_HEIGHT;
      iy = Math.min(iy, top + height - 1);
      // Odd rows add half a module to the sample position because the grid is offset row by row.
      // Example: with width 90 and left 0, x = 0 reads pixel 45 / 30 = 1 on even rows and 90 / 30
      // = 3 on odd rows.
      for (int x = 0; x < MATRIX_WIDTH; x++) {
        // I don't quite understand why the formula below is necessary, but it
        // can walk off the image if left + width = the right boundary. So cap it.
        int ix = left + Math.min((x * width + width / 2 + (y & 0x01) * width / 2) / MATRIX_WIDTH,
            width - 1);
        if (image.get(ix, iy)) {
          bits.set(x, y);
        }
      }
    }
    return bits;
  }

  /**
   * A shared empty array, because decode reports no result points.
   */
  public static final ResultPoint[] NO_POINTS = new ResultPoint[0];

}
