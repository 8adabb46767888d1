package datamatrix;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

/**
 * Codewords worked out by hand from ISO/IEC 16022 for sample texts; the message starts in ASCII.
 */
public class EncodersTest {

    @Test
    public void asciiPacksDigitPairsAndShiftsTheRest() {
        // "12" "34" "56": pair value + 130
        assertArrayEquals(new int[]{142, 164, 186}, encode("123456"));
        // 'a' + 1; 'é' (233) is upper shift 235 then 233 - 128 + 1
        assertArrayEquals(new int[]{98, 235, 106}, encode("a\u00e9"));
    }

    @Test
    public void c40PacksTriplesAfterItsLatch() {
        // latch 230; A=14 I=22 M=26: 1600*14 + 40*22 + 26 + 1 = 23307 = 91*256 + 11; the 14x14
        // symbol (8 data codewords) has one left, so unlatch 254
        assertArrayEquals(new int[]{230, 91, 11, 91, 11, 91, 11, 254}, encode("AIMAIMAIM"));
    }

    @Test
    public void base256WritesItsLengthAndRandomisesByPosition() {
        // latch 231, then length 5 and the bytes, each plus (149 * position mod 255) + 1, less 256
        // past 255: 5+44, 171+193-256, 228+87-256, 246+236-256, 252+130-256, 233+24-256
        assertArrayEquals(new int[]{231, 49, 108, 59, 226, 126, 1}, encode("\u00ab\u00e4\u00f6\u00fc\u00e9"));

        // 300 bytes take a two-codeword length: 300 / 250 + 249 = 250 and 300 % 250 = 50
        StringBuilder longText = new StringBuilder();
        for (int i = 0; i < 300; i++) {
            longText.append('\u00e4');
        }
        int[] codewords = encode(longText.toString());
        assertArrayEquals(new int[]{231, (250 + 44) - 256, 50 + 193, (228 + 87) - 256},
                java.util.Arrays.copyOf(codewords, 4));
    }

    /** Runs the encoder of the context's mode until the message is used up. */
    private static int[] encode(String message) {
        Encoder[] encoders = {new AsciiEncoder(), new C40Encoder(), null, null, null, new Base256Encoder()};
        EncoderContext context = new EncoderContext(message);
        while (context.hasMore()) {
            encoders[context.getEncodingMode()].encode(context);
        }
        return context.getCodewords().chars().toArray();
    }
}
