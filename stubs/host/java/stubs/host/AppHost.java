/*
 * Stand-in for the part of Android that runs activities: Robolectric creates each activity but
 * does not follow startActivity or finish. AppHost does, as the system would: it launches what an
 * activity starts, on top of a back stack, takes finished activities off it and hands their result
 * to the one that asked for it; it creates the manifest's content providers. It runs the main looper while background calls (network, timers)
 * come back.
 */
package stubs.host;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

public class AppHost {

    private static class Entry {
        final ActivityController<? extends Activity> controller;
        final Intent startIntent;
        final int requestCode;

        Entry(ActivityController<? extends Activity> controller, Intent startIntent, int requestCode) {
            this.controller = controller;
            this.startIntent = startIntent;
            this.requestCode = requestCode;
        }
    }

    private final List<Entry> stack = new ArrayList<>();

    /**
     * Creates the content providers the manifest declares, as Android does when the app's process
     * starts (Robolectric does not).
     */
    @SuppressWarnings("unchecked")
    public AppHost() {
        Context app = RuntimeEnvironment.getApplication();
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA);
            if (info.providers != null) {
                for (ProviderInfo provider : info.providers) {
                    Robolectric.buildContentProvider((Class<ContentProvider>) Class.forName(provider.name)).create(provider);
                }
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Launches an activity as the launcher would, on an empty back stack. */
    public Activity launch(Class<? extends Activity> cls) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setClassName("com.ixvoro.android.recyclablebag", cls.getName());
        return start(intent, -1);
    }

    /** The activity on top, or null once every activity has finished. */
    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    /** Runs what is due on the main looper, then follows starts and finishes until nothing changes. */
    public void settle() {
        boolean changed = true;
        while (changed) {
            shadowOf(Looper.getMainLooper()).idle();
            changed = followStart() || followFinish();
        }
    }

    /** Settles repeatedly, for at most timeoutMs, until an activity of cls is on top. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T waitFor(Class<T> cls, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            settle();
            Activity top = current();
            if (cls.isInstance(top)) {
                return (T) top;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("waited for " + cls.getSimpleName() + ", on " + describe(top));
            }
            pause(20);
        }
    }

    /** Settles repeatedly for ms milliseconds, so background calls and timers can come back. */
    public void runFor(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            settle();
            pause(20);
        } while (System.currentTimeMillis() < end);
        settle();
    }

    /** Presses back on the top activity. */
    public void back() {
        Activity top = current();
        if (top != null) {
            top.onBackPressed();
        }
        settle();
    }

    private boolean followStart() {
        Activity top = current();
        if (top == null) {
            return false;
        }
        ShadowActivity.IntentForResult next = shadowOf(top).getNextStartedActivityForResult();
        if (next == null || next.intent.getComponent() == null) {
            return false;
        }
        start(next.intent, next.requestCode);
        return true;
    }

    private boolean followFinish() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            Entry entry = stack.get(i);
            Activity activity = entry.controller.get();
            if (!activity.isFinishing()) {
                continue;
            }
            boolean wasTop = i == stack.size() - 1;
            stack.remove(i);
            if (wasTop) {
                entry.controller.pause().stop();
            }
            entry.controller.destroy();
            if (i > 0 && entry.requestCode >= 0) {
                ShadowActivity shadow = shadowOf(activity);
                shadowOf(stack.get(i - 1).controller.get()).receiveResult(entry.startIntent, shadow.getResultCode(), shadow.getResultIntent());
            }
            if (wasTop && !stack.isEmpty()) {
                stack.get(stack.size() - 1).controller.restart().resume();
            }
            return true;
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private Activity start(Intent intent, int requestCode) {
        Class<? extends Activity> cls;
        try {
            cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        Activity below = current();
        if (below != null) {
            stack.get(stack.size() - 1).controller.pause();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        if (below != null) {
            stack.get(stack.size() - 1).controller.stop();
        }
        stack.add(new Entry(controller, intent, requestCode));
        return controller.get();
    }

    /** The activity's class and the visible texts on it, as a person would read them. */
    public static String describe(Activity activity) {
        if (activity == null) {
            return "(no activity)";
        }
        StringBuilder sb = new StringBuilder(activity.getClass().getSimpleName());
        collectTexts(activity.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void collectTexts(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            CharSequence text = tv.getText().length() > 0 ? tv.getText() : tv.getHint();
            if (text != null && text.length() > 0) {
                sb.append("\n  ").append(text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), sb);
            }
        }
    }

    private static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
