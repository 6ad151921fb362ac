/*
 * Drives the riddle screen through Robolectric as a player would: taps on the board grid, the
 * clock on the main looper, the help button that opens the solution viewer and the share button.
 * piece(cell) reads the shared Board instance, so it shows whatever the play screen or the viewer
 * last left there. The riddle side's replies run on a looper tick, so each tick() after a correct
 * move lets the answer and the clock run. The last test checks that leaving the viewer leaves the
 * play position on the board.
 */
package com.obrinor.chessm;

import static com.obrinor.chessm.Screens.openRiddle;
import static com.obrinor.chessm.Screens.tap;
import static com.obrinor.chessm.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.obrinor.chessm.model.Board;
import com.obrinor.chessm.model.Rank;
import com.obrinor.chessm.model.Shape;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** Playing a riddle, viewing its solution and sharing the win. */
@RunWith(RobolectricTestRunner.class)
public class RebusTest {

    // cells as the board numbers them: a8 = 0 ... h1 = 63
    static final int D8 = 3, F7 = 13, G8 = 6, H6 = 23, A8 = 0, D5 = 27, D3 = 43, D2 = 51, D1 = 59, A1 = 56;

    /**
     * Builds and starts the activity from the list's intent, then runs queued work so the board is
     * laid out before any tap.
     */
    static Rebus open(Intent intent) {
        Rebus rebus = Robolectric.buildActivity(Rebus.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return rebus;
    }

    /**
     * Advances the main looper clock by one second, running what the screen scheduled for it, such
     * as the reply move and the clock update.
     */
    static void tick() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /**
     * Reports a cell as colour letter plus piece type, e.g. "wR", or null for an empty cell.
     */
    static String piece(int cell) {
        Shape shape = Board.getInstance().getShape(cell);
        return shape == null ? null : (shape.getColor() ? "w" : "b") + shape.getTypeShape();
    }

    /**
     * Gives the resource id the background was made from, 0 when there is none, to tell selection
     * marks apart.
     */
    static int background(View view) {
        return view.getBackground() == null ? 0 : shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void solvingAMateInTwoWithOneWrongTapSavesTheWinAndShowsTheResult() {
        Intent intent = openRiddle(R.id.btn_medium, 0); // 1.Rd8+ Rxd8 2.Rxd8#
        RiddleData riddle = intent.getParcelableExtra(RiddleData.class.getCanonicalName());
        Rebus rebus = open(intent);
        GridView grid = rebus.findViewById(R.id.mgrid);
        // One grid child per board cell, a8 first.
        assertEquals(64, grid.getChildCount());
        assertEquals("Mate in two", text(rebus, R.id.tv_name_game));

        // Selecting the rook on d2 marks its cell with the border and puts trace pieces on cells
        // it can reach, d3 among them.
        tap(grid, D2);
        assertEquals(R.drawable.border, background(grid.getChildAt(D2)));
        assertEquals("Trace", Board.getInstance().getShape(D3).getTypeShape());
        // d3 is a legal rook move but not the solution's, so it is refused with a toast.
        tap(grid, D3);
        assertEquals("Incorrect move", ShadowToast.getTextOfLatestToast());

        // The rook is selected again and moved to d8; the counter shows one of the two white moves
        // done.
        tap(grid, D2);
        tap(grid, D8);
        assertEquals("wR", piece(D8));
        assertNull(piece(D2));
        assertEquals(" 1/2", text(rebus, R.id.tv_moves_step));
        tick();
        assertEquals("bR", piece(D8)); // the reply, played on the tick

        // Rook d1 takes on d8 for mate; after the tick the white rook stays and the panel switches
        // from the move counter to the win summary.
        tap(grid, D1);
        tap(grid, D8);
        tick();
        assertEquals("wR", piece(D8));
        assertEquals(" 2", text(rebus, R.id.tv_attempts_count));
        assertEquals(" no", text(rebus, R.id.tv_solution_flag));
        assertEquals("Time spent: ", text(rebus, R.id.tv_moves));
        assertEquals(" 00:03", text(rebus, R.id.tv_moves_step)); // a tick at the start, one a second after
        // On a win the summary and share button appear and the help button is hidden; the win is
        // stored, so a fresh Rank over the same context counts it.
        assertEquals(View.VISIBLE, rebus.findViewById(R.id.ll_win_count_step).getVisibility());
        assertEquals(View.VISIBLE, rebus.findViewById(R.id.rl_shared_fb).getVisibility());
        assertEquals(View.INVISIBLE, rebus.findViewById(R.id.fl_btn_help).getVisibility());
        Rank rank = new Rank(rebus);
        assertTrue(rank.werePlaying(riddle));
        assertEquals(1, rank.getCountWinMedium());
    }

    @Test
    public void sharingAWinPostsTheFeedBuiltFromTheStrings() {
        // Easy riddle 0 mates in one, a1 to a8, so one tap pair and a tick reach the win panel
        // with its share button.
        Rebus rebus = open(openRiddle(R.id.btn_easy, 0)); // 1.Ra8#
        GridView grid = rebus.findViewById(R.id.mgrid);
        tap(grid, A1);
        tap(grid, A8);
        tick();
        rebus.findViewById(R.id.rl_shared_fb).performClick();
        // The share dialog's log line carries the posted feed text, which must hold the app name
        // and link from the string resources.
        String posted = ShadowLog.getLogsForTag("ShareDialog").get(0).msg;
        assertTrue(posted, posted.contains("Chess riddles") && posted.contains("https://chessm.example.org/"));
    }

    @Test
    public void theSolutionViewerStepsThroughTheSolutionAndLeavesThePlayBoardAsItWas() {
        Rebus rebus = open(openRiddle(R.id.btn_medium, 1)); // 1.Qg8+ Rxg8 2.Nf7#
        GridView grid = rebus.findViewById(R.id.mgrid);
        // Playing the first white move, queen d5 to g8, and letting the reply run leaves the play
        // screen at step 2.
        tap(grid, D5);
        tap(grid, G8);
        tick();
        rebus.findViewById(R.id.btn_help).performClick();
        Intent intent = shadowOf(rebus).getNextStartedActivity();
        // The help intent carries the step reached, so the viewer opens at the same point.
        assertEquals(2, intent.getIntExtra("current_step", -1));

        // The controller is kept so the viewer can later be taken through pause, stop and destroy.
        ActivityController<Help> controller = Robolectric.buildActivity(Help.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Help help = controller.get();
        assertEquals("bR", piece(G8)); // the position before move 2, as the text and marks say
        assertNull(piece(D5));
        GridView helpGrid = help.findViewById(R.id.mgrid_help);
        assertEquals("2.Nf7#", text(help, R.id.tv_description));
        // The next move is marked on the grid: its from-cell h6 with border, its to-cell f7 with
        // border_red.
        assertEquals(R.drawable.border, background(helpGrid.getChildAt(H6)));
        assertEquals(R.drawable.border_red, background(helpGrid.getChildAt(F7)));

        // Fast backward returns to step 0, the starting position, marking move 1 from d5 to g8 and
        // clearing h6's mark.
        help.findViewById(R.id.btn_fast_backward_help).performClick();
        assertEquals("wQ", piece(D5));
        assertEquals("1.Qg8+,Rxg8", text(help, R.id.tv_description));
        assertEquals(R.drawable.border, background(helpGrid.getChildAt(D5)));
        assertEquals(R.drawable.border_red, background(helpGrid.getChildAt(G8)));
        assertEquals(0, background(helpGrid.getChildAt(H6)));

        // Each forward step plays one half-move: first the queen lands on g8, then the left swipe
        // brings the rook's capture.
        help.findViewById(R.id.btn_forward_help).performClick();
        assertEquals("wQ", piece(G8));
        swipe(helpGrid, 300, 200); // to the left: forward
        assertEquals("bR", piece(G8));
        assertEquals("2.Nf7#", text(help, R.id.tv_description));
        // A right swipe and the backward button each undo one half-move, back to the queen on d5.
        swipe(helpGrid, 200, 300); // to the right: back
        help.findViewById(R.id.btn_backward_help).performClick();
        assertEquals("wQ", piece(D5));
        // Fast forward ends with the rook on g8 and the knight still on h6, the position of step
        // 2.
        help.findViewById(R.id.btn_fast_forward_help).performClick();
        assertEquals("bR", piece(G8));
        assertEquals("wN", piece(H6));

        // After the viewer is left and destroyed, the shared board holds the play screen's step-2
        // position.
        help.findViewById(R.id.btn_back).performClick();
        controller.pause().stop().destroy();
        assertEquals("bR", piece(G8));
        assertNull(piece(D5));
        assertEquals("wN", piece(H6));
    }

    /**
     * Sends a down and an up event 50 px high on the view; the sign of toX - fromX gives the swipe
     * direction.
     */
    static void swipe(View view, float fromX, float toX) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, toX, 50, 0));
    }
}
