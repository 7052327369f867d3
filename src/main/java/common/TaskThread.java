package common;

/**
 * Holds the worker thread of a task.
 */
final class TaskThread {
    private final Thread thread;

    TaskThread(Thread thread) {
        this.thread = thread;
    }

    Thread getThread() {
        return thread;
    }
}
