/*
 * Exercises the chess model without screens: the trace cells RenderTrace marks for a selected
 * piece, how WorkerBoard sets out a riddle and walks its moves, and how RiddleData survives a
 * Parcel. Board is one shared instance, so each test starts by emptying it, and placed pieces stay
 * until the next refresh. Traces are read back as cells whose piece type is RenderTrace.TRACE and
 * cleared before returning. Cells run row by row from a8 = 0 to h1 = 63, so a cell's index is (8 -
 * rank) * 8 + file, with file a = 0.
 */
package com.obrinor.chessm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.obrinor.chessm.model.Board;
import com.obrinor.chessm.model.RenderTrace;
import com.obrinor.chessm.model.Shape;
import com.obrinor.chessm.model.WorkerBoard;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rules that play and the solution viewer rest on: traces, moves and the riddle's own data. */
@RunWith(RobolectricTestRunner.class)
public class ModelTest {

    /**
     * The shared singleton: without the refresh below, pieces placed by one test would still be
     * there in the next.
     */
    final Board board = Board.getInstance();
    /**
     * White moves first in this riddle, which decides whose pieces get traces; a selected black
     * piece gets none.
     */
    final RiddleData whiteToMove = new RiddleData("1-1", true, "wKh1", "bKh8", 1, "1");

    @Before
    public void emptyBoard() {
        board.refreshBoard();
    }

    /**
     * Puts a new piece on the shared board at a "letter,number" cell and returns it for tracing.
     */
    Shape place(String type, String position, boolean white) {
        Shape shape = new Shape(type, white);
        shape.setPosition(position);
        board.setShape(shape);
        return shape;
    }

    /** The cells that get a trace when the piece is selected, a8 = 0 ... h1 = 63. */
    List<Integer> traces(Shape shape) {
        // Traces are drawn onto the board itself, so they are cleared before returning or they
        // would still be on the board in the next call.
        new RenderTrace().render(shape, whiteToMove);
        List<Integer> cells = new ArrayList<>();
        for (int i = 0; i < 64; i++) {
            if (board.getShape(i) != null && board.getShape(i).getTypeShape().equals(RenderTrace.TRACE)) cells.add(i);
        }
        new RenderTrace().clear();
        return cells;
    }

    @Test
    public void sliders_walkToTheEdgeWithoutWrappingAndStopBeforeAnyPiece() {
        // Rook a1 = 56: up the a-file 48 ... 0, then along rank 1 57 ... 63, with no cell wrapping
        // onto the h-file of another rank.
        assertEquals(Arrays.asList(0, 8, 16, 24, 32, 40, 48, 57, 58, 59, 60, 61, 62, 63), traces(place("R", "a,1", true)));
        board.refreshBoard();
        // Bishop h4 = 39: up-left 30, 21, 12, 3 and down-left 46, 53, 60; the right-hand diagonals
        // leave the board at once.
        assertEquals(Arrays.asList(3, 12, 21, 30, 46, 53, 60), traces(place("B", "h,4", true)));
        place("p", "e,7", false);
        // A black pawn on e7 = 12 cuts the up-left ray: neither its cell nor 3 beyond it gets a
        // trace.
        assertEquals(Arrays.asList(21, 30, 46, 53, 60), traces(place("B", "h,4", true)));
        board.refreshBoard();
        // Queen a1: 7 cells up the file, 7 along the rank and 7 up the long diagonal, 21 in all.
        assertEquals(21, traces(place("Q", "a,1", true)).size());
        board.refreshBoard();
        place("p", "d,6", true);
        place("N", "f,4", false);
        // Rook d4 = 35: up stops at 27 before the own pawn on d6 = 19, right stops at 36 before
        // the black knight on f4 = 37, while left (34, 33, 32) and down (43, 51, 59) reach the
        // edge.
        assertEquals(Arrays.asList(27, 32, 33, 34, 36, 43, 51, 59), traces(place("R", "d,4", true)));
    }

    @Test
    public void steppers_stayOnTheBoardAtCornersAndEdges() {
        // Knight a8 = 0 has only c7 = 10 and b6 = 17.
        assertEquals(Arrays.asList(10, 17), traces(place("N", "a,8", true)));
        board.refreshBoard();
        // Knight h1 = 63 has only f2 = 53 and g3 = 46.
        assertEquals(Arrays.asList(46, 53), traces(place("N", "h,1", true)));
        board.refreshBoard();
        // King h8 = 7: g8 = 6, g7 = 14, h7 = 15.
        assertEquals(Arrays.asList(6, 14, 15), traces(place("K", "h,8", true)));
        board.refreshBoard();
        // King h3 = 47: g4, h4, g3, g2, h2 = 38, 39, 46, 54, 55.
        assertEquals(Arrays.asList(38, 39, 46, 54, 55), traces(place("K", "h,3", true)));
    }

