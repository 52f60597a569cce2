/*
 * Shows a help page: the title and instruction in the heading font, and four step texts and the
 * try button in the body font. The try button opens MainActivity and finishes this screen, so back
 * does not return to it. The options menu comes from R.menu.help.
 */
package com.draroro.speedmath;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class HelpMoreActivity extends BaseActivity {

    private TextView titleView, instructionView, step1View, step2View, step3View, step4View;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_help2);

        // The theme must provide an action bar. getSupportActionBar returns null otherwise, and
        // hide would then throw.
        getSupportActionBar().hide();

        titleView = (TextView) findViewById(R.id.title);
        applyHeadingFont(titleView);
        instructionView = (TextView) findViewById(R.id.instruction1);
        applyHeadingFont(instructionView);
        step1View = (TextView) findViewById(R.id.textView1);
        applyTextFont(step1View);
        step2View = (TextView) findViewById(R.id.textView2);
        applyTextFont(step2View);
        step3View = (TextView) findViewById(R.id.textView3);
        applyTextFont(step3View);
        step4View = (TextView) findViewById(R.id.textView4);
        applyTextFont(step4View);
        Button btTryIt = (Button) findViewById(R.id.tryBT);
        applyTextFont(btTryIt);
        btTryIt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(HelpMoreActivity.this, MainActivity.class);
                startActivity(i);
                // Finishing here keeps the help page off the back stack once the user moves on.
                finish();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.help, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
        case R.id.action_settings:
            // The settings item is consumed with no action. Every other item goes to the
            // superclass.
            return true;
        default:
            return super.onOptionsItemSelected(item);
        }
    }



}
