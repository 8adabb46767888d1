/*
 * Template for stream-backed sources: each openReader call gets a fresh stream from the subclass
 * and wraps it in a new StreamDataReader.
 */
package datasource;

import java.io.IOException;
import java.io.InputStream;

import reader.DataReader;
import reader.StreamDataReader;

public abstract class BaseDataSource implements DataSource {

    // 子类实现创建输入流的方法
    public abstract InputStream getInputStream() throws IOException;

    @Override
    public final synchronized DataReader openReader() {
        try {
            // 每次调用创建新的输入流
            InputStream is = getInputStream();
            return new StreamDataReader(is);
        } catch (IOException e) {
            // Rethrows the original IOException without wrapping, even though the method declares
            // no checked exception.
            throw BaseDataSource.<RuntimeException>sneakyThrow(e);
        }
    }

    // 不包装，原样抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the checked exception passes through unchanged. The return
        // type lets callers write "throw".
        throw (T) thrown;
    }
}
