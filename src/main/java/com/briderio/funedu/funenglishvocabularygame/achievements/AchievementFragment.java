/*
 * Recomputes an achievements screen from a local SQLite table each time initData runs, and mirrors
 * reached tiers to Play Games. onCreateView builds the Games client only when a network is up,
 * binds every tier view into one holder and runs initData. onStart then connects the client, and a
 * successful connect runs initData again through onConnected, now with a connected client. A
 * connection failure can start one sign-in resolution under request 9001, whose result in
 * onActivityResult may call connect again, while a suspension reconnects at once. The two update
 * methods share the database handle that initData opens and closes around them, and they write
 * either percent text or the earned look into the shared view holder; a button opens the Play
 * Games achievements screen or shows a toast when no connected client exists.
 */
package com.briderio.funedu.funenglishvocabularygame.achievements;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.briderio.funedu.funenglishvocabularygame.R;
import com.briderio.funedu.funenglishvocabularygame.ToastMessage;
import com.briderio.funedu.funenglishvocabularygame.database.DatabaseHelper;

/**
 * Shows achievement progress for eight test groups with six tiers each, using the local table
 * newTable and the "userStats" preferences. Tiers I, IV and V count rows per group, tier II comes
 * from a boolean preference, and tiers III and VI count rows whose accuracy is "true". Whenever
 * client exists and is connected, a reached tier is also unlocked in Play Games with its
 * achievement code.
 */
