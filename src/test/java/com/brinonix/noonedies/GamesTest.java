/*
 * Robolectric tests of MainActivity's Play Games calls: scores and leaderboard requests go through
 * its static methods, and each check reads the intent the activity starts next from its shadow.
 * Board ids come from R.array.highscore, indexed by the type the game passes, and a board's intent
 * carries its best score.
 */
package com.brinonix.noonedies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.android.gms.games.Games;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GamesTest {

    private MainActivity activity;
    private String[] boards;

    @Before
    public void launch() {
        activity = Robolectric.setupActivity(MainActivity.class);
        boards = activity.getResources().getStringArray(R.array.highscore);
    }

    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    private void assertBoard(int type, long best) {
        Intent intent = nextStarted();
        assertEquals(Games.Leaderboards.ACTION_SHOW_LEADERBOARD, intent.getAction());
        assertEquals(boards[type], intent.getStringExtra(Games.Leaderboards.EXTRA_LEADERBOARD_ID));
        // -1 is the default when the intent holds no best score, so a board with none fails here.
        assertEquals(best, intent.getLongExtra(Games.Leaderboards.EXTRA_BEST_SCORE, -1));
    }

    @Test
    public void scoresReachTheirBoardNowOrAfterSignIn() {
        // Three scores before sign-in; the board keeps the highest, 50, not the last, 40.
        MainActivity.submitScore(2, 30);
        MainActivity.submitScore(2, 50);
        MainActivity.submitScore(2, 40);
        activity.beginUserInitiatedSignIn();
        MainActivity.showLeaderboard(2);
        assertBoard(2, 50);

        // Already signed in, so the score and the board go straight through.
        MainActivity.submitScore(7, 12);
        MainActivity.showLeaderboard(7);
        assertBoard(7, 12);
    }

    @Test
    public void leaderboardOpensAfterSignInOnceOrAllForNegativeType() {
        assertFalse(activity.isSignedIn());
        // Signed out, the call starts sign-in and opens the board once it succeeds.
        MainActivity.showLeaderboard(3);
        assertTrue(activity.isSignedIn());
        assertEquals(boards[3], nextStarted().getStringExtra(Games.Leaderboards.EXTRA_LEADERBOARD_ID));
        // A later success finds no board waiting, so the request is not repeated.
        activity.onSignInSucceeded();
        assertNull("opened once", nextStarted());

        MainActivity.showLeaderboard(-1);
        assertEquals(Games.Leaderboards.ACTION_SHOW_ALL_LEADERBOARDS, nextStarted().getAction());
        // Zero is a real board; only negative types open the full list.
        MainActivity.showLeaderboard(0);
        assertEquals(boards[0], nextStarted().getStringExtra(Games.Leaderboards.EXTRA_LEADERBOARD_ID));
    }
}
