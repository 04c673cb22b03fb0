package com.dravitia.sdklibs.tasks;

/**
 * Stand-in for the host plug-in framework, which no registry serves: its task event: a name and its data.
 */
public class TaskEventBundle<T> {
    public final String name;
    public final T data;

    public TaskEventBundle(String name, T data) {
        this.name = name;
        this.data = data;
    }
}
