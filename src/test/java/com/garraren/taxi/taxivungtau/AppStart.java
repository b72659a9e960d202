/*
 * Walks the app screen by screen from a launcher start. SplashScreenTest.start returns the first
 * started intent. Each intent's activity is then built and set up, StubServer.waitFor lets pending
 * work run, and the screen's visible texts are printed before its next started activity is read.
 * The loop ends when a screen starts nothing. The one exception is the login screen when the
 * login.phone property is set: there LoginFragmentTest.logIn supplies the next intent.
 * StubServer.start runs first so the screens have the server to reach.
 */
package com.garraren.taxi.taxivungtau;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garraren.taxi.taxivungtau.activity.login.LoginFrActivity;
import com.garraren.taxi.taxivungtau.activity.login.LoginFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start under Robolectric (not part of the test suite): launches SplashScreen from the
 * launcher intent against the stand-in server and prints each screen it reaches with its texts.
 * With -Dlogin.phone and -Dlogin.password it logs in on the login screen as a user would.
 * Run: mvn test -Dtest=AppStart [-Dlogin.phone=0901000001 -Dlogin.password=123456]
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        StubServer.start();
        Intent next = SplashScreenTest.start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        // Only the splash screen's name is printed, because collect returns at once on a null
        // root.
        print(SplashScreen.class.getSimpleName(), null);
        while (next != null && next.getComponent() != null) {
            Activity screen = Robolectric.buildActivity(activityClass(next), next).setup().get();
            // Even a condition that is true at once makes waitFor idle the main looper one time,
            // so work posted during setup runs before the texts are read.
            StubServer.waitFor(() -> true);
            print(screen.getClass().getSimpleName(), screen.getWindow().getDecorView());
            next = shadowOf(screen).getNextStartedActivity();
            if (next == null && screen instanceof LoginFrActivity && System.getProperty("login.phone") != null) {
                System.out.println("   typing " + System.getProperty("login.phone") + " and logging in");
                next = LoginFragmentTest.logIn((LoginFrActivity) screen, System.getProperty("login.phone"), System.getProperty("login.password"));
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // The component's class name is loaded by reflection. A class that cannot be found
            // ends the walk with an IllegalStateException.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(String name, View root) {
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("-> " + name + texts);
    }

    /**
     * Depth-first walk that skips a view that is not VISIBLE together with its whole subtree. It
     * records each non-empty TextView text except EditText contents, each prefixed with " | ",
     * giving lines such as "-> Name | A | B".
     */
    private static void collect(View view, StringBuilder texts) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && !(view instanceof EditText) && ((TextView) view).getText().length() > 0) {
            texts.append(" | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
