/*
 * A runnable walk-through rather than a test with assertions. It sets up TestSupport by hand and
 * follows the manifest's launch intent through the splash and the grid. It then opens MainActivity
 * for every menu entry, printing the visible text of each screen, and ends with the date
 * converter. Nothing is asserted, so it fails only when a wait times out or a call throws.
 */
package com.vallevo.primelife;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallevo.primelife.menu.MenuHelper;
import com.vallevo.primelife.model.interfaces.MenuItem;
import com.vallevo.primelife.sections.mainSection.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start command (mvn test -Dtest=StartApp): starts the stand-in server, launches the
 * manifest's launcher activity and follows the app from the splash to the grid menu and each
 * drawer page, printing what every screen shows; at its end it opens the date-converter screen
 * and converts a date typed in.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Called directly because this class has no TestSupport rule; as a result, tearDown never
        // runs at the end.
        TestSupport.setUp();
        System.out.println("stand-in server: " + System.getProperty("primelife.server"));
        // Taking the package's launch intent follows whichever activity the manifest marks as
        // launcher, so no splash class is named here.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        View getStarted = splash.findViewById(R.id.btnGetStarted);
        TestSupport.waitFor(() -> getStarted.getVisibility() == View.VISIBLE);
        print(splash);
        getStarted.performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        print(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get());

        for (MenuItem item : new MenuHelper(splash).getMenuList()) {
            MainActivity main = TestSupport.openPage(item.getMenuId(), item.getMenuNameEn());
            // Pages that fetch after a delay need time on the looper clock before their text
            // appears, and settle gives them that time.
            settle();
            System.out.println("== drawer: " + item.getMenuNameEn());
            // Each page takes one of three paths: it starts another activity, it finishes and so
            // goes back, or it shows its content in place, which is then printed.
            Intent opened = shadowOf(main).getNextStartedActivity();
            if (opened != null) {
                System.out.println("   opens " + opened.getComponent().getShortClassName());
            } else if (main.isFinishing()) {
                System.out.println("   returns to the grid menu");
            } else {
                print(main);
            }
        }

        // the date-converter screen, with a Nepali date typed in and converted
        System.out.println("== date converter (com.lorveto.nepalidateconverter)");
        com.lorveto.nepalidateconverter.MainActivity converter =
                Robolectric.buildActivity(com.lorveto.nepalidateconverter.MainActivity.class).setup().get();
        ((TextView) converter.findViewById(R.id.etxtNepaliYear)).setText("2081");
        ((TextView) converter.findViewById(R.id.etxtNepaliMonth)).setText("1");
        ((TextView) converter.findViewById(R.id.etxtNepaliDay)).setText("1");
        converter.findViewById(R.id.btnConvert).performClick();
        print(converter);
    }

    /**
     * Unlike waitFor, this has no condition. It always runs for about 3000 ms of real time. Each
     * pass moves the looper clock 100 ms and sleeps 50 ms, so up to about 60 passes can push
     * virtual time several seconds ahead. An interrupt ends it early.
     */
    private static void settle() {
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            // advances the looper's clock too, so delayed posts (e.g. a list's first fetch) run
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        System.out.print(out);
    }

    /**
     * Depth-first walk that stops at any view that isn't VISIBLE, so text inside a GONE or
     * INVISIBLE container is never printed. Newlines are replaced so each text view prints on one
     * line.
     */
    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("   ").append(((TextView) view).getText().toString().replace('\n', ' ')).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
