/*
 * Holds a command's repeat interval in milliseconds; 0 means no repetition, which is what
 * CommandSpec.isPeriodic tests. The builder enforces a one-minute minimum, while the no-arg
 * constructor and setIntervalMs on the object itself accept any value.
 */
package g.k.a.config;

import androidx.annotation.NonNull;

/**
 * 定时设置
 */
public class TimingStrategy {

    // 间隔时间
    public long intervalMs;

    /**
     * One minute, that is, 60000 ms.
     */
    public static final long MIN_INTERVAL_MS = 1 * 60 * 1000;

    /**
     * Built without setIntervalMs, so its interval is 0 and it is not periodic.
     */
    public static final TimingStrategy DEFAULT = new TimingStrategyBuilder().build();

    public TimingStrategy() {

    }

    public long getIntervalMs() {
        return intervalMs;
    }

    public TimingStrategy(TimingStrategyBuilder builder) {
        this.intervalMs = builder.intervalMs;
    }

    /**
     * No minimum check here, unlike in the builder.
     */
    public void setIntervalMs(long intervalMs) {
        this.intervalMs = intervalMs;
    }

    /**
     * 用于创建 {@link TimingStrategy}。
     */
    public static final class TimingStrategyBuilder {
        public long intervalMs;

        /**
         * TimingStrategyBuilder 的构造器
         */
        public TimingStrategyBuilder() {
        }

        /**
         * 设置循环时间间隔
         *
         * @param intervalMs 循环时间间隔
         *                   小于1分钟时抛出异常
         * @return 当前的 TimingStrategyBuilder
         */
        @NonNull
        public TimingStrategyBuilder setIntervalMs(long intervalMs) {
            this.intervalMs = intervalMs;
            // The value is stored before the check. 30000 throws and 60000 is accepted, and after
            // a throw a reused builder still holds the rejected value.
            if (this.intervalMs < MIN_INTERVAL_MS) {
                //最小间隔1分钟
                throw new RuntimeException("GaiaTimingStrategy 定时策略: 时间最低不能小于1分钟");
            }
            return this;
        }


        /**
         * 创建一个 {@link TimingStrategy}
         *
         * @return {@link TimingStrategy} 对象
         */
        @NonNull
        public TimingStrategy build() {
            return new TimingStrategy(this);
        }
    }
}
