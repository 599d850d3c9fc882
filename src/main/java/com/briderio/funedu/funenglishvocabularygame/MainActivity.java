/*
 * Launches straight into the achievement screen, an AchievementFragment placed in the content
 * view.
 */
package com.briderio.funedu.funenglishvocabularygame;

import android.app.Activity;
import android.os.Bundle;

import com.briderio.funedu.funenglishvocabularygame.achievements.AchievementFragment;

/**
 * Launcher: shows the achievement screen in the content view.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity gets its fragment back from the fragment manager; adding another
        // here would stack a second copy.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(android.R.id.content, new AchievementFragment())
                    .commit();
        }
    }
}
