/*
 * The constructor passes list and context straight to Adapter, so binding, counting and clicks are
 * identical.
 */
package com.teltania.eidcard;

import android.content.Context;

import java.util.ArrayList;

/**
 * The card grid adapter under the name its screens use; Adapter carries the code.
 */
public class GreetingCardAdapter extends Adapter {

    public GreetingCardAdapter(ArrayList<Model> list, Context context) {
        super(list, context);
    }
}
