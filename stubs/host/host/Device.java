/*
 * Stand-in for the Android device and its system: it runs the app under Robolectric as Android
 * would. It starts the server and billing stand-ins, sets the server stand-in as its network's
 * proxy for hosts outside this machine, launches the manifest's launcher activity, launches each
 * activity and service the app starts, hands results back to their callers, fires alarms when
 * their time comes, runs the engine's calls on an engine thread, plays the user's taps, typing and
 * back key, and prints what reaches the analytics and the notifications.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.text.Html;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.appsflyer.AppsFlyerLib;
import com.jaldetix.dzz.dzzActivity;
import com.tendcloud.tenddata.TalkingDataGA;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * Drives the app's activities and services under Robolectric. Each user action or engine call ends
 * in settle, which repeats idle until a quiet spell. idle advances the main looper by real elapsed
 * time, fires due alarms, steps scrolling views and prints new analytics calls. Through pump it
 * also launches the activities and services the app asked for and finishes those marked finishing.
 * The screen stack, not Android's task handling, decides which activity is on top and which caller
 * receives a result.
 */
public final class Device {
    private static final long QUIET_MILLIS = 400;
    private static final long SETTLE_MILLIS = 3000;
    private static final long WAIT_MILLIS = 15000;
    private static final String REQUEST_PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";
    private static final String PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    private static final String PERMISSION_RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS";

    /** How the user answers the app's permission requests. */
    public static boolean grantPermissions = true;

    private static final class Screen {
        ActivityController<? extends Activity> controller;
        Activity caller;
        Intent intent;
        int requestCode;
        boolean resumed;
    }

    private final Application application = RuntimeEnvironment.getApplication();
    private final List<Screen> stack = new ArrayList<>();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private final List<Intent> started = new ArrayList<>();
    private final Set<Notification> notificationsSeen = Collections.newSetFromMap(new IdentityHashMap<>());
    private int toastsSeen;
    private int appsFlyerCallsSeen = AppsFlyerLib.CALLS.size();
    private int talkingDataCallsSeen = TalkingDataGA.CALLS.size();
    private long clock = SystemClock.uptimeMillis();

    private Device() {
        ShadowEnvironment.addExternalDir("storage");
        StandInServer.start();
        // The device's proxy: hosts outside this machine are reached through the server stand-in.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(StandInServer.PROXY_PORT));
        BillingStandIn.install(application);
    }

    /** The app as the launcher starts it: the manifest's Application is up, then its launcher activity. */
    public static Device launch() {
        Device device = new Device();
        Intent launcher = device.application.getPackageManager()
                .getLaunchIntentForPackage(device.application.getPackageName());
        device.startActivity(launcher, null, -1);
        device.settle();
        return device;
    }

    /** Another activity of the app as the first screen. */
    public static Device open(Intent intent) {
        Device device = new Device();
        device.startActivity(intent, null, -1);
        device.settle();
        return device;
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T activity(Class<T> type) {
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity activity = stack.get(i).controller.get();
            if (type.isInstance(activity)) {
                return (T) activity;
            }
        }
        return null;
    }

    public List<Intent> started() {
        return started;
    }

    public List<String> engineCalls() {
        return Engine.CALLS;
    }

    public <T extends Service> T service(Class<T> type) {
        ServiceController<? extends Service> controller = services.get(type.getName());
        return controller == null ? null : type.cast(controller.get());
    }

    // ----- the engine's calls -----

