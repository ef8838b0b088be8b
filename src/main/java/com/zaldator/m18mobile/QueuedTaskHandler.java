/*
 * Runs the head item of its owner's TaskQueue only when that item is ready, removing it from the
 * queue first. cancel is forwarded to the item most recently taken and run.
 */
package com.zaldator.m18mobile;

public class QueuedTaskHandler extends TaskExecutor.TaskBase {
    public final TaskQueue owner;
    public TaskExecutor.TaskBase current;

    public QueuedTaskHandler(TaskQueue queue) {
        owner = queue;
    }

    @Override
    public void run() {
        TaskQueue.QueueItem qi = (TaskQueue.QueueItem) TaskQueue.getQueue(owner).peek();
        if (qi != null && qi.isReady()) {
            if (TaskQueue.getQueue(owner).remove(qi)) current = qi;
            if (current != null) current.run();
        }
    }

    @Override
    public void cancel() {
        if (current != null)
            current.cancel();
    }
}
