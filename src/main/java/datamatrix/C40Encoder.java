package datamatrix;

public class C40Encoder implements Encoder {
    public C40Encoder() {
    }

    @Override
    public int getEncodingMode() {
        return 1;
    }

    @Override
    public void encode(EncoderContext context) {
        StringBuilder buffer = new StringBuilder();

        while (true) {
        label74:
            while (true) {
                if (!context.hasMore()) {
                    break label74;
                }

                char c = context.getCurrentChar();
                ++context.pos;
                int lastCharSize = this.encodeChar(c, buffer);
                int unwrittenCodewords = buffer.length() / 3 * 2;
                int curCodewordCount = context.getCodewordCount() + unwrittenCodewords;
                context.updateSymbolInfo(curCodewordCount);
                int remainingCodewords = context.getSymbolInfo().getDataCapacity() - curCodewordCount;
                if (context.hasMore()) {
                    if (buffer.length() % 3 == 0 && EncodingUtils.lookAheadMode(context.getMessage(), context.pos, this.getEncodingMode()) != this.getEncodingMode()) {
                        context.setEncodingMode(0);
                        break;
                    }
                } else {
                    StringBuilder removed = new StringBuilder();
                    if (buffer.length() % 3 == 2 && remainingCodewords != 2) {
                        lastCharSize = this.backtrackAndEncode(context, buffer, removed, lastCharSize);
                    }

                    while (buffer.length() % 3 == 1 && (lastCharSize > 3 || remainingCodewords != 1)) {
                        lastCharSize = this.backtrackAndEncode(context, buffer, removed, lastCharSize);
                    }
                    break;
                }
            }

            this.flushBuffer(context, buffer);
            return;
        }
    }

    public final int backtrackAndEncode(EncoderContext context, StringBuilder buffer, StringBuilder removed, int lastCharSize) {
        int count = buffer.length();
        buffer.delete(count - lastCharSize, count);
        --context.pos;
        char c = context.getCurrentChar();
        lastCharSize = this.encodeChar(c, removed);
        context.resetEncodingState();
        return lastCharSize;
    }

    public int encodeChar(char c, StringBuilder sb) {
        if (c == ' ') {
            sb.append('\u0003');
            return 1;
        } else if (c >= '0' && c <= '9') {
            sb.append((char) (c - 44));
            return 1;
        } else if (c >= 'A' && c <= 'Z') {
            sb.append((char) (c - 51));
            return 1;
        } else if (c < ' ') {
            sb.append('\u0000');
            sb.append(c);
            return 2;
        } else if (c <= '/') {
            sb.append('\u0001');
            sb.append((char) (c - 33));
            return 2;
        } else if (c <= '@') {
            sb.append('\u0001');
            sb.append((char) (c - 58 + 15));
            return 2;
        } else if (c <= '_') {
            sb.append('\u0001');
            sb.append((char) (c - 91 + 22));
            return 2;
        } else if (c <= '\u007f') {
            sb.append('\u0002');
            sb.append((char) (c - 96));
            return 2;
        } else {
            sb.append("\u0001\u001e");
            int len = 2;
            len += this.encodeChar((char) (c - 128), sb);
            return len;
        }
    }

    public void encodeWithLookahead(EncoderContext context) {
        StringBuilder buffer = new StringBuilder();
        // Position and buffer length after the last complete triplet
        int backtrackPos = context.pos;
        int backtrackLength = 0;
        int lastCharSize = 0;

        while (context.hasMore()) {
            char c = context.getCurrentChar();
            ++context.pos;
            lastCharSize = this.encodeChar(c, buffer);
            if (buffer.length() % 3 == 0) {
                backtrackPos = context.pos;
                backtrackLength = buffer.length();
            }
        }

        if (backtrackLength != buffer.length()) {
            int unwritten = buffer.length() / 3 * 2;
            int curCodewordCount = context.getCodewordCount() + unwritten + 1;
            context.updateSymbolInfo(curCodewordCount);
            int remainingCodewords = context.getSymbolInfo().getDataCapacity() - curCodewordCount;
            int rest = buffer.length() % 3;
            if (rest == 2 && remainingCodewords != 2 || rest == 1 && (lastCharSize > 3 || remainingCodewords != 1)) {
                buffer.setLength(backtrackLength);
                context.pos = backtrackPos;
            }
        }

        if (buffer.length() > 0) {
            context.writeChar('æ');
        }

        this.flushBuffer(context, buffer);
    }

    public void flushBuffer(EncoderContext context, StringBuilder buffer) {
        int unwritten = buffer.length() / 3 * 2;
        int rest = buffer.length() % 3;
        int curCodewordCount = context.getCodewordCount() + unwritten;
        context.updateSymbolInfo(curCodewordCount);
        int available = context.getSymbolInfo().getDataCapacity() - curCodewordCount;
        if (rest == 2) {
            buffer.append('\u0000');

            while (buffer.length() >= 3) {
                writeTriplet(context, buffer);
            }

            if (context.hasMore()) {
                context.writeChar('þ');
            }
        } else if (available == 1 && rest == 1) {
            while (buffer.length() >= 3) {
                writeTriplet(context, buffer);
            }

            if (context.hasMore()) {
                context.writeChar('þ');
            }

            --context.pos;
        } else {
            if (rest != 0) {
                throw new IllegalStateException("Unexpected case. Please report!");
            }

            while (buffer.length() >= 3) {
                writeTriplet(context, buffer);
            }

            if (available > 0 || context.hasMore()) {
                context.writeChar('þ');
            }
        }

        context.setEncodingMode(0);
    }

    public static void writeTriplet(EncoderContext context, StringBuilder buffer) {
        context.appendCodewords(encodeTriplet(buffer));
        buffer.delete(0, 3);
    }

    public static String encodeTriplet(CharSequence triplet) {
        int tripletValue = 1600 * triplet.charAt(0) + 40 * triplet.charAt(1) + triplet.charAt(2) + 1;
        char h1 = (char) (tripletValue / 256);
        char h2 = (char) (tripletValue % 256);
        return new String(new char[]{h1, h2});
    }
}
