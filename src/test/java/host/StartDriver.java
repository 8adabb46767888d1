package host;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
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
 * scroll <id> (to the end of a list), pull <id> (down, to refresh),
 * type <view id name> <text>, back, open <activity class> [key=value...], wait <ms>, screen,
 * photo <path> (puts a picture or video file on the device). After each step it prints the current activity and its visible views
 * and the toasts shown since the step before, and saves a PNG
 * of the screen under target/screens. The backend stand-in runs in this process, and the app's host setting
 * points at it. As on a device, a started service runs, a bound service hands over its binder, an intent to reorder brings the
 * running activity forward, and the user grants the permissions that a screen asks for. The device's media store
 * lists the files put on it; its file picker answers with the file put there last, and its camera writes that file
 * to the output it is given.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp", shadows = DeviceParcelFileDescriptor.class)
public class StartDriver {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** The intent each running activity was started with, to hand its result back to the one below. */
    private final Map<Activity, Intent> intents = new HashMap<>();
    /** The screens sent to the background by the one started over them. */
    private final java.util.Set<ActivityController<? extends Activity>> stopped = new java.util.HashSet<>();
    /** The started services that run, by class. */
    private final Map<String, Service> services = new HashMap<>();
    private int startId;
    private final File screens = new File("target/screens");
    private int shot;
    private int toasts;

