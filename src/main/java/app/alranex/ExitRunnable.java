/*
 * Runnable that ends the whole process with exit status 0 when run.
 */
package app.alranex;

public class ExitRunnable implements Runnable {
    public final EmulatorCheckServiceImpl owner;
    
    public ExitRunnable(EmulatorCheckServiceImpl checkServiceImpl) {
        owner = checkServiceImpl;
    }

    @Override
    public void run() {
        System.exit(0);
    }
}
