package common;

/**
 * Finishes a task on the event thread.
 */
final class TaskHandler implements Runnable {
    private final SwingTaskBase task;

    TaskHandler(SwingTaskBase task) {
        this.task = task;
    }

    public void run() {
        task.finish();
    }
}