public class AchievementFragment extends Fragment implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    // set while a connection failure is being resolved
    private boolean resolvingError = false;
    /**
     * Both flags start true and are only ever cleared, in onConnectionFailed and in the 9001
     * branch of onActivityResult.
     */
    private boolean signInRequested = true;
    /**
     * Checked in onConnectionFailed only through signInRequested || autoResolve, so a resolution
     * starts while either flag is still true. That branch clears both flags at once, while the
     * 9001 branch of onActivityResult clears signInRequested alone and leaves autoResolve as it
     * was.
     */
    private boolean autoResolve = true;

    /**
     * Assigned only in onCreateView and left null when no network was connected at that
     * moment. The update methods and the click handler test it for null before use.
     */
    private GoogleApiClient client;

    /**
     * Points at the handle opened by the latest initData call, which closes it before returning,
     * so between calls it holds a closed database. Both update methods query it and so must run
     * inside initData, after the open and before the close; a query on a closed SQLiteDatabase
     * throws IllegalStateException.
     */
    private SQLiteDatabase database;

    /**
     * Created and filled in onCreateView before initData runs. Every branch of the two update
     * methods dereferences one of its fields, so initData cannot run before that lookup block has
     * finished.
     */
    private AchievementViews views;

    /**
     * Holds what inflate returns in initData: the content view, which achievement popups are
     * shown over.
     */
    private View popupView;

    /**
     * goalMedium is the tier III threshold and goalHigh the tier VI threshold, both counted in
     * rows whose accuracy is true, and each also divides the percent for its tier: 30 true rows
     * show 30*100/50 = 60 for tier III and 30*100/100 = 30 for tier VI. They are only read in this
     * class and must stay above zero, since a zero divisor throws ArithmeticException.
     */
    private int goalMedium   = 50;
    private int goalHigh     = 100;


    /**
     * The games button calls this when client is null or not connected. The text and background
     * colours are looked up on each call.
     */
    private void showNoConnectionMessage() {
        // Context.getColor(int) resolves each colour against the activity theme and needs API
        // level 23 or higher; both values go to ToastMessage.show together with the message text.
        int txt_clr = getActivity().getColor(R.color.classic_black);
        int background_clr = getActivity().getColor(R.color.background_holo_light);
        // The gravity flags are ORed, so the toast sits at the top edge and is centred
        // horizontally; 2000 is passed through to ToastMessage unchanged.
        ToastMessage toast = new ToastMessage(getActivity(), 2000, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        // The message is read from the no_connection_go_profile string resource through the
        // fragment's getString, so it follows the current resource configuration and locale.
        toast.show(getString(R.string.no_connection_go_profile), txt_clr, background_clr);
    }


    /**
     * Plain holder with no methods: for each of the eight groups and each tier from 1 to 6 it
     * keeps an image, a check image, a bar layout and a ratio text, 192 views in all. The update
     * methods treat a VISIBLE bar as the unearned state; on earning they put the award drawable on
     * the image, show the check and set the bar to GONE, and on progress they write text such as
     * "% 74" into the ratio view. Every field stays null until onCreateView assigns it, and a
     * lookup whose id is absent from the layout also leaves null.
     */
    private static class AchievementViews {

        // Achievement imageViews
        ImageView beginner1Image;
        ImageView beginner2Image;
        ImageView beginner3Image;
        ImageView beginner4Image;
        ImageView beginner5Image;
        ImageView beginner6Image;

        ImageView easyEn1Image;
        ImageView easyEn2Image;
        ImageView easyEn3Image;
        ImageView easyEn4Image;
        ImageView easyEn5Image;
        ImageView easyEn6Image;

        ImageView mediumEn1Image;
        ImageView mediumEn2Image;
        ImageView mediumEn3Image;
        ImageView mediumEn4Image;
        ImageView mediumEn5Image;
        ImageView mediumEn6Image;

        ImageView images1Image;
        ImageView images2Image;
        ImageView images3Image;
        ImageView images4Image;
        ImageView images5Image;
        ImageView images6Image;

        ImageView countries1Image;
        ImageView countries2Image;
        ImageView countries3Image;
        ImageView countries4Image;
        ImageView countries5Image;
        ImageView countries6Image;

        ImageView intermediate1Image;
        ImageView intermediate2Image;
        ImageView intermediate3Image;
        ImageView intermediate4Image;
        ImageView intermediate5Image;
        ImageView intermediate6Image;

        ImageView advanced1Image;
        ImageView advanced2Image;
        ImageView advanced3Image;
        ImageView advanced4Image;
        ImageView advanced5Image;
        ImageView advanced6Image;

        ImageView highlyAdvanced1Image;
        ImageView highlyAdvanced2Image;
        ImageView highlyAdvanced3Image;
        ImageView highlyAdvanced4Image;
        ImageView highlyAdvanced5Image;
        ImageView highlyAdvanced6Image;

        // Achievement checkImageViews
        ImageView easyEn1Check;
        ImageView easyEn2Check;
        ImageView easyEn3Check;
        ImageView easyEn4Check;
        ImageView easyEn5Check;
        ImageView easyEn6Check;

        ImageView mediumEn1Check;
        ImageView mediumEn2Check;
        ImageView mediumEn3Check;
        ImageView mediumEn4Check;
        ImageView mediumEn5Check;
        ImageView mediumEn6Check;

        ImageView beginner1Check;
        ImageView beginner2Check;
        ImageView beginner3Check;
        ImageView beginner4Check;
        ImageView beginner5Check;
        ImageView beginner6Check;

        ImageView images1Check;
        ImageView images2Check;
        ImageView images3Check;
        ImageView images4Check;
        ImageView images5Check;
        ImageView images6Check;

        ImageView countries1Check;
        ImageView countries2Check;
        ImageView countries3Check;
        ImageView countries4Check;
        ImageView countries5Check;
        ImageView countries6Check;

        ImageView intermediate1Check;
        ImageView intermediate2Check;
        ImageView intermediate3Check;
        ImageView intermediate4Check;
        ImageView intermediate5Check;
        ImageView intermediate6Check;

        ImageView advanced1Check;
        ImageView advanced2Check;
        ImageView advanced3Check;
        ImageView advanced4Check;
        ImageView advanced5Check;
        ImageView advanced6Check;

        ImageView highlyAdvanced1Check;
        ImageView highlyAdvanced2Check;
        ImageView highlyAdvanced3Check;
        ImageView highlyAdvanced4Check;
        ImageView highlyAdvanced5Check;
        ImageView highlyAdvanced6Check;


        // Achievement LinearLayouts
        LinearLayout easyEn1Bar;
        LinearLayout easyEn2Bar;
        LinearLayout easyEn3Bar;
        LinearLayout easyEn4Bar;
        LinearLayout easyEn5Bar;
        LinearLayout easyEn6Bar;

        LinearLayout mediumEn1Bar;
        LinearLayout mediumEn2Bar;
        LinearLayout mediumEn3Bar;
        LinearLayout mediumEn4Bar;
        LinearLayout mediumEn5Bar;
        LinearLayout mediumEn6Bar;

        LinearLayout beginner1Bar;
        LinearLayout beginner2Bar;
        LinearLayout beginner3Bar;
        LinearLayout beginner4Bar;
        LinearLayout beginner5Bar;
        LinearLayout beginner6Bar;

        LinearLayout images1Bar;
        LinearLayout images2Bar;
        LinearLayout images3Bar;
        LinearLayout images4Bar;
        LinearLayout images5Bar;
        LinearLayout images6Bar;

        LinearLayout countries1Bar;
        LinearLayout countries2Bar;
        LinearLayout countries3Bar;
        LinearLayout countries4Bar;
        LinearLayout countries5Bar;
        LinearLayout countries6Bar;

        LinearLayout intermediate1Bar;
        LinearLayout intermediate2Bar;
        LinearLayout intermediate3Bar;
        LinearLayout intermediate4Bar;
        LinearLayout intermediate5Bar;
        LinearLayout intermediate6Bar;

        LinearLayout advanced1Bar;
        LinearLayout advanced2Bar;
        LinearLayout advanced3Bar;
        LinearLayout advanced4Bar;
        LinearLayout advanced5Bar;
        LinearLayout advanced6Bar;

        LinearLayout highlyAdvanced1Bar;
        LinearLayout highlyAdvanced2Bar;
        LinearLayout highlyAdvanced3Bar;
        LinearLayout highlyAdvanced4Bar;
        LinearLayout highlyAdvanced5Bar;
        LinearLayout highlyAdvanced6Bar;

        // Achievement TextViews
        TextView beginner1Ratio;
        TextView beginner2Ratio;
        TextView beginner3Ratio;
        TextView beginner4Ratio;
        TextView beginner5Ratio;
        TextView beginner6Ratio;

        TextView easyEn1Ratio;
        TextView easyEn2Ratio;
        TextView easyEn3Ratio;
        TextView easyEn4Ratio;
        TextView easyEn5Ratio;
        TextView easyEn6Ratio;

        TextView mediumEn1Ratio;
        TextView mediumEn2Ratio;
        TextView mediumEn3Ratio;
        TextView mediumEn4Ratio;
        TextView mediumEn5Ratio;
        TextView mediumEn6Ratio;

        TextView images1Ratio;
        TextView images2Ratio;
        TextView images3Ratio;
        TextView images4Ratio;
        TextView images5Ratio;
        TextView images6Ratio;

        TextView countries1Ratio;
        TextView countries2Ratio;
        TextView countries3Ratio;
        TextView countries4Ratio;
        TextView countries5Ratio;
        TextView countries6Ratio;

        TextView intermediate1Ratio;
        TextView intermediate2Ratio;
        TextView intermediate3Ratio;
        TextView intermediate4Ratio;
        TextView intermediate5Ratio;
        TextView intermediate6Ratio;

        TextView advanced1Ratio;
        TextView advanced2Ratio;
        TextView advanced3Ratio;
        TextView advanced4Ratio;
        TextView advanced5Ratio;
        TextView advanced6Ratio;

        TextView highlyAdvanced1Ratio;
        TextView highlyAdvanced2Ratio;
        TextView highlyAdvanced3Ratio;
        TextView highlyAdvanced4Ratio;
        TextView highlyAdvanced5Ratio;
        TextView highlyAdvanced6Ratio;

    }


    /**
     * Works in a fixed order: inflate, create the Games client if a network is connected, bind
     * every tier view into views, attach the games button listener, then run initData so the tiers
     * show progress before the view is returned. The client is only built here, never connected;
     * connect is called later from onStart, so during this first initData every unlock report is
     * skipped because client.isConnected() is false.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup vg, Bundle bundle) {
        // attachToRoot is false because the framework itself adds the returned view to vg; passing
        // vg still lets the layout parameters of the root element be resolved against it.
        View v = inflater.inflate(R.layout.achievements_fragment,vg, false);
        Log.d("AchievementFragment", "onCreate()");
        // Create the Google Api Client with access to Games
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, so both tests are needed
        // before isConnected can be read. With no connection, client stays null for the life of
        // this view, because no other method here assigns it.
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni != null && ni.isConnected()) {
            // Registers this fragment for both callback kinds, so onConnected,
            // onConnectionSuspended and onConnectionFailed below are all driven by this client.
            // Games.API with SCOPE_GAMES is what the unlock calls, setViewForPopups and the
            // achievements intent use.
            client = new GoogleApiClient.Builder(getActivity())
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(Games.API)
                    .addScope(Games.SCOPE_GAMES)
                    .build();
        }
        // Overall Achievements images
        views = new AchievementViews();
        // Lookups go through v because it is not attached to the activity yet. An id absent from
        // achievements_fragment gives null here and a NullPointerException later, when an update
        // method touches that field.
        views.beginner1Image = (ImageView)v.findViewById(R.id.beginner_i_ach_image);
        views.beginner2Image = (ImageView)v.findViewById(R.id.beginner_ii_ach_image);
        views.beginner3Image = (ImageView)v.findViewById(R.id.beginner_iii_ach_image);
        views.beginner4Image = (ImageView)v.findViewById(R.id.beginner_iv_ach_image);
        views.beginner5Image = (ImageView)v.findViewById(R.id.beginner_v_ach_image);
        views.beginner6Image = (ImageView)v.findViewById(R.id.beginner_vi_ach_image);

        views.easyEn1Image = (ImageView)v.findViewById(R.id.easy_en_i_ach_image);
        views.easyEn2Image = (ImageView)v.findViewById(R.id.easy_en_ii_ach_image);
        views.easyEn3Image = (ImageView)v.findViewById(R.id.easy_en_iii_ach_image);
        views.easyEn4Image = (ImageView)v.findViewById(R.id.easy_en_iv_ach_image);
        views.easyEn5Image = (ImageView)v.findViewById(R.id.easy_en_v_ach_image);
        views.easyEn6Image = (ImageView)v.findViewById(R.id.easy_en_vi_ach_image);

        views.mediumEn1Image = (ImageView)v.findViewById(R.id.medium_en_i_ach_image);
        views.mediumEn2Image = (ImageView)v.findViewById(R.id.medium_en_ii_ach_image);
        views.mediumEn3Image = (ImageView)v.findViewById(R.id.medium_en_iii_ach_image);
        views.mediumEn4Image = (ImageView)v.findViewById(R.id.medium_en_iv_ach_image);
        views.mediumEn5Image = (ImageView)v.findViewById(R.id.medium_en_v_ach_image);
        views.mediumEn6Image = (ImageView)v.findViewById(R.id.medium_en_vi_ach_image);

        views.images1Image = (ImageView)v.findViewById(R.id.image_i_ach_image);
        views.images2Image = (ImageView)v.findViewById(R.id.images_ii_ach_image);
        views.images3Image = (ImageView)v.findViewById(R.id.images_iii_ach_image);
        views.images4Image = (ImageView)v.findViewById(R.id.images_iv_ach_image);
        views.images5Image = (ImageView)v.findViewById(R.id.images_v_ach_image);
        views.images6Image = (ImageView)v.findViewById(R.id.images_vi_ach_image);

        views.countries1Image = (ImageView)v.findViewById(R.id.countrie_i_ach_image);
        views.countries2Image = (ImageView)v.findViewById(R.id.countries_ii_ach_image);
        views.countries3Image = (ImageView)v.findViewById(R.id.countries_iii_ach_image);
        views.countries4Image = (ImageView)v.findViewById(R.id.countries_iv_ach_image);
        views.countries5Image = (ImageView)v.findViewById(R.id.countries_v_ach_image);
        views.countries6Image = (ImageView)v.findViewById(R.id.countries_vi_ach_image);

        views.intermediate1Image = (ImageView)v.findViewById(R.id.intermediate_i_ach_image);
        views.intermediate2Image = (ImageView)v.findViewById(R.id.intermediate_ii_ach_image);
        views.intermediate3Image = (ImageView)v.findViewById(R.id.intermediate_iii_ach_image);
        views.intermediate4Image = (ImageView)v.findViewById(R.id.intermediate_iv_ach_image);
        views.intermediate5Image = (ImageView)v.findViewById(R.id.intermediate_v_ach_image);
        views.intermediate6Image = (ImageView)v.findViewById(R.id.intermediate_vi_ach_image);


        views.advanced1Image = (ImageView)v.findViewById(R.id.advanced_i_ach_image);
        views.advanced2Image = (ImageView)v.findViewById(R.id.advanced_ii_ach_image);
        views.advanced3Image = (ImageView)v.findViewById(R.id.advanced_iii_ach_image);
        views.advanced4Image = (ImageView)v.findViewById(R.id.advanced_iv_ach_image);
        views.advanced5Image = (ImageView)v.findViewById(R.id.advanced_v_ach_image);
        views.advanced6Image = (ImageView)v.findViewById(R.id.advanced_vi_ach_image);

        views.highlyAdvanced1Image = (ImageView)v.findViewById(R.id.highly_advanced_i_ach_image);
        views.highlyAdvanced2Image = (ImageView)v.findViewById(R.id.highly_advanced_ii_ach_image);
        views.highlyAdvanced3Image = (ImageView)v.findViewById(R.id.highly_advanced_iii_ach_image);
        views.highlyAdvanced4Image = (ImageView)v.findViewById(R.id.highly_advanced_iv_ach_image);
        views.highlyAdvanced5Image = (ImageView)v.findViewById(R.id.highly_advanced_v_ach_image);
        views.highlyAdvanced6Image = (ImageView)v.findViewById(R.id.highly_advanced_vi_ach_image);

        // Overall Achievement checkImages
        views.easyEn1Check = (ImageView)v.findViewById(R.id.easy_en_i_chk_img);
        views.easyEn2Check = (ImageView)v.findViewById(R.id.easy_en_ii_chk_img);
        views.easyEn3Check = (ImageView)v.findViewById(R.id.easy_en_iii_chk_img);
        views.easyEn4Check = (ImageView)v.findViewById(R.id.easy_en_iv_chk_img);
        views.easyEn5Check = (ImageView)v.findViewById(R.id.easy_en_v_chk_img);
        views.easyEn6Check = (ImageView)v.findViewById(R.id.easy_en_vi_chk_img);

        views.mediumEn1Check = (ImageView)v.findViewById(R.id.medium_en_i_chk_img);
        views.mediumEn2Check = (ImageView)v.findViewById(R.id.medium_en_ii_chk_img);
        views.mediumEn3Check = (ImageView)v.findViewById(R.id.medium_en_iii_chk_img);
        views.mediumEn4Check = (ImageView)v.findViewById(R.id.medium_en_iv_chk_img);
        views.mediumEn5Check = (ImageView)v.findViewById(R.id.medium_en_v_chk_img);
        views.mediumEn6Check = (ImageView)v.findViewById(R.id.medium_en_vi_chk_img);

        views.beginner1Check = (ImageView)v.findViewById(R.id.beginner_i_chk_img);
        views.beginner2Check = (ImageView)v.findViewById(R.id.beginner_ii_chk_img);
        views.beginner3Check = (ImageView)v.findViewById(R.id.beginner_iii_chk_img);
        views.beginner4Check = (ImageView)v.findViewById(R.id.beginner_iv_chk_img);
        views.beginner5Check = (ImageView)v.findViewById(R.id.beginner_v_chk_img);
        views.beginner6Check = (ImageView)v.findViewById(R.id.beginner_vi_chk_img);

        views.images1Check = (ImageView)v.findViewById(R.id.images_i_chk_img);
        views.images2Check = (ImageView)v.findViewById(R.id.images_ii_chk_img);
        views.images3Check = (ImageView)v.findViewById(R.id.images_iii_chk_img);
        views.images4Check = (ImageView)v.findViewById(R.id.images_iv_chk_img);
        views.images5Check = (ImageView)v.findViewById(R.id.images_v_chk_img);
        views.images6Check = (ImageView)v.findViewById(R.id.images_vi_chk_img);

        views.countries1Check = (ImageView)v.findViewById(R.id.countries_i_chk_img);
        views.countries2Check = (ImageView)v.findViewById(R.id.countries_ii_chk_img);
        views.countries3Check = (ImageView)v.findViewById(R.id.countries_iii_chk_img);
        views.countries4Check = (ImageView)v.findViewById(R.id.countries_iv_chk_img);
        views.countries5Check = (ImageView)v.findViewById(R.id.countries_v_chk_img);
        views.countries6Check = (ImageView)v.findViewById(R.id.countries_vi_chk_img);

        views.intermediate1Check = (ImageView)v.findViewById(R.id.intermediate_i_chk_img);
        views.intermediate2Check = (ImageView)v.findViewById(R.id.intermediate_ii_chk_img);
        views.intermediate3Check = (ImageView)v.findViewById(R.id.intermediate_iii_chk_img);
        views.intermediate4Check = (ImageView)v.findViewById(R.id.intermediate_iv_chk_img);
        views.intermediate5Check = (ImageView)v.findViewById(R.id.intermediate_v_chk_img);
        views.intermediate6Check = (ImageView)v.findViewById(R.id.intermediate_vi_chk_img);

        views.advanced1Check = (ImageView)v.findViewById(R.id.advanced_i_chk_img);
        views.advanced2Check = (ImageView)v.findViewById(R.id.advanced_ii_chk_img);
        views.advanced3Check = (ImageView)v.findViewById(R.id.advanced_iii_chk_img);
        views.advanced4Check = (ImageView)v.findViewById(R.id.advanced_iv_chk_img);
        views.advanced5Check = (ImageView)v.findViewById(R.id.advanced_v_chk_img);
        views.advanced6Check = (ImageView)v.findViewById(R.id.advanced_vi_chk_img);

        views.highlyAdvanced1Check = (ImageView)v.findViewById(R.id.highly_advanced_i_chk_img);
        views.highlyAdvanced2Check = (ImageView)v.findViewById(R.id.highly_advanced_ii_chk_img);
        views.highlyAdvanced3Check = (ImageView)v.findViewById(R.id.highly_advanced_iii_chk_img);
        views.highlyAdvanced4Check = (ImageView)v.findViewById(R.id.highly_advanced_iv_chk_img);
        views.highlyAdvanced5Check = (ImageView)v.findViewById(R.id.highly_advanced_v_chk_img);
        views.highlyAdvanced6Check = (ImageView)v.findViewById(R.id.highly_advanced_vi_chk_img);

        // Bars are the switch the update methods read: while a bar is VISIBLE its tier is drawn as
        // unearned, and an earned tier sets it to GONE, which also stops a later initData from
        // redrawing that tier.
        views.easyEn1Bar = (LinearLayout)v.findViewById(R.id.easy_en_i_prgrss_bar);
        views.easyEn2Bar = (LinearLayout)v.findViewById(R.id.easy_en_ii_prgrss_bar);
        views.easyEn3Bar = (LinearLayout)v.findViewById(R.id.easy_en_iii_prgrss_bar);
        views.easyEn4Bar = (LinearLayout)v.findViewById(R.id.easy_en_iv_prgrss_bar);
        views.easyEn5Bar = (LinearLayout)v.findViewById(R.id.easy_en_v_prgrss_bar);
        views.easyEn6Bar = (LinearLayout)v.findViewById(R.id.easy_en_vi_prgrss_bar);

        views.mediumEn1Bar = (LinearLayout)v.findViewById(R.id.medium_en_i_prgrss_bar);
        views.mediumEn2Bar = (LinearLayout)v.findViewById(R.id.medium_en_ii_prgrss_bar);
        views.mediumEn3Bar = (LinearLayout)v.findViewById(R.id.medium_en_iii_prgrss_bar);
        views.mediumEn4Bar = (LinearLayout)v.findViewById(R.id.medium_en_iv_prgrss_bar);
        views.mediumEn5Bar = (LinearLayout)v.findViewById(R.id.medium_en_v_prgrss_bar);
        views.mediumEn6Bar = (LinearLayout)v.findViewById(R.id.medium_en_vi_prgrss_bar);

        views.beginner1Bar = (LinearLayout) v.findViewById(R.id.beginner_i_prgrss_bar);
        views.beginner2Bar = (LinearLayout) v.findViewById(R.id.beginner_ii_prgrss_bar);
        views.beginner3Bar = (LinearLayout)v.findViewById(R.id.beginner_iii_prgrss_bar);
        views.beginner4Bar = (LinearLayout)v.findViewById(R.id.beginner_iv_prgrss_bar);
        views.beginner5Bar = (LinearLayout)v.findViewById(R.id.beginner_v_prgrss_bar);
        views.beginner6Bar = (LinearLayout)v.findViewById(R.id.beginner_vi_prgrss_bar);

        views.images1Bar = (LinearLayout) v.findViewById(R.id.images_i_prgrss_bar);
        views.images2Bar = (LinearLayout)v.findViewById(R.id.images_ii_prgrss_bar);
        views.images3Bar = (LinearLayout)v.findViewById(R.id.images_iii_prgrss_bar);
        views.images4Bar = (LinearLayout)v.findViewById(R.id.images_iv_prgrss_bar);
        views.images5Bar = (LinearLayout)v.findViewById(R.id.images_v_prgrss_bar);
        views.images6Bar = (LinearLayout)v.findViewById(R.id.images_vi_prgrss_bar);

        views.countries1Bar = (LinearLayout) v.findViewById(R.id.countries_i_prgrss_bar);
        views.countries2Bar = (LinearLayout)v.findViewById(R.id.countries_ii_prgrss_bar);
        views.countries3Bar = (LinearLayout)v.findViewById(R.id.countries_iii_prgrss_bar);
        views.countries4Bar = (LinearLayout)v.findViewById(R.id.countries_iv_prgrss_bar);
        views.countries5Bar = (LinearLayout)v.findViewById(R.id.countries_v_prgrss_bar);
        views.countries6Bar = (LinearLayout)v.findViewById(R.id.countries_vi_prgrss_bar);

        views.intermediate1Bar = (LinearLayout) v.findViewById(R.id.intermediate_i_prgrss_bar);
        views.intermediate2Bar = (LinearLayout)v.findViewById(R.id.intermediate_ii_prgrss_bar);
        views.intermediate3Bar = (LinearLayout)v.findViewById(R.id.intermediate_iii_prgrss_bar);
        views.intermediate4Bar = (LinearLayout)v.findViewById(R.id.intermediate_iv_prgrss_bar);
        views.intermediate5Bar = (LinearLayout)v.findViewById(R.id.intermediate_v_prgrss_bar);
        views.intermediate6Bar = (LinearLayout)v.findViewById(R.id.intermediate_vi_prgrss_bar);

        views.advanced1Bar = (LinearLayout) v.findViewById(R.id.advanced_i_prgrss_bar);
        views.advanced2Bar = (LinearLayout)v.findViewById(R.id.advanced_ii_prgrss_bar);
        views.advanced3Bar = (LinearLayout)v.findViewById(R.id.advanced_iii_prgrss_bar);
        views.advanced4Bar = (LinearLayout)v.findViewById(R.id.advanced_iv_prgrss_bar);
        views.advanced5Bar = (LinearLayout)v.findViewById(R.id.advanced_v_prgrss_bar);
        views.advanced6Bar = (LinearLayout)v.findViewById(R.id.advanced_vi_prgrss_bar);

        views.highlyAdvanced1Bar = (LinearLayout) v.findViewById(R.id.highly_advanced_i_prgrss_bar);
        views.highlyAdvanced2Bar = (LinearLayout)v.findViewById(R.id.highly_advanced_ii_prgrss_bar);
        views.highlyAdvanced3Bar = (LinearLayout)v.findViewById(R.id.highly_advanced_iii_prgrss_bar);
        views.highlyAdvanced4Bar = (LinearLayout)v.findViewById(R.id.highly_advanced_iv_prgrss_bar);
        views.highlyAdvanced5Bar = (LinearLayout)v.findViewById(R.id.highly_advanced_v_prgrss_bar);
        views.highlyAdvanced6Bar = (LinearLayout)v.findViewById(R.id.highly_advanced_vi_prgrss_bar);

        // Ratio texts receive strings of the form "% n" from the update methods, where n is the
        // percent toward the tier's threshold, truncated by integer division.
        views.beginner1Ratio = (TextView)v.findViewById(R.id.beginner_i_prgrss_ratio);
        views.beginner2Ratio = (TextView)v.findViewById(R.id.beginner_ii_prgrss_ratio);
        views.beginner3Ratio = (TextView)v.findViewById(R.id.beginner_iii_prgrss_ratio);
        views.beginner4Ratio = (TextView)v.findViewById(R.id.beginner_iv_prgrss_ratio);
        views.beginner5Ratio = (TextView)v.findViewById(R.id.beginner_v_prgrss_ratio);
        views.beginner6Ratio = (TextView)v.findViewById(R.id.beginner_vi_prgrss_ratio);

        views.easyEn1Ratio = (TextView)v.findViewById(R.id.easy_en_i_prgrss_ratio);
        views.easyEn2Ratio = (TextView)v.findViewById(R.id.easy_en_ii_prgrss_ratio);
        views.easyEn3Ratio = (TextView)v.findViewById(R.id.easy_en_iii_prgrss_ratio);
        views.easyEn4Ratio = (TextView)v.findViewById(R.id.easy_en_iv_prgrss_ratio);
        views.easyEn5Ratio = (TextView)v.findViewById(R.id.easy_en_v_prgrss_ratio);
        views.easyEn6Ratio = (TextView)v.findViewById(R.id.easy_en_vi_prgrss_ratio);

        views.mediumEn1Ratio = (TextView)v.findViewById(R.id.medium_en_i_prgrss_ratio);
        views.mediumEn2Ratio = (TextView)v.findViewById(R.id.medium_en_ii_prgrss_ratio);
        views.mediumEn3Ratio = (TextView)v.findViewById(R.id.medium_en_iii_prgrss_ratio);
        views.mediumEn4Ratio = (TextView)v.findViewById(R.id.medium_en_iv_prgrss_ratio);
        views.mediumEn5Ratio = (TextView)v.findViewById(R.id.medium_en_v_prgrss_ratio);
        views.mediumEn6Ratio = (TextView)v.findViewById(R.id.medium_en_vi_prgrss_ratio);

        views.images1Ratio = (TextView)v.findViewById(R.id.images_i_prgrss_ratio);
        views.images2Ratio = (TextView)v.findViewById(R.id.images_ii_prgrss_ratio);
        views.images3Ratio = (TextView)v.findViewById(R.id.images_iii_prgrss_ratio);
        views.images4Ratio = (TextView)v.findViewById(R.id.images_iv_prgrss_ratio);
        views.images5Ratio = (TextView)v.findViewById(R.id.images_v_prgrss_ratio);
        views.images6Ratio = (TextView)v.findViewById(R.id.images_vi_prgrss_ratio);

        views.countries1Ratio = (TextView)v.findViewById(R.id.countries_i_prgrss_ratio);
        views.countries2Ratio = (TextView)v.findViewById(R.id.countries_ii_prgrss_ratio);
        views.countries3Ratio = (TextView)v.findViewById(R.id.countries_iii_prgrss_ratio);
        views.countries4Ratio = (TextView)v.findViewById(R.id.countries_iv_prgrss_ratio);
        views.countries5Ratio = (TextView)v.findViewById(R.id.countries_v_prgrss_ratio);
        views.countries6Ratio = (TextView)v.findViewById(R.id.countries_vi_prgrss_ratio);

        views.intermediate1Ratio = (TextView)v.findViewById(R.id.intermediate_i_prgrss_ratio);
        views.intermediate2Ratio = (TextView)v.findViewById(R.id.intermediate_ii_prgrss_ratio);
        views.intermediate3Ratio = (TextView)v.findViewById(R.id.intermediate_iii_prgrss_ratio);
        views.intermediate4Ratio = (TextView)v.findViewById(R.id.intermediate_iv_prgrss_ratio);
        views.intermediate5Ratio = (TextView)v.findViewById(R.id.intermediate_v_prgrss_ratio);
        views.intermediate6Ratio = (TextView)v.findViewById(R.id.intermediate_vi_prgrss_ratio);

        views.advanced1Ratio = (TextView)v.findViewById(R.id.advanced_i_prgrss_ratio);
        views.advanced2Ratio = (TextView)v.findViewById(R.id.advanced_ii_prgrss_ratio);
        views.advanced3Ratio = (TextView)v.findViewById(R.id.advanced_iii_prgrss_ratio);
        views.advanced4Ratio = (TextView)v.findViewById(R.id.advanced_iv_prgrss_ratio);
        views.advanced5Ratio = (TextView)v.findViewById(R.id.advanced_v_prgrss_ratio);
        views.advanced6Ratio = (TextView)v.findViewById(R.id.advanced_vi_prgrss_ratio);

        views.highlyAdvanced1Ratio = (TextView)v.findViewById(R.id.highly_advanced_i_prgrss_ratio);
        views.highlyAdvanced2Ratio = (TextView)v.findViewById(R.id.highly_advanced_ii_prgrss_ratio);
        views.highlyAdvanced3Ratio = (TextView)v.findViewById(R.id.highly_advanced_iii_prgrss_ratio);
        views.highlyAdvanced4Ratio = (TextView)v.findViewById(R.id.highly_advanced_iv_prgrss_ratio);
        views.highlyAdvanced5Ratio = (TextView)v.findViewById(R.id.highly_advanced_v_prgrss_ratio);
        views.highlyAdvanced6Ratio = (TextView)v.findViewById(R.id.highly_advanced_vi_prgrss_ratio);


        // The listener reads client only when tapped, so it sees the client field as it stands at
        // that moment, not as it stood when the listener was attached.
        setUpClickListener(v);
        // Runs after all lookups because both update methods write straight into views; this first
        // run also creates popupView, and the database is opened and closed within the call.
        initData();
        return v;
    }

    /**
     * Needs an attached activity, since it calls getActivity() for the database helper, the
     * content view and the layout inflater, and needs views to be filled, since both updates write
     * into it. Each call recounts every group from scratch, so repeated calls give the same view
     * state for the same table contents.
     */
    public void initData(){
        // Each call opens the database through a new DatabaseHelper and closes it once both
        // updates have read it. initData runs once from view creation and again from onConnected.
        database = new DatabaseHelper(getActivity()).getWritableDatabase();

        // inflate the custom toast layout into the content view
        ViewGroup contain = (ViewGroup) getActivity().findViewById(android.R.id.content);
        // With a non-null root, inflate attaches custom_toast to the activity content view and
        // returns that root. So popupView holds the content ViewGroup, not the toast layout
        // itself. That ViewGroup is the view for popups that is set after each report.
        // Only the first call inflates, so later calls add no further copy to the screen.
        if (popupView == null) {
            popupView = getActivity().getLayoutInflater().inflate (
                    R.layout.custom_toast,contain);
        }
        // database and popupView must be set before these two calls, since both methods read them.
        updateCompletedAchievements();
        // Runs after updateCompletedAchievements, but the two write to disjoint tiers, I, II, IV
        // and V there and III and VI here, so swapping them would only change the order of the
        // unlock reports.
        updateTrueAnswerAchievements();
        // Both update methods close their own cursors before returning, so no cursor is still
        // reading when the database is closed here.
        database.close();
    }

    /**
     * Results are handled by code. A result with requestCode 9001, which the log names RC_SIGN_IN,
     * clears signInRequested and resolvingError. On RESULT_OK it then calls client.connect() unless
     * client.isConnecting() or client.isConnected() is true.
     */
    @Override
    public void onActivityResult(int requestCode, int responseCode,
                                 Intent intent) {
        // This test runs before the requestCode test, so a 10001 response calls client.disconnect()
        // for any request, including 2222 from the games button. A 2222 result with any other
        // response does nothing here.
        if (responseCode == 10001) {
            client.disconnect();
        }
        if (requestCode == 9001) {
            Log.d("AchievementFragment", "onActivityResult with requestCode == RC_SIGN_IN, responseCode="
                    + responseCode + ", intent=" + intent);
            signInRequested = false;
            resolvingError = false;
            if (responseCode == Activity.RESULT_OK) {
                // When client is already connecting or connected, nothing is done, because
                // onConnected will run or has already run initData; otherwise connect() starts a
                // new attempt whose outcome arrives in onConnected or onConnectionFailed.
                if (client.isConnecting() || client.isConnected()) {
                } else {
                    // not signed in. Try to sign in.
                    client.connect();
                }
            }
        }
    }

    //########################################################################
    //###################         GOOGLE GAME METHODS
    //########################################################################

    @Override
    public void onConnected(Bundle bundle) {
        // Runs initData again, so reached tiers are reported through client at this point. Reports
        // during view creation were skipped whenever client.isConnected() was false.
        Log.i("AchievementFragment", "onConnected() called. Sign in successful!");
        Log.i("baglanti", String.valueOf(client.isConnected()));
        // popupView from the first run is reused, so only the database open, the recount and the
        // unlock reports happen again. Every successful connect, including one started by onStart
        // or onConnectionSuspended, repeats this.
        initData();
    }

    /**
     * While resolvingError is true, a failure is only logged. Otherwise the first failure starts
     * its sign-in resolution for request 9001 and sets resolvingError, which the 9001 result
     * branch clears; it does not call client.connect() itself.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        if (resolvingError) {
            Log.d("AchievementFragment", "onConnectionFailed() ignoring connection failure; already resolving.");
        }
        else {
            // Either flag being set clears both, so sign-in is offered once; later failures,
            // once that sign-in is over, are left alone.
            if (signInRequested || autoResolve) {
                // Both flags are cleared before the resolution activity starts, so a failure
                // reported while the sign-in screen is still open finds resolvingError true and is
                // only logged.
                autoResolve = false;
                signInRequested = false;
                resolvingError = true;
                // The fragment, not the activity, starts this activity, so its result comes back
                // to this fragment's onActivityResult with requestCode 9001.
                startActivityForResult(connectionResult.getResolutionIntent(), 9001);
            }
        }
    }

    /**
     * Calls client.connect() for any cause value; cause itself is not read.
     */
    @Override
    public void onConnectionSuspended(int cause) {
        // A successful reconnect runs onConnected and therefore initData again, which recounts the
        // table and repeats the reports for every reached tier.
        client.connect();
    }

    //########################################################################
    //###################         CHECK ACHIEVEMENTS
    //########################################################################


    // Check the number of completed tests for each test type

    private void updateCompletedAchievements() {
        // Each count starts at zero and is overwritten once from a cursor below. percent is one
        // scratch value reused by every else branch, so its value after one block means nothing
        // for the next.
        int quizCountBeginner2       = 0;
        int quizCountIntermediate2   = 0;
        int quizCountAdvanced2       = 0;
        int quizCountVeryAdvanced    = 0;
        int quizCountBeginnerEn      = 0;
        int quizCountIntermediateEn  = 0;
        int quizCountCountries       = 0;
        int imagesCount              = 0;
        int percent                  = 0;

        Log.d("AchievementFragment","Clicked to updateAchievementsCompletedSetsAndNoWrong");

        // The leading % makes each pattern match any testType that ends with the group's string.
        // SQLite LIKE ignores case for ASCII letters. If one group's text is the ending of another
        // group's text, the shorter pattern also counts the longer group's rows.
        String beginner2    = "%" + getString(R.string.beginner2);
        String intermediate2= "%" + getString(R.string.intermediate2);
        String advanced2    = "%" + getString(R.string.advanced2);
        String veryAdvanced    = "%" + getString(R.string.very_advenced);
        String images       = "%" + getString(R.string.actionbar_images);
        String beginnerEn   = "%" + getString(R.string.action_bar_beginner_en);
        String intermediateEn="%" + getString(R.string.action_bar_intermediate_en);
        String countries    = "%" + getString(R.string.actionbar_countries);

        // Each pattern travels as a bound selection argument for the single ? in "testType LIKE
        // ?", so its text is never spliced into the SQL; a % or _ inside a group's string would
        // still act as a LIKE wildcard.
        String[] arrBeginner        = {beginner2};
        String[] arrIntermediate    = {intermediate2};
        String[] arrAdvanced        = {advanced2};
        String[] arrVeryAdvanced       = {veryAdvanced};
        String[] arrImages          = {images};
        String[] arrBeginnerEn      = {beginnerEn};
        String[] arrIntermediateEn  = {intermediateEn};
        String[] arrCountries       = {countries};

        // Passing null for the columns selects every column of newTable, though only getCount() is
        // read. All eight cursors stay open until the close calls at the end of this method.
        Cursor cur_beginner  = database.query("newTable", null,
                "testType LIKE ?", arrBeginner,
                null, null, null);
        Cursor cur_images  = database.query("newTable", null,
                "testType LIKE ?", arrImages,
                null, null, null);
        Cursor cur_intermediate  = database.query("newTable", null,
                "testType LIKE ?", arrIntermediate,
                null, null, null);
        Cursor cur_advanced  = database.query("newTable", null,
                "testType LIKE ?", arrAdvanced,
                null, null, null);
        Cursor cur_veryAdvanced  = database.query("newTable", null,
                "testType LIKE ?", arrVeryAdvanced,
                null, null, null);
        Cursor curbeginnerEn  = database.query("newTable", null,
                "testType LIKE ?", arrBeginnerEn,
                null, null, null);
        Cursor curintermediateEn  = database.query("newTable", null,
                "testType LIKE ?", arrIntermediateEn,
                null, null, null);
        Cursor curCountries  = database.query("newTable", null,
                "testType LIKE ?", arrCountries,
                null, null, null);

        // Each count is named for its group's string: beginner2 feeds the beginner views
        // (tr_beginner codes), intermediate2 intermediate and advanced2 advanced. very_advenced
        // feeds the highlyAdvanced views (en_advanced codes), beginnerEn easyEn and intermediateEn
        // mediumEn.
        quizCountBeginner2 = cur_beginner.getCount();
        imagesCount= cur_images.getCount();
        quizCountIntermediate2 = cur_intermediate.getCount();
        quizCountAdvanced2 = cur_advanced.getCount();
        quizCountVeryAdvanced = cur_veryAdvanced.getCount();
        quizCountBeginnerEn = curbeginnerEn.getCount();
        quizCountIntermediateEn =curintermediateEn.getCount();
        quizCountCountries = curCountries.getCount();

        // Tier IV needs 100 rows. The view swap happens only while the bar is VISIBLE, so a second
        // initData run leaves an earned tier as it is. The report through client, however, repeats
        // on every run while client.isConnected() is true.
        if(quizCountBeginnerEn >= 100) {
            // The null test must come first: with client null, as after an offline view creation,
            // the && stops before isConnected() is called.
            if (client != null && client.isConnected()) {
                // unlock takes the achievement id as text from the en_beginner_iv_code string
                // resource and returns nothing, so no outcome of the report is checked here.
                Games.Achievements.unlock(client, getString(R.string.achievement_en_beginner_iv_code));
                // Called after each unlock with popupView, the activity content view, so Play
                // Games has a view over this screen to draw its unlock popup on.
                Games.setViewForPopups(client, popupView);
            }
            if (views.easyEn4Bar.getVisibility() == View.VISIBLE) {
                // award is the drawable that marks an earned tier; the check then becomes visible
                // and the bar is removed from layout with GONE rather than INVISIBLE, so it takes
                // no space.
                views.easyEn4Image.setImageResource(R.drawable.award);
                views.easyEn4Check.setVisibility(View.VISIBLE);
                views.easyEn4Bar.setVisibility(View.GONE);
            }
        }  else {
            // Dividing by the tier IV threshold of 100 gives the row count itself: 63 rows yield
            // 63*100/100 = 63, shown as "% 63". This branch runs on every call while the count
            // stays below 100.
            percent = quizCountBeginnerEn * 100 / 100;
            // The percent sign and a space come before the number, as in every ratio text this
            // class writes.
            String srt = "% " + String.valueOf(percent);
            views.easyEn4Ratio.setText(srt);
        }

        // Same tier IV rule for the intermediateEn count, reported with the en_intermediate_iv
        // code; at 100 rows or more the mediumEn tier IV ratio text is not written at all.
        if(quizCountIntermediateEn >= 100) {
            if (client != null && client.isConnected()) {
                Games.Achievements.unlock(client, getString(R.string.achievement_en_intermediate_iv_code));
                Games.setViewForPopups(client, popupView);
            }
            if (views.mediumEn4Bar.getVisibility() == View.VISIBLE) {
                views.mediumEn4Image.setImageResource(R.drawable.award);
                views.mediumEn4Check.setVisibility(View.VISIBLE);
                views.mediumEn4Bar.setVisibility(View.GONE);
            }
        }  else {
            percent = quizCountIntermediateEn * 100 / 100;
            String srt = "% " + String.valueOf(percent);
            views.mediumEn4Ratio.setText(srt);
        }

        // Tier IV for the beginner2 count, reported with the tr_beginner_iv code; 100 rows exactly
        // already counts as reached because the test is >=.
        if(quizCountBeginner2 >= 100) {
            if (client != null && client.isConnected()) {
                Games.Achievements.unlock(client, getString(R.string.achievement_tr_beginner_iv_code));
                Games.setViewForPopups(client, popupView);
            }
            if (views.beginner4Bar.getVisibility() == View.VISIBLE) {
                views.beginner4Image.setImageResource(R.drawable.award);
                views.beginner4Check.setVisibility(View.VISIBLE);
                views.beginner4Bar.setVisibility(View.GONE);
            }
        }  else {
            percent = quizCountBeginner2 * 100 / 100;
            String srt = "% " + String.valueOf(percent);
            views.beginner4Ratio.setText(srt);
        }
        // Tier IV for the images count with the same 100-row threshold; 99 rows show "% 99" and
        // leave the bar in place.
        if(imagesCount >= 100) {
            if (client != null && client.isConnected()) {
                Games.Achievements.unlock(client, getString(R.string.achievement_images_iv_code));
                Games.setViewForPopups(client, popupView);
            }
            if (views.images4Bar.getVisibility() == View.VISIBLE) {
                views.images4Image.setImageResource(R.drawable.award);
                views.images4Check.setVisibility(View.VISIBLE);
                views.images4Bar.setVisibility(View.GONE);
            }
        }  else {
            percent = imagesCount * 100 / 100;
            String srt = "% " + String.valueOf(percent);
            views.images4Ratio.setText(srt);
        }
        // Tier IV for the countries count; like every block here it reads only its own count, so
        // one group reaching 100 changes nothing in another group.
        if(quizCountCountries >= 100) {
            if (client != null && client.isConnected()) {
                Games.Achievements.unlock(client, getString(R.string.achievement_countries_iv_code));
                Games.setViewForPopups(client, popupView);
            }
            if (views.countries4Bar.getVisibility() == View.VISIBLE) {
                views.countries4Image.setImageResource(R.drawable.award);
                views.countries4Check.setVisibility(View.VISIBLE);
                views.countries4Bar.setVisibility(View.GONE);
            }
        }  else {
            percent = quizCountCountries * 100 / 100;
            String srt = "% " + String.valueOf(percent);
            views.countries4Ratio.setText(srt);
        }
        // Tier IV for the intermediate2 count, reported with the tr_intermediate_iv code.
        if(quizCountIntermediate2 >= 100) {
            if (client != null && client.isConnected()) {
                Games.Achievements.unlock(client, getString(R.string.achievement_tr_intermediate_iv_code));
                Games.setViewForPopups(client, popupView);
            }
            if (views.intermediate4Bar.getVisibility() == View.VISIBLE) {
                views.intermediate4Image.setImageResource(R.drawable.award);
                views.intermediate4Check.setVisibility(View.VISIBLE);
                views.intermediate4Bar.setVisibility(View.GONE);
            }
        }  else {
            percent = quizCountIntermediate2 * 100 / 100;
            String srt = "% " + String.valueOf(percent);
            views.intermediate4Ratio.setText(srt);
        }

        // Tier IV for the advanced2 count, reported with the tr_advanced_iv code.
        if(quizCountAdvanced2 >= 100) {
            if (client != null && client.isConnected()) {
                Games.Achievements.unlock(client, getString(R.string.achievement_tr_advanced_iv_code));
                Games.setViewForPopups(client, popupView);
            }
            if (views.advanced4Bar.getVisibility() == View.VISIBLE) {
                views.advanced4Image.setImageResource(R.drawable.award);
                views.advanced4Check.setVisibility(View.VISIBLE);
                views.advanced4Bar.setVisibility(View.GONE);
            }
        }  else {
            percent = quizCountAdvanced2 * 100 / 100;
            String srt = "% " + String.valueOf(percent);
            views.advanced4Ratio.setText(srt);
        }

        // Last tier IV block. The eight blocks are independent of each other, so their order only
        // decides the order in which unlock reports are sent.
        if(quizCountVeryAdvanced >= 100) {
            if (client != null && client.isConnected()) {
                Games.Achievements.unlock(client, getString(R.string.achievement_en_advanced_iv_code));
                Games.setViewForPopups(client, popupView);
            }
            if (views.highlyAdvanced4Bar.getVisibility() == View.VISIBLE) {
                views.highlyAdvanced4Image.setImageResource(R.drawable.award);
                views.highlyAdvanced4Check.setVisibility(View.VISIBLE);
                views.highlyAdvanced4Bar.setVisibility(View.GONE);
            }
        }  else {
            percent = quizCountVeryAdvanced * 100 / 100;
            String srt = "% " + String.valueOf(percent);
            views.highlyAdvanced4Ratio.setText(srt);
        }

        // Tier V needs 200 rows and is tested apart from tier IV, so a count of 250 enters both
        // blocks and reports both codes, while 150 reaches only tier IV and shows "% 75" here.
        if(quizCountBeginner2 >= 200) {
            if (client != null && client.isConnected()) {
                Games.Achievements.unlock(client, getString(R.string.achievement_tr_beginner_v_code));
                Games.setViewForPopups(client, popupView);
            }
            if (views.beginner5Bar.getVisibility() == View.VISIBLE) {
                views.beginner5Image.setImageResource(R.drawable.award);
                views.beginner5Check.setVisibility(View.VISIBLE);
                views.beginner5Bar.setVisibility(View.GONE);
            }
        }  else {
            // Integer division truncates: 150 rows give 15000/200 = 75 and 199 rows give 19900/200
            // = 99, so "% 100" never appears before the tier is reached. The product count*100
            // stays within int range for counts up to 21474836.
            percent = quizCountBeginner2 * 100 / 200;
            String srt = "% " + String.valueOf(percent);
            views.beginner5Ratio.setText(srt);
        }
        // Tier V for the beginnerEn count, reported with the en_beginner_v code.
        if(quizCountBeginnerEn >= 200) {
            if (client != null && client.isConnected()) {
                Games.Achievements.unlock(client, getString(R.string.achievement_en_beginner_v_code));
                Games.setViewForPopups(client, popupView);
            }
            if (views.easyEn5Bar.getVisibility() == View.VISIBLE) {
                views.easyEn5Image.setImageResource(R.drawable.award);
                views.easyEn5Check.setVisibility(View.VISIBLE);
                views.easyEn5Bar.setVisibility(View.GONE);
            }
        }  else {
            // With 40 rows, 4000/200 = 20 is shown as "% 20".
            percent = quizCountBeginnerEn * 100 / 200;
            String srt = "% " + String.valueOf(percent);
            views.easyEn5Ratio.setText(srt);
        }
        // Tier V for the intermediateEn count, reported with the en_intermediate_v code.
        if(quizCountIntermediateEn >= 200) {
            if (client != null && client.isConnected()) {
                Games.Achievements.unlock(client, getString(R.string.achievement_en_intermediate_v_code));
                Games.setViewForPopups(client, popupView);
            }
            if (views.mediumEn5Bar.getVisibility() == View.VISIBLE) {
                views.mediumEn5Image.setImageResource(R.drawable.award);
                views.mediumEn5Check.setVisibility(View.VISIBLE);
                views.mediumEn5Bar.setVisibility(View.GONE);
            }
        }  else {
            // With 130 rows, 13000/200 = 65 is shown as "% 65".
            percent = quizCountIntermediateEn * 100 / 200;
            String srt = "% " + String.valueOf(percent);
            views.mediumEn5Ratio.setText(srt);
        }
        // Tier V for the images count, reported with the images_v code.
        if(imagesCount >= 200) {
            if (client != null && client.isConnected()) {
                Games.Achievements.unlock(client, getString(R.string.achievement_images_v_code));
                Games.setViewForPopups(client, popupView);
            }
            if (views.images5Bar.getVisibility() == View.VISIBLE) {
                views.images5Image.setImageResource(R.drawable.award);
                views.images5Check.setVisibility(View.VISIBLE);
                views.images5Bar.setVisibility(View.GONE);
            }
        }  else {
            // With 1 row, 100/200 truncates to 0, so the text stays "% 0" until the second row.
            percent = imagesCount * 100 / 200;
            String srt = "% " + String.valueOf(percent);
            views.images5Ratio.setText(srt);
        }
        // Tier V for the countries count, reported with the countries_v code.
        if(quizCountCountries >= 200) {
            if (client != null && client.isConnected()) {
                Games.Achievements.unlock(client, getString(R.string.achievement_countries_v_code));
                Games.setViewForPopups(client, popupView);
            }
            if (views.countries5Bar.getVisibility() == View.VISIBLE) {
                views.countries5Image.setImageResource(R.drawable.award);
                views.countries5Check.setVisibility(View.VISIBLE);
                views.countries5Bar.setVisibility(View.GONE);
            }
        }  else {
            // With 101 rows, 10100/200 = 50 is shown as "% 50".
            percent = quizCountCountries * 100 / 200;
            String srt = "% " + String.valueOf(percent);
            views.countries5Ratio.setText(srt);
        }
        // Tier V for the intermediate2 count, reported with the tr_intermediate_v code.
        if(quizCountIntermediate2 >= 200) {
            if (client != null && client.isConnected()) {
                Games.Achievements.unlock(client, getString(R.string.achievement_tr_intermediate_v_code));
                Games.setViewForPopups(client, popupView);
            }
            if (views.intermediate5Bar.getVisibility() == View.VISIBLE) {
                views.intermediate5Image.setImageResource(R.drawable.award);
                views.intermediate5Check.setVisibility(View.VISIBLE);
                views.intermediate5Bar.setVisibility(View.GONE);
            }
        }  else {
            // With 3 rows, 300/200 = 1 is shown as "% 1".
            percent = quizCountIntermediate2 * 100 / 200;
            String srt = "% " + String.valueOf(percent);
            views.intermediate5Ratio.setText(srt);
        }
        // Tier V for the advanced2 count, reported with the tr_advanced_v code.
        if(quizCountAdvanced2 >= 200) {
            if (client != null && client.isConnected()) {
                Games.Achievements.unlock(client, getString(R.string.achievement_tr_advanced_v_code));
                Games.setViewForPopups(client, popupView);
            }
            if (views.advanced5Bar.getVisibility() == View.VISIBLE) {
                views.advanced5Image.setImageResource(R.drawable.award);
                views.advanced5Check.setVisibility(View.VISIBLE);
                views.advanced5Bar.setVisibility(View.GONE);
            }
        }  else {
            // With 180 rows, 18000/200 = 90 is shown as "% 90".
            percent = quizCountAdvanced2 * 100 / 200;
            String srt = "% " + String.valueOf(percent);
            views.advanced5Ratio.setText(srt);
        }
        // Tier V for the veryAdvanced count, reported with the en_advanced_v code.
        if(quizCountVeryAdvanced >= 200) {
            if (client != null && client.isConnected()) {
                Games.Achievements.unlock(client, getString(R.string.achievement_en_advanced_v_code));
                Games.setViewForPopups(client, popupView);
            }
            if (views.highlyAdvanced5Bar.getVisibility() == View.VISIBLE) {
                views.highlyAdvanced5Image.setImageResource(R.drawable.award);
                views.highlyAdvanced5Check.setVisibility(View.VISIBLE);
                views.highlyAdvanced5Bar.setVisibility(View.GONE);
            }
        }  else {
            // With 200 rows this branch is skipped, since 200 already meets the >= test above.
            percent = quizCountVeryAdvanced * 100 / 200;
            String srt = "% " + String.valueOf(percent);
            views.highlyAdvanced5Ratio.setText(srt);
        }
        SharedPreferences statPreference = getActivity().getSharedPreferences("userStats", Context.MODE_PRIVATE);
        int testQuestionNumber = statPreference.getInt("testQuestionNumberPreference", 10);

        if(quizCountBeginner2 != 0 && quizCountBeginner2>= testQuestionNumber) {
            if (client != null && client.isConnected()) {
                Games.Achievements.unlock(client, getString(R.string.achievement_tr_beginner_i_code));
                Games.setViewForPopups(client, popupView);
            }
            if (views.beginner1Bar.getVisibility() == View.VISIBLE) {
                views.beginner1Image.setImageResource(R.drawable.award);
                views.beginner1Check.setVisibility(View.VISIBLE);
                views.beginner1Bar.setVisibility(View.GONE);
            } else {
                views.beginner1Ratio.setText("% 0");
            }
        }
        if(quizCountBeginnerEn != 0 && quizCountBeginnerEn>= testQuestionNumber) {
            if (client != null && client.isConnected()) {
                Games.Achievements.unlock(client, getString(R.string.achievement_en_beginner_i_code));
                Games.setViewForPopups(client, popupView);
            }
            if (views.easyEn1Bar.getVisibility() == View.VISIBLE) {
                views.easyEn1Image.setImageResource(R.drawable.award);
                views.easyEn1Check.setVisibility(View.VISIBLE);
                views.easyEn1Bar.setVisibility(View.GONE);
            } else {
                views.easyEn1Ratio.setText("% 0");
            }
        }
        if(quizCountIntermediateEn != 0 && quizCountIntermediateEn>= testQuestionNumber) {
            if (client != null && client.isConnected()) {
                Games.Achievements.unlock(client, getString(R.string.achievement_en_intermediate_i_code));
                Games.setViewForPopups(client, popupView);
            }
            if (views.mediumEn1Bar.getVisibility() == View.VISIBLE) {
                views.mediumEn1Image.setImageResource(R.drawable.award);
                views.mediumEn1Check.setVisibility(View.VISIBLE);
                views.mediumEn1Bar.setVisibility(View.GONE);
            } else {
                views.mediumEn1Ratio.setText("% 0");
            }
        }
        if(imagesCount != 0 && imagesCount>=testQuestionNumber) {
            if (client != null && client.isConnected()) {
                Games.Achievements.unlock(client, getString(R.string.achievement_images_i_code));
                Games.setViewForPopups(client, popupView);
            }
            if (views.images1Bar.getVisibility() == View.VISIBLE) {
                views.images1Image.setImageResource(R.drawable.award);
                views.images1Check.setVisibility(View.VISIBLE);
                views.images1Bar.setVisibility(View.GONE);
            } else {
                views.images1Ratio.setText("% 0");
            }
        }
        if(quizCountCountries != 0 && quizCountCountries>=testQuestionNumber) {
            if (client != null && client.isConnected()) {
                Games.Achievements.unlock(client, getString(R.string.achievement_countries_i_code));
                Games.setViewForPopups(client, popupView);
            }
            if (views.countries1Bar.getVisibility() == View.VISIBLE) {
                views.countries1Image.setImageResource(R.drawable.award);
                views.countries1Check.setVisibility(View.VISIBLE);
                views.countries1Bar.setVisibility(View.GONE);
            } else {
                views.countries1Ratio.setText("% 0");
            }
        }
        if(quizCountIntermediate2 != 0 && quizCountIntermediate2>=testQuestionNumber) {
            if (client != null && client.isConnected()) {
                Games.Achievements.unlock(client, getString(R.string.achievement_tr_intermediate_i_code));
                Games.setViewForPopups(client, popupView);
            }
            if (views.intermediate1Bar.getVisibility() == View.VISIBLE) {
                views.intermediate1Image.setImageResource(R.drawable.award);
                views.intermediate1Check.setVisibility(View.VISIBLE);
                views.intermediate1Bar.setVisibility(View.GONE);
            } else {
                views.intermediate1Ratio.setText("% 0");
            }
        }
        if(quizCountAdvanced2 != 0 && quizCountAdvanced2>=testQuestionNumber) {
            if (client != null && client.isConnected()) {
                Games.Achievements.unlock(client, getString(R.string.achievement_tr_advanced_i_code));
                Games.setViewForPopups(client, popupView);
            }
            if (views.advanced1Bar.getVisibility() == View.VISIBLE) {
                views.advanced1Image.setImageResource(R.drawable.award);
                views.advanced1Check.setVisibility(View.VISIBLE);
                views.advanced1Bar.setVisibility(View.GONE);
            } else {
                views.advanced1Ratio.setText("% 0");
            }
        }
        if(quizCountVeryAdvanced != 0 && quizCountVeryAdvanced>=testQuestionNumber) {
            if (client != null && client.isConnected()) {
                Games.Achievements.unlock(client, getString(R.string.achievement_en_advanced_i_code));
                Games.setViewForPopups(client, popupView);
            }
            if (views.highlyAdvanced1Bar.getVisibility() == View.VISIBLE) {
                views.highlyAdvanced1Image.setImageResource(R.drawable.award);
                views.highlyAdvanced1Check.setVisibility(View.VISIBLE);
                views.highlyAdvanced1Bar.setVisibility(View.GONE);
            } else {
                views.highlyAdvanced1Ratio.setText("% 0");
            }
        }

        // Opens the same "userStats" file as statPreference above; getSharedPreferences with the
        // same name returns the same preferences object, so this handle adds no new data source.
        SharedPreferences boolenPreference = getActivity().getSharedPreferences("userStats", Context.MODE_PRIVATE);

        // Tier II comes only from these flags, not from table counts. Each getBoolean falls back
        // to false when its key is absent and returns a primitive that is boxed into Boolean, so
        // none of these can be null when the if tests unbox them.
        Boolean istrue_beginner_b = boolenPreference.getBoolean("beginnerIIPreference", false);
        Boolean istrue_intermediate_b = boolenPreference.getBoolean("intermediateIIPreference", false);
        Boolean istrue_advanced_b = boolenPreference.getBoolean("advancedIIPreference", false);
        // expertIIPreference drives the highlyAdvanced tier II views and the en_advanced_ii code.
        Boolean istrue_advanced2_b = boolenPreference.getBoolean("expertIIPreference", false);
        Boolean istrue_images_b = boolenPreference.getBoolean("imagesIIPreference", false);
        // easyEnEnIIPreference drives the easyEn tier II views, and mediumEnEnIIPreference on the
        // next line drives the mediumEn tier II views.
        Boolean istrue_beginnerEn_b = boolenPreference.getBoolean("easyEnEnIIPreference", false);
        Boolean istrue_intermediateEn_b = boolenPreference.getBoolean("mediumEnEnIIPreference", false);
        Boolean istrue_countries_b = boolenPreference.getBoolean("countriesIIPreference", false);

        // A true flag reports tier II and, while the bar is still VISIBLE, draws the tier as
        // earned; a false flag touches nothing, so no tier II ratio text is ever set to a percent.
        if (istrue_beginnerEn_b) {
            if (client != null && client.isConnected()) {
                Games.Achievements.unlock(client, getString(R.string.achievement_en_beginner_ii_code));
                Games.setViewForPopups(client, popupView);
            }
            if (views.easyEn2Bar.getVisibility() == View.VISIBLE) {
                views.easyEn2Image.setImageResource(R.drawable.award);
                views.easyEn2Check.setVisibility(View.VISIBLE);
                views.easyEn2Bar.setVisibility(View.GONE);
            } else {
                views.easyEn2Ratio.setText("% 0 ");
            }
        }
        // Tier II for the mediumEn views, reported with the en_intermediate_ii code.
        if (istrue_intermediateEn_b) {
            if (client != null && client.isConnected()) {
                Games.Achievements.unlock(client, getString(R.string.achievement_en_intermediate_ii_code));
                Games.setViewForPopups(client, popupView);
            }
            if (views.mediumEn2Bar.getVisibility() == View.VISIBLE) {
                views.mediumEn2Image.setImageResource(R.drawable.award);
                views.mediumEn2Check.setVisibility(View.VISIBLE);
                views.mediumEn2Bar.setVisibility(View.GONE);
            } else {
                views.mediumEn2Ratio.setText("% 0 ");
            }
        }
        // Tier II for the beginner views, taken from beginnerIIPreference and reported with the
        // tr_beginner_ii code.
        if (istrue_beginner_b) {
            if (client != null && client.isConnected()) {
                Games.Achievements.unlock(client, getString(R.string.achievement_tr_beginner_ii_code));
                Games.setViewForPopups(client, popupView);
            }
            if (views.beginner2Bar.getVisibility() == View.VISIBLE) {
                views.beginner2Image.setImageResource(R.drawable.award);
                views.beginner2Check.setVisibility(View.VISIBLE);
                views.beginner2Bar.setVisibility(View.GONE);
            } else {
                views.beginner2Ratio.setText("% 0 ");
            }
        }
        // Tier II for the images views, taken from imagesIIPreference.
        if (istrue_images_b) {
            if (client != null && client.isConnected()) {
                Games.Achievements.unlock(client, getString(R.string.achievement_images_ii_code));
                Games.setViewForPopups(client, popupView);
            }
            if (views.images2Bar.getVisibility() == View.VISIBLE) {
                views.images2Image.setImageResource(R.drawable.award);
                views.images2Check.setVisibility(View.VISIBLE);
                views.images2Bar.setVisibility(View.GONE);
            } else {
                views.images2Ratio.setText("% 0 ");
            }
        }
        // Tier II for the countries views, taken from countriesIIPreference.
        if (istrue_countries_b) {
            if (client != null && client.isConnected()) {
                Games.Achievements.unlock(client, getString(R.string.achievement_countries_ii_code));
                Games.setViewForPopups(client, popupView);
            }
            if (views.countries2Bar.getVisibility() == View.VISIBLE) {
                views.countries2Image.setImageResource(R.drawable.award);
                views.countries2Check.setVisibility(View.VISIBLE);
                views.countries2Bar.setVisibility(View.GONE);
            } else {
                views.countries2Ratio.setText("% 0 ");
            }
        }

        // Tier II for the intermediate views, taken from intermediateIIPreference and reported
        // with the tr_intermediate_ii code.
        if (istrue_intermediate_b) {
            if (client != null && client.isConnected()) {
                Games.Achievements.unlock(client, getString(R.string.achievement_tr_intermediate_ii_code));
                Games.setViewForPopups(client, popupView);
            }
            if (views.intermediate2Bar.getVisibility() == View.VISIBLE) {
                views.intermediate2Image.setImageResource(R.drawable.award);
                views.intermediate2Check.setVisibility(View.VISIBLE);
                views.intermediate2Bar.setVisibility(View.GONE);
            } else {
                views.intermediate2Ratio.setText("% 0 ");
            }
        }

        // Tier II for the advanced views, taken from advancedIIPreference and reported with the
        // tr_advanced_ii code.
        if (istrue_advanced_b) {
            if (client != null && client.isConnected()) {
                Games.Achievements.unlock(client, getString(R.string.achievement_tr_advanced_ii_code));
                Games.setViewForPopups(client, popupView);
            }
            if (views.advanced2Bar.getVisibility() == View.VISIBLE) {
                views.advanced2Image.setImageResource(R.drawable.award);
                views.advanced2Check.setVisibility(View.VISIBLE);
                views.advanced2Bar.setVisibility(View.GONE);
            } else {
                views.advanced2Ratio.setText("% 0 ");
            }
        }

        // Tier II for the highlyAdvanced views, taken from the expertIIPreference flag.
        if (istrue_advanced2_b) {
            if (client != null && client.isConnected()) {
                Games.Achievements.unlock(client, getString(R.string.achievement_en_advanced_ii_code));
                Games.setViewForPopups(client, popupView);
            }
            if (views.highlyAdvanced2Bar.getVisibility() == View.VISIBLE) {
                views.highlyAdvanced2Image.setImageResource(R.drawable.award);
                views.highlyAdvanced2Check.setVisibility(View.VISIBLE);
                views.highlyAdvanced2Bar.setVisibility(View.GONE);
            } else {
                views.highlyAdvanced2Ratio.setText("% 0 ");
            }
        }

        // close the cursor in explicity in order to release the resource
        cur_beginner.close();
        cur_intermediate.close();
        cur_advanced.close();
        cur_veryAdvanced.close();
        cur_images.close();
        curbeginnerEn.close();
        curintermediateEn.close();
        curCountries.close();
    }

    // Check the number of true answers for each test type

    private void updateTrueAnswerAchievements() {
        // Counts of rows whose accuracy equals true, one per group; each is overwritten from its
        // cursor below.
        int allQuestionCountBeginnerEn         = 0;
        int allQuestionCountIntermediateEn       = 0;
        int allQuestionCountImages     = 0;
        int allQuestionCountBeginner2        = 0;
        int allQuestionCountIntermediate2= 0;
        int allQuestionCountAdvanced2   = 0;
        int allQuestionCountVeryAdvanced = 0;
        int allQuestionCountCountries     = 0;
        // Shared scratch for every percent below, as in updateCompletedAchievements.
        int percent = 0;

        Log.d("AchievementFragment","Clicked to updateAchievementsForTrueAnswers");

        // The patterns are rebuilt with the same strings and leading % as in
        // updateCompletedAchievements, so both methods match the same testType values and differ
        // only in the added accuracy test.
        String beginner2    = "%" + getString(R.string.beginner2);
        String images       = "%" + getString(R.string.actionbar_images);
        String intermediate2= "%" + getString(R.string.intermediate2);
        String advanced2    = "%" + getString(R.string.advanced2);
        String veryAdvanced    = "%" + getString(R.string.very_advenced);
        String beginnerEn   = "%" + getString(R.string.action_bar_beginner_en);
        String intermediateEn = "%" + getString(R.string.action_bar_intermediate_en);
        String countries    = "%" + getString(R.string.actionbar_countries);

        // Argument order follows the placeholders in "accuracy = ? AND testType LIKE ?": the text
        // true binds to accuracy and the pattern to testType, so swapping them would test accuracy
        // against the pattern.
        String[] arrBeginnerEn = {"true",beginnerEn};
        String[] arrIntermediateEn = {"true",intermediateEn};
        String[] arrCountries = {"true",countries};
        String[] arrBeginner = {"true",beginner2};
        String[] arrImages = {"true",images};
        String[] arrIntermediate= {"true",intermediate2};
        String[] arrAdvanced   = {"true",advanced2};
        String[] arrVeryAdvanced   = {"true",veryAdvanced};
        // = compares accuracy with the bound text exactly, with no wildcards, so each cursor holds
        // only the rows of one group whose accuracy equals true.
        Cursor cur_beginner  = database.query("newTable", null,
                "accuracy = ? AND testType LIKE ?",arrBeginner,
                null, null, null);
        Cursor imageCursor  = database.query("newTable", null,
                "accuracy = ? AND testType LIKE ?",arrImages,
                null, null, null);
        Cursor cur_intermediate  = database.query("newTable", null,
                "accuracy = ? AND testType LIKE ?",arrIntermediate,
                null, null, null);
        Cursor cur_advanced  = database.query("newTable", null,
                "accuracy = ? AND testType LIKE ?",arrAdvanced,
                null, null, null);
        Cursor cur_veryAdvanced  = database.query("newTable", null,
                "accuracy = ? AND testType LIKE ?",arrVeryAdvanced,
                null, null, null);
        Cursor curbeginnerEn  = database.query("newTable", null,
                "accuracy = ? AND testType LIKE ?",arrBeginnerEn,
                null, null, null);
        Cursor curintermediateEn  = database.query("newTable", null,
                "accuracy = ? AND testType LIKE ?",arrIntermediateEn,
                null, null, null);
        Cursor curCountries  = database.query("newTable", null,
                "accuracy = ? AND testType LIKE ?",arrCountries,
                null, null, null);

        // As in updateCompletedAchievements, beginnerEn feeds the easyEn views, intermediateEn the
        // mediumEn views and very_advenced the highlyAdvanced views.
        allQuestionCountBeginner2    = cur_beginner.getCount();
        allQuestionCountImages      = imageCursor.getCount();
        allQuestionCountIntermediate2= cur_intermediate.getCount();
        allQuestionCountVeryAdvanced     = cur_veryAdvanced.getCount();
        allQuestionCountAdvanced2 = cur_advanced.getCount();
        allQuestionCountBeginnerEn       = curbeginnerEn.getCount();
        allQuestionCountIntermediateEn       = curintermediateEn.getCount();
        allQuestionCountCountries       = curCountries.getCount();

        // Tier III is reached at goalMedium true rows, 50 as initialised; 50 itself counts because
        // the test is >=.
        if(allQuestionCountBeginnerEn >= goalMedium) {
            if (client != null && client.isConnected()) {
                Games.Achievements.unlock(client, getString(R.string.achievement_en_beginner_iii_code));
                Games.setViewForPopups(client, popupView);
            }
            if (views.easyEn3Bar.getVisibility() == View.VISIBLE) {
                views.easyEn3Image.setImageResource(R.drawable.award);
                views.easyEn3Check.setVisibility(View.VISIBLE);
                views.easyEn3Bar.setVisibility(View.GONE);
            }
        } else if(allQuestionCountBeginnerEn < goalMedium) {
            // The else-if test is the exact complement of the if, so this runs whenever tier III
            // is not reached: 37 true rows give 3700/50 = 74, shown as "% 74".
            percent = (allQuestionCountBeginnerEn * 100) / goalMedium;
            String srt = "% " + String.valueOf(percent);
            views.easyEn3Ratio.setText(srt);
        }

        // Tier III for the intermediateEn count, reported with the en_intermediate_iii code.
        if(allQuestionCountIntermediateEn >= goalMedium) {
            if (client != null && client.isConnected()) {
                Games.Achievements.unlock(client, getString(R.string.achievement_en_intermediate_iii_code));
                Games.setViewForPopups(client, popupView);
            }
            if (views.mediumEn3Bar.getVisibility() == View.VISIBLE) {
                views.mediumEn3Image.setImageResource(R.drawable.award);
                views.mediumEn3Check.setVisibility(View.VISIBLE);
                views.mediumEn3Bar.setVisibility(View.GONE);
            }
        } else if(allQuestionCountIntermediateEn < goalMedium) {
            // With 12 true rows, 1200/50 = 24 is shown as "% 24".
            percent = (allQuestionCountIntermediateEn * 100) / goalMedium;
            String srt = "% " + String.valueOf(percent);
            views.mediumEn3Ratio.setText(srt);
        }
        // Tier III for the beginner2 count, reported with the tr_beginner_iii code.
        if(allQuestionCountBeginner2 >= goalMedium) {
            if (client != null && client.isConnected()) {
                Games.Achievements.unlock(client, getString(R.string.achievement_tr_beginner_iii_code));
                Games.setViewForPopups(client, popupView);
            }
            if (views.beginner3Bar.getVisibility() == View.VISIBLE) {
                views.beginner3Image.setImageResource(R.drawable.award);
                views.beginner3Check.setVisibility(View.VISIBLE);
                views.beginner3Bar.setVisibility(View.GONE);
            }
        } else if(allQuestionCountBeginner2 < goalMedium) {
            // With 49 true rows, 4900/50 = 98; one more true row reaches the tier.
            percent = (allQuestionCountBeginner2 * 100) / goalMedium;
            String srt = "% " + String.valueOf(percent);
            views.beginner3Ratio.setText(srt);
        }
        // Tier III for the images count, reported with the images_iii code.
        if(allQuestionCountImages >= goalMedium) {
            if (client != null && client.isConnected()) {
                Games.Achievements.unlock(client, getString(R.string.achievement_images_iii_code));
                Games.setViewForPopups(client, popupView);
            }
            if (views.images3Bar.getVisibility() == View.VISIBLE) {
                views.images3Image.setImageResource(R.drawable.award);
                views.images3Check.setVisibility(View.VISIBLE);
                views.images3Bar.setVisibility(View.GONE);
            }
        } else if(allQuestionCountImages < goalMedium) {
            // With 0 true rows the text is "% 0", since 0*100/50 = 0.
            percent = (allQuestionCountImages * 100) / goalMedium;
            String srt = "% " + String.valueOf(percent);
            views.images3Ratio.setText(srt);
        }
        // Tier III for the countries count, reported with the countries_iii code.
        if(allQuestionCountCountries >= goalMedium) {
            if (client != null && client.isConnected()) {
                Games.Achievements.unlock(client, getString(R.string.achievement_countries_iii_code));
                Games.setViewForPopups(client, popupView);
            }
            if (views.countries3Bar.getVisibility() == View.VISIBLE) {
                views.countries3Image.setImageResource(R.drawable.award);
                views.countries3Check.setVisibility(View.VISIBLE);
                views.countries3Bar.setVisibility(View.GONE);
            }
        } else if(allQuestionCountCountries < goalMedium) {
            // With 25 true rows, 2500/50 = 50 is shown as "% 50".
            percent = (allQuestionCountCountries * 100) / goalMedium;
            String srt = "% " + String.valueOf(percent);
            views.countries3Ratio.setText(srt);
        }
        // Tier III for the intermediate2 count, reported with the tr_intermediate_iii code.
        if(allQuestionCountIntermediate2 >= goalMedium) {
            if (client != null && client.isConnected()) {
                Games.Achievements.unlock(client, getString(R.string.achievement_tr_intermediate_iii_code));
                Games.setViewForPopups(client, popupView);
            }
            if (views.intermediate3Bar.getVisibility() == View.VISIBLE) {
                views.intermediate3Image.setImageResource(R.drawable.award);
                views.intermediate3Check.setVisibility(View.VISIBLE);
                views.intermediate3Bar.setVisibility(View.GONE);
            }
        } else if(allQuestionCountIntermediate2 < goalMedium) {
            // With 7 true rows, 700/50 = 14 is shown as "% 14".
            percent = (allQuestionCountIntermediate2 * 100) / goalMedium;
            String srt = "% " + String.valueOf(percent);
            views.intermediate3Ratio.setText(srt);
        }

        // Tier III for the advanced2 count, reported with the tr_advanced_iii code.
        if(allQuestionCountAdvanced2 >= goalMedium) {
            if (client != null && client.isConnected()) {
                Games.Achievements.unlock(client, getString(R.string.achievement_tr_advanced_iii_code));
                Games.setViewForPopups(client, popupView);
            }
            if (views.advanced3Bar.getVisibility() == View.VISIBLE) {
                views.advanced3Image.setImageResource(R.drawable.award);
                views.advanced3Check.setVisibility(View.VISIBLE);
                views.advanced3Bar.setVisibility(View.GONE);
            }
        } else if(allQuestionCountAdvanced2 < goalMedium) {
            // With 33 true rows, 3300/50 = 66 is shown as "% 66".
            percent = (allQuestionCountAdvanced2 * 100) / goalMedium;
            String srt = "% " + String.valueOf(percent);
            views.advanced3Ratio.setText(srt);
        }
        // Tier III for the veryAdvanced count, reported with the en_advanced_iii code.
        if(allQuestionCountVeryAdvanced >= goalMedium) {
            if (client != null && client.isConnected()) {
                Games.Achievements.unlock(client, getString(R.string.achievement_en_advanced_iii_code));
                Games.setViewForPopups(client, popupView);
            }
            if (views.highlyAdvanced3Bar.getVisibility() == View.VISIBLE) {
                views.highlyAdvanced3Image.setImageResource(R.drawable.award);
                views.highlyAdvanced3Check.setVisibility(View.VISIBLE);
                views.highlyAdvanced3Bar.setVisibility(View.GONE);
            }
        } else if(allQuestionCountVeryAdvanced < goalMedium) {
            // With 44 true rows, 4400/50 = 88 is shown as "% 88".
            percent = (allQuestionCountVeryAdvanced * 100) / goalMedium;
            String srt = "% " + String.valueOf(percent);
            views.highlyAdvanced3Ratio.setText(srt);
        }


        // Second step. make processes according to higher goals
        if(allQuestionCountBeginnerEn >= goalHigh) {
            // Tier VI uses goalHigh, 100 true rows as initialised, and is tested apart from tier
            // III, so 120 true rows earn both tiers in one call while 70 earn only tier III.
            if (client != null && client.isConnected()) {
                Games.Achievements.unlock(client, getString(R.string.achievement_en_beginner_vi_code));
                Games.setViewForPopups(client, popupView);
            }
            if (views.easyEn6Bar.getVisibility() == View.VISIBLE) {
                views.easyEn6Image.setImageResource(R.drawable.award);
                views.easyEn6Check.setVisibility(View.VISIBLE);
                views.easyEn6Bar.setVisibility(View.GONE);
            }
        } else if(allQuestionCountBeginnerEn < goalHigh) {
            // Against a goalHigh of 100 the percent equals the count: 70 true rows give 7000/100 =
            // 70, shown as "% 70".
            percent = (allQuestionCountBeginnerEn * 100) / goalHigh;
            String srt = "% " + String.valueOf(percent);
            views.easyEn6Ratio.setText(srt);
        }
        // Tier VI for the intermediateEn count, reported with the en_intermediate_vi code.
        if(allQuestionCountIntermediateEn >= goalHigh) {
            if (client != null && client.isConnected()) {
                Games.Achievements.unlock(client, getString(R.string.achievement_en_intermediate_vi_code));
                Games.setViewForPopups(client, popupView);
            }
            if (views.mediumEn6Bar.getVisibility() == View.VISIBLE) {
                views.mediumEn6Image.setImageResource(R.drawable.award);
                views.mediumEn6Check.setVisibility(View.VISIBLE);
                views.mediumEn6Bar.setVisibility(View.GONE);
            }
        } else if(allQuestionCountIntermediateEn < goalHigh) {
            // With 55 true rows, 5500/100 = 55 is shown as "% 55".
            percent = (allQuestionCountIntermediateEn * 100) / goalHigh;
            String srt = "% " + String.valueOf(percent);
            views.mediumEn6Ratio.setText(srt);
        }
        // Tier VI for the beginner2 count, reported with the tr_beginner_vi code.
        if(allQuestionCountBeginner2 >= goalHigh) {
            if (client != null && client.isConnected()) {
                Games.Achievements.unlock(client, getString(R.string.achievement_tr_beginner_vi_code));
                Games.setViewForPopups(client, popupView);
            }
            if (views.beginner6Bar.getVisibility() == View.VISIBLE) {
                views.beginner6Image.setImageResource(R.drawable.award);
                views.beginner6Check.setVisibility(View.VISIBLE);
                views.beginner6Bar.setVisibility(View.GONE);
            }
        } else if(allQuestionCountBeginner2 < goalHigh) {
            // With 99 true rows the text is "% 99"; one more true row reaches the tier.
            percent = (allQuestionCountBeginner2 * 100) / goalHigh;
            String srt = "% " + String.valueOf(percent);
            views.beginner6Ratio.setText(srt);
        }
        // Tier VI for the countries count, reported with the countries_vi code.
        if(allQuestionCountCountries >= goalHigh) {
            if (client != null && client.isConnected()) {
                Games.Achievements.unlock(client, getString(R.string.achievement_countries_vi_code));
                Games.setViewForPopups(client, popupView);
            }
            if (views.countries6Bar.getVisibility() == View.VISIBLE) {
                views.countries6Image.setImageResource(R.drawable.award);
                views.countries6Check.setVisibility(View.VISIBLE);
                views.countries6Bar.setVisibility(View.GONE);
            }
        } else if(allQuestionCountCountries < goalHigh) {
            // With 18 true rows, 1800/100 = 18 is shown as "% 18".
            percent = (allQuestionCountCountries * 100) / goalHigh;
            String srt = "% " + String.valueOf(percent);
            views.countries6Ratio.setText(srt);
        }
        // Tier VI for the images count, reported with the images_vi code.
        if(allQuestionCountImages >= goalHigh) {
            if (client != null && client.isConnected()) {
                Games.Achievements.unlock(client, getString(R.string.achievement_images_vi_code));
                Games.setViewForPopups(client, popupView);
            }
            if (views.images6Bar.getVisibility() == View.VISIBLE) {
                views.images6Image.setImageResource(R.drawable.award);
                views.images6Check.setVisibility(View.VISIBLE);
                views.images6Bar.setVisibility(View.GONE);
            }
        } else if(allQuestionCountImages < goalHigh) {
            // With 64 true rows, 6400/100 = 64 is shown as "% 64".
            percent = (allQuestionCountImages * 100) / goalHigh;
            String srt = "% " + String.valueOf(percent);
            views.images6Ratio.setText(srt);
        }
        // Tier VI for the intermediate2 count, reported with the tr_intermediate_vi code.
        if(allQuestionCountIntermediate2 >= goalHigh) {
            if (client != null && client.isConnected()) {
                Games.Achievements.unlock(client, getString(R.string.achievement_tr_intermediate_vi_code));
                Games.setViewForPopups(client, popupView);
            }
            if (views.intermediate6Bar.getVisibility() == View.VISIBLE) {
                views.intermediate6Image.setImageResource(R.drawable.award);
                views.intermediate6Check.setVisibility(View.VISIBLE);
                views.intermediate6Bar.setVisibility(View.GONE);
            }
        } else if(allQuestionCountIntermediate2 < goalHigh) {
            // With 5 true rows, 500/100 = 5 is shown as "% 5".
            percent = (allQuestionCountIntermediate2 * 100) / goalHigh;
            String srt = "% " + String.valueOf(percent);
            views.intermediate6Ratio.setText(srt);
        }
        // Tier VI for the advanced2 count, reported with the tr_advanced_vi code.
        if(allQuestionCountAdvanced2 >= goalHigh) {
            if (client != null && client.isConnected()) {
                Games.Achievements.unlock(client, getString(R.string.achievement_tr_advanced_vi_code));
                Games.setViewForPopups(client, popupView);
            }
            if (views.advanced6Bar.getVisibility() == View.VISIBLE) {
                views.advanced6Image.setImageResource(R.drawable.award);
                views.advanced6Check.setVisibility(View.VISIBLE);
                views.advanced6Bar.setVisibility(View.GONE);
            }
        } else if(allQuestionCountAdvanced2 < goalHigh) {
            // With 81 true rows, 8100/100 = 81 is shown as "% 81".
            percent = (allQuestionCountAdvanced2 * 100) / goalHigh;
            String srt = "% " + String.valueOf(percent);
            views.advanced6Ratio.setText(srt);
        }
        // Tier VI for the veryAdvanced count, reported with the en_advanced_vi code.
        if(allQuestionCountVeryAdvanced >= goalHigh) {
            if (client != null && client.isConnected()) {
                Games.Achievements.unlock(client, getString(R.string.achievement_en_advanced_vi_code));
                Games.setViewForPopups(client, popupView);
            }
            if (views.highlyAdvanced6Bar.getVisibility() == View.VISIBLE) {
                views.highlyAdvanced6Image.setImageResource(R.drawable.award);
                views.highlyAdvanced6Check.setVisibility(View.VISIBLE);
                views.highlyAdvanced6Bar.setVisibility(View.GONE);
            }
        } else if(allQuestionCountVeryAdvanced < goalHigh) {
            // With 0 true rows the text is "% 0"; the method then only closes its cursors.
            percent = (allQuestionCountVeryAdvanced * 100) / goalHigh;
            String srt = "% " + String.valueOf(percent);
            views.highlyAdvanced6Ratio.setText(srt);
        }

        // close the cursor in explicity in order to release the resource
        cur_beginner.close();
        cur_intermediate.close();
        cur_advanced.close();
        cur_veryAdvanced.close();
        imageCursor.close();
        curbeginnerEn.close();
        curintermediateEn.close();
        curCountries.close();
    }

    // onStart, connect to Google Api Client
    @Override
    public void onStart() {
        // After super.onStart(), calls client.connect() only when client exists and is not
        // connected. If the device was offline at view creation, client is null and nothing
        // happens.
        Log.d("AchievementFragment", "onStart()");
        // Subclasses must call through to super.onStart(); the connect call that follows is what
        // later lets onConnected run initData with a connected client.
        super.onStart();
        if (client != null && ! client.isConnected()) {
            // connect() returns at once; the outcome arrives later through onConnected or
            // onConnectionFailed.
            client.connect();
        }
    }

    /**
     * The games button shows the no-connection toast when client is null (offline at view
     * creation) or when client.isConnected() is false. Otherwise it starts the achievements intent
     * with request code 2222. onActivityResult only reacts to that request through the 10001
     * response check.
     */
    public void setUpClickListener (View view){
        // The listener goes on google_games_image inside the view passed in from onCreateView, so
        // the lookup does not depend on the activity layout.
        view.findViewById(R.id.google_games_image).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View clickedView) {
                Log.d("AchievementFragment","Clicked to Achievements");
                // The null test comes first because calling isConnected() on a null client would
                // throw; both no-client cases end in the same toast.
                if(client == null)
                    showNoConnectionMessage();
                else if(client.isConnected()) {
                    Log.d("AchievementFragment", "There is a connection");
                    // getAchievementsIntent builds an intent for the Play Games achievements
                    // screen of the player signed in through client.
                    Intent i = Games.Achievements.getAchievementsIntent(client);
                    // Started from the fragment, so the result returns to this fragment's
                    // onActivityResult rather than only to the activity.
                    startActivityForResult(i,2222);
                } else if(! client.isConnected()){
                    showNoConnectionMessage();
                }
            }
        });
    }

}
