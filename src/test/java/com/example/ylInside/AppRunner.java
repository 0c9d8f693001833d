/*
 * Runs tests under Robolectric after calling Shared.server() in the constructor. It keeps the
 * stub.server package out of Robolectric's instrumented class loader, so the sandboxed app code
 * and the test code use the same loaded server classes.
 */
package com.example.ylInside;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import stub.server.Shared;

/** Robolectric with the stand-in server started first and shared by all sandboxes. */
public class AppRunner extends RobolectricTestRunner {
    public AppRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        Shared.server();
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("stub.server")
                .build();
    }
}
