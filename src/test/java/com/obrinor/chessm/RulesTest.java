/*
 * Checks the rules screen, which shows one piece per page over six pages with a dot per page. The
 * arrows and horizontal swipes on the picture or the background step the page by one, wrapping
 * from the first page to the last and back. A short drag leaves the page as it is, and the back
 * button finishes the activity.
 */
package com.obrinor.chessm;

import static com.obrinor.chessm.RebusTest.swipe;
import static com.obrinor.chessm.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The paged rules: arrows and swipes, wrapping around, with the page dots. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * Seven dot views exist, but there are six pages and the seventh stays hidden.
     */
    static final int[] DOTS = {R.id.iv_page_1, R.id.iv_page_2, R.id.iv_page_3, R.id.iv_page_4,
            R.id.iv_page_5, R.id.iv_page_6, R.id.iv_page_7};

    /**
     * Only the dot of the shown page uses page_active; the other five use page_inactive.
     */
    static void assertPage(Rules rules, int page, String title) {
        assertEquals(title, text(rules, R.id.tv_name_rules));
        for (int i = 0; i < 6; i++) {
            ImageView dot = rules.findViewById(DOTS[i]);
            int expected = i == page ? R.drawable.page_active : R.drawable.page_inactive;
            assertEquals("dot " + (i + 1), expected, shadowOf(dot.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void arrowsAndSwipesTurnThePagesAndWrapAround() {
        Rules rules = Robolectric.buildActivity(Rules.class).setup().get();
        assertPage(rules, 0, "King");
        assertEquals(View.GONE, rules.findViewById(DOTS[6]).getVisibility());
        ImageView picture = rules.findViewById(R.id.iv_bg_rules);
        assertEquals(R.drawable.w_king, shadowOf(picture.getDrawable()).getCreatedFromResId());
        assertTrue(text(rules, R.id.tv_rules).startsWith("The king"));

        // Left from page 0 wraps to the last page, 5.
        rules.findViewById(R.id.btn_ar_left).performClick();
        assertPage(rules, 5, "Pawn");
        rules.findViewById(R.id.btn_ar_right).performClick();
        assertPage(rules, 0, "King");
        rules.findViewById(R.id.btn_ar_right).performClick();
        assertPage(rules, 1, "Queen");

        // A 100 px drag to the left turns forward, from Queen to Rook.
        swipe(picture, 300, 200); // to the left: next page
        assertPage(rules, 2, "Rook");
        // Swipes on the background work like those on the picture: three back steps from Rook
        // reach Queen, King and then wrap to Pawn.
        swipe(rules.findViewById(R.id.iv_bg), 100, 300); // to the right: previous page
        swipe(picture, 100, 300);
        swipe(picture, 100, 300);
        assertPage(rules, 5, "Pawn");
        // A 10 px drag is too short to turn; the next full swipe wraps from Pawn to King.
        swipe(picture, 300, 290); // too short: stays
        swipe(picture, 300, 200);
        assertPage(rules, 0, "King");

        rules.findViewById(R.id.btn_back).performClick();
        assertTrue(rules.isFinishing());
    }
}
