package com.dravitia.sdklibs.common;

/**
 * Stand-in for the host plug-in framework, which no registry serves: its result of a call that answers
 * nothing in particular.
 */
public class AnyResult {
    public static final AnyResult defaultValue = new AnyResult();
}
