package network.settings;

/**
 * 网络库配置接口
 */
public interface Settings2 {
    /**
     * 获取不同类型网络链接的超时时长
     *
     * @param state 不同的类型
     */
    long getTimeout(int state);

    /**
     * @return 获取最大的网络并法链接数量
     */
    int getLimit();
}
