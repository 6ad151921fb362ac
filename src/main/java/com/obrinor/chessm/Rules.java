/*
 * Shows a paged rules guide in which each page pairs a board image, an icon image, a title and a
 * rules text, all taken from resource arrays at the same index. item_list holds a single 1 marking
 * the current page. The arrow buttons and horizontal swipes on either image find that 1, move it
 * one step with wrap-around, and call refreshActivity with the new index. refreshActivity loads
 * the drawables by resource name, sets the texts and repaints the page dots around the new page.
 * setList must run before any navigation, as every handler reads item_list.
 */
package com.obrinor.chessm;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class Rules extends Activity implements View.OnClickListener{

    /**
     * All four arrays are indexed by page. board_list's length sets the page count, so the others
     * must be at least that long.
     */
    private String[] board_list,board_list_icon,rules_list,name_rules_list;
    private int[] item_list;
    Button btn_back;
    /**
     * The touch-down and touch-up points are shared by both swipe listeners; each ACTION_UP
     * compares its x with the last ACTION_DOWN.
     */
    public PointFloat dn, up;
    TextView tv_rules,tv_name_rules;
    ImageView iv_bg,iv_bg_rules;
    private ImageView[] iv;
    Button btn_arr_left, btn_arr_right;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rules);

        btn_arr_left=(Button) findViewById(R.id.btn_ar_left);
        btn_arr_left.setOnClickListener(this);
        btn_arr_right=(Button) findViewById(R.id.btn_ar_right);
        btn_arr_right.setOnClickListener(this);
        iv_bg=(ImageView) findViewById(R.id.iv_bg);
        iv_bg_rules=(ImageView) findViewById(R.id.iv_bg_rules);
        tv_rules=(TextView) findViewById(R.id.tv_rules);
        tv_name_rules=(TextView)findViewById(R.id.tv_name_rules);
        
        // There are fourteen indicator slots, so a page index above 13 would fall outside this
        // array in refreshActivity.
        iv=new ImageView[14];
        iv[0]=(ImageView) findViewById(R.id.iv_page_1);
        iv[1]=(ImageView) findViewById(R.id.iv_page_2);
        iv[2]=(ImageView) findViewById(R.id.iv_page_3);
        iv[3]=(ImageView) findViewById(R.id.iv_page_4);
        iv[4]=(ImageView) findViewById(R.id.iv_page_5);
        iv[5]=(ImageView) findViewById(R.id.iv_page_6);
        iv[6]=(ImageView) findViewById(R.id.iv_page_7);
        iv[7]=(ImageView) findViewById(R.id.iv_page_8);
        iv[8]=(ImageView) findViewById(R.id.iv_page_9);
        iv[9]=(ImageView) findViewById(R.id.iv_page_10);
        iv[10]=(ImageView) findViewById(R.id.iv_page_11);
        iv[11]=(ImageView) findViewById(R.id.iv_page_12);
        iv[12]=(ImageView) findViewById(R.id.iv_page_13);
        iv[13]=(ImageView) findViewById(R.id.iv_page_14);
        btn_back=(Button) findViewById(R.id.btn_back);
        
        // horizontal swipe of more than 20px flips to the next or previous page, wrapping around
        iv_bg_rules.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                case MotionEvent.ACTION_DOWN:{
                    dn=new PointFloat(event.getX(),event.getY());
                    break;
                }
                case MotionEvent.ACTION_UP:{
                    up=new PointFloat(event.getX(),event.getY());
                    for(int i=0;i<item_list.length;i++){
                        if(item_list[i] == 1){
                            // A finger moving left by more than 20 px advances the page. For
                            // example, down at x=300 and up at x=250 gives 270 < 300. From the
                            // last page this wraps to 0.
                            if ( (up.getX()+20) < dn.getX() ){
                                if(i==(item_list.length-1)) {
                                    item_list[0]=1;
                                    item_list[i]=0;
                                    refreshActivity(0);
                                }else{
                                    item_list[i+1]=1;
                                    item_list[i]=0;
                                    refreshActivity(i+1);
                                }
                            }
                            else if( (up.getX()-20) > dn.getX() ){
                                // Moving right by more than 20 px goes back, for example down at
                                // 300 and up at 350, since 330 > 300. Page 0 wraps to the last
                                // page, and a move of 20 px or less changes nothing.
                                if(i==0){
                                    item_list[item_list.length-1]=1;
                                    item_list[0]=0;
                                    refreshActivity(item_list.length-1);
                                }else{
                                    item_list[i-1]=1;
                                    item_list[i]=0;
                                    refreshActivity(i-1);
                                }
                            }
                            // Stopping after one move matters: after a forward step the scan would
                            // otherwise reach the newly set 1 and move it again.
                            break;
                        }
                    }
                    break;
                }
                }
                // Returning true consumes ACTION_DOWN, which the view needs in order to keep
                // receiving the rest of the gesture, including ACTION_UP.
                return true;

            }
        });
        btn_back.setOnClickListener(this);
        // The board image uses the same swipe logic, so either image can turn the page.
        iv_bg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:{
                        dn=new PointFloat(event.getX(),event.getY());
                        break;
                    }
                    case MotionEvent.ACTION_UP:{
                        up=new PointFloat(event.getX(),event.getY());
                        for(int i=0;i<item_list.length;i++){
                            if(item_list[i] == 1){
                                if ( (up.getX()+20) < dn.getX() ){
                                    if(i==(item_list.length-1)) {
                                        item_list[0]=1;
                                        item_list[i]=0;
                                        refreshActivity(0);
                                    }else{
                                        item_list[i+1]=1;
                                        item_list[i]=0;
                                        refreshActivity(i+1);
                                    }
                                }
                                else if( (up.getX()-20) > dn.getX() ){
                                    if(i==0){
                                        item_list[item_list.length-1]=1;
                                        item_list[0]=0;
                                        refreshActivity(item_list.length-1);
                                    }else{
                                        item_list[i-1]=1;
                                        item_list[i]=0;
                                        refreshActivity(i-1);
                                    }
                                }
                                break;
                            }
                        }
                        break;
                    }
                }
                return true;

            }
        });
        // The arrays have to be loaded before refreshActivity(0) indexes them.
        setList();
        refreshActivity(0);
    }
    private void setList(){
        board_list=getResources().getStringArray(R.array.board_list);
        board_list_icon=getResources().getStringArray(R.array.board_list_icon);
        rules_list=getResources().getStringArray(R.array.list_rules);
        // One slot per page; exactly one slot holds 1 at any time.
        item_list=new int[board_list.length];
        name_rules_list=getResources().getStringArray(R.array.name_rules_list);
        item_list[0]=1;
        for(int i=1;i<board_list.length;i++){
            item_list[i]=0;
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:{
                finish();
                break;
            }
            // The left arrow goes to the previous page, wrapping from page 0 to the last page.
            case R.id.btn_ar_left:{
                for(int i=0;i<item_list.length;i++){
                    if(item_list[i] == 1){
                        if(i==0){
                            item_list[item_list.length-1]=1;
                            item_list[0]=0;
                            refreshActivity(item_list.length-1);
                        }else{
                            item_list[i-1]=1;
                            item_list[i]=0;
                            refreshActivity(i-1);
                        }
                        break;
                    }
                }

                break;
            }
            // The right arrow goes to the next page, wrapping from the last page to page 0.
            case R.id.btn_ar_right:{
                for(int i=0;i<item_list.length;i++){
                    if(item_list[i] == 1){
                        if(i==(item_list.length-1)) {
                            item_list[0]=1;
                            item_list[i]=0;
                            refreshActivity(0);
                        }else{
                            item_list[i+1]=1;
                            item_list[i]=0;
                            refreshActivity(i+1);
                        }
                        break;
                    }
                }
                break;
            }
        }
    }
    
    public void refreshActivity(int item){
        // Drawables are looked up by the names stored in the arrays, within package
        // com.obrinor.chessm.
        int temp=this.getResources().getIdentifier(board_list_icon[item], "drawable", "com.obrinor.chessm");
        iv_bg_rules.setImageResource(temp);
        temp=this.getResources().getIdentifier(board_list[item], "drawable", "com.obrinor.chessm");
        iv_bg.setImageResource(temp);
        tv_name_rules.setText(name_rules_list[item]);
        tv_name_rules.setTypeface(Typeface.createFromAsset(getAssets(),"minionpro.otf"));
        tv_rules.setText(rules_list[item]);
        // Only the new page and its two neighbours are repainted, which is enough because every
        // move is one step from a neighbour. Page 0's left neighbour is the last page, and at
        // least two pages are needed for iv[1].
        if(item==0){
        	iv[(item_list.length-1)].setImageResource(R.drawable.page_inactive);
        	iv[1].setImageResource(R.drawable.page_inactive);
        	iv[item].setImageResource(R.drawable.page_active);
        }else if(item==(item_list.length-1)){
        	iv[(item_list.length-2)].setImageResource(R.drawable.page_inactive);
        	iv[item].setImageResource(R.drawable.page_active);
        	iv[0].setImageResource(R.drawable.page_inactive);
        }else{
        	iv[(item-1)].setImageResource(R.drawable.page_inactive);
        	iv[item].setImageResource(R.drawable.page_active);
        	iv[(item+1)].setImageResource(R.drawable.page_inactive);
        }
        	
    }
}
