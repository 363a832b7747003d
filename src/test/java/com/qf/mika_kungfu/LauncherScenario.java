/*
 * Starts the activity named in the launcher arguments, or else the package's MAIN/LAUNCHER
 * activity, or failing that the first activity in the manifest, with the extras those arguments
 * give. It follows up to five hops to screens the app opens by itself, then prints the visible
 * view tree of the last screen, plus any dialog showing over it.
 */
package com.qf.mika_kungfu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Opens the activity Launcher names (else the MAIN/LAUNCHER one), lets the main looper settle and prints the screen. */
@RunWith(AppTestRunner.class)
public class LauncherScenario {
    /**
     * The same key Launcher sets before the sandbox starts.
     */
    static final String ARGS_PROPERTY = "launcher.args";

    @Test
    @SuppressWarnings("unchecked")
    public void openActivityAndPrintScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A missing or blank property means no arguments; otherwise the text is split on any
        // whitespace.
        String[] args = System.getProperty(ARGS_PROPERTY, "").trim().isEmpty()
                ? new String[0] : System.getProperty(ARGS_PROPERTY).trim().split("\\s+");
        // The default intent asks for this package's MAIN/LAUNCHER activity.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        String name = null;
        int i = 0;
        // A first argument without "--" is taken as the activity class name, and a plain intent
        // replaces the launcher one.
        if (args.length > 0 && !args[0].startsWith("--")) {
            name = args[0];
            intent = new Intent();
            i = 1;
        }
        // Extras are read in groups of flag, key, value. For "Foo --ei id 7 --ez vip true", i is 1
        // and then 4, and an incomplete group at the end is skipped.
        for (; i + 2 < args.length; i += 3) {
            String key = args[i + 1];
            String value = args[i + 2];
            switch (args[i]) {
                case "--ei": intent.putExtra(key, Integer.parseInt(value)); break;
                case "--ez": intent.putExtra(key, Boolean.parseBoolean(value)); break;
                // --es, and any flag not listed, adds the value as a string extra.
                default: intent.putExtra(key, value); break;
            }
        }
        if (name == null) {
            // With no name given, the launcher intent is resolved to find the activity class.
            ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
            if (info != null) {
                name = info.activityInfo.name;
            } else {
                // no launcher activity in the build yet: the first activity the manifest declares
                ActivityInfo[] all = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
                // This fails if the manifest declares no activity at all.
                if (all == null || all.length == 0) throw new AssertionError("no activity in the manifest");
                name = all[0].name;
            }
        }
        intent.setClassName(context, name);
        Activity shown = null;
        // follow the screens the app moves on to by itself (a splash that starts the next one and finishes)
        for (int hop = 0; hop < 5 && intent != null; hop++) {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            // Five seconds of fake time lets delayed work such as a splash timer run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            shown = controller.get();
            Intent next = shadowOf(shown).getNextStartedActivity();
            // The next screen is followed only when this one finished itself and started an
            // activity with a named component.
            intent = shown.isFinishing() && next != null && next.getComponent() != null ? next : null;
        }
        // shown is never null here, because intent is set on entry and the loop runs at least
        // once.
        System.out.println("activity: " + shown.getClass().getName());
        print(shown.getWindow().getDecorView(), "");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog over it:");
            print(dialog.getWindow().getDecorView(), "");
        }
    }

    private static void print(View v, String indent) {
        // A view that is not visible is skipped along with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        StringBuilder sb = new StringBuilder(indent).append(v.getClass().getName());
        if (v.getId() != View.NO_ID) {
            try {
                sb.append(" id/").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (Resources.NotFoundException ignored) {
                // An id with no resource entry is printed in hex.
                sb.append(" id=0x").append(Integer.toHexString(v.getId()));
            }
        }
        if (v instanceof TextView) sb.append(" text=\"").append(((TextView) v).getText()).append('"');
        System.out.println(sb);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // Each level of nesting adds two spaces of indent.
            for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i), indent + "  ");
        }
    }
}