    /** Calls a public static method of dzzActivity from an engine thread, as the C++ engine does. */
    public Object engine(String name, String... args) {
        Method method = null;
        for (Method candidate : dzzActivity.class.getMethods()) {
            if (candidate.getName().equals(name) && candidate.getParameterTypes().length == args.length
                    && java.lang.reflect.Modifier.isStatic(candidate.getModifiers())) {
                method = candidate;
            }
        }
        if (method == null) {
            throw new IllegalArgumentException("no engine entry " + name + " with " + args.length + " arguments");
        }
        Class<?>[] types = method.getParameterTypes();
        Object[] values = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            values[i] = convert(types[i], args[i]);
        }
        Method call = method;
        AtomicReference<Object> result = new AtomicReference<>();
        AtomicReference<Throwable> failure = new AtomicReference<>();
        Thread engineThread = new Thread(() -> {
            try {
                result.set(call.invoke(null, values));
            } catch (java.lang.reflect.InvocationTargetException e) {
                failure.set(e.getCause());
            } catch (Throwable e) {
                failure.set(e);
            }
        }, "engine");
        engineThread.start();
        while (engineThread.isAlive()) {
            idle();
            try {
                engineThread.join(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        if (failure.get() != null) {
            throw new IllegalStateException("engine " + name + " failed", failure.get());
        }
        settle();
        return result.get();
    }

    private static Object convert(Class<?> type, String value) {
        if (type == int.class) {
            return Integer.parseInt(value);
        } else if (type == long.class) {
            return Long.parseLong(value);
        } else if (type == double.class) {
            return Double.parseDouble(value);
        } else if (type == float.class) {
            return Float.parseFloat(value);
        } else if (type == boolean.class) {
            return Boolean.parseBoolean(value);
        } else if (type == short.class) {
            return Short.parseShort(value);
        } else if (type == byte.class) {
            return Byte.parseByte(value);
        } else if (type.isArray()) {
            String[] items = value.split(",");
            Object array = Array.newInstance(type.getComponentType(), items.length);
            for (int i = 0; i < items.length; i++) {
                Array.set(array, i, convert(type.getComponentType(), items[i].trim()));
            }
            return array;
        }
        return value;
    }

    // ----- the user's part -----

    /**
     * A finger's tap on the shown view with that id name (or, when no id has that name, the shown
     * text): scrolled into view where it lies outside, then down and up at its centre, delivered to
     * its window as the system delivers touches.
     */
    public void tap(String name) {
        View view = find(name);
        if (view == null) {
            throw new IllegalArgumentException("nothing shown as " + name + " on " + top());
        }
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        int[] onScreen = new int[2];
        int[] inWindow = new int[2];
        view.getLocationOnScreen(onScreen);
        view.getLocationInWindow(inWindow);
        float x = onScreen[0] + view.getWidth() / 2f;
        float y = onScreen[1] + view.getHeight() / 2f;
        long downTime = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
            event.setSource(InputDevice.SOURCE_TOUCHSCREEN);
            event.offsetLocation(inWindow[0] - onScreen[0], inWindow[1] - onScreen[1]);
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
            idle();
        }
        settle();
    }

    public void type(String name, String text) {
        View view = find(name);
        if (!(view instanceof EditText)) {
            throw new IllegalArgumentException("no text field shown as " + name + " on " + top());
        }
        view.requestFocus();
        ((EditText) view).setText(text);
        settle();
    }

    /** The soft keyboard's typing: the text is committed through the focused view's input connection. */
    public void keyboard(String text) {
        View focused = null;
        for (View root : roots()) {
            if (focused == null) {
                focused = root.findFocus();
            }
        }
        InputConnection connection = focused == null ? null : focused.onCreateInputConnection(new EditorInfo());
        if (connection == null) {
            throw new IllegalArgumentException("nothing takes typing on " + top());
        }
        connection.commitText(text, 1);
        settle();
    }

    /** The back key, as the system delivers it to the window on top; a shown keyboard takes it to hide. */
    public void back() {
        Dialog dialog = topDialog();
        View root = dialog != null ? dialog.getWindow().getDecorView() : top().getWindow().getDecorView();
        InputMethodManager keyboard = (InputMethodManager) application.getSystemService(Context.INPUT_METHOD_SERVICE);
        boolean keyboardShown = shadowOf(keyboard).isSoftInputVisible();
        for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            KeyEvent event = new KeyEvent(action, KeyEvent.KEYCODE_BACK);
            if (!root.dispatchKeyEventPreIme(event) && !keyboardShown) {
                root.dispatchKeyEvent(event);
            }
        }
        if (keyboardShown) {
            keyboard.hideSoftInputFromWindow(root.getWindowToken(), 0);
        }
        settle();
    }

