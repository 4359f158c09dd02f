/*
 * Taps both launcher buttons, checks which screen each one starts, and checks that the video
 * screen gets the position "0" as a String.
 */
package com.ki.goodnightvideostatus2017;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ki.goodnightvideostatus2017.Activities.ListActivity;
import com.ki.goodnightvideostatus2017.Activities.MainActivity;
import com.ki.goodnightvideostatus2017.Activities.PlayVdoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherOpensVideosAndMessages() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        activity.findViewById(R.id.btn_videos).performClick();
        // getNextStartedActivity hands out started intents in order and removes each one, so the
        // later call sees only the ListActivity intent.
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayVdoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("0", video.getStringExtra("position"));

        activity.findViewById(R.id.btn_messages).performClick();
        assertEquals(ListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
