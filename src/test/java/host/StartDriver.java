package host;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of the start command (README): runs the app under Robolectric from its launcher
 * activity and follows the steps in the file named by -Dsteps, one a line:
 * click <view id name or visible text>, swipe <view id name or visible text> (right to left, as to the next page),
 * type <view id name> <text>, back, open <activity class> [key=value...], wait <ms>, screen. After each step it prints the current activity and its visible views, and saves a PNG
 * of the screen under target/screens. The backend stand-in runs in this process, and the app's host setting
 * points at it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartDriver {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** The intent each running activity was started with, to hand its result back to the one below. */
    private final Map<Activity, Intent> intents = new HashMap<>();
    /** The screens sent to the background by the one started over them. */
    private final java.util.Set<ActivityController<? extends Activity>> stopped = new java.util.HashSet<>();
    private final File screens = new File("target/screens");
    private int shot;

    /** Runs before Robolectric creates the app, so that the app reads its host setting from here. */
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend backend = Backend.start(Backend.PORT);
        System.setProperty("bdconnector.host", backend.address());
        System.setProperty("bdconnector.scheme", "http");
    }

    @Test
    public void run() throws Exception {
        screens.mkdirs();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) throw new IllegalStateException("the manifest has no launcher activity");
        start(launch);
        settle();
        report("start");
        String file = System.getProperty("steps");
        List<String> steps = file == null || file.isEmpty() ? List.of()
                : Files.readAllLines(new File(file).toPath(), StandardCharsets.UTF_8);
        for (String step : steps) {
            step = step.trim();
            if (step.isEmpty() || step.startsWith("#")) continue;
            try {
                perform(step);
            } catch (RuntimeException e) {
                System.out.println("! " + step + ": " + e);
            }
            settle();
            report(step);
        }
    }

    private void perform(String step) throws Exception {
        String[] words = step.split("\\s+", 2);
        String rest = words.length > 1 ? words[1] : "";
        switch (words[0]) {
            case "click": {
                View view = find(rest);
                if (view == null) throw new IllegalArgumentException("no view " + rest);
                // A clickable view that has no listener (a check box) has had its click already.
                if (!view.performClick() && !view.isClickable()) {
                    View parent = view;
                    while (parent.getParent() instanceof View && !parent.isClickable()) parent = (View) parent.getParent();
                    parent.performClick();
                }
                break;
            }
            case "swipe": {
                View view = find(rest);
                if (view == null) throw new IllegalArgumentException("no view " + rest);
                float y = view.getHeight() / 2f, from = view.getWidth() * 0.8f, to = view.getWidth() * 0.2f;
                long t = android.os.SystemClock.uptimeMillis();
                view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
                for (int i = 1; i <= 5; i++) {
                    float x = from + (to - from) * i / 5;
                    view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y, 0));
                }
                view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, to, y, 0));
                break;
            }
            case "type": {
                String[] parts = rest.split("\\s+", 2);
                View view = find(parts[0]);
                if (!(view instanceof EditText)) throw new IllegalArgumentException("no text field " + parts[0]);
                ((EditText) view).setText(parts.length > 1 ? parts[1] : "");
                break;
            }
            case "back": {
                View root = roots().isEmpty() ? null : roots().get(roots().size() - 1);
                Activity top = top();
                if (root != null && root != top.getWindow().getDecorView()) {
                    root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                } else {
                    top.onBackPressed();
                }
                break;
            }
            case "open": {
                String[] parts = rest.split("\\s+");
                Intent intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(parts[0]));
                for (int i = 1; i < parts.length; i++) {
                    String[] pair = parts[i].split("=", 2);
                    intent.putExtra(pair[0], pair.length > 1 ? pair[1] : "");
                }
                start(intent);
                break;
            }
            case "wait": {
                // The app's requests run on their own threads in real time: wait that long, running the
                // main looper as time goes.
                long end = System.currentTimeMillis() + Long.parseLong(rest.trim());
                while (System.currentTimeMillis() < end) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                    Thread.sleep(10);
                }
                break;
            }
            case "screen":
                break;
            default:
                throw new IllegalArgumentException("unknown step " + words[0]);
        }
    }

    private void start(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // As on a device, the screen below goes to the background while the new one shows.
        if (!stack.isEmpty() && !top().isFinishing()) stopped.add(stack.get(stack.size() - 1).pause().stop());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        intents.put(controller.get(), intent);
        stack.add(controller);
    }

    /** Runs what is due on the main looper, starts the activities that were started and drops the finished ones. */
    private void settle() throws Exception {
        for (int round = 0; round < 20; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = null;
            for (ActivityController<? extends Activity> c : stack) {
                Intent started = shadowOf(c.get()).getNextStartedActivity();
                if (started != null) next = started;
            }
            Intent fromApp = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (fromApp != null) next = fromApp;
            boolean changed = false;
            if (next != null && next.getComponent() != null) {
                start(next);
                changed = true;
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                ActivityController<? extends Activity> c = stack.get(i);
                if (c.get().isFinishing() || c.get().isDestroyed()) {
                    if (!c.get().isDestroyed()) c.pause().stop().destroy();
                    deliverResult(c.get(), i > 0 ? stack.get(i - 1).get() : null);
                    stack.remove(i);
                    changed = true;
                }
            }
            // The screen that comes back to the front resumes, as on a device.
            if (!stack.isEmpty() && stopped.remove(stack.get(stack.size() - 1)) && !top().isFinishing()) {
                stack.get(stack.size() - 1).restart().resume();
                changed = true;
            }
            if (!changed) return;
        }
    }

    /** A finished activity's result goes to the one below it, when that one started it for a result. */
    private void deliverResult(Activity finished, Activity caller) {
        Intent request = intents.remove(finished);
        if (caller == null || request == null) return;
        try {
            shadowOf(caller).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        } catch (RuntimeException notStartedForResult) {
            // started without asking for a result
        }
    }

    private Activity top() {
        if (stack.isEmpty()) throw new IllegalStateException("no activity is running: the app has exited");
        return stack.get(stack.size() - 1).get();
    }

    /** The windows on the screen, bottom first: activities, dialogs and pop-ups. */
    @SuppressWarnings("unchecked")
    private static List<View> roots() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            List<View> out = new ArrayList<>();
            for (View v : (List<View>) views.get(instance)) {
                if (v.getVisibility() == View.VISIBLE && v.isAttachedToWindow()) out.add(v);
            }
            return out;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private View find(String key) {
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View found = find(roots.get(i), key);
            if (found != null) return found;
        }
        return null;
    }

    private View find(View view, String key) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (key.equals(idName(view))) return view;
        if (view instanceof TextView && key.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), key);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String idName(View view) {
        if (view.getId() == View.NO_ID) return null;
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    private void report(String step) throws Exception {
        StringBuilder out = new StringBuilder("== ").append(step).append('\n');
        if (stack.isEmpty()) {
            System.out.println(out.append("(the app has exited)"));
            return;
        }
        out.append(top().getClass().getName()).append('\n');
        List<View> roots = roots();
        int base = roots.indexOf(top().getWindow().getDecorView());
        if (base > 0) roots = roots.subList(base, roots.size());
        for (View root : roots) tree(root, 1, out);
        System.out.print(out);
        save(roots);
    }

    private void tree(View view, int depth, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        StringBuilder line = new StringBuilder("  ".repeat(depth)).append(view.getClass().getSimpleName());
        String id = idName(view);
        if (id != null) line.append(" #").append(id);
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText().toString().replace('\n', ' ')).append('"');
        }
        if (view instanceof Checkable) line.append(((Checkable) view).isChecked() ? " [checked]" : " [unchecked]");
        if (!view.isEnabled()) line.append(" [disabled]");
        boolean plain = view instanceof ViewGroup && id == null;
        if (!plain) out.append(line).append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) tree(group.getChildAt(i), plain ? depth : depth + 1, out);
        }
    }

    private void save(List<View> roots) throws Exception {
        View base = top().getWindow().getDecorView();
        int w = Math.max(1, base.getWidth()), h = Math.max(1, base.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (View root : roots) {
            if (root.getWidth() == 0 || root.getHeight() == 0) continue;
            canvas.save();
            if (root != base) canvas.translate((w - root.getWidth()) / 2f, (h - root.getHeight()) / 2f);
            root.draw(canvas);
            canvas.restore();
        }
        File png = new File(screens, String.format("%02d.png", shot++));
        try (FileOutputStream stream = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("(screen saved to " + png.getPath() + ")");
    }
}
