package com.obrinor.chessm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;

/** Test helper: reaches the screens the way a user does and reads what they show. */
final class Screens {

    /** Opens the riddle list as the start screen's button does. */
    static Riddles openRiddles() {
        return Robolectric.buildActivity(Riddles.class).setup().get();
    }

    /** Opens the riddle list at a level and taps the play button of a row (0 is the first riddle). */
    static Intent openRiddle(int levelButton, int row) {
        Riddles riddles = openRiddles();
        riddles.findViewById(levelButton).performClick();
        return play(riddles, row);
    }

    /** Taps the play button of a row of the shown list; returns the intent that it starts. */
    static Intent play(Riddles riddles, int row) {
        row(riddles, row).findViewById(R.id.btn_game).performClick();
        return shadowOf(riddles).getNextStartedActivity();
    }

    static View row(Riddles riddles, int row) {
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = riddles.findViewById(R.id.lv_list_game);
        return list.getChildAt(row + 1); // child 0 is the header
    }

    static void tap(GridView grid, int cell) {
        grid.performItemClick(grid.getChildAt(cell), cell, cell);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
