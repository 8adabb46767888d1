/*
 * Stores the path only; whether the file exists is checked when openReader builds a
 * FileDataReader.
 */
package datasource;

import java.io.File;
import java.io.FileNotFoundException;

import reader.DataReader;
import reader.FileDataReader;

public class FileDataSource implements DataSource {
    public final File file;

    public FileDataSource(String path) {
        this.file = new File(path);
    }

    @Override
    public synchronized DataReader openReader() throws FileNotFoundException {
        return new FileDataReader(file);
    }

}
