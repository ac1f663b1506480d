/*
 * Stand-in for the WeBank SDK's CascadeOperate (com.webank.normal.thread), not served: a queue of
 * steps run one after another, each on the main thread or on a worker thread; a step's task
 * (common.thread.CascadeTask on the main thread, CascadeTaskAlt on the worker) runs it and then
 * starts the rest of the queue.
 */
package com.webank.normal.thread;

import common.thread.CascadeTask;
import common.thread.CascadeTaskAlt;

import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CascadeOperate {
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    /** Runs the first step of the queue on its thread; its task starts the rest. */
    public void start(LinkedList queue) {
        a_2 step = (a_2) queue.poll();
        if (step == null) {
            return;
        }
        if (step.a) {
            ThreadOperate.runOnUiThread(new CascadeTask(this, step, queue));
        } else {
            WORKER.execute(new CascadeTaskAlt(this, step, queue));
        }
    }

    /** One step: whether it runs on the main thread, and its work. */
    public static final class a_2 {
        public final boolean a;
        public final Runnable b;

        public a_2(boolean onUiThread, Runnable work) {
            this.a = onUiThread;
            this.b = work;
        }
    }
}
