/*
 * Runs work on a worker thread, made in the caller's thread group, whose runnable gets this task
 * and a TaskHandler for it. start launches the thread. runTask shows a progress dialog when there
 * is an owner, then calls work. finish hides the dialog, calls done and gives focus back to the
 * owner.
 */
package common;

import java.awt.Component;

public abstract class SwingTaskBase {
    private Component owner;
    private ProgressDialog progressDialog;
    TaskThread taskThread;
    
    public SwingTaskBase(Component owner) {
        this.owner = owner;
        Thread workerThread = new Thread(Thread.currentThread().getThreadGroup(), new TaskRunnable(this, new TaskHandler(this)));
        this.taskThread = new TaskThread(workerThread);
    }
    
    final void runTask() {
        if (this.owner != null) {
            this.progressDialog = ProgressDialog.create(this.owner, true);
            if (this.progressDialog != null) {
                this.progressDialog.setVisible(true);
            }
        }
        // Start the task
        try {
            work();
        } catch(RuntimeException exc) {
            ErrorReporter.report("Application Error", exc);
        }
    }
    
    protected abstract void work();
    
    protected abstract void done();
    
    protected final void finish() {
        try {
            if (this.owner != null && this.progressDialog != null) {
                this.progressDialog.setVisible(false);
            }
            done();
        }
        catch (RuntimeException exc) {
            System.out.println("SwingWorker error " + exc);
            ErrorReporter.report("Application Error", exc);
        }
        finally {
            // Runs even when done fails, so focus goes back to the owner either way.
            if (this.owner != null) {
                this.owner.requestFocus();
            }
        }
    }
    
    public final void start() {
        // If getThread returns null, nothing starts. A second start throws
        // IllegalThreadStateException, because a Thread can start only once.
        Thread taskThread = this.taskThread.getThread();
        if (taskThread != null) {
            taskThread.start();
        }
    }
}
