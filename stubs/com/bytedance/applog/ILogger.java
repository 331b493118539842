// Stand-in for the log sink type of the bytedance AppLog SDK's InitConfig (not available here).
package com.bytedance.applog;

public interface ILogger {
    void log(String msg, Throwable throwable);
}
