package app.command.dao;

import androidx.room.Query;

import java.util.List;

/**
 * Interface for accessing {@link CommandDependency} data.
 */
@androidx.room.Dao
public interface CommandDependencyDao {

    /**
     * Inserts a new dependency.
     *
     * @param dependency The {@link CommandDependency} to insert
     */
    @androidx.room.Insert
    void insert(CommandDependency dependency);


    /**
     * 是否存在依赖 命令id为id 的其他命令
     *
     * @param id The identifier for a command
     * @return 存在时为 {@code true}
     */
    @Query("SELECT COUNT(*)>0 FROM commanddependency WHERE prerequisite_id=:id")
    boolean hasDependents(String id);


    /**
     * 获取 命令id为id 的依赖id
     *
     * @param id The identifier for a command
     * @return 依赖的命令id
     */
    @Query("SELECT prerequisite_id FROM commanddependency WHERE command_spec_id=:id")
    List<String> getPrerequisiteIds(String id);


    /**
     * 获取 命令id为id 的被依赖id
     * 也就是依赖此id的其他CommandSpec
     *
     * @param id The identifier for a command
     * @return 依赖此命令的命令id
     */
    @Query("SELECT command_spec_id FROM commanddependency WHERE prerequisite_id=:id")
    List<String> getDependentIds(String id);


    /**
     * 是否可以执行
     * 命令id为id 的所有依赖都处于状态2（或没有依赖）时，可以执行
     *
     * @param id The identifier for a command
     * @return 所有依赖完成时为 {@code true}
     */
    @Query("SELECT COUNT(*)=0 FROM commanddependency WHERE "
            + "command_spec_id=:id AND prerequisite_id IN "
            + "(SELECT id FROM CommandSpec WHERE state!=2)")
    boolean areAllPrerequisitesFinished(String id);
}
