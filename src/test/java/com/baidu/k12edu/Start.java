package com.baidu.k12edu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.k12edu.settings.PreferenceKeys;
import com.baidu.k12edu.settings.StorageFactory;
import com.baidu.k12edu.standin.ApiStandIn;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The start (README): runs the program in Robolectric, its host, against the API stand-in: the
 * manifest's Application, the launcher, which moves on to the main screen, then each of its three
 * tabs, printing the texts that the screen shows. Run with {@code mvn -B -q test -Dtest=Start};
 * it is no job test (its name is outside surefire's default includes).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        ApiStandIn api = ApiStandIn.start().useAsProxy();
        try {
            StorageFactory.getStorage().putString(PreferenceKeys.DEBUG_RD_URL, api.url());
            // A device's screen is touched, not driven by keys: lists keep no selection.
            InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
                    .resolveActivity(launch, 0);
            launch.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
            Activity splash = Robolectric.buildActivity(
                    Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
            print(splash.getClass().getSimpleName(), splash);
            Intent next = null;
            for (int i = 0; i < 200 && next == null; i++) {
                run(100);
                next = shadowOf(splash).getNextStartedActivity();
            }
            Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            run(1000);
            View confirm = main.findViewById(R.id.tv_subject_welcome_confirm);
            if (confirm != null && confirm.isShown()) {
                // The first run's subject grid: printed, then confirmed with its chosen subject.
                print(main.getClass().getSimpleName() + ", first-run subject grid", main);
                confirm.performClick();
            }
            int[] tabs = {R.id.rb_tab_point, R.id.rb_tab_examination_pager, R.id.rb_tab_personal};
            for (int tab : tabs) {
                main.findViewById(tab).performClick();
                for (int i = 0; i < 30; i++) {
                    run(100);
                }
                print(main.getClass().getSimpleName() + ", tab " + ((TextView) main.findViewById(tab)).getText(), main);
            }
        } finally {
            api.stop();
        }
    }

    /** Lets the program run for the given time: its own clock, and real time for HTTP answers. */
    private static void run(long millis) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        Thread.sleep(20);
    }

    private static void print(String title, Activity activity) {
        StringBuilder out = new StringBuilder("== " + title + "\n");
        texts(activity.getWindow().getDecorView(), out);
        System.out.println(out);
    }

    /** The texts of the text views on the screen: shown, and not scrolled or paged out of sight. */
    private static void texts(View view, StringBuilder out) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
