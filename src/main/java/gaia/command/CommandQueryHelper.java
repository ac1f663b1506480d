package gaia.command;

import androidx.lifecycle.LiveData;

import com.galtavel.commandmanager.CommandInfo;
import app.command.dao.CommandSpec;

import java.util.List;

/**
 * 与指令管理相关的查询
 *
 * 提供以数据形式观察指令状态的能力：name、标签
 */

public class CommandQueryHelper extends ManagerHolder {

    public CommandQueryHelper(CommandManager manager) {
        super(manager);
    }

    /**
     * Gets a {@link LiveData} list of {@link CommandInfo} objects with the requested {@link String} name
     *
     * @param name The requested name
     * @return A {@link LiveData} list of {@link CommandInfo} objects with the requested {@link String} name
     */
    @androidx.annotation.NonNull
    public LiveData<List<CommandInfo>> getCommandsByName(@androidx.annotation.NonNull String name) {

        // Rows are mapped on the manager's executor, and identical consecutive results are not
        // delivered again.
        return LiveDataMapper.mapLiveData(manager.getDatabase().specDao().observeRowsByName(name), CommandSpec.MAPPER, manager.getTaskExecutor());
    }

    /**
     * Gets a {@link LiveData} list of {@link CommandInfo} objects with the requested {@link String} tag
     *
     * @param tag The requested tag
     * @return A {@link LiveData} list of {@link CommandInfo} objects with the requested {@link String} tag
     */
    @androidx.annotation.NonNull
    public LiveData<List<CommandInfo>> getCommandsByTag(@androidx.annotation.NonNull String tag) {

        // Same mapping and repeat filtering as the name query, keyed by tag.
        return LiveDataMapper.mapLiveData(manager.getDatabase().specDao().observeRowsByTag(tag), CommandSpec.MAPPER, manager.getTaskExecutor());
    }
}
