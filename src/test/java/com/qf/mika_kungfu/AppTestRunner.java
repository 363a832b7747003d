/*
 * Test runner that starts the backend when it is built, keeps the backend package out of
 * Robolectric's instrumenting class loader, and installs CloseScreens as the per-test lifecycle.
 * CloseScreens sends Schedulers.io() through a counting executor, so afterTest can wait until
 * every request has finished. It then tears down Glide, unregisters and finishes every open
 * activity and fragment, and resets the static state that would otherwise leak into the next test.
 */
package com.qf.mika_kungfu;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.eb.baselibrary.util.AppManager;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.DefaultTestLifecycle;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.TestLifecycle;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import backend.Backend;
import io.reactivex.Scheduler;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * Robolectric with the backend replacement up: the server (package backend) is loaded once per JVM,
 * outside the sandboxes, so tests and the app see one server and one store. The app's own statics
 * live on between tests in one sandbox: after each test, the requests it left out are waited for and
 * the screens it left open are closed.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        // The runner is built once per test class, so start is called for every class that runs
        // with this runner.
        Backend.start();
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // If the package were acquired, each sandbox would load its own copy of the backend with
        // separate statics.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("backend.")
                .build();
    }

    @Override
    protected Class<? extends TestLifecycle> getTestLifecycleClass() {
        return CloseScreens.class;
    }

    /**
     * No reply of a test reaches the next: its requests (RxHttp's, on Schedulers.io()) and image loads (Glide's) are waited
     * for, and what they hand the main thread is dropped with its queue when the test ends. Screens (and their fragments) a
     * test left open stop hearing the app's events, and the next test starts with none and can tap.
     */
    public static class CloseScreens extends DefaultTestLifecycle {
        /**
         * Tasks handed to the io scheduler that have not yet returned; Await.replies also polls
         * this.
         */
        static final AtomicInteger requests = new AtomicInteger();
        /**
         * A cached pool makes new threads as needed, so a request that blocks never holds up
         * another one.
         */
        private static final Executor pool = Executors.newCachedThreadPool();
        private static final Scheduler io = Schedulers.from(task -> {
            // The count goes up before the task is handed to the pool, so there is no gap in which
            // a queued request reads as done.
            requests.incrementAndGet();
            pool.execute(() -> {
                try {
                    task.run();
                } finally {
                    // Decrementing in finally counts a task that throws as finished too; without
                    // it afterTest would loop forever.
                    requests.decrementAndGet();
                }
            });
        });

        @Override
        public void beforeTest(Method method) {
            // The handler is installed before every test, so each call to Schedulers.io() in app
            // code returns the counting scheduler.
            RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
            super.beforeTest(method);
        }

        @Override
        public void afterTest(Method method) {
            // Polls every 10 ms with no time limit until every request has finished.
            while (requests.get() > 0) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
            Glide.tearDown(); // stops its loads, waiting for those under way
            Activity screen;
            // The loop ends only once AppManager reports no current activity, so it relies on
            // finishActivity removing each screen.
            while ((screen = AppManager.getAppManager().currentActivity()) != null) {
                // The activity and each of its fragments are unregistered from EventBus, so events
                // posted in later tests don't reach screens that are already dead.
                unregister(screen);
                if (screen instanceof FragmentActivity) unregister(((FragmentActivity) screen).getSupportFragmentManager());
                AppManager.getAppManager().finishActivity(screen);
            }
            // Resets this static flag so the next test starts like a fresh launch.
            MainActivity.isLaunch = false;
            // ButterKnife takes the next tap only after a message the reset looper drops
            try {
                Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
                enabled.setAccessible(true);
                // The static enabled field is set directly, because the reflection lookup would
                // fail if the field were renamed, and that surfaces as an AssertionError.
                enabled.setBoolean(null, true);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
            // The default lifecycle runs last, after the cleanup above.
            super.afterTest(method);
        }

        /**
         * Recursing into each fragment's child manager reaches nested fragments at any depth.
         */
        private static void unregister(FragmentManager fragments) {
            for (Fragment f : fragments.getFragments()) {
                unregister(f);
                unregister(f.getChildFragmentManager());
            }
        }

        private static void unregister(Object subscriber) {
            if (EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().unregister(subscriber);
        }
    }
}
