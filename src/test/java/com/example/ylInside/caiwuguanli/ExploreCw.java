package com.example.ylInside.caiwuguanli;

import android.app.Activity;

import com.example.ylInside.AppRunner;
import com.example.ylInside.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppRunner.class)
public class ExploreCw {
    static void pause(long ms) {
        long end = System.currentTimeMillis() + ms;
        try { Ui.waitUntil("x", () -> System.currentTimeMillis() > end); } catch (Throwable t) { }
    }

    static void lists(android.view.View v) {
        if (v instanceof android.widget.ListView) {
            android.widget.ListView l = (android.widget.ListView) v;
            android.widget.ListAdapter ad = l.getAdapter();
            System.out.println("  LIST shown=" + (v.isShown()) + " count=" + (ad == null ? -1 : ad.getCount()));
            for (int i = 0; ad != null && i < ad.getCount() && i < 3; i++) {
                try { System.out.println("    row " + Ui.texts(ad.getView(i, null, l))); } catch (Throwable t) { System.out.println("    row! " + t); }
            }
        }
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) lists(((android.view.ViewGroup) v).getChildAt(i));
    }

    @Test
    public void explore() throws Exception {
        Ui.signIn();
        String[] leaves = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("/tmp/cw/leaves"))).trim().split(";");
        for (String l : leaves) {
            String[] p = l.split("/");
            System.out.println("######## " + l);
            try {
                Activity a = Ui.openLeaf(p[0], p[1], p[2], p[3]);
                pause(1500);
                System.out.println("== " + a.getClass().getName());
                System.out.println("  " + Ui.texts(a.getWindow().getDecorView()));
                lists(a.getWindow().getDecorView());
            } catch (Throwable t) {
                t.printStackTrace(System.out);
            }
        }
    }
}
