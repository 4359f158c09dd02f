/*
 * Shows the items of ListActivity.al_sar in a ViewPager where neighbouring pages peek in at the
 * sides, fade and shrink away from the centre. The data and starting page come from static fields
 * on ListActivity. page_pos follows the selected page so sharing sends that page's text, and every
 * third page change shows an interstitial.
 */
package com.ki.goodnightvideostatus2017.Activities;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ki.goodnightvideostatus2017.Adapter.ViewPagerAdapter;
import com.ki.goodnightvideostatus2017.Helper.Inad;
import com.ki.goodnightvideostatus2017.Model.ModelItem;
import com.ki.goodnightvideostatus2017.R;

public class SarPagerActivity extends AppCompatActivity {
    ViewPager vp_sar;
    ViewPagerAdapter vpadapter;
    /**
     * Starts at the same index that setCurrentItem opens, and onPageSelected updates it so the
     * share button sends the page in view.
     */
    int page_pos=ListActivity.posofsar;
    int swipe=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sar_pager);

        AdRequest adRequest = new AdRequest.Builder().build();
        AdView mAdView = findViewById(R.id.adView);
        mAdView.loadAd(adRequest);

        vp_sar=findViewById(R.id.vp_sar);
        vp_sar.setClipToPadding(false);
        // The 120px side padding, with clipToPadding off, leaves room for the pages on either side
        // to show.
        vp_sar.setPadding(120,0,120,0);
        vp_sar.setPageMargin(40);

        vpadapter=new ViewPagerAdapter(SarPagerActivity.this, ListActivity.al_sar, new ViewPagerAdapter.OnItemClickListener() {
            @Override
            public void onItemShare(ModelItem data ) {

            }
        });

        vp_sar.setAdapter(vpadapter);
        vp_sar.setCurrentItem(ListActivity.posofsar);

        Point screen = new Point();
        getWindowManager().getDefaultDisplay().getSize(screen);

        int feed_padd = 100;
        // Offset subtracted from position before scaling; on a 1080px wide screen it is 100/880,
        // about 0.114.
        float result = (float) feed_padd/(screen.x-feed_padd*2);

        vp_sar.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {

                int pageWidth = vp_sar.getMeasuredWidth() - vp_sar.getPaddingLeft() - vp_sar.getPaddingRight();
                int paddingLeft = vp_sar.getPaddingLeft();
                // Page offset in page widths from the padded left edge: normalizedposition is 1
                // for the centred page and 0 one page away, so alpha runs from 1.5 down to 0.5.
                float transformPos = (float) (page.getLeft() - (vp_sar.getScrollX() + paddingLeft)) / pageWidth;
                float normalizedposition = Math.abs(Math.abs(transformPos) - 1);

                page.setAlpha(0.5f+normalizedposition);
                // Height scales as 1 - 0.3*offset and stays at 0.7 from 1 up: an offset of 0 gives
                // 1.0, 0.5 gives 0.85, 1 or more gives 0.7.
                float myOffset = Math.abs(position - result);
                if (myOffset >= 1f) {
                    page.setScaleY(0.7f);
                } else {
                    page.setScaleY(1 + (-0.3f * myOffset));
                }

            }

        });

         findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 onBackPressed();
             }
         });

        findViewById(R.id.iv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty list has no page to share, so the tap does nothing.
                if (ListActivity.al_sar.isEmpty()) return;

                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/html");

                String shareSub ="https://play.google.com/store/apps/details?id="+getPackageName(); //app link

                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareSub);

                // The page's text is parsed as HTML, so its markup becomes styled text in the
                // shared message.
                sharingIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(ListActivity.al_sar.get(page_pos).getStr_sar()));

                startActivity(Intent.createChooser(sharingIntent, "Share"));
            }
        });



        vp_sar.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                page_pos=position;

                // Counts selections 1, 2, 3; the third resets the count and shows an interstitial.
                swipe++;
                if(swipe>2){
                    swipe=0;
                    Inad.showInterstitial(SarPagerActivity.this);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }
}