    private View find(String name) {
        int id = application.getResources().getIdentifier(name, "id", application.getPackageName());
        for (View root : roots()) {
            View found = find(root, id, name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View find(View view, int id, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (id != 0 ? view.getId() == id
                : view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), id, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The windows a user sees, the one on top first: shown dialogs, then the activity on top. */
    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (onTop(dialogs.get(i))) {
                roots.add(dialogs.get(i).getWindow().getDecorView());
            }
        }
        if (top() != null) {
            roots.add(top().getWindow().getDecorView());
        }
        return roots;
    }

    private Dialog topDialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (onTop(dialogs.get(i))) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    /** A showing dialog of the activity on top; those of the activities below are hidden by it. */
    private boolean onTop(Dialog dialog) {
        Context context = dialog.getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return dialog.isShowing() && (context == top() || !(context instanceof Activity));
    }

    /** The texts a user sees now: dialogs on top, the activity on top, web pages as "web <url or text>". */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        for (View root : roots()) {
            collect(root, texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof WebView) {
            ShadowWebView web = shadowOf((WebView) view);
            String data = web.getLastLoadDataWithBaseURL() != null ? web.getLastLoadDataWithBaseURL().data
                    : web.getLastLoadData() != null ? web.getLastLoadData().data : null;
            texts.add("web " + (web.getLastLoadedUrl() != null || data == null ? web.getLastLoadedUrl()
                    : Html.fromHtml(data, Html.FROM_HTML_MODE_LEGACY).toString().trim().replaceAll("\\s+", " ")));
        } else if (view instanceof TextView) {
            TextView textView = (TextView) view;
            if (textView.length() > 0) {
                texts.add(textView.getText().toString());
            } else if (view instanceof EditText && textView.getHint() != null) {
                texts.add("[" + textView.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    // ----- the system's part -----

    /**
     * Runs the main looper, with its clock following real time, until the app has been quiet a
     * while (or for SETTLE_MILLIS at most: progress bars and blinking tips never go quiet).
     */
    public void settle() {
        long quietSince = System.currentTimeMillis();
        long deadline = quietSince + SETTLE_MILLIS;
        while (System.currentTimeMillis() - quietSince < QUIET_MILLIS && System.currentTimeMillis() < deadline) {
            if (idle()) {
                quietSince = System.currentTimeMillis();
            }
            sleep();
        }
    }

    /** Settles until the condition holds; false when it did not within the waiting time. */
    public boolean waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + WAIT_MILLIS;
        while (System.currentTimeMillis() < deadline) {
            idle();
            if (condition.getAsBoolean()) {
                settle();
                return true;
            }
            sleep();
        }
        return false;
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** One round of the system's work; true when something happened. */
    private boolean idle() {
        long now = System.currentTimeMillis();
        long elapsed = Math.max(0, now - clock);
        clock = now;
        boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(elapsed));
        boolean fired = fireAlarms();
        boolean scrolled = false;
        for (View root : roots()) {
            scrolled |= scroll(root);
        }
        analytics();
        return pump() | busy | fired | scrolled;
    }

    /** The display's part for scrolling views: each frame they take their next position, as drawing makes them do. */
    private static boolean scroll(View view) {
        int x = view.getScrollX();
        int y = view.getScrollY();
        view.computeScroll();
        boolean moved = x != view.getScrollX() || y != view.getScrollY();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                moved |= scroll(((ViewGroup) view).getChildAt(i));
            }
        }
        return moved;
    }

    /** The alarm service's part: each alarm whose time has come on its clock is sent, as the system sends it. */
    private boolean fireAlarms() {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) application.getSystemService(Context.ALARM_SERVICE));
        boolean fired = false;
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            boolean wallClock = alarm.type == AlarmManager.RTC || alarm.type == AlarmManager.RTC_WAKEUP;
            long now = wallClock ? ShadowSystem.currentTimeMillis() : SystemClock.elapsedRealtime();
            if (alarm.triggerAtTime <= now && alarms.getScheduledAlarms().contains(alarm)) {
                alarms.fireAlarm(alarm);
                fired = true;
            }
        }
        return fired;
    }

