/*
 * Describes a purchase: an id and counts of easy, medium and hard tasks, with the display name and
 * description read from string resources through a Context.
 */
package com.obrinor.chessm.model;

import android.content.Context;

import com.obrinor.chessm.R;

public class TaskBuy {
    private String id;
    private int countEasy;
    private int countMedium;
    private int countHard;
    private final static int buyNameId = R.string.buyName;  // Идентификатор элемента strings.xml с именем покупки
    /**
     * Labels for the easy, medium and hard counts, in the order getDescription uses them.
     */
    private final static int[] countLabelIds = {R.string.easyB, R.string.mediumB, R.string.hardB};

    public TaskBuy(){}
    public TaskBuy(String id, int easy, int medium, int hard){
        this.id = id;
        this.countEasy = easy;
        this.countMedium = medium;
        this.countHard = hard;
    }

    public void setId(String id){
        this.id = id;
    }
    public void setCountMedium(int countMedium){
        this.countMedium = countMedium;
    }
    public void setCountHard(int countHard){
        this.countHard = countHard;
    }
    public void setCountEasy(int countEasy){
        this.countEasy = countEasy;
    }
    public void incCountEasy(){
        ++ countEasy;
    }
    public void incCountMedium(){
        ++ countMedium;
    }
    public void incCountHard(){
        ++ countHard;
    }
    public String getId(){
        return this.id;
    }
    public int getCountEasy(){
        return this.countEasy;
    }
    public int getCountMedium(){
        return this.countMedium;
    }
    public int getCountHard(){
        return this.countHard;
    }
    public String getBuyName(Context context){
        return context.getString(buyNameId);
    }
    /**
     * Joins label and count for each level with nothing between them: counts 5, 3, 1 give easy
     * label + "5" + medium label + "3" + hard label + "1", so any spacing must come from the
     * strings.
     */
    public String getDescription(Context context){
        return context.getString(countLabelIds[0])+countEasy+context.getString(countLabelIds[1])+countMedium+
                context.getString(countLabelIds[2])+countHard;
    }
}
