package com.briderio.funedu.funenglishvocabularygame.achievements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.briderio.funedu.funenglishvocabularygame.MainActivity;
import com.briderio.funedu.funenglishvocabularygame.R;
import com.briderio.funedu.funenglishvocabularygame.database.DatabaseHelper;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AchievementFragmentTest {

    /**
     * Opens a new helper on each call and inserts the same row count times; a count of zero or
     * less inserts nothing.
     */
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

    /**
     * Only Boolean and Integer values are handled, and anything else fails the Integer cast.
     * commit is synchronous, so the next start sees the entry.
     */
    private static void putStat(String key, Object value) {
        android.content.SharedPreferences.Editor stats = RuntimeEnvironment.getApplication()
                .getSharedPreferences("userStats", Context.MODE_PRIVATE).edit();
        if (value instanceof Boolean) {
            stats.putBoolean(key, (Boolean) value);
        } else {
            stats.putInt(key, (Integer) value);
        }
        stats.commit();
    }

    /**
     * Must run before start, because the fragment checks the network when its view is created.
     */
    private static void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /**
     * setup takes the activity through create, start and resume; idling then runs the client's
     * posted connect and whatever that connect triggers.
     */
    private static Activity start() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static AchievementFragment fragment(Activity activity) {
        // MainActivity adds the fragment to android.R.id.content, so it is found by that container
        // id.
        return (AchievementFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
    }

    private static GoogleApiClient client(Activity activity) throws Exception {
        // Reads the private field named client; renaming that field breaks every test that calls
        // this helper.
        Field field = AchievementFragment.class.getDeclaredField("client");
        field.setAccessible(true);
        return (GoogleApiClient) field.get(fragment(activity));
    }

    private static String ratio(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean earned(Activity activity, int barId) {
        // An earned tier hides its progress bar, so GONE is the earned state.
        return activity.findViewById(barId).getVisibility() == View.GONE;
    }

    @Test
    public void screenShowsEarnedTiersAndProgressFromStoredResults() {
        addRows("Quiz - Beginner EN", "false", 12);
        // 3 true answers out of tier III's 50 give 6 percent.
        addRows("Quiz - Countries", "true", 3);

        Activity activity = start();

        assertEquals(View.GONE, activity.findViewById(R.id.easy_en_i_prgrss_bar).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.easy_en_i_chk_img).getVisibility());
        assertEquals("% 12", ratio(activity, R.id.easy_en_iv_prgrss_ratio));
        assertEquals("% 6", ratio(activity, R.id.countries_iii_prgrss_ratio));
        assertFalse(earned(activity, R.id.countries_i_prgrss_bar));
    }

    @Test
    public void connectingUnlocksEveryReachedTierAndSetsThePopupView() throws Exception {
        // 100 true rows reach tiers I, III, IV and VI, but not V, which needs 200.
        addRows("Quiz - Images", "true", 100);
        putStat("countriesIIPreference", true);

        Activity activity = start();

        GoogleApiClient client = client(activity);
        assertTrue(client.isConnected());
        // The set keeps first-unlock order and drops repeats, so each reached tier appears once
        // even though initData ran again on connect; countries_ii comes only from the stored flag.
        assertEquals(Arrays.asList("images_iv", "images_i", "countries_ii", "images_iii", "images_vi"),
                Arrays.asList(client.unlocked.toArray()));
        assertSame(activity.findViewById(android.R.id.content), client.popupView);
        // the fragment's view and a single toast layout, though initData ran twice
        assertEquals(2, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
        // the connect ran initData a second time: the earned tier still shows the award
        assertTrue(earned(activity, R.id.images_iv_prgrss_bar));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.images_iv_chk_img).getVisibility());
    }

    @Test
    public void gamesButtonOpensAchievementsWhenConnected() {
        addRows("Quiz - Beginner 2", "false", 10);
        Activity activity = start();

        activity.findViewById(R.id.google_games_image).performClick();

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // 2222 is the request code of the achievements screen, and its unlocked extra lists the
        // ids unlocked so far.
        assertEquals(2222, started.requestCode);
        assertEquals(Arrays.asList("tr_beginner_i"), started.intent.getStringArrayListExtra("unlocked"));
    }

    @Test
    public void gamesButtonShowsNoConnectionWhenOfflineAtViewCreation() {
        // When offline from the start, the screen still shows earned tiers from local data, but
        // the games button shows a toast instead of starting the achievements screen.
        goOffline();
        addRows("Quiz - Beginner 2", "false", 10);
        Activity activity = start();
        assertTrue(earned(activity, R.id.beginner_i_prgrss_bar));

        activity.findViewById(R.id.google_games_image).performClick();

        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        Toast toast = ShadowToast.getLatestToast();
        TextView text = (TextView) toast.getView();
        assertEquals(activity.getString(R.string.no_connection_go_profile), text.getText().toString());
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, toast.getGravity());
        assertEquals(activity.getColor(R.color.classic_black), text.getCurrentTextColor());
        assertEquals(activity.getColor(R.color.background_holo_light), ((ColorDrawable) text.getBackground()).getColor());
        // The toast stays up for exactly 2000 ms: it is still showing after 1999 ms and cancelled
        // one millisecond later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
        assertFalse(shadowOf(toast).isCancelled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(shadowOf(toast).isCancelled());
    }

    @Test
    public void gamesButtonShowsNoConnectionOnceDisconnected() {
        Activity activity = start();
        // Result code 10001 on any request disconnects the client, so a later click shows the
        // no-connection toast even though the view was created online.
        fragment(activity).onActivityResult(2222, 10001, null);

        activity.findViewById(R.id.google_games_image).performClick();

        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(activity.getString(R.string.no_connection_go_profile),
                ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
    }

    @Test
    public void signInCallbacksFollowTheirBranches() throws Exception {
        Activity activity = start();
        AchievementFragment fragment = fragment(activity);
        GoogleApiClient client = client(activity);

        // response 10001 disconnects whatever the request
        fragment.onActivityResult(2222, 10001, null);
        assertFalse(client.isConnected());
        // a sign-in result that is not OK leaves it disconnected
        fragment.onActivityResult(9001, Activity.RESULT_CANCELED, null);
        assertFalse(client.isConnecting());
        // RESULT_OK for request 9001 starts connecting at once; the connection completes only when
        // the main looper runs the posted step.
        fragment.onActivityResult(9001, Activity.RESULT_OK, null);
        assertTrue(client.isConnecting());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(client.isConnected());

        client.disconnect();
        // A suspension reconnects straight away.
        fragment.onConnectionSuspended(1);
        assertTrue(client.isConnecting());

        // a failure offers sign-in for 9001 instead of reconnecting, once while it is resolved
        client.disconnect();
        fragment.onConnectionFailed(new ConnectionResult());
        assertFalse(client.isConnecting());
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(9001, signIn.requestCode);
        fragment.onConnectionFailed(new ConnectionResult());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        // sign-in cancelled: a later failure neither retries nor asks again
        fragment.onActivityResult(9001, Activity.RESULT_CANCELED, null);
        fragment.onConnectionFailed(new ConnectionResult());
        assertFalse(client.isConnecting());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void countedTiersSwitchAtTheirGoalsWithTruncatedPercent() {
        // Counts sit just under and at each goal. 99 of 100 shows "% 99" and stays unearned, and
        // 100 earns tier IV and makes 50 percent of tier V's 200. 199 of 200 shows 99 because 99.5
        // is truncated.
        addRows("Quiz - Beginner 2", "false", 99);
        addRows("Quiz - Intermediate 2", "false", 100);
        addRows("Quiz - Advanced 2", "false", 199);
        addRows("Quiz - Images", "false", 200);

        Activity activity = start();

        assertEquals("% 99", ratio(activity, R.id.beginner_iv_prgrss_ratio));
        assertFalse(earned(activity, R.id.beginner_iv_prgrss_bar));
        assertTrue(earned(activity, R.id.intermediate_iv_prgrss_bar));
        assertEquals("% 50", ratio(activity, R.id.intermediate_v_prgrss_ratio));
        assertEquals("% 99", ratio(activity, R.id.advanced_v_prgrss_ratio));
        assertFalse(earned(activity, R.id.advanced_v_prgrss_bar));
        assertTrue(earned(activity, R.id.images_v_prgrss_bar));
    }

    @Test
    public void trueAnswerTiersCountOnlyAccuracyTrue() {
        // Countries has 109 rows but only 49 true ones. Tier IV counts all rows (109 of 100,
        // earned), while III and VI count true ones: 49 of 50 gives 98 and 49 of 100 gives 49.
        addRows("Quiz - Countries", "true", 49);
        addRows("Quiz - Countries", "false", 60);
        addRows("Quiz - Beginner EN", "true", 50);
        addRows("Quiz - Intermediate EN", "true", 100);

        Activity activity = start();

        assertTrue(earned(activity, R.id.countries_iv_prgrss_bar));
        assertEquals("% 98", ratio(activity, R.id.countries_iii_prgrss_ratio));
        assertEquals("% 49", ratio(activity, R.id.countries_vi_prgrss_ratio));
        assertTrue(earned(activity, R.id.easy_en_iii_prgrss_bar));
        assertEquals("% 50", ratio(activity, R.id.easy_en_vi_prgrss_ratio));
        assertTrue(earned(activity, R.id.medium_en_vi_prgrss_bar));
    }

    @Test
    public void tierOneFollowsTestQuestionNumberAndNeedsARow() {
        putStat("testQuestionNumberPreference", 5);
        addRows("Quiz - Beginner 2", "false", 5);
        addRows("Quiz - Images", "false", 4);
        Activity activity = start();
        assertTrue(earned(activity, R.id.beginner_i_prgrss_bar));
        assertFalse(earned(activity, R.id.images_i_prgrss_bar));

        // At 0, any group with a row earns tier I, but a group with no rows still does not.
        putStat("testQuestionNumberPreference", 0);
        // Starting again reads the same database, whose rows persist within the test, together
        // with the new preference.
        activity = start();
        assertTrue(earned(activity, R.id.images_i_prgrss_bar));
        assertFalse(earned(activity, R.id.countries_i_prgrss_bar));
    }

    @Test
    public void tierTwoComesFromTheGroupsFlag() {
        // Each group has its own tier II flag; a false flag and an absent flag both leave the tier
        // unearned.
        putStat("expertIIPreference", true);
        putStat("easyEnEnIIPreference", true);
        putStat("mediumEnEnIIPreference", false);

        Activity activity = start();

        assertTrue(earned(activity, R.id.highly_advanced_ii_prgrss_bar));
        assertTrue(earned(activity, R.id.easy_en_ii_prgrss_bar));
        assertFalse(earned(activity, R.id.medium_en_ii_prgrss_bar));
        assertFalse(earned(activity, R.id.advanced_ii_prgrss_bar));
    }

    @Test
    public void groupsCountRowsWhoseTestTypeEndsWithTheirText() {
        // Very Advanced counts for highly_advanced and not for advanced. A group text placed
        // earlier in the testType does not count, and matching ignores case.
        addRows("Quiz - Very Advanced", "false", 10);
        addRows("Beginner EN quiz", "false", 10);
        addRows("quiz - intermediate en", "false", 10);

        Activity activity = start();

        assertTrue(earned(activity, R.id.highly_advanced_i_prgrss_bar));
        assertFalse(earned(activity, R.id.advanced_i_prgrss_bar));
        assertFalse(earned(activity, R.id.easy_en_i_prgrss_bar));
        assertTrue(earned(activity, R.id.medium_en_i_prgrss_bar));
    }
}