    /** What reached the analytics stand-ins since the last look, printed as the engine's calls are. */
    private void analytics() {
        appsFlyerCallsSeen = print("appsflyer", AppsFlyerLib.CALLS, appsFlyerCallsSeen);
        talkingDataCallsSeen = print("talkingdata", TalkingDataGA.CALLS, talkingDataCallsSeen);
    }

    private static int print(String name, List<String> calls, int seen) {
        int size = calls.size();
        for (int i = Math.min(seen, size); i < size; i++) {
            System.out.println(name + " <- " + calls.get(i));
        }
        return size;
    }

    private boolean pump() {
        boolean changed = false;
        ShadowActivity.IntentForResult next;
        // Only requests recorded on the top activity are launched; activities started through the
        // application context are cleared below and never opened, where Android would launch them.
        while (!stack.isEmpty() && (next = shadowOf(top()).getNextStartedActivityForResult()) != null) {
            startActivity(next.intent, top(), next.requestCode);
            changed = true;
        }
        shadowOf(application).clearNextStartedActivities();
        Intent service;
        while ((service = shadowOf(application).getNextStartedService()) != null) {
            startService(service);
            changed = true;
        }
        while ((service = shadowOf(application).getNextStoppedService()) != null) {
            // A stop destroys the service even while something is bound to it, where Android keeps
            // a bound service until it is unbound.
            ServiceController<? extends Service> controller = services.remove(service.getComponent().getClassName());
            if (controller != null) {
                controller.destroy();
                changed = true;
            }
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            Screen screen = stack.get(i);
            if (screen.controller.get().isFinishing()) {
                finish(screen);
                changed = true;
                break;
            }
        }
        return changed;
    }

