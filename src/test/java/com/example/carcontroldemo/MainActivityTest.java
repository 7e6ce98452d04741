/*
 * Checks the launcher screen with Robolectric. The launch intent leads to MainActivity, and its
 * mode choices and panels are shown. Each mode shows its own panel and opens MainControlActivity.
 * The Bluetooth picture answers with a toast, and MainActivity2 shows the app name.
 */
package com.example.carcontroldemo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity open() {
        // setup takes the activity through create, start and resume, so its views are laid out and
        // clickable.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void launcherOpensModeScreen() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity activity = open();
        for (int id : new int[]{R.id.radioGroup, R.id.check1, R.id.check2, R.id.check3, R.id.gravity, R.id.buttons, R.id.right_pic}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
    }

    @Test
    public void modeChoiceShowsItsPanelAndOpensControl() {
        MainActivity activity = open();
        View gravity = activity.findViewById(R.id.gravity);
        View buttons = activity.findViewById(R.id.buttons);
        // Each row holds the mode to click, then the expected visibility of the gravity panel and
        // of the button panel.
        int[][] cases = {
                {R.id.check1, View.VISIBLE, View.INVISIBLE},
                {R.id.check3, View.INVISIBLE, View.VISIBLE},
                {R.id.check2, View.INVISIBLE, View.INVISIBLE}};
        for (int[] c : cases) {
            activity.findViewById(c[0]).performClick();
            assertEquals(c[1], gravity.getVisibility());
            assertEquals(c[2], buttons.getVisibility());
            // getNextStartedActivity takes the intent off the queue, so each round sees only the
            // start its own click caused.
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(MainControlActivity.class.getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void bluetoothButtonToasts() {
        open().findViewById(R.id.right_pic).performClick();
        assertEquals("点击了蓝牙", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mainActivity2ShowsItsLayout() {
        MainActivity2 activity = Robolectric.buildActivity(MainActivity2.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The layout root is the content view's first child, and the text is the root's first
        // child.
        TextView text = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertEquals(activity.getString(R.string.app_name), text.getText().toString());
    }
}
