/*
 * Plain stand-in for the Play Games entry point; the games service is not rebuilt. Unlocked
 * achievements are kept on the client, and the achievements screen intent carries them as the
 * extra "unlocked".
 */
package com.google.android.gms.games;

import android.content.Intent;
import android.view.View;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;

public class Games {

    /** The games API. */
    public static final String API = "games";
    /** The games scope. */
    public static final String SCOPE_GAMES = "games scope";

    /** Sets the view that achievement popups are shown over. */
    public static void setViewForPopups(GoogleApiClient client, View view) {
        client.popupView = view;
    }

    public static class Achievements {

        /** Unlocks the achievement with this id. */
        public static void unlock(GoogleApiClient client, String id) {
            client.unlocked.add(id);
        }

        /** The intent of the achievements screen. */
        public static Intent getAchievementsIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.games.ACHIEVEMENTS")
                    .putStringArrayListExtra("unlocked", new ArrayList<>(client.unlocked));
        }
    }
}
