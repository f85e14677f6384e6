/*
 * Shows the same 50 card images as a two-column RecyclerView grid, bound through Adapter instead
 * of GreetingCardAdapter. onCreate builds the list from dataqueue() each time the activity is
 * created and passes it, with the application context, to Adapter. dataqueue() only creates Model
 * objects holding drawable resource IDs, and their order is the order of the add calls. Its one
 * difference from GreetingCardActivity's list is that a and aa come before b and bb.
 */
package com.teltania.eidcard;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {

    /**
     * Created in onCreate with the application context rather than the activity, so that argument
     * cannot keep the activity alive.
     */
    Adapter adapter;
    RecyclerView rcv;

    private AdView mAdView;
    TextView adText;
    RelativeLayout adplace;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the view lookup below, or findViewById returns null.
        setContentView(R.layout.activity_main);

        rcv=findViewById(R.id.recview);
        // The list is rebuilt on every onCreate, including after rotation, so nothing from a
        // previous instance is reused.
        adapter=new Adapter(dataqueue(),getApplicationContext());
        rcv.setAdapter(adapter);
        // With two columns, position p goes to row p / 2 and column p % 2; here position 9 is
        // R.drawable.a, in the fifth row, right column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        rcv.setLayoutManager(gridLayoutManager);


    }
    /**
     * Returns a new 50-item list per call. The order of the add calls, not the numbers in the
     * variable names, sets each grid position.
     */
    public  ArrayList<Model> dataqueue(){
        ArrayList<Model> queue=new ArrayList<>();

        // Indexes 0 to 8 hold the same nine images, in the same order, as the start of
        // GreetingCardActivity's list.
        Model m1=new Model();
        m1.setImgname(R.drawable.bbbb);
        queue.add(m1);

        Model m2=new Model();
        m2.setImgname(R.drawable.cccc);
        queue.add(m2);
        Model m4=new Model();
        m4.setImgname(R.drawable.eeee);
        queue.add(m4);
        Model m5=new Model();
        m5.setImgname(R.drawable.ffff);
        queue.add(m5);
        Model m8=new Model();
        m8.setImgname(R.drawable.iiii);
        queue.add(m8);

        Model m9=new Model();
        m9.setImgname(R.drawable.jjjj);
        queue.add(m9);

        Model m10=new Model();
        m10.setImgname(R.drawable.kkkk);
        queue.add(m10);

        Model m11=new Model();
        m11.setImgname(R.drawable.llll);
        queue.add(m11);

        Model m12=new Model();
        m12.setImgname(R.drawable.mmmm);
        queue.add(m12);


        // Here a and aa take indexes 9 and 10, and b and bb follow at 11 and 12. The other two
        // screens use b, bb, a, aa instead, so this block changes row five and six only on this
        // screen.
        Model l1=new Model();
        l1.setImgname(R.drawable.a);
        queue.add(l1);
        Model l119=new Model();
        l119.setImgname(R.drawable.aa);
        queue.add(l119);

        Model m13=new Model();
        m13.setImgname(R.drawable.b);
        queue.add(m13);

        Model m911=new Model();
        m911.setImgname(R.drawable.bb);
        queue.add(m911);

        // From c at index 13 through z at index 49, the order matches GreetingCardActivity
        // position for position.
        Model l14=new Model();
        l14.setImgname(R.drawable.c);
        queue.add(l14);

        Model l15=new Model();
        l15.setImgname(R.drawable.cc);
        queue.add(l15);
        Model l16=new Model();
        l16.setImgname(R.drawable.d);
        queue.add(l16);

        Model l17=new Model();
        l17.setImgname(R.drawable.dd);
        queue.add(l17);

        Model l18=new Model();
        l18.setImgname(R.drawable.e);
        queue.add(l18);

        Model l19=new Model();
        l19.setImgname(R.drawable.ee);
        queue.add(l19);
        Model l20=new Model();
        l20.setImgname(R.drawable.f);
        queue.add(l20);


        Model l21=new Model();
        l21.setImgname(R.drawable.ff);
        queue.add(l21);
        Model l22=new Model();
        l22.setImgname(R.drawable.g);
        queue.add(l22);

        Model l23=new Model();
        l23.setImgname(R.drawable.gg);
        queue.add(l23);

        Model l24=new Model();
        l24.setImgname(R.drawable.h);
        queue.add(l24);

        Model l25=new Model();
        l25.setImgname(R.drawable.hh);
        queue.add(l25);

        Model l26=new Model();
        l26.setImgname(R.drawable.i);
        queue.add(l26);

        Model l27=new Model();
        l27.setImgname(R.drawable.ii);
        queue.add(l27);
        Model l28=new Model();
        l28.setImgname(R.drawable.j);
        queue.add(l28);
        Model l29=new Model();
        l29.setImgname(R.drawable.jj);
        queue.add(l29);
        Model l30=new Model();
        l30.setImgname(R.drawable.k);
        queue.add(l30);

        Model l31=new Model();
        l31.setImgname(R.drawable.kk);
        queue.add(l31);
        Model l32=new Model();
        l32.setImgname(R.drawable.l);
        queue.add(l32);

        Model l33=new Model();
        l33.setImgname(R.drawable.ll);
        queue.add(l33);

        Model l34=new Model();
        l34.setImgname(R.drawable.m);
        queue.add(l34);

        Model l35=new Model();
        l35.setImgname(R.drawable.mm);
        queue.add(l35);
        Model l36=new Model();
        l36.setImgname(R.drawable.n);
        queue.add(l36);

        Model l37=new Model();
        l37.setImgname(R.drawable.nn);
        queue.add(l37);
        Model l38=new Model();
        l38.setImgname(R.drawable.o);
        queue.add(l38);
        Model l39=new Model();
        l39.setImgname(R.drawable.oo);
        queue.add(l39);
        // p through z have no doubled partner, so these last eleven items occupy indexes 39 to 49.
        Model l40=new Model();
        l40.setImgname(R.drawable.p);
        queue.add(l40);
        Model l41=new Model();
        l41.setImgname(R.drawable.q);
        queue.add(l41);
        Model l42=new Model();
        l42.setImgname(R.drawable.r);
        queue.add(l42);
        Model l43=new Model();
        l43.setImgname(R.drawable.s);
        queue.add(l43);
        Model l44=new Model();
        l44.setImgname(R.drawable.t);
        queue.add(l44);

        Model l45=new Model();
        l45.setImgname(R.drawable.u);
        queue.add(l45);
        Model l46=new Model();
        l46.setImgname(R.drawable.v);
        queue.add(l46);

        Model l47=new Model();
        l47.setImgname(R.drawable.w);
        queue.add(l47);
        Model l48=new Model();
        l48.setImgname(R.drawable.x);
        queue.add(l48);
        Model l49=new Model();
        l49.setImgname(R.drawable.y);
        queue.add(l49);
        Model l50=new Model();
        l50.setImgname(R.drawable.z);
        queue.add(l50);

        // 50 items divide evenly into 25 full rows, so no row is left half filled.
        return queue;
    }

}
