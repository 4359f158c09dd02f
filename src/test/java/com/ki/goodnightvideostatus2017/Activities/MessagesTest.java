/*
 * Robolectric tests of the message list and the pager it opens. They check that the list shows
 * every string and that a row shares its own text. They also check that a tap opens the pager on
 * that row, that the pager shares the page in view, and that every third swipe requests an
 * interstitial. The tests rely on ListActivity's static al_sar and posofsar, which the list sets
 * and the pager built afterwards reads.
 */
package com.ki.goodnightvideostatus2017.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ki.goodnightvideostatus2017.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    ListActivity list;
    RecyclerView rv;
    String[] messages;

    @Before
    public void open() {
        list = Robolectric.buildActivity(ListActivity.class).setup().visible().get();
        messages = list.getResources().getStringArray(R.array.sar_list);
        rv = list.findViewById(R.id.rv_sar);
        // Measure and layout make the RecyclerView bind its rows; without them
        // findViewHolderForAdapterPosition has no holder to return. The 5000-pixel height leaves
        // room for the first rows the tests use.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 5000);
    }

    View row(int position) {
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The share intent is wrapped in a chooser, so it is taken from the chooser's EXTRA_INTENT
     * before its text is read.
     */
    static String sharedText(Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        return share.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
    }

    @Test
    public void listShowsEveryMessage() {
        assertEquals(messages.length, rv.getAdapter().getItemCount());
        assertEquals(messages[1], ((TextView) row(1).findViewById(R.id.tvName)).getText().toString());
    }

    @Test
    public void rowShareSendsItsText() {
        row(1).findViewById(R.id.rl_share).performClick();
        assertEquals(messages[1], sharedText(list));
    }

    @Test
    public void pagerOpensAtTheTappedRowAndSharesTheSwipedPage() {
        row(2).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(SarPagerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, ListActivity.posofsar);

        // The intent carries no position; the pager starts at page 2 only through posofsar, which
        // the row tap above set.
        SarPagerActivity pager = Robolectric.buildActivity(SarPagerActivity.class, intent).setup().visible().get();
        assertEquals(2, pager.vp_sar.getCurrentItem());
        pager.vp_sar.setCurrentItem(3);
        pager.findViewById(R.id.iv_share).performClick();
        assertEquals(messages[3], sharedText(pager));

        pager.findViewById(R.id.iv_back).performClick();
        assertTrue(pager.isFinishing());
    }

    // As when the pager comes back after its process was restarted
    @Test
    public void pagerWithNoMessagesOpensEmpty() {
        // Emptying the static list without building ListActivity mimics the statics being lost.
        // The pager must then show no pages and share nothing.
        ListActivity.al_sar = new ArrayList<>();
        SarPagerActivity pager = Robolectric.buildActivity(SarPagerActivity.class).setup().visible().get();
        assertEquals(0, pager.vp_sar.getChildCount());
        pager.findViewById(R.id.iv_share).performClick();
        assertNull(shadowOf(pager).getNextStartedActivity());
    }

    // The ads SDK logs this when an interstitial is requested
    static long interstitials() {
        return ShadowLog.getLogsForTag("Ads").stream().filter(log -> log.msg.contains("InterstitialAdManager")).count();
    }

    @Test
    public void everyThirdSwipeRequestsAnInterstitial() {
        // Row 0 sets posofsar to 0. Moving to pages 1 and 2 requests no ad, and the third move, to
        // page 3, requests one.
        row(0).performClick();
        SarPagerActivity pager = Robolectric.buildActivity(SarPagerActivity.class).setup().get();
        pager.vp_sar.setCurrentItem(1);
        pager.vp_sar.setCurrentItem(2);
        assertEquals(0, interstitials());
        pager.vp_sar.setCurrentItem(3);
        assertEquals(1, interstitials());
    }
}
