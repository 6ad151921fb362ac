/*
 * Holds riddle lists per difficulty and filters them by purchase state. Both constructors load,
 * for each pack identifier, the value stored under "<id>_isBuy" in the "mysettings" preferences.
 * The get methods then keep only riddles from the free pack "1" or from a pack with a stored
 * value, while getAllRiddles returns the lists unfiltered in easy, medium, hard order.
 */
package com.obrinor.chessm.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.obrinor.chessm.R;
import com.obrinor.chessm.RiddleData;

import java.util.ArrayList;
import java.util.HashMap;

public class ManagerRiddles {
	private ArrayList<RiddleData> listEasy = new ArrayList<RiddleData>();
	private ArrayList<RiddleData> listMedium = new ArrayList<RiddleData>();
	private ArrayList<RiddleData> listHard = new ArrayList<RiddleData>();
	private String[] identifiers;
	public static final String APP_PREFERENCES = "mysettings";
	private SharedPreferences  sp;
	private HashMap<String, String> map = new HashMap<String, String>();

	public ManagerRiddles(Context context) {
		sp = context.getSharedPreferences(APP_PREFERENCES,Context.MODE_PRIVATE);
		// Here the identifiers come from the buy_id string array resource.
		identifiers = context.getResources().getStringArray(R.array.buy_id);
		for (String el : identifiers) {
			map.put(el, sp.getString(el+"_isBuy", null));
		}
	}
	
	public ManagerRiddles(ArrayList<RiddleData> riddlesData, Context context) {
		
		sp = context.getSharedPreferences(APP_PREFERENCES,Context.MODE_PRIVATE);
		
		// The list is placed by the first riddle's level, so riddlesData must not be empty and
		// should hold a single level. An unknown level leaves all three lists empty.
		switch (riddlesData.get(0).getLevel()) {
			case "E":
				this.listEasy = riddlesData;
				break;
			case "M":
				this.listMedium = riddlesData;
				break;
			case "H":
				this.listHard = riddlesData;
				break;
		}
		// Here the identifiers come from a space-separated "id" string in the same preferences.
		identifiers = sp.getString("id", "").split(" ");
		for (String el : identifiers) {
			map.put(el, sp.getString(el+"_isBuy", null));
		}
	}
	
	public ArrayList<RiddleData> getAllRiddles()
	{
		ArrayList<RiddleData> allRiddles = new ArrayList<RiddleData>();
		allRiddles.addAll(listEasy);
		allRiddles.addAll(listMedium);
		allRiddles.addAll(listHard);
		return allRiddles;
	}

	public void setListEasy(ArrayList<RiddleData> listEasy) {
		this.listEasy = listEasy;
	}
	
	public void setListHard(ArrayList<RiddleData> listHard) {
		this.listHard = listHard;
	}

	public void setListMedium(ArrayList<RiddleData> listMedium) {
		this.listMedium = listMedium;
	}

	public ArrayList<RiddleData> getListEasy() {
		return getList(listEasy);
	}

	public ArrayList<RiddleData> getListHard() {
		return getList(listHard);
	}

	public ArrayList<RiddleData> getListMedium() {
		return getList(listMedium);
	}
	
	/**
	 * A pack's map value is null when no purchase entry was stored or when the pack is not among
	 * the identifiers, so such riddles are dropped unless their pack is "1".
	 */
	private ArrayList<RiddleData> getList(ArrayList<RiddleData> list)
	{
		ArrayList<RiddleData> tmp = new ArrayList<RiddleData>();
		for(RiddleData riddle: list)
		{
			for (String identifier : identifiers) {
				if(map.get(riddle.getPackId())!=null || riddle.getPackId().equals("1"))
					tmp.add(riddle);		
			}
		}
		return tmp;
	}
}
