/*
 * Screen that shows the player's progress. For each difficulty it prints the solved riddles over
 * the stored riddle total, then the rank score. All values are read once in onCreate through a
 * Rank built on this activity.
 */
package com.obrinor.chessm;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obrinor.chessm.model.Rank;

public class Stats extends Activity {
	
	TextView tv_stats_easy;
	TextView tv_stats_hard;
	TextView tv_stats_medium;
	TextView tv_stats_rank;
	Button btn_back;
	Rank rank;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stats);
		// Rank opens its preference files through this context, so it is created inside onCreate.
		rank = new Rank(this);
		btn_back = (Button)findViewById(R.id.btn_back);
		
		btn_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		tv_stats_easy = (TextView)findViewById(R.id.tv_stats_easy);
		tv_stats_hard = (TextView)findViewById(R.id.tv_stats_hard);
		tv_stats_medium = (TextView)findViewById(R.id.tv_stats_medium);
		tv_stats_rank = (TextView)findViewById(R.id.tv_stats_rank);
		
		// Solved counts include hinted solves because they count every stored key of the level
		// file, while the total comes from the separate per-level count file.
		tv_stats_easy.setText(" "+String.valueOf(rank.getCountWinEasy()+"/"+rank.getCountRiddles("E")));
		tv_stats_hard.setText(" "+String.valueOf(rank.getCountWinHard()+"/"+rank.getCountRiddles("H")));
		tv_stats_medium.setText(" "+String.valueOf(rank.getCountWinMedium()+"/"+rank.getCountRiddles("M")));
		tv_stats_rank.setText(": "+String.valueOf(rank.getRank()));
		 
	}
}
