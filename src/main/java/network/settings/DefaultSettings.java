/*
 * Fixed network settings: a timeout of 0 for every state and a limit of 10 from DEFAULT_LIMIT.
 */
package network.settings;

/**
 * 网络层配置信息
 */
public class DefaultSettings implements Settings2 {
    public static final int DEFAULT_LIMIT = 10;

    @Override
    public long getTimeout(int state) {
        return 0l;
    }

    @Override
    public int getLimit() {
        return DEFAULT_LIMIT;
    }

}
