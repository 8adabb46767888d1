/*
 * Common entry point that yields a DataReader for some underlying data.
 */
package datasource;

import java.io.FileNotFoundException;

import reader.DataReader;

public interface DataSource {
    DataReader openReader() throws FileNotFoundException;
}
