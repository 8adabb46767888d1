package logging;

import bi.a_2;

/**
 * Exposes a logger factory together with its class name as a string.
 */
public interface LoggerFactoryProvider {
    String getLoggerFactoryClassStr();

    a_2 getLoggerFactory();
}
