package gaia.command;

import androidx.work.ListenableWorker;

import com.galtavel.commandmanager.GaiaCommandRxWorker;
import app.command.dao.CommandSpec;

/**
 * Attaches result handling to a command's stream, so each emitted result is persisted for the spec
 * it was created with.
 */
public class RxCommandTransformer implements j.b.Q<CommandResult, ListenableWorker.a_2> {

    public final GaiaCommandRxWorker worker;

    //插入并触发指令在数据库里的实体
    public final CommandSpec commandInfo;

    public RxCommandTransformer(GaiaCommandRxWorker pWorker, final CommandSpec pCommandInfo) {
        worker = pWorker;
        commandInfo = pCommandInfo;
    }

    @Override
    public j.b.P<ListenableWorker.a_2> a(j.b.J<CommandResult> upStream) {
        // A new mapper per stream, sharing this transformer's worker and spec.
        return upStream.i(new RxResultMapper(this));
    }
}
