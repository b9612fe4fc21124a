/*
 * Robolectric tests of the launcher screen: it must start Home, animate its three level buttons,
 * show the ad, open the game with a column count per level and ask before leaving on back. Each
 * test starts its own Home through Player.launch.
 */
package com.fenvidor.search.game.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void launcherStartsHomeWithAnimatedLevelButtons() throws Exception {
        Activity home = Player.launch();
        assertTrue(home instanceof Home);
        // get(0) is the first animation started on the button; a button with no animation fails
        // here with an index error.
        assertTrue(shadowOf((View) home.findViewById(R.id.easy)).getAnimations().get(0) instanceof TranslateAnimation);
        assertTrue(shadowOf((View) home.findViewById(R.id.medium)).getAnimations().get(0) instanceof RotateAnimation);
        assertTrue(shadowOf((View) home.findViewById(R.id.hard)).getAnimations().get(0) instanceof TranslateAnimation);
        assertEquals(View.VISIBLE, ((AdView) home.findViewById(R.id.adView)).getVisibility());
    }

    @Test
    public void eachLevelOpensTheGameWithItsColumnsAndCategories() throws Exception {
        // Pairs of level button id and the column count the game intent must carry, e.g. medium
        // gives 10.
        int[][] levels = {{R.id.easy, 8}, {R.id.medium, 10}, {R.id.hard, 12}};
        for (int[] level : levels) {
            // A fresh Home is launched for every level, so no click or state carries over between
            // rounds.
            MainActivity main = Player.pickLevel(Player.launch(), level[0]);
            // The default 0 makes a missing extra fail rather than pass.
            assertEquals(level[1], main.getIntent().getIntExtra("columns", 0));
            assertNotNull(((Toolbar) main.findViewById(R.id.toolbar)).getLogo());
            // Before any category is picked the timer still reads zero.
            assertEquals("00:00:00", ((TextView) main.findViewById(R.id.timertxt)).getText().toString());
            // The game screen is expected to list 15 categories.
            assertEquals(15, ((ListView) main.findViewById(R.id.list)).getAdapter().getCount());
        }
    }

    @Test
    public void backOnHomeAsksBeforeLeaving() throws Exception {
        Activity home = Player.launch();
        Player.backAsksBeforeLeaving(home);
    }
}
