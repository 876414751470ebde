package com.cynotor;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitor;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.cynotor.model.User;
import com.cynotor.net.NetUserService;
import com.cynotor.utils.PersonMsgManager;

import com.daimajia.slider.library.SliderLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.KyfcServer;
import stubserver.ServerClient;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the app runs in Robolectric against the server stand-in on
 * 127.0.0.1 (the kyfc.server setting), which starts once and is emptied before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @BeforeClass
    public static void startServer() {
        KyfcServer.start(URI.create(ServerClient.base()).getPort());
    }

    @Before
    public void resetServer() {
        ServerClient.reset();
    }

    /**
     * Stops what the test left running, so that none of it posts into the next test's main
     * looper: the AsyncTasks (the SMS count-down sleeps for a minute), the sliders' auto-cycle
     * timers and, by destroying the screens the test left open, their own timers (position
     * reports). Idles first, because ButterKnife re-enables clicks in a posted runnable.
     */
    @After
    public void stopBackgroundWork() {
        idle();
        waitFor(ASYNC_TASKS_ENDED);
        for (Activity activity : openActivities()) {
            stopSliders(activity.getWindow().getDecorView());
            InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(activity);
        }
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                for (Thread thread : Thread.getAllStackTraces().keySet()) {
                    if (thread.getName().startsWith("Timer-")) {
                        return false;
                    }
                }
                return ASYNC_TASKS_ENDED.call();
            }
        });
    }

    /** Interrupts the AsyncTasks' threads until none runs a task. */
    private static final Callable<Boolean> ASYNC_TASKS_ENDED = new Callable<Boolean>() {
        @Override
        public Boolean call() {
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (thread.getName().startsWith("AsyncTask #")) {
                    thread.interrupt();
                }
            }
            return noAsyncTask();
        }
    };

    /** No AsyncTask runs or waits in the pool. */
    private static boolean noAsyncTask() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        return pool.getActiveCount() == 0 && pool.getQueue().isEmpty();
    }

    private static List<Activity> openActivities() {
        List<Activity> open = new ArrayList<Activity>();
        ActivityLifecycleMonitor monitor = ActivityLifecycleMonitorRegistry.getInstance();
        for (Stage stage : EnumSet.range(Stage.CREATED, Stage.RESTARTED)) {
            open.addAll(monitor.getActivitiesInStage(stage));
        }
        return open;
    }

    private static void stopSliders(View view) {
        if (view instanceof SliderLayout) {
            ((SliderLayout) view).stopAutoCycle();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                stopSliders(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** Idles the main looper until the condition holds (AsyncTasks run on real threads). */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                assertTrue("timed out", System.currentTimeMillis() < end);
                idle();
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        idle();
    }

    /**
     * Runs the steps while the AsyncTasks that they start wait in the queue, then lets those run
     * to their end (onPostExecute included): a screen closed in the steps gets its answers late.
     */
    public static void whileBackgroundHeld(Runnable steps) {
        CountDownLatch hold = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                hold.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        try {
            steps.run();
        } finally {
            hold.countDown();
        }
        waitFor(AppTest::noAsyncTask);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until a toast with this text shows. */
    public static void waitForToast(final String text) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.showedToast(text);
            }
        });
    }

    /** Draws the view tree frame by frame for three seconds of host time, so animations run. */
    public static void runAnimation(View root) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            root.draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    public static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    public static void click(View root, int id) {
        assertTrue(root.findViewById(id).performClick());
    }

    /** Asks for the SMS code on a screen and reads it back from the server's outbox. */
    public static String requestSmsCode(View root, final String phone) {
        click(root, R.id.btn_sms_verify);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ServerClient.lastSmsTo(phone) != null;
            }
        });
        Matcher m = Pattern.compile("\\d{6}").matcher(ServerClient.lastSmsTo(phone));
        assertTrue(m.find());
        return m.group();
    }

    /** Waits until the activity finishes. */
    public static void waitForFinish(final Activity activity) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }

    /** The device position that KyfcApplication reads from LocationManager. */
    public static void setLocation(double lat, double lng) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(System.currentTimeMillis());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
    }

    /** Registers an account on the server through the app's NetUserService. */
    public static void register(String phone, String pwd, int type) {
        assertTrue(new NetUserService().register(user(phone, pwd, type)));
    }

    public static User user(String phone, String pwd, int type) {
        User user = new User();
        user.setUserPhone(phone);
        user.setUserPwd(pwd);
        user.setUserType(type);
        return user;
    }

    /** Logs in through NetUserService and stores the login as LoginActivity does. */
    public static void login(String phone, String pwd, int type) {
        User user = user(phone, pwd, type);
        assertTrue(new NetUserService().login(user));
        PersonMsgManager.getInstance().setLogin(true);
        PersonMsgManager.getInstance().saveUser(user);
        PersonMsgManager.getInstance().setLoginType(type);
    }
}
