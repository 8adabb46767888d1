package datamatrix;

/**
 * The message being encoded, the position reached, the codewords written so far and the smallest
 * symbol that holds them.
 */
public final class EncoderContext {
    private final String message;
    private final StringBuilder codewords;
    public int pos;
    private int encodingMode;
    private SymbolInfo symbolInfo;

    public EncoderContext(String message) {
        this.message = message;
        this.codewords = new StringBuilder(message.length());
    }

    public String getMessage() {
        return message;
    }

    public char getCurrentChar() {
        return message.charAt(pos);
    }

    public boolean hasMore() {
        return pos < message.length();
    }

    public void writeChar(char codeword) {
        codewords.append(codeword);
    }

    public void appendCodewords(String codewords) {
        this.codewords.append(codewords);
    }

    public int getCodewordCount() {
        return codewords.length();
    }

    public String getCodewords() {
        return codewords.toString();
    }

    /**
     * The mode the next encoder works in (see {@link Encoder#getEncodingMode()}).
     */
    public int getEncodingMode() {
        return encodingMode;
    }

    public void setEncodingMode(int encodingMode) {
        this.encodingMode = encodingMode;
    }

    /**
     * Keeps the symbol picked so far while count codewords fit in it, else picks the smallest that
     * holds them.
     */
    public void updateSymbolInfo(int count) {
        if (symbolInfo == null || count > symbolInfo.getDataCapacity()) {
            symbolInfo = SymbolInfo.lookup(count);
        }
    }

    public SymbolInfo getSymbolInfo() {
        return symbolInfo;
    }

    /**
     * Forgets the symbol picked so far, so that after a backtrack a smaller one may be picked.
     */
    public void resetEncodingState() {
        symbolInfo = null;
    }
}
