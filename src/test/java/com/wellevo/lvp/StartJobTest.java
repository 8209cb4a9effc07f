/*
 * Checks under Robolectric that launching LoadingActivity stores a record through MyDbManager and
 * then, once about three seconds of main-looper time have passed, starts GuideActivity and
 * finishes. The test advances the looper clock by hand, so the timing is deterministic.
 */
package com.wellevo.lvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.wellevo.lvp.activitys.GuideActivity;
import com.wellevo.lvp.activitys.LoadingActivity;
import com.wellevo.lvp.managers.MyDbManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartJobTest {

    @Test
    public void splashStoresARecordAndOpensHomeAfterThreeSeconds() {
        // A null result before launch is required, so the test relies on an empty store at the
        // start of each run.
        assertNull(MyDbManager.query());
        ActivityController<LoadingActivity> splash = Robolectric.buildActivity(LoadingActivity.class).setup();
        assertNotNull(MyDbManager.query());

        // Idling 2900 ms and then 200 ms more (3100 ms in total) pins the start delay to more than
        // 2900 ms and at most 3100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(true, splash.get().isFinishing());
    }
}
