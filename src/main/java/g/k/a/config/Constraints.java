/*
 * Value holder for the conditions a command needs before it starts: a WorkManager NetworkType,
 * battery, idle, charging and storage flags, and two content-update delays in milliseconds.
 * Instances come from the no-arg constructor, the all-fields constructor, or ConstraintsBuilder.
 * Each builder setter changes one field and returns the builder for chaining, and build copies the
 * fields into a new object. Fields are public, and DEFAULT is one shared instance that CommandSpec
 * also uses as its starting value, so assigning a field through it affects every holder.
 */
package g.k.a.config;

import androidx.work.NetworkType;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

/**
 * 任务开启条件
 */
public class Constraints {

    //网络类型要求
    public NetworkType networkType;

    //请求电池使用不是“低”时运行
    public boolean batteryNotLow;


    //请求设备空闲时运行
    public boolean deviceIdle;


    //请求设备充电时运行
    public boolean charging;


    //有储存空间要求
    public boolean storageNotLow;


    // 内容更新延迟，-1 表示未设置
    public long contentUpdateDelayMs;

    //最大延迟，-1 表示未设置
    public long contentMaxDelayMs;

    // 默认约束条件，无限制。
    public static final Constraints DEFAULT = new ConstraintsBuilder().build();

    /**
     * Matches the builder's defaults: no network requirement, every flag false by Java default,
     * and both delays -1, meaning unset.
     */
    public Constraints() {
        networkType = NetworkType.NOT_REQUIRED;
        contentUpdateDelayMs = -1L;
        contentMaxDelayMs = -1L;
    }

    /**
     * Copies every value exactly as given, with no range checks.
     */
    public Constraints(@NonNull NetworkType networkType,
                       @NonNull boolean batteryNotLow,
                       @NonNull boolean deviceIdle,
                       @NonNull boolean charging,
                       @NonNull boolean storageNotLow,
                       @NonNull long contentUpdateDelayMs,
                       @NonNull long contentMaxDelayMs) {
        this.networkType = networkType;
        this.batteryNotLow = batteryNotLow;
        this.deviceIdle = deviceIdle;
        this.charging = charging;
        this.storageNotLow = storageNotLow;
        this.contentUpdateDelayMs = contentUpdateDelayMs;
        this.contentMaxDelayMs = contentMaxDelayMs;
    }

    /**
     * 用于创建 {@link Constraints}。
     */
    public static final class ConstraintsBuilder {
        public NetworkType networkType = NetworkType.NOT_REQUIRED;
        public boolean batteryNotLow;
        public boolean deviceIdle;
        public boolean charging;
        public boolean storageNotLow;
        public long contentUpdateDelayMs;
        public long contentMaxDelayMs;

        /**
         * ConstraintsBuilder 的构造器
         */
        public ConstraintsBuilder() {
            // The delays start at -1 (unset) rather than Java's default 0, so a build with no
            // delay setter called yields -1 for both.
            networkType = NetworkType.NOT_REQUIRED;
            contentUpdateDelayMs = -1L;
            contentMaxDelayMs = -1L;
        }

        /**
         * 设置网络类型要求
         *
         * @param networkType 网络类型要求
         * @return　当前的ConstraintsBuilder
         */
        @NonNull
        public ConstraintsBuilder setNetworkType(@NonNull NetworkType networkType) {
            // Stores the network requirement as given; build copies it into the new Constraints.
            this.networkType = networkType;
            return this;
        }

        /**
         * 设置是否只在电池不低的时候运行。
         *
         * @param batteryNotLow 该作业是否应该只在设备电池不低的时候运行
         * @return 当前的ConstraintsBuilder
         */
        @NonNull
        public ConstraintsBuilder setBatteryNotLow(boolean batteryNotLow) {
            this.batteryNotLow = batteryNotLow;
            return this;
        }

        /**
         * 设置是否只在设备处于空闲状态时运行工作。
         *
         * @param deviceIdle 该作业是否应该只在设备空闲时运行
         * @return 当前的ConstraintsBuilder
         */
        @NonNull
        @RequiresApi(23)
        public ConstraintsBuilder setDeviceIdle(boolean deviceIdle) {
            // @RequiresApi(23) is a lint marker only; the setter itself just stores the flag.
            this.deviceIdle = deviceIdle;
            return this;
        }

        /**
         * 设置存储是否应该不低于阈值。
         *
         * @param storageNotLow 该作业是否应该只在储存不低的情况下运行
         * @return 当前的ConstraintsBuilder
         */
        @NonNull
        public ConstraintsBuilder setStorageNotLow(boolean storageNotLow) {
            this.storageNotLow = storageNotLow;
            return this;
        }

        /**
         * 设置工作是否需要设备充电。
         *
         * @param charging 该工作是否应该只在设备充电时运行
         * @return 当前的ConstraintsBuilder
         */
        @NonNull
        public ConstraintsBuilder setCharging(boolean charging) {
            this.charging = charging;
            return this;
        }

        /**
         * 设置内容更新的最小延迟时间。
         *
         * @param duration 内容更新前的最小延迟时间
         * @param timeUnit 内容更新前最小延迟时间的 {@link TimeUnit}
         * @return 当前的ConstraintsBuilder
         */
        @NonNull
        @RequiresApi(24)
        public ConstraintsBuilder setContentUpdateDelay(long duration, @NonNull TimeUnit timeUnit) {
            // TimeUnit.toMillis saturates at Long.MAX_VALUE or Long.MIN_VALUE on overflow.
            // Example: 2 MINUTES gives 120000.
            contentUpdateDelayMs = timeUnit.toMillis(duration);
            return this;
        }

        /**
         * 设置内容更新的最大延迟时间。
         *
         * @param duration 内容更新的最大延迟时间
         * @param timeUnit 最大延迟时间的 {@link TimeUnit}
         * @return 当前的ConstraintsBuilder
         */
        @NonNull
        @RequiresApi(24)
        public ConstraintsBuilder setContentMaxDelay(long duration, @NonNull TimeUnit timeUnit) {
            // Same conversion as setContentUpdateDelay; for example, 5 SECONDS gives 5000.
            contentMaxDelayMs = timeUnit.toMillis(duration);
            return this;
        }

        /**
         * 设置内容更新的最小延迟时间。
         *
         * @param duration 内容更新前的最小延迟时间
         * @return 当前的ConstraintsBuilder
         */
        @RequiresApi(26)
        @NonNull
        public ConstraintsBuilder setContentUpdateDelay(Duration duration) {
            // Duration.toMillis drops precision below a millisecond and throws ArithmeticException
            // on overflow. Example: 1500 microseconds gives 1.
            contentUpdateDelayMs = duration.toMillis();
            return this;
        }



        /**
         * 设置内容更新的最大延迟时间。
         *
         * @param duration 内容更新的最大延迟时间
         * @return 当前的ConstraintsBuilder
         */
        @RequiresApi(26)
        @NonNull
        public ConstraintsBuilder setContentMaxDelay(Duration duration) {
            // Same rules as the Duration form of setContentUpdateDelay, but applied to the maximum
            // delay.
            contentMaxDelayMs = duration.toMillis();
            return this;
        }


        /**
         * 创建一个 {@link Constraints}
         *
         * @return {@link Constraints} 对象
         */
        @NonNull
        public Constraints build() {
            // Copies the builder's current values, so the builder can be changed and built again
            // without affecting earlier results.
            return new Constraints(
                    networkType,
                    batteryNotLow,
                    deviceIdle,
                    charging,
                    storageNotLow,
                    contentUpdateDelayMs,
                    contentMaxDelayMs
            );
        }
    }
}