    private void startActivity(Intent intent, Activity caller, int requestCode) {
        started.add(intent);
        // Permission requests show no dialog: every named permission gets the same answer from
        // grantPermissions, delivered at once to the caller.
        if (REQUEST_PERMISSIONS.equals(intent.getAction()) && caller != null) {
            answerPermissions(intent, caller);
            return;
        }
        Class<? extends Activity> type = activityClass(intent);
        // An intent with no component, or with another package's component, is printed and
        // dropped, where Android resolves implicit intents against intent filters or throws
        // ActivityNotFoundException.
        if (type == null) {
            System.out.println("system <- " + intent);
            return;
        }
        // The covered activity is only paused, never stopped, while Android also stops an activity
        // that its successor fully covers; launch modes and intent flags are ignored, so every
        // start pushes a new instance.
        if (!stack.isEmpty()) {
            Screen below = stack.get(stack.size() - 1);
            ((InputMethodManager) application.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(below.controller.get().getWindow().getDecorView().getWindowToken(), 0);
            if (below.resumed) {
                below.controller.pause();
                below.resumed = false;
            }
        }
        Screen screen = new Screen();
        screen.intent = intent;
        screen.caller = caller;
        screen.requestCode = requestCode;
        screen.controller = Robolectric.buildActivity(type, intent);
        stack.add(screen);
        screen.controller.setup();
        screen.resumed = true;
        surfaces(screen.controller.get().getWindow().getDecorView(), true);
        System.out.println("opened " + type.getName() + " " + texts());
    }

    /** The display's part for SurfaceViews: their surface comes with the window and goes with it. */
    private static void surfaces(View view, boolean created) {
        if (view instanceof SurfaceView) {
            ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) view).getFakeSurfaceHolder();
            for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
                if (created) {
                    callback.surfaceCreated(holder);
                    callback.surfaceChanged(holder, PixelFormat.RGBA_8888, view.getWidth(), view.getHeight());
                } else {
                    callback.surfaceDestroyed(holder);
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                surfaces(((ViewGroup) view).getChildAt(i), created);
            }
        }
    }

    /** The user's answer to a permission request: all granted, unless grantPermissions is false. */
    private void answerPermissions(Intent request, Activity caller) {
        String[] names = request.getStringArrayExtra(PERMISSION_NAMES);
        int[] results = new int[names.length];
        Arrays.fill(results, grantPermissions ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grantPermissions) {
            shadowOf(application).grantPermissions(names);
        } else {
            shadowOf(application).denyPermissions(names);
        }
        System.out.println("system: " + Arrays.toString(names) + (grantPermissions ? " granted" : " denied"));
        Intent answer = new Intent().putExtra(PERMISSION_NAMES, names).putExtra(PERMISSION_RESULTS, results);
        shadowOf(caller).receiveResult(request, Activity.RESULT_OK, answer);
    }

    @SuppressWarnings("unchecked")
    private Class<? extends Activity> activityClass(Intent intent) {
        if (intent.getComponent() == null
                || !intent.getComponent().getPackageName().equals(application.getPackageName())) {
            return null;
        }
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    private void finish(Screen screen) {
        boolean wasTop = stack.get(stack.size() - 1) == screen;
        stack.remove(screen);
        Activity activity = screen.controller.get();
        surfaces(activity.getWindow().getDecorView(), false);
        if (screen.resumed) {
            screen.controller.pause();
        }
        // The finished activity is stopped and destroyed before the one below resumes, where
        // Android resumes the one below first and stops and destroys the finished one afterwards.
        screen.controller.stop().destroy();
        if (screen.caller != null && screen.requestCode >= 0 && !screen.caller.isDestroyed()) {
            shadowOf(screen.caller).receiveResult(screen.intent, shadowOf(activity).getResultCode(),
                    shadowOf(activity).getResultIntent());
        }
        if (wasTop && !stack.isEmpty()) {
            Screen now = stack.get(stack.size() - 1);
            if (!now.resumed && !now.controller.get().isFinishing()) {
                now.controller.resume();
                now.resumed = true;
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void startService(Intent intent) {
        if (intent.getComponent() == null) {
            System.out.println("system <- " + intent);
            return;
        }
        String name = intent.getComponent().getClassName();
        ServiceController<? extends Service> controller = services.get(name);
        if (controller == null) {
            try {
                controller = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
            } catch (ClassNotFoundException e) {
                System.out.println("system <- " + intent);
                return;
            }
            services.put(name, controller);
        }
        // startId is always 1 and flags are always 0, where Android gives each start of a running
        // service a new, increasing startId.
        controller.withIntent(intent).startCommand(0, 1);
    }

    // ----- the start's steps -----

    /** Runs one step: engine <method> [args], tap <id>, type <id> <text>, type keyboard <text>, back, wait <seconds>. */
    public void step(String line) {
        String[] words = line.trim().split("\\s+");
        switch (words[0]) {
            case "engine":
                Object result = engine(words[1], Arrays.copyOfRange(words, 2, words.length));
                System.out.println("engine -> " + words[1] + " = " + result);
                break;
            case "tap":
                tap(line.trim().substring(4).trim());
                break;
            case "type":
                String text = words.length > 2 ? line.trim().split("\\s+", 3)[2] : "";
                if (words[1].equals("keyboard")) {
                    keyboard(text);
                } else {
                    type(words[1], text);
                }
                break;
            case "back":
                back();
                break;
            case "wait":
                long end = System.currentTimeMillis() + (long) (Double.parseDouble(words[1]) * 1000);
                while (System.currentTimeMillis() < end) {
                    idle();
                    sleep();
                }
                settle();
                break;
            default:
                throw new IllegalArgumentException("unknown step: " + line);
        }
    }

    /** What a user sees now (the engine stand-in prints what reaches the engine as it comes). */
    public void report() {
        System.out.println("top: " + (top() == null ? "(none)" : top().getClass().getName()));
        for (String text : texts()) {
            System.out.println("  " + text);
        }
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        NotificationManager notifications = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification notification : shadowOf(notifications).getAllNotifications()) {
            if (notificationsSeen.add(notification)) {
                System.out.println("notification: " + notification.extras.getCharSequence(Notification.EXTRA_TITLE)
                        + " / " + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
            }
        }
    }
}
