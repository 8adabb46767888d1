/*
 * Encodes the character at the context's position into one or more codewords and advances the
 * position. When lookahead picks another mode, it instead writes a single latch codeword and hands
 * over by changing the context's mode. Two consecutive digits are packed into one codeword before
 * any mode check.
 */
package datamatrix;

public final class AsciiEncoder implements Encoder {
    public AsciiEncoder() {
    }

    @Override
    public int getEncodingMode() {
        return 0;
    }

    @Override
    public void encode(EncoderContext context) {
        // Digit pairs are taken first, so "42" becomes one codeword even where lookahead would
        // choose another mode.
        if (EncodingUtils.countConsecutiveDigits(context.getMessage(), context.pos) >= 2) {
            context.writeChar(encodeTwoDigits(context.getMessage().charAt(context.pos), context.getMessage().charAt(context.pos + 1)));
            context.pos += 2;
        } else {
            int c = context.getCurrentChar();
            int newMode = EncodingUtils.lookAheadMode(context.getMessage(), context.pos, this.getEncodingMode());
            // The position is not advanced after a latch, so the encoder for the new mode starts
            // on this same character; mode 1 is C40Encoder's and mode 5 is Base256Encoder's.
            if (newMode != this.getEncodingMode()) {
                switch (newMode) {
                    case 1:
                        context.writeChar('æ');
                        context.setEncodingMode(1);
                        return;
                    case 2:
                        context.writeChar('ï');
                        context.setEncodingMode(2);
                        return;
                    case 3:
                        context.writeChar('î');
                        context.setEncodingMode(3);
                        return;
                    case 4:
                        context.writeChar('ð');
                        context.setEncodingMode(4);
                        return;
                    case 5:
                        context.writeChar('ç');
                        context.setEncodingMode(5);
                        return;
                    default:
                        throw new IllegalStateException("Illegal mode: " + newMode);
                }
            } else if (EncodingUtils.isExtendedAscii((char) c)) {
                context.writeChar('ë');
                context.writeChar((char) (c - 128 + 1));
                ++context.pos;
            } else {
                // Plain characters are written as their value plus one, so 'A' (65) becomes 66.
                context.writeChar((char) (c + 1));
                ++context.pos;
            }
        }
    }

    /**
     * Example: '4' and '2' give 42 + 130 = 172, so outputs span 130 to 229.
     */
    public static char encodeTwoDigits(char c1, char c2) {
        if (EncodingUtils.isDigit(c1) && EncodingUtils.isDigit(c2)) {
            int num = (c1 - 48) * 10 + (c2 - 48);
            return (char) (num + 130);
        } else {
            throw new IllegalArgumentException("not digits: " + c1 + c2);
        }
    }
}
