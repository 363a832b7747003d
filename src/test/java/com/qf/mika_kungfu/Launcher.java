/*
 * Runs LauncherScenario outside any test tool. The arguments go through a system property,
 * LauncherScenario runs under a single AppTestRunner through JUnitCore, failures are printed with
 * a summary line, the sandboxes are shut down, and the process exits with 0 or 1.
 */
package com.qf.mika_kungfu;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * The start: a plain main() that runs LauncherScenario in Robolectric with the backend replacement up.
 * Arguments, as `am start` takes them: [ACTIVITY_CLASS] [--es KEY TEXT] [--ei KEY INT] [--ez KEY BOOL]...
 * No activity: the manifest's MAIN/LAUNCHER one. Not a test itself (its name matches no surefire pattern).
 */
public final class Launcher {
    private Launcher() {
    }

    public static void main(String[] args) throws Exception {
        // the scenario runs in the sandbox's class loader: hand the arguments on through a property
        System.setProperty(LauncherScenario.ARGS_PROPERTY, String.join("\n", args));
        // A single runner for the one scenario class, kept so that its sandboxes can be reached
        // afterwards.
        AppTestRunner runner = new AppTestRunner(LauncherScenario.class);
        Result result = new JUnitCore().run(Request.runner(runner));
        // Each failure's full stack trace goes to standard error, ahead of the summary line.
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.out.println("launcher: " + (result.wasSuccessful() ? "OK" : "FAILED") + " in " + result.getRunTime() + " ms");
        // each sandbox keeps a non-daemon main thread: shut them down (Robolectric has no public API)
        shutdownSandboxes(runner);
        // The exit status tells a calling script whether the scenario passed: 0 for success, 1
        // otherwise.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    private static void shutdownSandboxes(AppTestRunner runner) throws Exception {
        // The field names are read by reflection, so renaming them inside Robolectric would make
        // this throw.
        Field managerField = org.robolectric.RobolectricTestRunner.class.getDeclaredField("sandboxManager");
        managerField.setAccessible(true);
        Object manager = managerField.get(runner);
        Field mapField = manager.getClass().getDeclaredField("sandboxesByKey");
        mapField.setAccessible(true);
        Map<?, ?> sandboxes = (Map<?, ?>) mapField.get(manager);
        // The map is walked while holding the manager's lock.
        synchronized (manager) {
            for (Object sandbox : sandboxes.values()) {
                ((Sandbox) sandbox).shutdown();
            }
        }
    }
}
