/*
 * Starts the app the way Android does. It checks that the application class is FBInitialize and
 * resolves the launcher activity from the package manager rather than naming it. From that screen
 * it taps each of the three buttons; each tap must start the matching screen, which is then built
 * from that intent to show that it opens.
 */
package com.obrinor.chessm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: Android's way in, through the manifest's launcher and application class. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @SuppressWarnings("unchecked")
    @Test
    public void launcherOpensThroughTheApplicationAndLeadsToEachScreen() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof FBInitialize);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.obrinor.chessm");
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity start = Robolectric.buildActivity(launcher, launch).setup().get();

        int[] buttons = {R.id.btn_riddles, R.id.btn_rules, R.id.btn_stats};
        Class<?>[] screens = {Riddles.class, Rules.class, Stats.class};
        for (int i = 0; i < buttons.length; i++) {
            Button button = start.findViewById(buttons[i]);
            // Logs the launcher name and each button's label to the output; nothing is asserted on
            // it.
            System.out.println(launcher.getSimpleName() + " button: " + button.getText());
            button.performClick();
            Intent next = shadowOf(start).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // Each started screen is set up from the very intent the button produced.
            Robolectric.buildActivity((Class<? extends Activity>) screens[i], next).setup();
        }
    }
}
