/*
 * Covers the riddle list and the model classes behind it. The chosen level and solved marks
 * persist when the list is opened again, and the shipped riddle data parses into two free riddles
 * per level. ManagerRiddles hides riddles of unbought packs, and ManagerTaskBuy groups paid
 * riddles into packs with per-level counts. Riddles are read from the intent a row's play button
 * starts, and wins are written through Rank, which the list reads when it is built again.
 */
package com.obrinor.chessm;

import static com.obrinor.chessm.Screens.openRiddles;
import static com.obrinor.chessm.Screens.play;
import static com.obrinor.chessm.Screens.row;
import static com.obrinor.chessm.Screens.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.obrinor.chessm.model.ManagerRiddles;
import com.obrinor.chessm.model.ManagerTaskBuy;
import com.obrinor.chessm.model.Rank;
import com.obrinor.chessm.model.TaskBuy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** The riddle list, the shipped riddle data and the managers behind the list. */
@RunWith(RobolectricTestRunner.class)
public class RiddlesTest {

    /**
     * The riddle travels as a Parcelable extra keyed by the RiddleData class's canonical name.
     */
    static RiddleData riddleOf(Intent intent) {
        return intent.getParcelableExtra(RiddleData.class.getCanonicalName());
    }

    @Test
    public void levelChoiceIsKeptAndSolvedRiddlesAreMarked() {
        Riddles riddles = openRiddles();
        // Medium is the level shown when none was chosen before.
        assertTrue(riddles.findViewById(R.id.btn_medium).isActivated());
        riddles.findViewById(R.id.btn_hard).performClick();
        // Hard row 0 is recorded as a clean win straight through Rank, without playing it.
        new Rank(riddles).saveWin(riddleOf(play(riddles, 0)), false);

        // A new list must restore hard as the chosen level and count 1 of the 2 hard riddles
        // solved.
        riddles = openRiddles();
        assertTrue(riddles.findViewById(R.id.btn_hard).isActivated());
        assertFalse(riddles.findViewById(R.id.btn_medium).isActivated());
        assertEquals(" 1/2", text(riddles, R.id.tv_hard_game_stat));
        assertEquals(" 0/2", text(riddles, R.id.tv_easy_game_stat));
        // A solved row swaps its play button for the solved icon, and the icon still opens the
        // riddle.
        View solved = row(riddles, 0);
        assertEquals(View.VISIBLE, solved.findViewById(R.id.iv_game_solved).getVisibility());
        assertEquals(View.INVISIBLE, solved.findViewById(R.id.btn_game).getVisibility());
        assertEquals(View.VISIBLE, row(riddles, 1).findViewById(R.id.btn_game).getVisibility());
        solved.findViewById(R.id.iv_game_solved).performClick();
        Intent intent = shadowOf(riddles).getNextStartedActivity();
        assertEquals(Rebus.class.getName(), intent.getComponent().getClassName());
        assertEquals("H", riddleOf(intent).getLevel());
        assertEquals(1, riddleOf(intent).getRiddleId());
    }

    @Test
    public void shippedDataParsesIntoEachLevelsFreeRiddles() {
        Riddles riddles = openRiddles();
        int[] buttons = {R.id.btn_easy, R.id.btn_medium, R.id.btn_hard};
        String[] levels = {"E", "M", "H"};
        for (int level = 0; level < 3; level++) {
            riddles.findViewById(buttons[level]).performClick();
            ListView list = riddles.findViewById(R.id.lv_list_game);
            // Each level shows two free riddles; with the list's header and footer that makes four
            // adapter entries.
            assertEquals(2 + 2, list.getAdapter().getCount()); // with header and footer
            for (int row = 0; row < 2; row++) {
                RiddleData riddle = riddleOf(play(riddles, row));
                assertEquals(levels[level], riddle.getLevel());
                assertEquals(row + 1, riddle.getRiddleId());
                assertEquals("1", riddle.getPackId());
            }
        }
        // Medium riddle 2 is the mate in two: its pieces, moves and per-move texts come straight
        // from the shipped data.
        riddles.findViewById(R.id.btn_medium).performClick();
        RiddleData riddle = riddleOf(play(riddles, 1));
        assertEquals("Mate in two", riddle.getNameRiddle(riddles));
        assertEquals("Checkmate the king.", riddle.getDescriptionGame());
        assertTrue(riddle.getFirstMoves());
        assertArrayEquals(new String[]{"wKg1", "wQd5", "wNh6", "wpf2", "wpg2", "wph2"}, riddle.getRankingWhite());
        assertArrayEquals(new String[]{"bKh8", "bRe8", "bpg7", "bph7"}, riddle.getRankingBlack());
        assertEquals("wQd5-Qg8,bRe8-Rg8,wNh6-Nf7", riddle.getMovement());
        // Three half-moves get three texts: the first text serves both the white move and black's
        // reply.
        assertArrayEquals(new String[]{"1.Qg8+,Rxg8", "1.Qg8+,Rxg8", "2.Nf7#"}, riddle.getMovementInfo());
    }

    /**
     * Builds a minimal riddle in the given level and pack; only those two fields matter to the
     * managers.
     */
    static RiddleData riddle(String level, String pack) {
        RiddleData riddle = new RiddleData("1-1", true, "wKa1", "bKh8", 1, pack);
        riddle.setLevel(level);
        return riddle;
    }

    @Test
    public void paidPacksStayOutOfTheListUntilBought() {
        Context context = RuntimeEnvironment.getApplication();
        ArrayList<RiddleData> easy = new ArrayList<>(Arrays.asList(riddle("E", "1"), riddle("E", "2")));
        ManagerRiddles manager = new ManagerRiddles(context);
        manager.setListEasy(easy);
        assertEquals(1, manager.getListEasy().size());
        assertEquals("1", manager.getListEasy().get(0).getPackId());

        context.getSharedPreferences(ManagerRiddles.APP_PREFERENCES, Context.MODE_PRIVATE)
                .edit().putString("2_isBuy", "1").commit();
        manager = new ManagerRiddles(context);
        manager.setListEasy(easy);
        assertEquals(2, manager.getListEasy().size());
    }

    @Test
    public void packCountsArePerPackAndLevelWithoutTheFreePack() {
        ManagerTaskBuy manager = new ManagerTaskBuy(RuntimeEnvironment.getApplication());
        manager.addListRiddle(new ArrayList<>(Arrays.asList(riddle("E", "1"), riddle("E", "2"),
                riddle("H", "2"), riddle("E", "2"), riddle("M", "3"))));
        ArrayList<TaskBuy> packs = manager.getListTasksBuy();
        assertEquals(2, packs.size());
        for (TaskBuy pack : packs) {
            int[] counts = {pack.getCountEasy(), pack.getCountMedium(), pack.getCountHard()};
            assertArrayEquals(pack.getId().equals("2") ? new int[]{2, 0, 1} : new int[]{0, 1, 0}, counts);
        }
        // clearData empties the pack list.
        manager.clearData();
        assertEquals(0, manager.getListTasksBuy().size());
    }
}
