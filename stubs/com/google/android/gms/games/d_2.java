/*
 * Plain stand-in for the Play Games entry point under its shrunk name; the games service is not
 * rebuilt. Unlocked achievements are kept on the client, and the achievements screen intent
 * carries them as the extra "unlocked".
 */
package com.google.android.gms.games;

import android.content.Intent;
import android.view.View;

import com.google.android.gms.common.api.c;

import java.util.ArrayList;

public class d_2 {

    /** The games API. */
    public static final String c_3 = "games";
    /** The games scope. */
    public static final String b = "games scope";

    /** Sets the view that achievement popups are shown over. */
    public static void a(c client, View view) {
        client.popupView = view;
    }

    /** Achievements. */
    public static class g {

        /** Unlocks the achievement with this id. */
        public static void a(c client, String id) {
            client.unlocked.add(id);
        }

        /** The intent of the achievements screen. */
        public static Intent a(c client) {
            return new Intent("com.google.android.gms.games.ACHIEVEMENTS")
                    .putStringArrayListExtra("unlocked", new ArrayList<>(client.unlocked));
        }
    }
}
