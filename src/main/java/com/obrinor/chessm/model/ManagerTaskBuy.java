/*
 * Counts, per paid pack, how many riddles of each difficulty it holds, and persists the counts in
 * the "packs" preferences as an "easy|medium|hard" string keyed by pack id. addRiddle updates an
 * in-memory TaskBuy list and rewrites the pack's stored string after every change. The read
 * methods ignore that list and rebuild TaskBuy objects from whatever keys the file holds.
 */
package com.obrinor.chessm.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.obrinor.chessm.RiddleData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class ManagerTaskBuy {

	private Context context;
	private ArrayList<TaskBuy> listTasksBuy;
	public static final String PACK_FILE = "packs";
	SharedPreferences sp;
    SharedPreferences.Editor editor;
	
	public ManagerTaskBuy(Context context) {
		this.context = context;
		sp = context.getSharedPreferences(PACK_FILE, Context.MODE_PRIVATE);
		editor = sp.edit();
		listTasksBuy = new ArrayList<TaskBuy>();
	}
	
	public void addListRiddle(ArrayList<RiddleData> list)
	{
		for(RiddleData r: list)
			addRiddle(r);
	}
	/**
	 * Riddles of pack "1" are skipped. A known pack gets the counter for the riddle's level
	 * incremented; a new pack starts with 1 in that level's slot, so a first hard riddle of pack
	 * "5" stores "0|0|1".
	 */
	public void addRiddle(RiddleData riddleData)
	{ 
		if (listTasksBuy.size()==0) {
			if(!riddleData.getPackId().equals("1"))
			{	
				addList(riddleData);
				saveCount(listTasksBuy.size()-1);
			}
			
		} else {
			
			if(!riddleData.getPackId().equals("1"))
			{				
				for (int i=0; i<listTasksBuy.size(); i++) {				
					if(listTasksBuy.get(i).getId().equals(riddleData.getPackId())){
						switch (riddleData.getLevel()) {
						case "E":
							listTasksBuy.get(i).incCountEasy();
							break;
						case "M":
							listTasksBuy.get(i).incCountMedium();
							break;
						case "H":
							listTasksBuy.get(i).incCountHard();
							break;
						}
						// The stored value is overwritten from this instance's list, so counts
						// saved by an earlier ManagerTaskBuy for the same pack are replaced, not
						// added to.
						saveCount(i);
						return;
					}
				}
				addList(riddleData);
				saveCount(listTasksBuy.size()-1);
				
			}			
		}
	}
	private void saveCount(int i)
	{
		editor.putString(listTasksBuy.get(i).getId(), String.valueOf(listTasksBuy.get(i).getCountEasy())+"|"+ listTasksBuy.get(i).getCountMedium()+"|"+ listTasksBuy.get(i).getCountHard());
        editor.commit();
	}
	
	public ArrayList<TaskBuy> getListTasksBuy()
	{
		ArrayList<TaskBuy> listTemp = new ArrayList<TaskBuy>();
		Set<String> packs = getKeyTasks();
		for (String p: packs) {
			TaskBuy taskBuy = new TaskBuy();
			taskBuy.setId(p);
			// Splits the stored string on the literal bar, so "3|0|2" gives easy 3, medium 0 and
			// hard 2. The list order follows the key set of a HashMap and is not fixed.
			taskBuy.setCountEasy(Integer.parseInt(sp.getString(p, "0").split("\\|")[0]));
			taskBuy.setCountMedium(Integer.parseInt(sp.getString(p, "0").split("\\|")[1]));
			taskBuy.setCountHard(Integer.parseInt(sp.getString(p, "0").split("\\|")[2]));
			listTemp.add(taskBuy);
		}
		return listTemp;
	}
	
	public ArrayList<String> getListId()
	{
		ArrayList<TaskBuy> list = getListTasksBuy();	
		ArrayList<String> listId = new ArrayList<String>();
		for (TaskBuy t: list) {
			listId.add(t.getId());
		}
		return listId;
	}
	
	public String[] getIdStrings()
	{
			ArrayList<String> list = getListId();
			String[] tmp = new String[list.size()];
			for (int i = 0; i < tmp.length; i++) {
				tmp[i] = list.get(i);
			}
			return tmp;
	}
	
	/**
	 * Removes every pack key, committing after each removal.
	 */
	public void clearData()
	{
		Set<String> packs = getKeyTasks();
		for(String p: packs)
			clearKey(p);
	}
	private void clearKey(String key)
	{
		editor.remove(key);
        editor.commit();
	}
	private Set<String> getKeyTasks()
	{
		HashMap<String, Object> tmp = new HashMap<String, Object>();
		try {
			tmp.putAll(sp.getAll());
		} catch (NullPointerException e) {
			tmp = null;
		}
		return tmp==null?null:tmp.keySet();
	}
	
	private void addList(RiddleData riddleData)
	{
		switch (riddleData.getLevel()) {
		case "E":
			listTasksBuy.add(new TaskBuy(riddleData.getPackId(), 1, 0, 0));
			break;
		case "M":
			listTasksBuy.add(new TaskBuy(riddleData.getPackId(), 0, 1, 0));
			break;
		case "H":
			listTasksBuy.add(new TaskBuy(riddleData.getPackId(), 0, 0, 1));
			break;
		}
	}
}
