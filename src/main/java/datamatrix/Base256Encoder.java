package datamatrix;

public final class Base256Encoder implements Encoder {
    public Base256Encoder() {
    }

    // Pseudo-randomises a codeword depending on its position
    public static char shiftChar(char c, int codewordPosition) {
        int temp = c + (149 * codewordPosition % 255 + 1);
        return temp <= 255 ? (char) temp : (char) (temp - 256);
    }

    @Override
    public int getEncodingMode() {
        return 5;
    }

    @Override
    public void encode(EncoderContext context) {
        StringBuilder buffer = new StringBuilder();
        buffer.append('\u0000');

        while (true) {
            if (context.hasMore()) {
                buffer.append(context.getCurrentChar());
                ++context.pos;
                int newMode = EncodingUtils.lookAheadMode(context.getMessage(), context.pos, this.getEncodingMode());
                if (newMode == this.getEncodingMode()) {
                    continue;
                }

                context.setEncodingMode(0);
            }

            int dataCount = buffer.length() - 1;
            int lengthFieldSize = 1;
            int currentSize = context.getCodewordCount() + dataCount + lengthFieldSize;
            context.updateSymbolInfo(currentSize);
            boolean mustPad = context.getSymbolInfo().getDataCapacity() - currentSize > 0;
            if (context.hasMore() || mustPad) {
                if (dataCount <= 249) {
                    buffer.setCharAt(0, (char) dataCount);
                } else {
                    if (dataCount > 1555) {
                        throw new IllegalStateException("Message length not in valid ranges: " + dataCount);
                    }

                    buffer.setCharAt(0, (char) (dataCount / 250 + 249));
                    buffer.insert(1, (char) (dataCount % 250));
                }
            }

            int i = 0;

            for (int c = buffer.length(); i < c; ++i) {
                context.writeChar(shiftChar(buffer.charAt(i), context.getCodewordCount() + 1));
            }

            return;
        }
    }
}
