package app.command.dao;

import androidx.lifecycle.LiveData;

import com.galtavel.commandmanager.CommandInfo;

import androidx.room.Query;
import androidx.annotation.NonNull;

import gaia.command.CommandOutput;

import java.util.List;

/**
 * Interface for accessing {@link CommandSpec} data.
 */
@androidx.room.Dao
public interface CommandSpecDao {

    /**
     * Inserts a new unit of work.
     *
     * @param commandSpec A {@link CommandSpec}
     */
    @androidx.room.Insert
    void insert(CommandSpec commandSpec);

    /**
     * 更新命令状态(更新多条命令状态)
     *
     * @param state 更新状态
     * @param ids   需要更新的命令CommandId
     * @return 更新成功的数量
     */
    @Query("UPDATE CommandSpec SET state=:state WHERE id IN (:ids)")
    int updateState(CommandInfo.State state, String... ids);


    /**
     * 更新命令输出
     *
     * @param gaiaData 命令输出数据
     * @param ids      需要更新的命令CommandId
     * @return 更新的数量
     */
    @Query("UPDATE CommandSpec SET output=:gaiaData WHERE id IN (:ids)")
    int updateOutput(CommandOutput gaiaData, String... ids);


    /**
     * 更新关联命令时间
     *
     * @param id      command id
     * @param endtime 更新的命令时间
     * @return 更新的数量
     */
    @Query("UPDATE commandspec SET end_exe_time=:endtime WHERE id=:id")
    int updateEndExeTime(@NonNull String id, long endtime);


    /**
     * 更新命令WorkId
     *
     * @param work_id command work id
     * @param ids     需要更新的命令CommandIds
     * @return 更新的数量
     */
    @Query("UPDATE CommandSpec SET work_id=:work_id WHERE id IN (:ids)")
    int updateWorkId(String work_id, String... ids);


    /**
     * 获取commandState
     *
     * @param id command id
     * @return 命令的执行状态
     */
    @Query("SELECT state FROM commandspec WHERE id=:id")
    CommandInfo.State getState(String id);


    /**
     * 获取 命令执行的状态 不等于2 3 5  的命令Id
     *
     * @return 命令Ids
     */
    @Query("SELECT id FROM commandspec WHERE state NOT IN (2, 3, 5)")
    List<String> getActiveIds();


    /**
     * 获取准备执行的命令
     *
     * @param schedulerLimit 限制调度的数量
     */
    @Query("SELECT * FROM CommandSpec WHERE state=0 LIMIT "
            + "(SELECT MAX(:schedulerLimit-COUNT(*), 0) FROM CommandSpec WHERE"
            + " state IN (1, 6, 7))")
    List<CommandSpec> getRunnableCommands(int schedulerLimit);


    /**
     * Gets unfinished work using tags.
     *
     * @param tag The tag used to identify the work
     * @return List of ids of unfinished commands associated with the {@code tag}
     */
    @Query("SELECT id FROM commandspec WHERE state NOT IN (2, 3, 5) AND id IN "
            + "(SELECT command_spec_id FROM commandtag WHERE tag=:tag)")
    List<String> getActiveIdsByTag(@NonNull String tag);


    /**
     * Gets unfinished work using a given name.
     *
     * @param name The name associated with the work
     * @return A list containing the ids of the unfinished {@link CommandSpec}s associated with the {@code name}
     */
    @Query("SELECT id FROM commandspec WHERE state NOT IN (2, 3, 5) AND id IN "
            + "(SELECT command_spec_id FROM CommandSingleName WHERE name=:name)")
    List<String> getActiveIdsByName(@NonNull String name);


    /**
     * 通过命令Id 获取 {@link CommandSpec}
     *
     * @param id The queried id
     * @return The command for the specified {@code id}
     */
    @Query("SELECT * FROM CommandSpec WHERE id=:id")
    CommandSpec getById(String id);


    /**
     * 通过命令Ids获取 {@link CommandSpec}
     *
     * @param ids The queried ids
     * @return An array of {@link CommandSpec}s that correspond to the given array of {@code ids}
     */
    @Query("SELECT * FROM CommandSpec WHERE id IN (:ids)")
    CommandSpec[] getByIds(List<String> ids);


    /**
     * 观察者 通过命令Ids获取命令数据
     *
     * @param ids The ids
     * @return LiveData list of {@link CommandSpec.CommandRow}s for the given ids
     */
    @Query("SELECT id, state, output, command_class_name FROM "
            + "commandspec WHERE id IN (:ids)")
    LiveData<List<CommandSpec.CommandRow>> observeByIds(List<String> ids);

    /**
     * 获取依赖命令的输出
     *
     * @param id The command id
     * @return A List of {@link CommandOutput} of the command's prerequisites
     */
    @Query("SELECT output FROM commandspec WHERE id IN (SELECT prerequisite_id FROM "
            + "commanddependency WHERE command_spec_id=:id)")
    List<CommandOutput> getPrerequisiteOutputs(String id);


    /**
     * 通过name 获取 CommandStateRow
     *
     * @param name The name of the unit(s) of work you are searching for
     * @return A List of {@link CommandSpec.CommandStateRow} objects
     */
    @Query("SELECT id, state FROM commandspec WHERE id IN "
            + "(SELECT command_spec_id FROM CommandSingleName WHERE name=:name)")
    List<CommandSpec.CommandStateRow> getIdStateByName(String name);


    /**
     * 通过tag 获取命令数据
     *
     * @param tag The tag used to identify the work
     * @return LiveData list of {@link CommandSpec.CommandRow}s associated with the {@code tag}
     */
    @Query("SELECT id, state, output, command_class_name FROM commandspec WHERE id"
            + " IN (SELECT command_spec_id FROM commandtag WHERE tag=:tag)")
    LiveData<List<CommandSpec.CommandRow>> observeRowsByTag(String tag);


    /**
     * Gets work using a given name.
     *
     * @param name The name of the command
     * @return A LiveData list of {@link CommandSpec.CommandRow}s associated with the
     * {@code name}
     */
    @Query("SELECT id, state, output,command_class_name FROM commandspec WHERE id IN (SELECT command_spec_id FROM CommandSingleName WHERE name=:name)")
    LiveData<List<CommandSpec.CommandRow>> observeRowsByName(String name);


    /**
     * 删除一个命令
     *
     * @param id 需要删除的命令id
     */
    @Query("DELETE FROM CommandSpec WHERE id=:id")
    void delete(String id);
}
