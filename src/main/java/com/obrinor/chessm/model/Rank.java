/*
 * Records solved riddles and derives the player's statistics from preference files named after the
 * levels "E", "M" and "H". Each file maps a riddle id to 1 for a solve without a hint or 2 for a
 * hinted solve. Separate "<level>_count" files hold how many riddles each level has. The sp and
 * edit fields are reused by every method and point at whichever file was opened last.
 */
package com.obrinor.chessm.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.obrinor.chessm.RiddleData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class Rank {		
	/*решения хранятся в отдельных файлах по уровням,
	 * ключ - id задачи*/  
	
	private int result;
	private SharedPreferences sp;
	private Context context;
	private SharedPreferences.Editor edit;

	private Rank(){};
	public Rank(Context context)
	{
	this.context = context;
	}

	/*возвращает ранг пользователя*/
	public int getRank()
	{
		// loadData resets and refills the win counters, so each call reflects the files as they
		// are now.
		loadData();
		if((winsEasy+winsMedium+winsHard)==0){
			result=0;
		}else {
			// Score is winsEasy + 3*winsMedium + 10*winsHard minus 5 per hinted solve, but the penalty
			// is dropped if it would leave less than the clean wins. E.g. 2 easy, 1 medium, 1 hinted:
			// 5-5=0 < 3, so 5; 2 hard, 1 hinted: 20-5=15.
			result = (winsEasy*1+winsMedium*3+winsHard*10)-winsWithHelp*5 >= winsEasy+winsMedium+winsHard? (winsEasy*1+winsMedium*3+winsHard*10)-winsWithHelp*5:(winsEasy*1+winsMedium*3+winsHard*10);
		}
		return result;
	}

	public int getCountWinEasy(){
		// getCountWin returns -1 only for an unknown level, so for the three known levels the
		// clamp to 0 never applies. The count includes hinted solves.
		return getCountWin(levels[0])>=0?getCountWin(levels[0]):0;
		
	}
	public int getCountWinMedium(){
		return getCountWin(levels[1])>=0?getCountWin(levels[1]):0;
		
	}
	public int getCountWinHard(){
		return getCountWin(levels[2])>=0?getCountWin(levels[2]):0;
		
	}

	private static final String[] levels = { "E","M","H" };

	private int winsEasy = 0;
	private int winsMedium = 0;
	private int winsHard = 0;
	private int winsWithHelp = 0; //no beautiful decesions	

	/*сохраняет решенную задачу*/
	public void saveWin (RiddleData riddleData, boolean help){		
		String level = riddleData.getLevel();
		String riddleId = String.valueOf(riddleData.getRiddleId());		
		sp = context.getSharedPreferences(level, Context.MODE_PRIVATE);
		edit = sp.edit();
		
		// Only the first solve of a riddle is stored, so solving it again, with or without a hint,
		// keeps the original value.
		if (sp.getInt(riddleId, 0)==0) {
			if(help){
				edit.putInt(riddleId, 2);
			} else{
				edit.putInt(riddleId, 1);
			}
		};
        edit.commit();
	}
	
	/*проверка, играли ли раньше*/
	public boolean werePlaying(RiddleData riddleData)
	{
		sp = context.getSharedPreferences(riddleData.getLevel(), Context.MODE_PRIVATE);
		int playing = sp.getInt(String.valueOf(riddleData.getRiddleId()), 0);
		// Any stored value, 1 or 2, means the riddle was solved before.
		return playing>0? true:false;
	}
	
	public int getCountRiddles(String level) {
		sp = context.getSharedPreferences(level+"_count", Context.MODE_PRIVATE);
		return sp.getInt(level, 0);
	}
	public void setCountRiddles (ArrayList<RiddleData> riddles)
	{
		// The level comes from the first riddle, so the list must not be empty and is taken to be
		// all one level; its size becomes that level's total.
		String level = riddles.get(0).getLevel();
		sp = context.getSharedPreferences(level+"_count", Context.MODE_PRIVATE);
		edit = sp.edit();
		edit.putInt(level, riddles.size());
		edit.commit();
	}

	/*читает решения по уровням: 1 - решено без подсказки (считается по уровню),
	 * 2 - решено с подсказкой (считается в winsWithHelp)*/
	private void loadData(){
		int id;
		winsEasy = 0;
		winsMedium = 0;
		winsHard = 0;
		winsWithHelp = 0;
		for(String level: levels)
		{
			sp = context.getSharedPreferences(level, Context.MODE_PRIVATE);
			Set<String> riddles;
			{
				HashMap<String, Object> tmp = new HashMap<String, Object>();
				tmp.putAll(sp.getAll());
				riddles = tmp.keySet();
			}
			for (String el: riddles) {
				id = sp.getInt(el, 0);
				if( id>0 ) {
					if (id==1)
					{
						switch (level) {
						case "E":
							winsEasy++;
							break;
						case "M":
							winsMedium++;
							break;
						case "H":
							winsHard++;
							break;
						}
					} else {
						// Hinted solves from every level go to one shared counter and add nothing
						// to the level wins, so the rank penalty is the same whatever the level.
						winsWithHelp++;
					}  
				}
			}
		}
	}

	private int getCountWin(String level)
	{
		sp = context.getSharedPreferences(level, Context.MODE_PRIVATE);
		byte levelIndex = -1;
		int result = -1;
		HashMap<String, Object> riddle = new HashMap<String, Object>();
		riddle.putAll(sp.getAll());
		switch (level) {
		case "E":
			levelIndex=0;
			break;
		case "M":
			levelIndex=1;
			break;
		case "H":
			levelIndex=2;
			break;
		default:
			levelIndex=-1;
			break;
		}
		switch (levelIndex) {
		case 0: {
			result=riddle.size();
			break;
		}
		case 1: {
			result=riddle.size();
			break;
		}
		case 2: {
			result=riddle.size();
			break;
	    }
		default:break;
		}
		return result;
	}
}
