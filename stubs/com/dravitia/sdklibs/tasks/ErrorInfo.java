package com.dravitia.sdklibs.tasks;

/**
 * Stand-in for the host plug-in framework, which no registry serves: its error of a failed task: a
 * message, a code and a number.
 */
public class ErrorInfo {
    public String message;
    public String code = "";
    public int errno = 0;

    public ErrorInfo(String message) {
        this.message = message;
    }

    public ErrorInfo(String message, String code) {
        this(message);
        this.code = code;
    }

    public ErrorInfo(String message, String code, int errno) {
        this(message, code);
        this.errno = errno;
    }
}
