package com.dravitia.sdklibs.tasks;

/**
 * Stand-in for the host plug-in framework, which no registry serves: its task callback. A task answers
 * once, with success or failure, and may send events before that.
 */
public abstract class TaskCallback<T> {
    public abstract void onSuccess(T value);

    public abstract void onFailed(ErrorInfo err);

    public void onEvent(TaskEventBundle<?> event) {
    }
}
