package logging;

/**
 * Stand-in for the Xiaomi push SDK's logger interface (see com.xiaomi.mipush.sdk in stubs/).
 */
public interface LoggerInterface {
    void setTag(String tag);

    void log(String content, Throwable throwable);

    void log(String content);
}
