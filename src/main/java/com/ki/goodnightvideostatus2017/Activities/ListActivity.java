/*
 * Shows the strings of the sar_list array as a list under a banner ad, and each row can be shared
 * as text or opened in SarPagerActivity. Rows are kept in the static al_sar and the tapped row
 * index in the static posofsar. The pager gets both from these fields rather than from the intent,
 * which carries no extras.
 */
package com.ki.goodnightvideostatus2017.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ki.goodnightvideostatus2017.Adapter.SarListAdapter;
import com.ki.goodnightvideostatus2017.Model.ModelItem;
import com.ki.goodnightvideostatus2017.R;

import java.util.ArrayList;

public class ListActivity extends AppCompatActivity {
    /**
     * A new list replaces this one on each onCreate. Because it is static, it outlives this screen
     * and is empty again after the process restarts.
     */
    public static ArrayList<ModelItem> al_sar = new ArrayList<>();
    public static int posofsar = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);

        AdRequest adRequest = new AdRequest.Builder().build();
        AdView mAdView = findViewById(R.id.adView);
        mAdView.loadAd(adRequest);

        al_sar = new ArrayList<>();
        String[] sar = getResources().getStringArray(R.array.sar_list);
        for (int i = 0; i < sar.length; i++) {
            // Ids and numbers are 1-based while list positions are 0-based: the third string (i =
            // 2) becomes id 3, number "3" and name "night_3".
            al_sar.add(new ModelItem(i + 1, String.valueOf(i + 1), sar[i], "night_" + (i + 1)));
        }

        RecyclerView rv_sar = findViewById(R.id.rv_sar);
        rv_sar.setLayoutManager(new LinearLayoutManager(this));
        rv_sar.setAdapter(new SarListAdapter(al_sar, this, new SarListAdapter.OnItemClickListener() {
            @Override
            public void onItemShare(ModelItem item) {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/html");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "https://play.google.com/store/apps/details?id=" + getPackageName());
                sharingIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(item.getStr_sar()));
                startActivity(Intent.createChooser(sharingIntent, "Share"));
            }

            @Override
            public void onItemOpen(int position) {
                // position is the 0-based adapter position, which is also the index into al_sar,
                // since the adapter was built from that list.
                posofsar = position;
                startActivity(new Intent(ListActivity.this, SarPagerActivity.class));
            }

            @Override
            public void ondecreasecount(ModelItem item) {

            }
        }));
    }
}
