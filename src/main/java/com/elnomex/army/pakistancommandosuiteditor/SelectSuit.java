/*
 * Shows a grid of suit thumbnails under a banner ad and records which one the user taps. The
 * tapped position goes into the "pref" preferences under "suitPos", which PreviewActivity later
 * uses as an index into its suits_images array. After saving the choice, the activity returns
 * RESULT_OK with an empty intent and closes.
 */
package com.elnomex.army.pakistancommandosuiteditor;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class SelectSuit extends Activity {

    private GridView gridView;
    private AdView mAdViewBanner;
    Button next_selected;
    private Global global;
    SharedPreferences settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_suit);
        global = new Global();

        BannerAdd();

        gridView = (GridView) findViewById(R.id.gridViewArt);


        // Grid positions are stored as-is, so PreviewActivity shows the suit in the same order
        // this adapter lists them.
        gridView.setAdapter(new ImageAdapterArtwallpaper(getApplicationContext()));

        gridView.setDrawingCacheQuality(GridView.DRAWING_CACHE_QUALITY_LOW);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {



            @Override
            public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
                Log.i("ItemClick","position");

                // remember the chosen suit and hand control back to the caller
                settings= getApplicationContext().getSharedPreferences("pref",MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
editor.putInt("suitPos",position);
                // commit writes synchronously, so the choice is stored before finish returns
                // control to the caller.
                editor.commit();

                Intent returnIntent = new Intent();
                setResult(RESULT_OK,returnIntent);
                finish();
            }

        });
    }

    /**
     * Builds a default ad request and loads it into the banner view from the layout; it needs
     * setContentView to have run first.
     */
    private void BannerAdd() {
        mAdViewBanner = (AdView) findViewById(R.id.adView_banner);
        AdRequest adRequest_banner = new AdRequest.Builder().build();
        mAdViewBanner.loadAd(adRequest_banner);
    }

}
