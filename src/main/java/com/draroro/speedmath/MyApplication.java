/*
 * Loads two script typefaces from assets on first use and keeps them for the life of the app.
 * applyFont gives a view the bold face when its current typeface is bold and the regular face
 * otherwise. A null view is ignored.
 */
package com.draroro.speedmath;

import android.app.Application;
import android.graphics.Typeface;
import android.widget.TextView;

public class MyApplication extends Application {

    private Typeface regularTypeface;
    private Typeface boldTypeface;

    private Typeface getBoldTypeface() {
        if (boldTypeface == null) {
            boldTypeface = Typeface.createFromAsset(getAssets(), "fonts/SEGOESCB.ttf");
        }
        return boldTypeface;
    }


    private Typeface getRegularTypeface() {
        if (regularTypeface == null) {
            regularTypeface = Typeface.createFromAsset(getAssets(), "fonts/SEGOESC.TTF");
        }
        return regularTypeface;
    }

    public void applyFont(TextView view) {
        if (view != null) {
            // A view with no typeface set counts as not bold and gets the regular face.
            view.setTypeface(view.getTypeface() != null && view.getTypeface().isBold() ?
                    getBoldTypeface() : getRegularTypeface());
        }
    }

}
