/*
 * Checks the paid-pack screen through Robolectric. The screen is reached from the riddle list's
 * buy button and shows one row built from the riddle data. The pack stays locked when the store
 * refuses and unlocks from a store result. openBuy and packRow idle the main looper after each
 * step, so queued store answers and list rebinding have run before rows are read. A bought pack
 * then shows up in the riddle list's counts and as a playable riddle.
 */
package com.obrinor.chessm;

import static com.obrinor.chessm.Screens.openRiddles;
import static com.obrinor.chessm.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The paid packs: listed from the riddle data, refused by the store, recorded from a store result. */
@RunWith(RobolectricTestRunner.class)
public class BuyTest {

    /**
     * Builds the Buy activity from the very intent the riddle list started, so it gets the extras
     * the list sends.
     */
    static Buy openBuy() {
        Riddles riddles = openRiddles();
        riddles.findViewById(R.id.btn_byu).performClick();
        Intent intent = shadowOf(riddles).getNextStartedActivity();
        Buy buy = Robolectric.buildActivity(Buy.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle(); // the store's answers
        return buy;
    }

    /**
     * Rows are looked up again after each action because the list may rebind them; exactly one
     * pack row is expected.
     */
    static View packRow(Buy buy) {
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = buy.findViewById(R.id.lv_buy);
        assertEquals(1, list.getAdapter().getCount());
        return list.getChildAt(0);
    }

    @Test
    public void theStoreRefusesAPurchaseAndThePackStaysUnbought() {
        Buy buy = openBuy();
        View row = packRow(buy);
        assertEquals("Riddle pack", text(buy, R.id.tv_buy_name));
        // The pack holds one easy and one medium riddle and no hard one, as counted from the
        // riddle data.
        assertEquals("Easy: 1, medium: 1, hard: 0", text(buy, R.id.tv_buy_name_type));
        row.findViewById(R.id.btn_bought).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        row = packRow(buy);
        assertEquals(View.VISIBLE, row.findViewById(R.id.btn_bought).getVisibility());
        assertEquals(View.INVISIBLE, row.findViewById(R.id.iv_bought).getVisibility());
        SharedPreferences sp = buy.getSharedPreferences(Buy.APP_PREFERENCES, Context.MODE_PRIVATE);
        // A refusal must leave neither an "id" entry nor a "2_isBuy" flag, the key name that
        // ManagerRiddles reads to list pack 2.
        assertFalse(sp.contains("id") || sp.contains("2_isBuy"));
    }

    @Test
    public void aPurchaseResultFromTheStoreUnlocksThePacksRiddles() {
        Buy buy = openBuy();
        // A store result is handed straight to onActivityResult: product "2", purchase state 0,
        // with Buy's own request code.
        Intent result = new Intent()
                .putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"2\",\"purchaseState\":0}")
                .putExtra("INAPP_DATA_SIGNATURE", "");
        buy.onActivityResult(Buy.RC_REQUEST, Activity.RESULT_OK, result);
        View row = packRow(buy);
        assertEquals(View.INVISIBLE, row.findViewById(R.id.btn_bought).getVisibility());
        // The row swaps its buy button for the bought mark at once.
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_bought).getVisibility());

        openBuy(); // the next inventory query marks the pack bought
        Riddles riddles = openRiddles();
        // The free pack has two riddles per level; pack 2 adds one easy and one medium, so the
        // totals become 0/3, 0/3 and 0/2.
        assertEquals(" 0/3", text(riddles, R.id.tv_easy_game_stat));
        assertEquals(" 0/3", text(riddles, R.id.tv_medium_game_stat));
        assertEquals(" 0/2", text(riddles, R.id.tv_hard_game_stat));
        riddles.findViewById(R.id.btn_easy).performClick();
        // Row 2 is the third easy riddle, appended from pack 2 after the two free ones; its
        // first-moves flag comes through as false.
        RiddleData paid = Screens.play(riddles, 2).getParcelableExtra(RiddleData.class.getCanonicalName());
        assertEquals("2", paid.getPackId());
        assertFalse(paid.getFirstMoves());
    }
}
