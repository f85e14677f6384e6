/*
 * Shows a two-column scrolling grid of card background images and, when the device is online, a
 * banner ad under it. onCreate builds the image list with dataqueue, hands it with the application
 * context to GreetingCardAdapter, and attaches a GridLayoutManager. The ad section is then either
 * loaded or hidden as a whole, depending on a single connectivity check made at creation.
 */
package com.teltania.eidcard;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

/**
 * Keeps no saved state of its own: every field is filled in onCreate, and the image list is
 * rebuilt from resources each time the activity is created.
 */
public class CreateDpCard extends AppCompatActivity {

    RecyclerView rcv;
    GreetingCardAdapter dpcardadapter;
    /**
     * Looked up only in the online branch, so it stays null when the device was offline at
     * creation.
     */
    private AdView mAdView;
    /**
     * Placeholder text inside the ad area; only the ad listener hides it, after a banner has
     * arrived.
     */
    TextView adText;
    /**
     * Container for both the banner and the placeholder; setting it to GONE removes it from the
     * layout, so no empty strip is left when offline.
     */
    RelativeLayout adplace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_dp_card);
        rcv = findViewById(R.id.recview);
        dpcardadapter = new GreetingCardAdapter(dataqueue(),getApplicationContext());
        rcv.setAdapter(dpcardadapter);
        // Span count 2: with the 50 entries from dataqueue the grid has 25 rows.
        GridLayoutManager glm = new GridLayoutManager(this,2);
        rcv.setLayoutManager(glm);

        adText = findViewById(R.id.textad);
        adplace = findViewById(R.id.ad_place);
        // Connectivity is checked only here; if the network comes back later, the ad area stays
        // hidden until the activity is created again.
        if (NetworkConnectivity.isNetworkStatusAvailable(this)){
            mAdView = findViewById(R.id.adView);
            // A default request with no targeting extras.
            AdRequest adRequest = new AdRequest.Builder().build();

            // Only onAdLoaded is overridden, so after a failed load nothing changes and the
            // placeholder text stays visible.
            mAdView.setAdListener(new AdListener(){
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    adText.setVisibility(View.GONE);
                }
            });
            mAdView.loadAd(adRequest);
        }
        else {
            // Offline: no ad request is made, and the banner view is never looked up.
            adplace.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a fresh list on each call, with one Model per drawable that holds only the resource
     * id passed to setImgname. A new Model is created before every add because the list stores
     * references; reusing one instance would leave every cell showing the last id set. Counting
     * the setImgname calls, the list ends with 50 entries, in the order they are added.
     */
    public ArrayList<Model> dataqueue(){
        ArrayList<Model> arrayList = new ArrayList<>();
        Model m = new Model();
        m.setImgname(R.drawable.bbbb);
        arrayList.add(m);
        m = new Model();
        m.setImgname(R.drawable.cccc);
        arrayList.add(m);
        m = new Model();
        m.setImgname(R.drawable.eeee);
        arrayList.add(m);
        m = new Model();
        m.setImgname(R.drawable.ffff);
        arrayList.add(m);
        m = new Model();
        m.setImgname(R.drawable.iiii);
        arrayList.add(m);
        m = new Model();
        m.setImgname(R.drawable.jjjj);
        arrayList.add(m);
        m = new Model();
        m.setImgname(R.drawable.kkkk);
        arrayList.add(m);
        m = new Model();
        m.setImgname(R.drawable.llll);
        arrayList.add(m);
        m = new Model();
        m.setImgname(R.drawable.mmmm);
        arrayList.add(m);
        m = new Model();
        m.setImgname(R.drawable.b);
        arrayList.add(m);
        m = new Model();
        m.setImgname(R.drawable.bb);
        arrayList.add(m);
        m = new Model();
        m.setImgname(R.drawable.a);
        arrayList.add(m);
        m = new Model();
        m.setImgname(R.drawable.aa);
        arrayList.add(m);
        m = new Model();

        m.setImgname(R.drawable.c);
        arrayList.add(m);
        m = new Model();
        m.setImgname(R.drawable.cc);
        arrayList.add(m);
        m = new Model();
        m.setImgname(R.drawable.d);
        arrayList.add(m);
        m = new Model();
        m.setImgname(R.drawable.dd);
        arrayList.add(m);
        m = new Model();
        m.setImgname(R.drawable.e);
        arrayList.add(m);
        m = new Model();
        m.setImgname(R.drawable.ee);
        arrayList.add(m);
        m = new Model();
        m.setImgname(R.drawable.f);
        arrayList.add(m);

        m = new Model();
        m.setImgname(R.drawable.ff);
        arrayList.add(m);
        m = new Model();
        m.setImgname(R.drawable.g);
        arrayList.add(m);
        m = new Model();
        m.setImgname(R.drawable.gg);
        arrayList.add(m);
        m = new Model();
        m.setImgname(R.drawable.h);
        arrayList.add(m);
        m = new Model();
        m.setImgname(R.drawable.hh);
        arrayList.add(m);
        m = new Model();
        m.setImgname(R.drawable.i);
        arrayList.add(m);
        m = new Model();
        m.setImgname(R.drawable.ii);
        arrayList.add(m);
        m = new Model();
        m.setImgname(R.drawable.j);
        arrayList.add(m);
        m = new Model();
        m.setImgname(R.drawable.jj);
        arrayList.add(m);
        m = new Model();
        m.setImgname(R.drawable.k);
        arrayList.add(m);
        m = new Model();
        m.setImgname(R.drawable.kk);
        arrayList.add(m);
        m = new Model();
        m.setImgname(R.drawable.l);
        arrayList.add(m);
        m = new Model();
        m.setImgname(R.drawable.ll);
        arrayList.add(m);
        m = new Model();
        m.setImgname(R.drawable.m);
        arrayList.add(m);
        m = new Model();
        m.setImgname(R.drawable.mm);
        arrayList.add(m);
        m = new Model();
        m.setImgname(R.drawable.n);
        arrayList.add(m);
        m = new Model();
        m.setImgname(R.drawable.nn);
        arrayList.add(m);
        m = new Model();
        m.setImgname(R.drawable.o);
        arrayList.add(m);
        m = new Model();
        m.setImgname(R.drawable.oo);
        arrayList.add(m);
        m = new Model();
        m.setImgname(R.drawable.p);
        arrayList.add(m);
        m = new Model();

        m.setImgname(R.drawable.q);
        arrayList.add(m);
        m = new Model();
        m.setImgname(R.drawable.r);
        arrayList.add(m);
        m = new Model();
        m.setImgname(R.drawable.s);
        arrayList.add(m);
        m = new Model();
        m.setImgname(R.drawable.t);
        arrayList.add(m);
        m = new Model();
        m.setImgname(R.drawable.u);
        arrayList.add(m);
        m = new Model();
        m.setImgname(R.drawable.v);
        arrayList.add(m);
        m = new Model();

        m.setImgname(R.drawable.w);
        arrayList.add(m);
        m = new Model();
        m.setImgname(R.drawable.x);
        arrayList.add(m);
        m = new Model();
        m.setImgname(R.drawable.y);
        arrayList.add(m);
        m = new Model();
        m.setImgname(R.drawable.z);
        arrayList.add(m);

        // The list is returned to the caller and not kept in a field here.
        return arrayList;
    }
}
