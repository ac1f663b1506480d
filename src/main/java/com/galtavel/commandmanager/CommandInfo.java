package com.galtavel.commandmanager;

import androidx.annotation.NonNull;

import gaia.command.CommandOutput;

import java.util.UUID;

/**
 * 指令信息：id、名称、状态与输出数据
 */
public class CommandInfo {

    @NonNull
    public UUID uuid;
    @NonNull
    public String name;
    @NonNull
    public CommandOutput data;
    @NonNull
    public CommandInfo.State state;


    /**
     * @param uuid       指令 id
     * @param name       工作名称（简单）
     * @param state      当前状态
     * @param outputData 输出数据
     */
    public CommandInfo(@NonNull UUID uuid, @NonNull String name, @NonNull CommandInfo.State state, @NonNull CommandOutput outputData) {
        this.uuid = uuid;
        this.name = name;
        this.state = state;
        this.data = outputData;
    }

    /**
     * @return 指令 id
     */
    @NonNull
    public UUID getUuid() {
        return uuid;
    }

    /**
     * 获取 Command 名称
     */
    @NonNull
    public String getName() {
        return name;
    }

    /**
     * @param <D> 输出数据的类型
     * @return 输出数据
     */
    @NonNull
    public <D extends CommandOutput> D getData() {
        return (D) data;
    }

    /**
     * 获取执行状态
     */
    @NonNull
    public CommandInfo.State getState() {
        return state;
    }

    /**
     * These ordinals may be stored as state numbers (see RESET_STUCK_STATE_SQL), so add new values
     * only at the end.
     */
    public enum State {
        ENQUEUED,
        RUNNING,
        BLOCKED,
        SUCCEEDED,
        FAILED,
        CANCELLED,
        COMING_WORK,
        IN_WORK
    }

}
