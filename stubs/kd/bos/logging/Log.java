/* Stand-in for the platform's log: hands on to SLF4J. */
package kd.bos.logging;

import org.slf4j.Logger;

public class Log {

    private final Logger logger;

    Log(Logger logger) {
        this.logger = logger;
    }

    public void info(String format, Object... arguments) {
        logger.info(format, arguments);
    }

    public void error(String message, Throwable throwable) {
        logger.error(message, throwable);
    }

    public void error(Throwable throwable) {
        logger.error(String.valueOf(throwable.getMessage()), throwable);
    }
}
