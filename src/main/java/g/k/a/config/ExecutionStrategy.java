/*
 * Holds a single enabled flag for a command's execution strategy. It is built through
 * ExecutionStrategyBuilder, whose setter returns the builder for chaining. DEFAULT is built with
 * the flag left false.
 */
package g.k.a.config;

import androidx.annotation.NonNull;

/**
 * 运行策略
 */
public class ExecutionStrategy {


    //是否启用该运行策略
    public boolean enabled;


    public static final ExecutionStrategy DEFAULT = new ExecutionStrategyBuilder().build();

    /**
     * Leaves enabled at its Java default, false.
     */
    public ExecutionStrategy() {

    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Copies the flag at construction, so later changes to the builder do not reach this object.
     */
    public ExecutionStrategy(ExecutionStrategyBuilder builder) {
        this.enabled = builder.enabled;
    }


    /**
     * 用于创建 {@link ExecutionStrategy}。
     */
    public static final class ExecutionStrategyBuilder {
        public boolean enabled;

        /**
         * ExecutionStrategyBuilder 的构造器
         */
        public ExecutionStrategyBuilder() {
        }

        /**
         * 设置是否启用
         *
         * @param enabled 是否启用
         * @return 当前的 ExecutionStrategyBuilder
         */
        @NonNull
        public ExecutionStrategyBuilder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }


        /**
         * 创建一个 {@link ExecutionStrategy}
         *
         * @return {@link ExecutionStrategy} 对象
         */
        @NonNull
        public ExecutionStrategy build() {
            // Each call returns a new object holding the flag as it stands at that moment.
            return new ExecutionStrategy(this);
        }
    }
}
