/*
 * Checks the stats screen's win counts and rank, and Rank's scoring: a clean win scores 1 on easy,
 * 3 on medium and 10 on hard, and each win with help takes off 5. The penalty is dropped when it
 * would bring the score below the number of wins, and a riddle already won is not counted again.
 * Wins are saved straight through Rank over the application context that the screens here are
 * built on, so they show up on them.
 */
package com.obrinor.chessm;

import static com.obrinor.chessm.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obrinor.chessm.model.Rank;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The stats screen and the rank's score rules. */
@RunWith(RobolectricTestRunner.class)
public class StatsTest {

    final Rank rank = new Rank(RuntimeEnvironment.getApplication());

    /**
     * Records a win of a minimal riddle at a level and id; help marks it as won with a hint.
     */
    void win(String level, int id, boolean help) {
        RiddleData riddle = new RiddleData("1-1", true, "wKa1", "bKh8", id, "1");
        riddle.setLevel(level);
        rank.saveWin(riddle, help);
    }

    @Test
    public void statsShowWinsOverTotalsAndTheRank() {
        win("E", 1, false);
        win("H", 2, false);
        win("M", 1, true);
        Robolectric.buildActivity(Riddles.class).setup(); // stores the totals
        Stats stats = Robolectric.buildActivity(Stats.class).setup().get();
        // The hinted medium win still counts in the 1/2 totals.
        assertEquals(" 1/2", text(stats, R.id.tv_stats_easy));
        assertEquals(" 1/2", text(stats, R.id.tv_stats_medium));
        assertEquals(" 1/2", text(stats, R.id.tv_stats_hard));
        assertEquals(": 6", text(stats, R.id.tv_stats_rank)); // 1 + 10 - 5
        stats.findViewById(R.id.btn_back).performClick();
        assertTrue(stats.isFinishing());
    }

    @Test
    public void rankScoresCleanWinsByLevelLessFivePerHintedOne() {
        win("E", 1, true);
        // 0 - 5 would fall below the one win, so the penalty is dropped, leaving 0.
        assertEquals(0, rank.getRank()); // hinted wins alone
        // The hinted easy win scores nothing itself; the two hard wins give 10 each.
        win("H", 1, false);
        win("H", 2, false);
        assertEquals(15, rank.getRank()); // 20 - 5
    }

    @Test
    public void rankDropsThePenaltyWhenItWouldFallBelowTheWinCount() {
        win("E", 1, false);
        win("E", 2, false);
        win("M", 1, false);
        // The clean wins give 1 + 1 + 3 = 5; the hinted fourth win would take 5 off.
        win("M", 2, true);
        assertEquals(5, rank.getRank()); // 5 - 5 < 3
    }

    @Test
    public void aLaterWinOfTheSameRiddleKeepsTheFirst() {
        win("M", 1, false);
        // Winning the same riddle again with help adds neither a penalty nor a second medium win.
        win("M", 1, true);
        assertEquals(3, rank.getRank());
        assertEquals(1, rank.getCountWinMedium());
    }
}
