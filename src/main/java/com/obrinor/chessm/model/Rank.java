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
		loadData();
		// Hinted solves alone, with no clean ones, give rank 0.
		if((n1+n2+n3)==0){
			result=0;
		}else {
			// Score is n1 + 3*n2 + 10*n3 minus 5 per hinted solve, but the penalty is dropped if
			// it would leave less than n1+n2+n3. E.g. n1=2, n2=1, nx=1: 5-5=0 < 3, so 5; n3=2,
			// nx=1: 20-5=15.
			result = (n1*1+n2*3+n3*10)-nx*5 >= n1+n2+n3? (n1*1+n2*3+n3*10)-nx*5:(n1*1+n2*3+n3*10);
		}
		return result;
	}

	public int getCountWinEasy(){
		return getCountWin(levels[0])>=0?getCountWin(levels[0]):0;
		
	}
	public int getCountWinMedium(){
		return getCountWin(levels[1])>=0?getCountWin(levels[1]):0;
		
	}
	public int getCountWinHard(){
		return getCountWin(levels[2])>=0?getCountWin(levels[2]):0;
		
	}

	private static final String[] levels = { "E","M","H" };

	private int n1 = 0;
	private int n2 = 0;
	private int n3 = 0;
	private int nx = 0; //no beautiful decesions	

	/*сохраняет решенную задачу*/
	public void saveWin (RiddleData riddleData, boolean help){		
		String level = riddleData.getLevel();
		String riddleId = String.valueOf(riddleData.getRiddleId());		
		sp = context.getSharedPreferences(level, Context.MODE_PRIVATE);
		edit = sp.edit();
		
		// Only the first result for a riddle is written; later wins, with or without a hint, never
		// change it.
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
		return playing>0? true:false;
	}
	
	public int getCountRiddles(String level) {
		// Totals live in file "<level>_count" under key level, e.g. "E_count"/"E"; 0 until
		// setCountRiddles runs.
		sp = context.getSharedPreferences(level+"_count", Context.MODE_PRIVATE);
		return sp.getInt(level, 0);
	}
	public void setCountRiddles (ArrayList<RiddleData> riddles)
	{
		String level = riddles.get(0).getLevel();
		sp = context.getSharedPreferences(level+"_count", Context.MODE_PRIVATE);
		edit = sp.edit();
		edit.putInt(level, riddles.size());
		edit.commit();
	}

	/*читает решения по уровням: 1 - решено без подсказки (считается по уровню),
	 * 2 - решено с подсказкой (считается в nx)*/
	private void loadData(){
		int id;
		n1 = 0;
		n2 = 0;
		n3 = 0;
		nx = 0;
		String idRiddle;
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
				idRiddle = el;
				id = sp.getInt(idRiddle, 0);
				if( id>0 ) {
					if (id==1)
					{
						switch (level) {
						case "E":
							n1++;
							break;
						case "M":
							n2++;
							break;
						case "H":
							n3++;
							break;
						}
					} else {
						nx++;
					}  
				}
			}
		}
	}

	/**
	 * Counts every saved riddle of the level, hinted or not, so it can exceed the clean count used
	 * by getRank.
	 */
	private int getCountWin(String level)
	{
		sp = context.getSharedPreferences(level, Context.MODE_PRIVATE);
		byte chek = -1;
		int result = -1;
		HashMap<String, Object> riddle = new HashMap<String, Object>();
		riddle.putAll(sp.getAll());
		switch (level) {
		case "E":
			chek=0;
			break;
		case "M":
			chek=1;
			break;
		case "H":
			chek=2;
			break;
		default:
			chek=-1;
			break;
		}
		switch (chek) {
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
