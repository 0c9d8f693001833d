package com.example.ylInside.warehousing;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.ylInside.AppRunner;
import com.example.ylInside.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

@RunWith(AppRunner.class)
public class ExploreWh {
    static void pause(long ms) {
        long end = System.currentTimeMillis() + ms;
        try { Ui.waitUntil("x", () -> System.currentTimeMillis() > end); } catch (Throwable t) { }
    }

    static View byText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()).trim())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = byText(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    @Test
    public void explore() throws Exception {
        Wh.signIn();
        String[] leaves = System.getProperty("leaves").split(";");
        for (String l : leaves) {
            String[] steps = l.split(">");
            String[] p = steps[0].split("/");
            System.out.println("######## " + l);
            try {
                Activity a = Ui.openLeaf(p[0], p[1], p[2], p[3]);
                pause(1500);
                System.out.println("== " + a.getClass().getName());
                System.out.println("  " + Ui.texts(a.getWindow().getDecorView()));
                for (int i = 1; i < steps.length; i++) {
                    String s = steps[i];
                    System.out.println("-- step " + s);
                    if (s.startsWith("c:")) {
                        int id = a.getResources().getIdentifier(s.substring(2), "id", a.getPackageName());
                        View v = a.getWindow().getDecorView().findViewById(id);
                        if (v == null) System.out.println("  no view " + s); else v.performClick();
                    } else if (s.startsWith("t:")) {
                        View v = byText(a.getWindow().getDecorView(), s.substring(2));
                        while (v != null && !v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
                        if (v == null) System.out.println("  no text " + s); else v.performClick();
                    } else if (s.equals("n")) {
                        Intent in = shadowOf(a).getNextStartedActivity();
                        System.out.println("  next " + in);
                        if (in != null && in.getComponent() != null)
                            a = (Activity) Robolectric.buildActivity(Class.forName(in.getComponent().getClassName()).asSubclass(Activity.class), in).setup().get();
                    }
                    pause(1200);
                    System.out.println("  == " + a.getClass().getSimpleName() + " toast=" + ShadowToast.getTextOfLatestToast());
                    System.out.println("  " + Ui.texts(a.getWindow().getDecorView()));
                }
            } catch (Throwable t) {
                t.printStackTrace(System.out);
            }
        }
    }
}
