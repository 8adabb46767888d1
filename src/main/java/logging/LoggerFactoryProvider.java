/*
 * Supplies an SLF4J logger factory and a class-name string for it.
 */
package logging;

import org.slf4j.ILoggerFactory;

public interface LoggerFactoryProvider {
    String getLoggerFactoryClassStr();

    ILoggerFactory getLoggerFactory();
}