    @Test
    public void pawns_stepForwardTwiceOnlyFromTheStartAndNeverThroughAPiece() {
        // White pawn e2 = 52 on its start rank: e3 = 44 and e4 = 36.
        assertEquals(Arrays.asList(36, 44), traces(place("p", "e,2", true)));
        place("N", "d,3", false);
        // A piece on d3 blocks both the single step and the double step through it.
        assertEquals(Arrays.asList(), traces(place("p", "d,2", true)));
        board.refreshBoard();
        // Off the start rank the pawn gets only the single step, e4 = 36.
        assertEquals(Arrays.asList(36), traces(place("p", "e,3", true)));
        assertEquals(Arrays.asList(), traces(place("p", "d,7", false))); // not the side to move
    }

    @Test
    public void workerBoard_setsThePiecesFollowsTheMovesAndEndsTheGame() {
        // Three moves, white first: rook d2 to d8, the black rook takes, rook d1 takes back; the
        // constructor sets the pieces on the shared board.
        RiddleData riddle = new RiddleData("1-2", true, "wKg1,wRd1,wRd2", "bKg8,bRc8", 1, "1");
        riddle.setMovement("wRd2-Rd8,bRc8-Rd8,wRd1-Rd8");
        WorkerBoard worker = new WorkerBoard(riddle);
        assertEquals("R", board.getCell("d,2").getShape().getTypeShape());
        assertFalse(board.getCell("c,8").getShape().getColor());
        // The key step is the from-cell of the current move and the next-step position its
        // to-cell; containsStep matches d8 but not d7 on the way.
        assertEquals(3, worker.getCountStep());
        assertEquals("d,2", worker.getKeyStep());
        assertEquals("d,8", worker.getPositionNextStep());
        assertTrue(worker.containsStep(board.getCell("d,8")));
        assertFalse(worker.containsStep(board.getCell("d,7")));
        worker.setPrevCell(board.getCell("d,2"));
        assertTrue(worker.isPrevCell());

        // Each incrementStep moves on and returns true; the key step is now the black rook's c8.
        assertTrue(worker.incrementStep());
        assertEquals("c,8", worker.getKeyStep());
        assertTrue(worker.incrementStep());
        assertFalse(worker.isFinishGame());
        // After the third move the game is finished, and a further increment returns false.
        assertTrue(worker.incrementStep());
        assertTrue(worker.isFinishGame());
        assertFalse(worker.incrementStep());
        // Step 0 is the floor: decrementStep from it returns false.
        worker.setStep(0);
        assertFalse(worker.decrementStep());

        // With the rook removed from d2, setListAllShape puts it back from the riddle's placement
        // and returns true.
        board.getCell("d,2").popShape();
        assertTrue(worker.setListAllShape());
        assertEquals("R", board.getCell("d,2").getShape().getTypeShape());
    }

    @Test
    public void riddleData_survivesAParcelAndSpreadsEachInfoWordOverTwoMoves() {
        // A black-first riddle with id 7 in pack 2 and four moves, round-tripped through a Parcel;
        // every field read back matches.
        RiddleData riddle = new RiddleData("2-R", false, "wKg1", "bKa8,bRe8", 7, "2");
        riddle.setLevel("H");
        riddle.setMovement("bRe8-Re1,wKg1-Kf2,bRe1-Re2,wKf2-Kf3");
        // Two words over four moves: each word serves two consecutive moves, giving x, x, y, y,
        // and index 4, past the end, yields an empty string.
        riddle.setMovementInfo("x y");
        Parcel parcel = Parcel.obtain();
        riddle.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        RiddleData copy = RiddleData.CREATOR.createFromParcel(parcel);
        assertEquals("H", copy.getLevel());
        assertEquals("2-R", copy.getIdTypeRiddle());
        assertFalse(copy.getFirstMoves());
        assertArrayEquals(new String[]{"bKa8", "bRe8"}, copy.getRankingBlack());
        assertEquals(7, copy.getRiddleId());
        assertEquals("2", copy.getPackId());
        assertEquals(riddle.getMovement(), copy.getMovement());
        assertArrayEquals(new String[]{"x", "x", "y", "y"}, copy.getMovementInfo());
        assertEquals("", copy.getMovementInfo(4));
    }
}
