/*
 * Shows the start layout and sends each of its three buttons to its own screen: the riddle list,
 * the rules or the stats. onCreate registers the activity itself as the click listener of each
 * button, and onClick picks the activity to start by the tapped view's id, so a view with any
 * other id starts nothing.
 */
package com.obrinor.chessm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * The launcher: opens the riddle list, the rules and the stats.
 */
public class Start extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        findViewById(R.id.btn_riddles).setOnClickListener(this);
        findViewById(R.id.btn_rules).setOnClickListener(this);
        findViewById(R.id.btn_stats).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each case starts a new screen on top of this one; nothing here calls finish, so back
        // returns to the start screen.
        switch (v.getId()) {
            case R.id.btn_riddles:
                startActivity(new Intent(this, Riddles.class));
                break;
            case R.id.btn_rules:
                startActivity(new Intent(this, Rules.class));
                break;
            case R.id.btn_stats:
                startActivity(new Intent(this, Stats.class));
                break;
        }
    }
}
