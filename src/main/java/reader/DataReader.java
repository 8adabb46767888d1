package reader;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the bytes of one data source, from its start.
 */
public interface DataReader extends Closeable {

    /**
     * Reads up to length bytes into buffer at offset; -1 at the end.
     */
    int read(byte[] buffer, int offset, int length) throws IOException;

    /**
     * The rest of the data as a stream.
     */
    InputStream toInputStream();
}
