/*
 * Runs the achievement screen inside Robolectric as a text report. Optional seed data is written
 * before launch and the main looper is drained. Each group's six tiers are then printed as award
 * or ratio text, and the games button's outcome is printed as a started intent or a toast.
 */
package com.briderio.funedu.funenglishvocabularygame;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.briderio.funedu.funenglishvocabularygame.database.DatabaseHelper;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: Robolectric is the app's host here. Fills newTable and the userStats preferences
 * from the file named by -Dresults (a line "testType,accuracy" is one row, a line "key=value" one
 * userStats entry, boolean or int), starts the launcher activity, prints each tier's state, then
 * taps the games button and prints what it did.
 */
@RunWith(RobolectricTestRunner.class)
public class AchievementScreenStart {

    /**
     * Group and tier names combine into view ids such as countries_iii_prgrss_bar, which find
     * looks up by name.
     */
    private static final String[] GROUPS = {"beginner", "easy_en", "medium_en", "images",
            "countries", "intermediate", "advanced", "highly_advanced"};
    private static final String[] TIERS = {"i", "ii", "iii", "iv", "v", "vi"};

    @Test
    public void start() throws IOException {
        // Without -Dresults the screen starts from an empty table and no userStats entries.
        String results = System.getProperty("results");
        if (results != null) {
            load(RuntimeEnvironment.getApplication(), results);
        }
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs work posted to the main looper during startup, such as the client's connect, before
        // the views are read.
        shadowOf(Looper.getMainLooper()).idle();

        for (String group : GROUPS) {
            StringBuilder line = new StringBuilder(group);
            for (String tier : TIERS) {
                View bar = find(activity, group + "_" + tier + "_prgrss_bar");
                TextView ratio = find(activity, group + "_" + tier + "_prgrss_ratio");
                // A hidden bar means the tier is earned; otherwise the ratio text, such as "% 12",
                // is printed.
                line.append(" | ").append(tier.toUpperCase()).append(' ')
                        .append(bar.getVisibility() == View.GONE ? "award" : ratio.getText());
            }
            System.out.println(line);
        }

        activity.findViewById(R.id.google_games_image).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // No started activity means the click should have shown a toast; if it did neither,
        // getLatestToast gives null and the next line fails.
        if (started != null) {
            System.out.println("Games button started " + started.intent + " for request "
                    + started.requestCode + ", extras " + started.intent.getExtras());
        } else {
            TextView toast = (TextView) ShadowToast.getLatestToast().getView();
            System.out.println("Games button showed: " + toast.getText());
        }
    }

    private static void load(Context context, String file) throws IOException {
        SQLiteDatabase database = new DatabaseHelper(context).getWritableDatabase();
        SharedPreferences.Editor stats = context.getSharedPreferences("userStats", Context.MODE_PRIVATE).edit();
        for (String line : Files.readAllLines(Paths.get(file))) {
            // The last comma splits the row, so "Quiz, A,true" gives testType "Quiz, A" and
            // accuracy "true".
            int comma = line.lastIndexOf(',');
            int equals = line.indexOf('=');
            // An '=' after the first character wins over commas, so "a,b=1" becomes the int entry
            // a,b; lines with neither are skipped.
            if (equals > 0) {
                String key = line.substring(0, equals).trim();
                String value = line.substring(equals + 1).trim();
                if (value.equals("true") || value.equals("false")) {
                    stats.putBoolean(key, Boolean.parseBoolean(value));
                } else {
                    // Any value other than true or false must parse as an int, or
                    // NumberFormatException stops the load.
                    stats.putInt(key, Integer.parseInt(value));
                }
            } else if (comma > 0) {
                ContentValues row = new ContentValues();
                row.put("testType", line.substring(0, comma).trim());
                row.put("accuracy", line.substring(comma + 1).trim());
                database.insert("newTable", null, row);
            }
        }
        stats.commit();
        database.close();
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(Activity activity, String id) {
        // An unknown name gives id 0, so findViewById returns null and the caller fails on first
        // use.
        return (T) activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
    }
}