    /** Runs before Robolectric creates the app, so that the app reads its host setting from here. */
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend backend = Backend.start(Backend.PORT);
        System.setProperty("bdconnector.host", backend.address());
        System.setProperty("bdconnector.scheme", "http");
        // Robolectric then creates the bound service and hands its binder to the connection.
        System.setProperty("robolectric.bindRealServices", "true");
    }

    @Test
    public void run() throws Exception {
        screens.mkdirs();
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(DeviceMediaStore.class, MediaStore.AUTHORITY);
        ComponentName camera = new ComponentName("device.camera", "device.camera.Camera");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addAction(MediaStore.ACTION_VIDEO_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(camera, capture);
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
                drag(view, 0.8f, 0.5f, 0.2f, 0.5f);
                break;
            }
            case "scroll":
            case "pull": {
                // Up to the list's end (down to its top), then once more, as a user pulls for more
                // (to refresh).
                View view = find(rest);
                if (view == null) throw new IllegalArgumentException("no view " + rest);
                float from = words[0].equals("scroll") ? 0.8f : 0.2f;
                for (int i = 0; i < 50 && scrolls(view, from > 0.5f ? 1 : -1); i++) drag(view, 0.5f, from, 0.5f, 1 - from);
                drag(view, 0.5f, from, 0.5f, 1 - from);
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
            case "photo": {
                File file = new File(rest.trim());
                if (!file.isFile()) throw new IllegalArgumentException("no file " + rest);
                System.out.println("(on the device: " + DeviceMediaStore.put(file) + ")");
                break;
            }
            default:
                throw new IllegalArgumentException("unknown step " + words[0]);
        }
    }

    /**
     * A finger's move over the view, from and to fractions of its size, in steps of a few pixels
     * (as a drag helper wants them), given to its window as a device does.
     */
    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View root = view.getRootView();
        float x0 = at[0] + view.getWidth() * fromX, y0 = at[1] + view.getHeight() * fromY;
        float x1 = at[0] + view.getWidth() * toX, y1 = at[1] + view.getHeight() * toY;
        int steps = Math.max(10, (int) (Math.hypot(x1 - x0, y1 - y0) / 8));
        long t = android.os.SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= steps; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / steps, y0 + (y1 - y0) * i / steps, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + (steps + 1) * 10, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    /** Whether the view, or the content it holds (a refresh layout's list), can scroll further that way. */
    private static boolean scrolls(View view, int direction) {
        return view.canScrollVertically(direction) || view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0
                && ((ViewGroup) view).getChildAt(0).canScrollVertically(direction);
    }

    private void start(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // An intent to reorder brings a running activity of that class forward and hands it the intent.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0) {
            for (ActivityController<? extends Activity> running : stack) {
                if (running.get().getClass() != cls || running.get().isFinishing()) continue;
                if (running != stack.get(stack.size() - 1)) {
                    if (!top().isFinishing()) stopped.add(stack.get(stack.size() - 1).pause().stop());
                    stack.remove(running);
                    stack.add(running);
                    stopped.add(running);
                }
                running.newIntent(intent);
                return;
            }
        }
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
            // Robolectric keeps one list of the activities started by the app and all its screens; a permission
            // request, the picker or the camera answers the screen in front, which asked for it.
            for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (!grant(started) && !answer(top(), started)) next = started;
            }
            boolean changed = false;
            for (Intent service; (service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; changed = true) {
                startService(service);
            }
            // Another app's screen (WeChat's share screen) is not installed here: it does not open.
            if (next != null && next.getComponent() != null && !next.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                System.out.println("(not installed: " + next.getComponent().flattenToShortString() + ")");
            } else if (next != null && next.getComponent() != null) {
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

    /**
     * As on a device, a started service is created once (or is the one already created for a binding to it)
     * and hears each start.
     */
    @SuppressWarnings("unchecked")
    private void startService(Intent intent) throws Exception {
        String name = intent.getComponent().getClassName();
        Service running = services.containsKey(name) ? services.get(name) : bound(intent.getComponent());
        if (running == null) running = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create().get();
        services.put(name, running);
        running.onStartCommand(intent, 0, ++startId);
    }

    /** The instance that Robolectric created for a binding to the service (robolectric.bindRealServices), if any. */
    private static Service bound(ComponentName name) throws ReflectiveOperationException {
        Object real = field(Shadow.extract(ShadowInstrumentation.getInstrumentation()), "realBoundServices");
        Object record = ((Map<?, ?>) field(real, "records")).get(name);
        return record == null ? null : (Service) field(record, "service");
    }

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** The user grants every permission that the screen in front asks for: true when the intent was that request. */
    private boolean grant(Intent request) {
        if (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(request.getAction())) return false;
        String[] names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        Intent result = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[names.length]);
        shadowOf(top()).receiveResult(request, Activity.RESULT_OK, result);
        return true;
    }

    /**
     * The device's own screens: the file picker answers with the file put on the device last, and the camera
     * takes that file: it writes it to the output it is given, or else answers with the picture itself (a
     * bitmap) or the video's uri. True when the intent was for one of them.
     */
    private boolean answer(Activity caller, Intent request) throws Exception {
        String action = request.getAction();
        boolean capture = MediaStore.ACTION_IMAGE_CAPTURE.equals(action) || MediaStore.ACTION_VIDEO_CAPTURE.equals(action);
        if (!capture && !Intent.ACTION_GET_CONTENT.equals(action) && !Intent.ACTION_PICK.equals(action)) return false;
        Uri last = DeviceMediaStore.last();
        if (last == null) {
            shadowOf(caller).receiveResult(request, Activity.RESULT_CANCELED, null);
            return true;
        }
        Intent result = new Intent().setData(last);
        Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (capture && output != null) {
            try (OutputStream out = caller.getContentResolver().openOutputStream(output)) {
                Files.copy(DeviceMediaStore.file(last).toPath(), out);
            }
            result.setData(output);
        } else if (MediaStore.ACTION_IMAGE_CAPTURE.equals(action)) {
            byte[] picture = Files.readAllBytes(DeviceMediaStore.file(last).toPath()); // decodeFile reads a FileDescriptor's field
            result = new Intent().putExtra("data", BitmapFactory.decodeByteArray(picture, 0, picture.length));
        }
        shadowOf(caller).receiveResult(request, Activity.RESULT_OK, result);
        return true;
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

    /** The windows on the screen, bottom first: activities, dialogs and pop-ups; not the screens behind the top one. */
    @SuppressWarnings("unchecked")
    private List<View> roots() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            List<View> out = new ArrayList<>();
            for (View v : (List<View>) views.get(instance)) {
                boolean behind = false;
                for (int i = 0; i < stack.size() - 1; i++) behind |= stack.get(i).get().getWindow().getDecorView() == v;
                if (v.getVisibility() == View.VISIBLE && v.isAttachedToWindow() && !behind) out.add(v);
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
        List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toasts < shown.size(); toasts++) {
            View view = shown.get(toasts).getView();
            // A plain text toast keeps its text in Robolectric's shadow, which tells the latest one's.
            out.append("toast: ").append(view != null ? texts(view, new StringBuilder()).toString().trim()
                    : toasts == shown.size() - 1 ? ShadowToast.getTextOfLatestToast() : "").append('\n');
        }
        System.out.print(out);
        save(roots);
    }

    private static StringBuilder texts(View view, StringBuilder out) {
        if (view instanceof TextView) out.append(((TextView) view).getText()).append(' ');
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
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
