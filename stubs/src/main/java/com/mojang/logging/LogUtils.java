// Stand-in for Mojang's com.mojang.logging.LogUtils: hands out slf4j loggers named after the calling class.
package com.mojang.logging;

public final class LogUtils {
    public static org.slf4j.Logger getLogger() {
        return org.slf4j.LoggerFactory.getLogger(StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE).getCallerClass());
    }
}
