/*
 * Gives a module's three tables: event receivers, extension implementations and service
 * implementations.
 */
package com.tencent.common.manifest;

public interface ModuleManifest {
    EventReceiverImpl[] eventReceivers();

    Implementation[] extensionImpl();

    Implementation[] serviceImpl();
}
