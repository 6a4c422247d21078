package com.bradara.sdk.interfaces;

/**
 * The type an application class named in the settings is created as.
 */
public interface IApplicationListener {
}
