package com.zaltefen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.zaltefen.education.R;
import com.zaltefen.education.home.HomeActivity;
import com.zaltefen.global.Storage;
import com.zaltefen.global.baseclass.BaseActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

/**
 * Runs the app under Robolectric as Android would: opens the manifest's launcher activity, lets the
 * main looper and the network threads run, opens each activity the app starts (following the
 * CLEAR_TOP, SINGLE_TOP and NEW_TASK|CLEAR_TASK flags), hands results back
 * to the caller when an activity finishes, and can save a PNG of the screen.
 */
public final class AppDriver {
    private static final long STEP = 50;
    private static final int NEW_TASK_CLEARED = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final Deque<Integer> requestCodes = new ArrayDeque<>();

    public Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        return open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), -1);
    }

    public Activity open(Intent intent, int requestCode) {
        try {
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            int flags = intent.getFlags();
            if ((flags & NEW_TASK_CLEARED) == NEW_TASK_CLEARED) {
                while (!stack.isEmpty()) {
                    close();
                }
            } else if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 && shown(type)) {
                boolean covered = false;
                for (; current().getClass() != type; covered = true) {
                    close();
                }
                if ((flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
                    if (!covered) {
                        stack.peek().pause();
                    }
                    return stack.peek().newIntent(intent).resume().get();
                }
                close();
            }
            if (!stack.isEmpty()) {
                stack.peek().pause();
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            stack.push(controller);
            requestCodes.push(requestCode);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("not in the build: " + intent.getComponent(), e);
        }
    }

    private boolean shown(Class<?> type) {
        for (ActivityController<? extends Activity> controller : stack) {
            if (controller.get().getClass() == type) {
                return true;
            }
        }
        return false;
    }

    /** Ends the top activity and hands its result back to the one below, as a finish or a clearing flag does. */
    private void close() {
        ActivityController<? extends Activity> done = stack.pop();
        int requestCode = requestCodes.pop();
        done.close();
        if (!stack.isEmpty() && requestCode >= 0) {
            ShadowActivity shadow = shadowOf(done.get());
            shadowOf(current()).callOnActivityResult(requestCode, shadow.getResultCode(), shadow.getResultIntent());
        }
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T current(Class<T> type) {
        run(0);
        Activity activity = current();
        if (!type.isInstance(activity)) {
            throw new AssertionError("expected " + type.getSimpleName() + " but the app shows " + activity);
        }
        return (T) activity;
    }

    /** Lets the app run for the given time of its clock, following the activities it opens and closes. */
    public Activity run(long millis) {
        long t = 0;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(STEP, millis)));
            follow();
            if (t < millis) {
                sleep();
            }
            t += STEP;
        } while (t < millis);
        return current();
    }

    /** Runs until the given activity shows, or fails after the given time. */
    public <T extends Activity> T runUntil(Class<T> type, long millis) {
        for (long t = 0; t < millis && !type.isInstance(current()); t += STEP) {
            run(STEP);
        }
        return current(type);
    }

    /** Runs until the condition holds, or for at most 20 s of real time (the network runs in real time). */
    public boolean until(BooleanSupplier done) {
        for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            run(STEP);
        }
        return done.getAsBoolean();
    }

    /** Runs until the given activity shows (as {@link #until}) and returns it. */
    public <T extends Activity> T await(Class<T> type) {
        until(() -> type.isInstance(current()));
        return current(type);
    }

    /** Clicks the view and lets the app run until the requests that the click sends are handled. */
    public void click(View view) {
        view.performClick();
        run(1500);
        settle();
    }

    /** Waits until the open screens' requests, and those that their replies send, are answered and handled. */
    public void settle() {
        List<ThreadPoolExecutor> pools = new ArrayList<>();
        for (ActivityController<? extends Activity> controller : stack) {
            if (controller.get() instanceof BaseActivity) {
                pools.add((ThreadPoolExecutor) ((BaseActivity) controller.get()).getClient().getThreadPool());
            }
        }
        if (pools.isEmpty()) {
            run(500);
            return;
        }
        BooleanSupplier answered = () -> !parsing() && pools.stream().allMatch(pool -> pool.getCompletedTaskCount() == pool.getTaskCount());
        for (int round = 0; round < 20; round++) {
            until(answered);
            run(500);
            if (answered.getAsBoolean() && shadowOf(Looper.getMainLooper()).isIdle()) {
                return;
            }
        }
    }

    /** Whether a reply is being parsed: BaseJsonHttpResponseHandler parses on a thread of its own. */
    private static boolean parsing() {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().startsWith(BaseJsonHttpResponseHandler.class.getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Starts the app with its walkthrough already seen and waits for home. */
    public HomeActivity home() {
        Storage.isFirst(RuntimeEnvironment.getApplication());
        launch();
        HomeActivity home = await(HomeActivity.class);
        run(1000);
        return home;
    }

    /** Clicks the item of home's drawer menu with this id once the menu holds it. */
    public void menu(long id) {
        ListView list = current(HomeActivity.class).findViewById(R.id.list1);
        if (!until(() -> position(list, id) >= 0)) {
            throw new AssertionError("no menu item " + id);
        }
        list.performItemClick(null, position(list, id), id);
        run(1000);
    }

    /** A one-thread pool for a screen's client whose requests wait until the latch opens, as replies slower than the user's steps do. */
    public static ExecutorService heldUntil(CountDownLatch open) {
        ExecutorService held = Executors.newFixedThreadPool(1);
        held.execute(() -> {
            try {
                open.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        return held;
    }

    /** The position of the item with this id in the list, or -1. */
    public static int position(ListView list, long id) {
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemIdAtPosition(i) == id) {
                return i;
            }
        }
        return -1;
    }

    /** The text of the current screen's view with this id, or null where it has none. */
    public String text(int id) {
        TextView view = current().getWindow().getDecorView().findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    private void follow() {
        boolean moved = true;
        while (moved) {
            moved = false;
            if (stack.isEmpty()) {
                // An activity that has already closed may still start one, as a late reply does.
                Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (started != null && started.getComponent() != null) {
                    open(started, -1);
                }
                break;
            }
            ShadowActivity.IntentForResult next = shadowOf(current()).getNextStartedActivityForResult();
            if (next != null) {
                if (next.intent.getComponent() != null) {
                    open(next.intent, next.requestCode);
                } else {
                    System.out.println("outside the app: " + next.intent);
                }
                moved = true;
            } else if (current().isFinishing()) {
                close();
                if (!stack.isEmpty()) {
                    stack.peek().resume();
                }
                moved = true;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Writes a PNG of the current screen to the given file. */
    public File screenshot(File file) throws Exception {
        View root = current().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static void sleep() {
        try {
            Thread.sleep(2);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
