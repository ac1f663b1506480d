/*
 * Last step of an Rx command stream. It logs the result, passes it with the transformer's worker
 * and spec to GaiaCommandRxWorker.handleResult, and then reports success to WorkManager.
 */
package gaia.command;

import androidx.work.ListenableWorker;

import com.galtavel.commandmanager.GaiaCommandRxWorker;

public class RxResultMapper implements io.reactivex.functions.Function<CommandResult, ListenableWorker.Result> {

    public final RxCommandTransformer transformer;

    public RxResultMapper(RxCommandTransformer transformer) {
        this.transformer = transformer;
    }

    @Override
    public ListenableWorker.Result apply(CommandResult result) {

        transformer.worker.logger.log("GaiaCommandManager", "CommandRxWorker" + " 指令 " + transformer.commandInfo.commandClassName + " exe rx command compose result " + result);

        GaiaCommandRxWorker.handleResult(transformer.worker, result, transformer.commandInfo);

        // Success is returned even for a Failure result; the command's real outcome is recorded by
        // handleResult.
        return ListenableWorker.Result.success();
    }
}
