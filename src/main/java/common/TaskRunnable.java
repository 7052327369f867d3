package common;

import javax.swing.SwingUtilities;

/**
 * Runs the task on the worker thread, then hands its finish to the event thread.
 */
final class TaskRunnable implements Runnable {
    private final SwingTaskBase task;
    private final TaskHandler handler;

    TaskRunnable(SwingTaskBase task, TaskHandler handler) {
        this.task = task;
        this.handler = handler;
    }

    public void run() {
        task.runTask();
        SwingUtilities.invokeLater(handler);
    }
}
