// Stand-in for the AppLog SDK (not served by any registry): a logger of the SDK's messages.
package com.bytedance.applog;

public interface ILogger {
    void log(String msg, Throwable throwable);
}
