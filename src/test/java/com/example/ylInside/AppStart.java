package com.example.ylInside;

import android.app.Activity;

import com.example.ylInside.login.LoginActivity;
import com.example.ylInside.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start (README): the app under Robolectric against the stand-in server, from XYApplication
 * and LoginActivity; signs in with -Duser and -Dpassword, prints what each screen shows and saves
 * it as a PNG under target/. Not a test: surefire runs it only when named with -Dtest=AppStart.
 */
@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        show("login", login);
        // On a first start the privacy prompt covers the login screen, so it is answered before
        // typing.
        Ui.agreePrivacy(login);
        // Without -Duser and -Dpassword, these defaults are the same account Ui.signIn uses.
        Ui.type(login, R.id.phone, System.getProperty("user", "admin"));
        Ui.type(login, R.id.password, System.getProperty("password", "123456"));
        login.findViewById(R.id.login).performClick();
        // Robolectric only records the start, so the main screen is built by hand from the
        // recorded intent.
        Ui.waitUntil("the main screen", () -> Ui.startedNext(login));
        MainActivity main = Ui.next(login, MainActivity.class);
        // More than three texts is taken to mean the work tab has filled in, not just its frame.
        Ui.waitUntil("the work tab", () -> Ui.texts(main.getWindow().getDecorView()).size() > 3);
        show("main", main);
    }

    private static void show(String name, Activity activity) throws Exception {
        // The path is relative to the working directory, which is the project root under surefire.
        File png = new File("target/start-" + name + ".png");
        Ui.screenshot(activity, png);
        System.out.println("== " + activity.getClass().getSimpleName() + " (" + png + ")");
        for (String text : Ui.texts(activity.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
    }
}
