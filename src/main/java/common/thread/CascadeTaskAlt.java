/*
 * Calls step.b first, then operate.start with the queue, strictly in that order. An exception from
 * step.b stops the run before start is called.
 */
package common.thread;

import com.webank.normal.thread.CascadeOperate;

import java.util.LinkedList;

public class CascadeTaskAlt implements Runnable {

    public final CascadeOperate.a_2 step;
    public final LinkedList queue;
    public final CascadeOperate operate;

    public CascadeTaskAlt(CascadeOperate operate, CascadeOperate.a_2 step,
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
