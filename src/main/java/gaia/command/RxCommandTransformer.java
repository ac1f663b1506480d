package gaia.command;

import androidx.work.ListenableWorker;

import com.galtavel.commandmanager.GaiaCommandRxWorker;
import app.command.dao.CommandSpec;

/**
 * Attaches result handling to a command's stream, so each emitted result is persisted for the spec
 * it was created with.
 */
public class RxCommandTransformer implements io.reactivex.SingleTransformer<CommandResult, ListenableWorker.Result> {

    public final GaiaCommandRxWorker worker;

    //插入并触发指令在数据库里的实体
    public final CommandSpec commandInfo;

    public RxCommandTransformer(GaiaCommandRxWorker pWorker, final CommandSpec pCommandInfo) {
        worker = pWorker;
        commandInfo = pCommandInfo;
    }

    @Override
    public io.reactivex.SingleSource<ListenableWorker.Result> apply(io.reactivex.Single<CommandResult> upStream) {
        // A new mapper per stream, sharing this transformer's worker and spec. A stream that fails
        // is recorded as a failure (its spec would otherwise stay RUNNING).
        return upStream.onErrorReturn(error -> new CommandResult.Failure()).map(new RxResultMapper(this));
    }
}
