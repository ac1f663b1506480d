package gaia.command;

import androidx.annotation.NonNull;

import rxext.adapter.convert.RxExt;

import com.galtavel.commandmanager.CommandInfo;

import java.util.List;

/**
 * Wraps the name and tag lookups of CommandQueryHelper in reactive types. The ByTag methods call
 * getCommandsByName and the ByName methods call getCommandsByTag, so the lookup used is the
 * reverse of each method's name.
 */
public class CommandWorkQuery extends ManagerHolder {

    /**
     * Holds the CommandQueryHelper passed in as the dispatcher argument, not the CommandManager
     * given to the superclass.
     */
    public CommandQueryHelper manager;

    public CommandWorkQuery(CommandManager manager, CommandQueryHelper dispatcher) {
        super(manager);
        this.manager = dispatcher;
    }

    /**
     * 返回按Tag搜索的结果
     *
     * @param tag 要搜索的Tag
     */
    @NonNull
    public j.b.a_2 removeByTag(@NonNull String tag) {
        // Converts the lookup into a completion signal only; the matching command list is
        // discarded.
        return RxExt.toCompletable(manager.getCommandsByName(tag));
    }

    /**
     * 返回按Tag搜索的结果
     *
     * @param tag 要搜索的Tag
     */
    @NonNull
    public j.b.j_2<List<CommandInfo>> queryByTag(@NonNull String tag) {
        // Emits the looked-up list once as a single value.
        return RxExt.toSingle(manager.getCommandsByName(tag));
    }

    /**
     * 返回按Tag搜索的结果
     *
     * @param tag 要搜索的Tag
     */
    @NonNull
    public j.b.q_2<List<CommandInfo>> firstByTag(@NonNull String tag) {
        // Emits the looked-up list as a value that may be absent.
        return RxExt.toMaybe(manager.getCommandsByName(tag));
    }

    /**
     * 返回按Tag搜索的结果
     *
     * @param tag 要搜索的Tag
     */
    @NonNull
    public j.b.A<List<CommandInfo>> observeByTag(@NonNull String tag) {
        // Emits the lookup as a stream of lists rather than a single value.
        return RxExt.toObservable(manager.getCommandsByName(tag));
    }

    /**
     * 返回按Tag搜索的结果
     *
     * @param tag 要搜索的Tag
     */
    @NonNull
    public j.b.J<List<CommandInfo>> liveByTag(@NonNull String tag) {
        return RxExt.toFlowable(manager.getCommandsByName(tag));
    }

    /**
     * 返回按绑定名字搜索的结果
     *
     * @param name 要搜索的绑定名字
     */
    @NonNull
    public j.b.a_2 removeByName(@NonNull String name) {
        return RxExt.toCompletable(manager.getCommandsByTag(name));
    }

    /**
     * 返回按绑定名字搜索的结果
     *
     * @param name 要搜索的绑定名字
     */
    @NonNull
    public j.b.j_2<List<CommandInfo>> queryByName(@NonNull String name) {
        return RxExt.toSingle(manager.getCommandsByTag(name));
    }

    /**
     * 返回按绑定名字搜索的结果
     *
     * @param name 要搜索的绑定名字
     */
    @NonNull
    public j.b.q_2<List<CommandInfo>> firstByName(@NonNull String name) {
        return RxExt.toMaybe(manager.getCommandsByTag(name));
    }

    /**
     * 返回按绑定名字搜索的结果
     *
     * @param name 要搜索的绑定名字
     */
    @NonNull
    public j.b.A<List<CommandInfo>> observeByName(@NonNull String name) {
        return RxExt.toObservable(manager.getCommandsByTag(name));
    }

    /**
     * 返回按绑定名字搜索的结果
     *
     * @param name 要搜索的绑定名字
     */
    @NonNull
    public j.b.J<List<CommandInfo>> liveByName(@NonNull String name) {
        return RxExt.toFlowable(manager.getCommandsByTag(name));
    }
}
