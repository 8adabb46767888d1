/*
 * Wraps one InputStream as a DataReader; read, toInputStream and close all act on that single
 * stream.
 */
package reader;

import java.io.IOException;
import java.io.InputStream;

/**
 * A {@link DataReader} over an input stream; closing it closes the stream.
 */
public class StreamDataReader implements DataReader {

    public final InputStream inputStream;

    public StreamDataReader(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        return inputStream.read(buffer, offset, length);
    }

    @Override
    public InputStream toInputStream() {
        // Returns the wrapped stream itself, so reading from it moves the same position that read
        // uses, and closing either one closes both.
        return inputStream;
    }

    @Override
    public void close() throws IOException {
        inputStream.close();
    }
}
