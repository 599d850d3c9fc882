package com.briderio.funedu.funenglishvocabularygame.achievements;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.briderio.funedu.funenglishvocabularygame.MainActivity;
import com.briderio.funedu.funenglishvocabularygame.R;
import com.briderio.funedu.funenglishvocabularygame.database.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AchievementFragmentTest {

    private static void addRows(String testType, String accuracy, int count) {
        SQLiteDatabase database = new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        ContentValues row = new ContentValues();
        row.put("testType", testType);
        row.put("accuracy", accuracy);
        for (int n = 0; n < count; n++) {
            database.insert("newTable", null, row);
        }
        database.close();
    }

    private static Activity start() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void screenShowsEarnedTiersAndProgressFromStoredResults() {
        addRows("Quiz - Beginner EN", "false", 12);
        addRows("Quiz - Countries", "true", 3);

        Activity activity = start();

        assertEquals(View.GONE, activity.findViewById(R.id.easy_en_i_prgrss_bar).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.easy_en_i_chk_img).getVisibility());
        assertEquals("% 12", ((TextView) activity.findViewById(R.id.easy_en_iv_prgrss_ratio)).getText().toString());
        assertEquals("% 6", ((TextView) activity.findViewById(R.id.countries_iii_prgrss_ratio)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.countries_i_prgrss_bar).getVisibility());
    }
}
