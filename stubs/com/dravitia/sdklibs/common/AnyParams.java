package com.dravitia.sdklibs.common;

/**
 * Stand-in for the host plug-in framework, which no registry serves: its parameters of a call that takes
 * none in particular.
 */
public class AnyParams {
}
