package reader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * A {@link DataReader} over a file, opened when the reader is made.
 */
public class FileDataReader extends StreamDataReader {

    public FileDataReader(File file) throws FileNotFoundException {
        super(new FileInputStream(file));
    }
}
