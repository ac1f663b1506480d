/*
 * Runs step.b, then passes the queue to operate.start, so the next start happens only after step.b
 * returns. If step.b throws, start is never called.
 */
package common.thread;

import com.webank.normal.thread.CascadeOperate;

import java.util.LinkedList;

public class CascadeTask implements Runnable {

    public final CascadeOperate.a_2 step;
    public final LinkedList queue;
    public final CascadeOperate operate;

    public CascadeTask(CascadeOperate operate, CascadeOperate.a_2 step,
                       LinkedList queue) {
        this.operate = operate;
        this.step = step;
        this.queue = queue;
    }

    @Override
    public void run() {
        step.b.run();
        operate.start(queue);
    }
}
