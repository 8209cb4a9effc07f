package com.wellevo.lvp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.wellevo.lvp.app.MyApplication;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app in Robolectric as a person would: it launches the manifest's launcher activity,
 * lets the splash pass and prints the screen that opens. Lines on standard input then drive it:
 * "tap TEXT_OR_ID", "type ID TEXT", "drag ID DX DY", "wait MS", "back", "show". An open dialog comes
 * first for tap, type and back, as on a device. Run by ./app.sh (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    /** What opened each screen: the launcher's intent, or a startActivity of the screen below. */
    private final Deque<ShadowActivity.IntentForResult> requests = new ArrayDeque<>();
    private Intent launch;
    /** The toasts shown since the last printout, and how many the app has shown in all. */
    private final List<String> toasts = new ArrayList<>();
    private int toastCount;

    @Test
    public void run() throws Exception {
        launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        requests.push(new ShadowActivity.IntentForResult(launch, -1, null));
        open(launch);
        // The app ends its process to restart (Language does): the exit is caught here, and the
        // launcher opens again as on a device.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit");
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            drive();
        } finally {
            // However the command ends, the exit guard goes, so that JUnit's exit ends the process.
            System.setSecurityManager(null);
        }
    }

    /** Does each line on standard input, printing the screen after it, until the input or the app ends. */
    private void drive() throws Exception {
        waitFor(3500);
        show();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null && !screens.isEmpty()) {
            String[] words = line.trim().split(" ", 3);
            System.out.println("> " + line.trim());
            switch (words[0]) {
                case "tap":
                    View view = find(line.trim().substring(4));
                    // A label passes the tap to the row that holds it.
                    while (view != null && !view.isClickable() && view.getParent() instanceof View) {
                        view = (View) view.getParent();
                    }
                    if (view == null) {
                        System.out.println("no such view");
                    } else {
                        view.performClick();
                    }
                    // xUtils drops a tap within 300 ms of the one before.
                    waitFor(350);
                    break;
                case "type":
                    View field = find(words[1]);
                    if (field == null) {
                        System.out.println("no such view");
                    } else {
                        ((EditText) field).setText(words.length > 2 ? words[2] : "");
                    }
                    break;
                case "drag":
                    String[] by = words.length > 2 ? words[2].split(" ") : new String[0];
                    View target = find(words[1]);
                    if (target == null || by.length != 2) {
                        System.out.println("no such view, or not DX DY");
                    } else {
                        // Down at the view's centre, a move by DX, DY and up, as the tests drag.
                        AppTestBase.drag(target, target.getWidth() / 2f, target.getHeight() / 2f,
                                Float.parseFloat(by[0]), Float.parseFloat(by[1]));
                    }
                    waitFor(350);
                    break;
                case "wait":
                    waitFor(Long.parseLong(words[1]));
                    break;
                case "back":
                    if (dialog() != null) {
                        dialog().onBackPressed();
                    } else {
                        current().onBackPressed();
                    }
                    waitFor(300);
                    break;
                default:
                    break;
            }
            show();
        }
    }

    private Activity current() {
        return screens.peek().get();
    }

    private void open(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        screens.push(Robolectric.buildActivity(type, intent).setup());
    }

    /** Lets the given time pass, running what the app posts and following the screens it opens and closes. */
    private void waitFor(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        do {
            Thread.sleep(Math.min(50, millis));
            try {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(50, millis)));
            } catch (SecurityException exit) {
                endProcess();
                screens.clear();
                requests.clear();
                requests.push(new ShadowActivity.IntentForResult(launch, -1, null));
                open(launch);
                end = System.currentTimeMillis() + 3500;
                continue;
            }
            if (ShadowToast.shownToastCount() > toastCount) {
                toastCount = ShadowToast.shownToastCount();
                toasts.add(ShadowToast.getTextOfLatestToast());
            }
            follow();
        } while (System.currentTimeMillis() < end && !screens.isEmpty());
    }

    /**
     * Ends the app's process as a device would on System.exit: a new process starts unconnected,
     * and the ended one's pending work, such as Connect's retries, ends with it.
     */
    private void endProcess() throws ReflectiveOperationException {
        System.out.println("(the app restarts)");
        if (MyApplication.tcpclient != null) {
            MyApplication.tcpclient.stop();
        }
        MyApplication.getInstance().isConnect = false;
        Set<Handler> handlers = new HashSet<>();
        MessageQueue queue = Looper.getMainLooper().getQueue();
        Field head = MessageQueue.class.getDeclaredField("mMessages");
        Field next = Message.class.getDeclaredField("next");
        head.setAccessible(true);
        next.setAccessible(true);
        synchronized (queue) {
            for (Message message = (Message) head.get(queue); message != null; message = (Message) next.get(message)) {
                if (message.getTarget() != null && message.getTarget().getClass().getName().startsWith("com.wellevo.lvp")) {
                    handlers.add(message.getTarget());
                }
            }
        }
        for (Handler handler : handlers) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    private void follow() throws ClassNotFoundException {
        if (screens.isEmpty()) {
            return;
        }
        ShadowActivity.IntentForResult next = shadowOf(current()).getNextStartedActivityForResult();
        if (next != null) {
            requests.push(next);
            screens.peek().pause().stop();
            open(next.intent);
            return;
        }
        while (!screens.isEmpty() && current().isFinishing()) {
            Activity closed = current();
            screens.pop().pause().stop().destroy();
            ShadowActivity.IntentForResult request = requests.pop();
            if (!screens.isEmpty() && !current().isFinishing()) {
                if (request.requestCode >= 0) {
                    shadowOf(current()).receiveResult(request.intent, shadowOf(closed).getResultCode(),
                            shadowOf(closed).getResultIntent());
                }
                screens.peek().restart().resume();
            }
        }
    }

    /** The dialog that is open, or null. */
    private Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The view with that text or id, in the open dialog first, then on the screen. */
    private View find(String textOrId) {
        View found = dialog() == null ? null : find(dialog().getWindow().getDecorView(), textOrId);
        return found != null ? found : find(current().getWindow().getDecorView(), textOrId);
    }

    private View find(View view, String textOrId) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (textOrId.equals(idName(view)) || (view instanceof TextView && textOrId.equals(((TextView) view).getText().toString()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), textOrId);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private String idName(View view) {
        return view.getId() >>> 24 == 0x7f ? view.getResources().getResourceEntryName(view.getId()) : "";
    }

    /**
     * Prints the screen in front: its class, then every visible text with the id of its view, and
     * the drawable that the code set as a view's background, such as guide_btn_connect. An open
     * dialog follows in the same form, then each toast shown since the last printout.
     */
    private void show() {
        if (screens.isEmpty()) {
            System.out.println("(the app has closed)");
            return;
        }
        System.out.println("== " + current().getClass().getSimpleName());
        print(current().getWindow().getDecorView());
        if (dialog() != null) {
            System.out.println("dialog:");
            print(dialog().getWindow().getDecorView());
        }
        for (String toast : toasts) {
            System.out.println("toast: " + toast);
        }
        toasts.clear();
        System.out.println();
    }

    private void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        int background = view.getBackground() == null ? 0 : shadowOf(view.getBackground()).getCreatedFromResId();
        String drawable = background >>> 24 == 0x7f && view.getResources().getResourceTypeName(background).equals("drawable")
                ? "  {" + view.getResources().getResourceEntryName(background) + "}" : "";
        boolean text = view instanceof TextView && Color.alpha(((TextView) view).getCurrentTextColor()) > 0
                && (((TextView) view).length() > 0 || view instanceof EditText);
        if (text || !drawable.isEmpty()) {
            System.out.println("  [" + idName(view) + "] " + (text ? ((TextView) view).getText() : "")
                    + drawable + (view.isClickable() ? "  (tap)" : ""));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
