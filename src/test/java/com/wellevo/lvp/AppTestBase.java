package com.wellevo.lvp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;

import com.wellevo.lvp.activitys.GuideActivity;
import com.wellevo.lvp.app.MyApplication;
import com.wellevo.lvp.entity.LVPData;
import com.wellevo.lvp.managers.MyDbManager;
import com.wellevo.lvp.tcp.TCPData;
import com.wellevo.lvp.utils.PromptDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import lvpdevice.LvpDevice;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.xutils.DbManager;
import org.xutils.x;

/**
 * Runs the app in Robolectric, with the device stand-in of stubs/ on this machine where a test
 * needs it. The app keeps its connection, its open database and its dialog in static fields, which
 * outlive one test's application: they are cleared after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected LvpDevice device;

    @After
    public void clearSharedState() throws Exception {
        if (MyApplication.tcpclient != null) {
            MyApplication.tcpclient.stop();
            Thread.sleep(100);
        }
        if (device != null) {
            device.close();
        }
        DbManager db = (DbManager) staticField(MyDbManager.class, "db").get(null);
        if (db != null) {
            db.close();
        }
        staticField(MyDbManager.class, "db").set(null, null);
        staticField(PromptDialog.class, "dialog").set(null, null);
        staticField(x.Ext.class, "app").set(null, null);
        TCPData.isTimeOut = false;
        TCPData.COMMAND = -1;
        TCPData.isFirstTake = true;
    }

    private static Field staticField(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** The stored record, made as the splash makes it when there is none. */
    protected static LVPData record() {
        if (MyDbManager.query() == null) {
            MyDbManager.insert(null);
        }
        return MyDbManager.query();
    }

    /** Stores the address, 127.1.0.1 with an octet of 0, and port as the Communication screen does. */
    protected static void storeAddress(int port) {
        LVPData data = record();
        data.setAddress1(127);
        data.setAddress2(1);
        data.setAddress3(0);
        data.setAddress4(1);
        data.setPort(port);
        MyDbManager.insert(data);
    }

    /** Starts the stand-in on 127.1.0.1 and points the stored address at it. */
    protected void startDevice() throws Exception {
        device = new LvpDevice(0, "127.1.0.1").start();
        storeAddress(device.getPort());
    }

    /** Opens the home screen and connects with its connect button. */
    protected ActivityController<GuideActivity> connect() throws Exception {
        record();
        ActivityController<GuideActivity> home = Robolectric.buildActivity(GuideActivity.class).setup();
        click(home.get(), R.id.guide_connect);
        waitUntil(() -> MyApplication.getInstance().isConnect);
        return home;
    }

    /** Runs the main looper in real time until the condition holds, for 10 s at most. */
    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            step();
        }
        fail("condition not reached in 10 s");
    }

    /** Runs the main looper in real time for the given time. */
    protected static void pass(long millis) throws InterruptedException {
        for (long i = 0; i < millis; i += 20) {
            step();
        }
    }

    private static void step() throws InterruptedException {
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /**
     * Taps a view as a person would, apart from the last tap: xUtils drops a tap that comes within
     * 300 ms of the one before, and the screens refuse a second request within 500 ms. Then lets
     * 300 ms pass.
     */
    protected static void click(android.app.Activity activity, int id) throws InterruptedException {
        pass(350);
        activity.findViewById(id).performClick();
        pass(300);
    }

    /** The text of a view on the screen. */
    protected static String text(android.app.Activity screen, int id) {
        return ((android.widget.TextView) screen.findViewById(id)).getText().toString();
    }

    /** Types into a text field. */
    protected static void type(android.app.Activity screen, int id, String text) {
        ((android.widget.EditText) screen.findViewById(id)).setText(text);
    }

    /** Drags a finger from (x, y) by (dx, dy) and lifts it. */
    protected static void drag(android.view.View view, float x, float y, float dx, float dy) {
        long now = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    /** The text of the dialog on top: a select dialog's content, or a prompt's message. */
    protected static String dialogText() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        android.widget.TextView content = dialog.findViewById(R.id.dialog_content);
        android.widget.TextView prompt = dialog.findViewById(R.id.msg);
        return content.isShown() ? content.getText().toString() : prompt.getText().toString();
    }

    /** Closes the dialog on top, as its OK button does. */
    protected static void closeDialog() {
        PromptDialog.closeDialog();
    }

    /** The number of frames that the device received with this command code. */
    protected int frames(int code) {
        int count = 0;
        for (byte[] frame : device.received()) {
            if ((frame[2] & 0xFF) == code) {
                count++;
            }
        }
        return count;
    }

    /** The last frame that the device received with this command code. */
    protected byte[] lastFrame(int code) {
        byte[] last = null;
        for (byte[] frame : device.received()) {
            if ((frame[2] & 0xFF) == code) {
                last = frame;
            }
        }
        return last;
    }
}
