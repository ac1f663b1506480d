/*
 * Reactive facade over CommandQueryHelper: each method passes the tag or name to getCommandsByTag
 * or getCommandsByName and converts that result with RxExt into the RxJava type the caller picks,
 * Completable, Single, Maybe, Observable or Flowable. Every call makes a new call to the helper;
 * this class keeps no results.
 */
package gaia.command;

import androidx.annotation.NonNull;

import rxext.adapter.convert.RxExt;

import com.galtavel.commandmanager.CommandInfo;

import java.util.List;

public class CommandWorkQuery extends ManagerHolder {

    /**
     * Holds the CommandQueryHelper that answers every lookup; the CommandManager passed alongside
     * goes to ManagerHolder.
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
    public io.reactivex.Completable removeByTag(@NonNull String tag) {
        // A Completable carries no value, so the matched list is dropped and only completion or
        // failure of the tag lookup is reported.
        return RxExt.toCompletable(manager.getCommandsByTag(tag));
    }

    /**
     * 返回按Tag搜索的结果
     *
     * @param tag 要搜索的Tag
     */
    @NonNull
    public io.reactivex.Single<List<CommandInfo>> queryByTag(@NonNull String tag) {
        return RxExt.toSingle(manager.getCommandsByTag(tag));
    }

    /**
     * 返回按Tag搜索的结果
     *
     * @param tag 要搜索的Tag
     */
    @NonNull
    public io.reactivex.Maybe<List<CommandInfo>> firstByTag(@NonNull String tag) {
        // Maybe may complete without a value while Single must emit exactly once; how an empty
        // result maps onto each is decided by RxExt's conversion.
        return RxExt.toMaybe(manager.getCommandsByTag(tag));
    }

    /**
     * 返回按Tag搜索的结果
     *
     * @param tag 要搜索的Tag
     */
    @NonNull
    public io.reactivex.Observable<List<CommandInfo>> observeByTag(@NonNull String tag) {
        return RxExt.toObservable(manager.getCommandsByTag(tag));
    }

    /**
     * 返回按Tag搜索的结果
     *
     * @param tag 要搜索的Tag
     */
    @NonNull
    public io.reactivex.Flowable<List<CommandInfo>> liveByTag(@NonNull String tag) {
        // Flowable and Observable differ in backpressure handling; both wrap the same tag lookup.
        return RxExt.toFlowable(manager.getCommandsByTag(tag));
    }

    /**
     * 返回按绑定名字搜索的结果
     *
     * @param name 要搜索的绑定名字
     */
    @NonNull
    public io.reactivex.Completable removeByName(@NonNull String name) {
        // The name-based methods mirror the tag-based ones above, differing only in calling
        // getCommandsByName.
        return RxExt.toCompletable(manager.getCommandsByName(name));
    }

    /**
     * 返回按绑定名字搜索的结果
     *
     * @param name 要搜索的绑定名字
     */
    @NonNull
    public io.reactivex.Single<List<CommandInfo>> queryByName(@NonNull String name) {
        return RxExt.toSingle(manager.getCommandsByName(name));
    }

    /**
     * 返回按绑定名字搜索的结果
     *
     * @param name 要搜索的绑定名字
     */
    @NonNull
    public io.reactivex.Maybe<List<CommandInfo>> firstByName(@NonNull String name) {
        return RxExt.toMaybe(manager.getCommandsByName(name));
    }

    /**
     * 返回按绑定名字搜索的结果
     *
     * @param name 要搜索的绑定名字
     */
    @NonNull
    public io.reactivex.Observable<List<CommandInfo>> observeByName(@NonNull String name) {
        return RxExt.toObservable(manager.getCommandsByName(name));
    }

    /**
     * 返回按绑定名字搜索的结果
     *
     * @param name 要搜索的绑定名字
     */
    @NonNull
    public io.reactivex.Flowable<List<CommandInfo>> liveByName(@NonNull String name) {
        return RxExt.toFlowable(manager.getCommandsByName(name));
    }
}
