/*
 * Runs one chess riddle on screen. It reads a RiddleData from the launching intent, resets the
 * shared Board singleton and builds a WorkerBoard that tracks steps, attempts, a trigger and a
 * selection flag. Grid taps select a piece of the side to move, show its traces through
 * RenderTrace, and move it when WorkerBoard accepts the tapped cell. Each chronometer tick
 * advances the clock and, once the trigger is off after a user move, plays the reply move and
 * turns the trigger back on. When WorkerBoard reports the game finished, cancelGame saves the win
 * through Rank and shows the results panel.
 */
package com.obrinor.chessm;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.internal.ShareFeedContent;
import com.facebook.share.widget.ShareDialog;
import com.obrinor.chessm.model.Board;
import com.obrinor.chessm.model.CalculateScale;
import com.obrinor.chessm.model.Rank;
import com.obrinor.chessm.model.RenderTrace;
import com.obrinor.chessm.model.Shape;
import com.obrinor.chessm.model.WorkerBoard;
import com.obrinor.chessm.util.ImageAdapter;

public class Rebus extends Activity implements View.OnClickListener
{
    public static final String TAG = "fb";
    private GridView mGrid;
    Button btn_share;
    Button btn_back;
    Button btn_help;
    WorkerBoard workerBoard;
    TextView tv_time;
    TextView tv_moves;
    TextView tv_name;
    TextView tv_description;
    ImageAdapter imageAdapter;
    ImageView board;
    TextView tv_minute;
    TextView tv_second;
    /**
     * Clock counters advanced by one on every chronometer tick, and the two-digit strings built
     * from them.
     */
    int minute=0,second=0;
    String s_minute="",s_second="";
    LinearLayout ll_win_count_step;
    LinearLayout ll_win_image;
    LinearLayout llayout_time;
    LinearLayout ll_win_flag_help;
    TextView tv_solution_flag;
    RiddleData riddleData;
    TextView tv_moves_step;
    Button rl_shared_fb;
    FrameLayout fl_btn_help;
    RenderTrace renderTrace;
    TextView tv_attempts_count;
    Chronometer chronometer;
    TextView tv_msg;
    /**
     * Counts only the moves the user has made; the automatic replies are not added here.
     */
    int step;
    /**
     * Total shown after the slash in the move counter; derived from WorkerBoard's step count in
     * onCreate.
     */
    int userStep;
    Rank rank;
    /**
     * Becomes true the first time help is opened and is never reset, so the win is saved and shown
     * as solved with help.
     */
    boolean flag_help=false;
    CallbackManager callbackManager;
    ShareDialog shareDialog;
    private ShareFeedContent shareFeedContent;
    /**
     * Handles every grid tap; it only does anything while WorkerBoard's trigger is on, and it
     * works through selection, same-cell taps, legal moves and wrong taps in that order.
     */
    private AdapterView.OnItemClickListener gridviewOnItemClickListener = new AdapterView.OnItemClickListener()
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View v,int position, long id)
        {


            // The trigger is off between a user move and the reply played on the next chronometer
            // tick, so taps in that gap are ignored.
            if(workerBoard.isTrigger())
            {

                imageAdapter.update(Board.getInstance());

                // Uses the adapter position as the child index, which matches only while the first
                // visible grid item is position 0.
                View tappedView = mGrid.getChildAt(position);
                Shape shape = (Shape) mGrid.getItemAtPosition(position);

                renderTrace.render(shape,riddleData);

                imageAdapter.notifyDataSetChanged();

                // The selection is kept when the flag is already up and the tapped cell does not
                // hold a non-trace piece of the side to move. Otherwise the old highlight is
                // cleared and the tapped cell becomes the new selection, bordered only if it holds
                // a piece of that side.
                if(workerBoard.isFlag()&&(!(Board.getInstance().getCell(position).getShape()!=null
                        &&Board.getInstance().getCell(position).getShape().getTypeShape()!=RenderTrace.TRACE
                        &&Board.getInstance().getCell(position).getShape().getColor() == riddleData.getFirstMoves())))
                {
                }
                else{
                    if(workerBoard.getPrevCell()!=null) {
                        renderTrace.clear();
                        View prevCellView = mGrid.getChildAt(workerBoard.getPrevCell().getId());
                        prevCellView.setBackgroundResource(0);
                        prevCellView.setPadding(4,4,4,4);
                    }
                    workerBoard.setPrevCell(Board.getInstance().getCell(position));
                    View v2 = mGrid.getChildAt(workerBoard.getPrevCell().getId());

                    if(workerBoard.getPrevCell().getShape()!=null&&
                            workerBoard.getPrevCell().getShape().getColor() == riddleData.getFirstMoves())
                    {
                        v2.setBackgroundResource(R.drawable.border);
                        v2.setPadding(4,4,4,4);
                    }
                    // Raising the flag marks that a cell is now selected, which the checks below
                    // rely on.
                    workerBoard.upFlag();
                }

                // WorkerBoard decides which of the two handlings follows; both compare the tap
                // against the selected cell.
                if(workerBoard.isPrevCell()) ////if exists prev cell
                {
                    // Tapping the selected cell again redraws its traces and keeps the selection.
                    if(workerBoard.getPrevCell().getPosition().equals(
                                Board.getInstance().getCell(position).getPosition()
                        ))
                    {
                        renderTrace.clear();
                        renderTrace.render(workerBoard.getPrevCell().getShape(), riddleData);
                        workerBoard.upFlag();
                    } else {
                        // WorkerBoard accepts the tapped cell as a legal target for the selected
                        // piece.
                        if (workerBoard.containsStep(Board.getInstance().getCell(position))) ///about the valid of steps
                        {
                            renderTrace.clear();
                            workerBoard.setNextPosition();
                            // The moving shape is saved first because the source cell is found
                            // through getIdCell on that shape while it still sits there, and only
                            // then popped.
                            workerBoard.saveShape(workerBoard.getPrevCell().getShape());///saving shape in transaction
                            View v2 = mGrid.getChildAt(Board.getInstance().getIdCell(workerBoard.getSavedShape()));
                            v2.setBackgroundResource(0);
                            v2.setPadding(4,4,4,4);
                            tappedView.setBackgroundResource(R.drawable.border);
                            tappedView.setPadding(4,4,4,4);

                            Board.getInstance().getCell(Board.getInstance().getIdCell(workerBoard.getSavedShape())).popShape();
                            tappedView.setBackgroundResource(0);
                            tappedView.setPadding(4,4,4,4);
                            // The saved shape is pushed onto the target after the source is
                            // emptied, so the board holds it in one cell only.
                            Board.getInstance().getCell(position).pushShape(workerBoard.getSavedShape());////move shape
                            workerBoard.incrementStep();
                            // Turning the trigger off blocks taps until the chronometer tick plays
                            // the reply; lowering the flag drops the selection.
                            workerBoard.offTrigger();
                            workerBoard.downFlag();///done step
                            imageAdapter.notifyDataSetChanged();
                            step++;//increment step
                            // Shows user moves against userStep; after two moves with userStep 4
                            // it reads " 2/4".
                            tv_moves_step.setText(" "+step+"/"+userStep);
                        } else {
                            //////not contains step
                            if(Board.getInstance().getCell(position).getShape()==null)
                            {
                                renderTrace.clear();
                                View prevCellView = mGrid.getChildAt(workerBoard.getPrevCell().getId());
                                prevCellView.setBackgroundResource(0);
                                prevCellView.setPadding(4,4,4,4);
                                workerBoard.incrementAttempt();
                                Toast.makeText(getApplicationContext(), R.string.incorrect,
                                        Toast.LENGTH_SHORT).show();
                                workerBoard.downFlag();
                            } else {
                                // Only an opposing piece or a trace counts as wrong here; tapping
                                // another own piece adds no attempt, because the selection block
                                // above already moved to it.
                                if ((Board.getInstance().getCell(position).getShape().getColor() != riddleData.getFirstMoves()
                                        || Board.getInstance().getCell(position).getShape().getTypeShape() == RenderTrace.TRACE)) {
                                    renderTrace.clear();
                                    View prevCellView = mGrid.getChildAt(workerBoard.getPrevCell().getId());
                                    prevCellView.setBackgroundResource(0);
                                    prevCellView.setPadding(4,4,4,4);
                                    workerBoard.incrementAttempt();
                                    Toast.makeText(getApplicationContext(), R.string.incorrect,
                                            Toast.LENGTH_SHORT).show();
                                    workerBoard.downFlag();
                                }
                            }
                        }
                    }
                } else {//no have prev cell
                    if (workerBoard.getPrevCell().getPosition().equals(
                            Board.getInstance().getCell(position).getPosition()
                    )) {
                        // A same-cell tap on an occupied cell keeps the selection and redraws
                        // traces when it is the selected shape; on an empty cell the flag drops.
                        if ((Board.getInstance().getCell(position).getShape() != null)) {
                            if (workerBoard.getPrevCell().getShape() == Board.getInstance().getCell(position).getShape())///for trace
                            {
                                renderTrace.clear();
                                renderTrace.render(Board.getInstance().getCell(position).getShape(), riddleData);
                                imageAdapter.notifyDataSetChanged();
                            }
                            workerBoard.upFlag();
                        } else {
                            workerBoard.downFlag();
                        }
                    } else {
                        if (Board.getInstance().getCell(position).getShape() == null) {
                            renderTrace.clear();
                            View prevCellView = mGrid.getChildAt(workerBoard.getPrevCell().getId());
                            prevCellView.setBackgroundResource(0);
                            prevCellView.setPadding(4,4,4,4);
                            Toast.makeText(getApplicationContext(), R.string.incorrect,
                                    Toast.LENGTH_SHORT).show();
                            workerBoard.incrementAttempt();
                            workerBoard.downFlag();
                        }
                        else {
                            // Tapping another own non-trace piece only drops the flag and adds no
                            // attempt; anything else clears the selection and counts as wrong.
                            if ((Board.getInstance().getCell(position).getShape().getColor() ==
                                    riddleData.getFirstMoves() && Board.getInstance().getCell(position).
                                    getShape().getTypeShape() != RenderTrace.TRACE)) {
                                workerBoard.downFlag();
                            } else {
                                renderTrace.clear();
                                View prevCellView = mGrid.getChildAt(workerBoard.getPrevCell().getId());
                                prevCellView.setBackgroundResource(0);
                                prevCellView.setPadding(4,4,4,4);
                                Toast.makeText(getApplicationContext(), R.string.incorrect,
                                        Toast.LENGTH_SHORT).show();
                                workerBoard.incrementAttempt();
                                workerBoard.downFlag();
                            }
                        }
                    }
                }
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rebus);

        mGrid = (GridView) findViewById(R.id.mgrid);

        Intent intent = getIntent();

        // Custom font loaded from the app assets for the riddle title.
        Typeface type = Typeface.createFromAsset(getAssets(),"minionpro.otf");

        (tv_name = (TextView) findViewById(R.id.tv_name_game)).setTypeface(type);

        (rl_shared_fb = (Button) findViewById(R.id.rl_shared_fb)).setVisibility(View.INVISIBLE);
        ll_win_count_step = (LinearLayout) findViewById(R.id.ll_win_count_step);
        llayout_time = (LinearLayout) findViewById(R.id.llayout_time);
        ll_win_image = (LinearLayout) findViewById(R.id.ll_win_image);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_attempts_count = (TextView) findViewById(R.id.tv_attempts_count);
        ll_win_flag_help = (LinearLayout) findViewById(R.id.ll_win_flag_help);
        tv_solution_flag = (TextView) findViewById(R.id.tv_solution_flag);
        tv_moves = (TextView) findViewById(R.id.tv_moves);
        tv_name = (TextView) findViewById(R.id.tv_name_game);
        tv_moves_step = (TextView) findViewById(R.id.tv_moves_step);
        fl_btn_help = (FrameLayout) findViewById(R.id.fl_btn_help);
        tv_description = (TextView) findViewById(R.id.tv_rules);
        board = (ImageView) findViewById(R.id.board);

        // The riddle arrives under its class's canonical name; onClick passes it to Help under the
        // same key.
        this.riddleData = intent.getParcelableExtra(RiddleData.class.getCanonicalName()); //getting parcelable data object
        // Board is a shared singleton, so it is refreshed before WorkerBoard is built from the new
        // riddle.
        Board.getInstance().refreshBoard();
        workerBoard = new WorkerBoard(riddleData);

        renderTrace = new RenderTrace();

        // An odd step count is rounded down to even: 5 gives 4, and 6 stays 6.
        userStep = (workerBoard.getCountStep()%2!=0)?(workerBoard.getCountStep()-1):workerBoard.getCountStep();

        step=0;

        // Posted so the board image is already laid out; before layout its height and width would
        // be 0 and the scale would be wrong.
        board.post(new Runnable(){
            @Override public void run()
            {
                CalculateScale scale = new CalculateScale(board.getHeight(),board.getWidth());

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                // The same frame margin is used on all four sides, so the grid sits inside the
                // drawn board border.
                layoutParams.leftMargin = scale.getHeightFrame();
                layoutParams.rightMargin = scale.getHeightFrame();
                layoutParams.topMargin = scale.getHeightFrame();
                layoutParams.bottomMargin = scale.getHeightFrame();

                mGrid.setLayoutParams(layoutParams);//frames

                mGrid.setColumnWidth(scale.getWidthCell());
                mGrid.setStretchMode(GridView.NO_STRETCH);
                // The adapter and the tap listener exist only after this runnable runs, so taps
                // cannot reach the grid before the cell sizes are known.
                imageAdapter = new ImageAdapter(getApplicationContext(),workerBoard, scale.getHeightCell(),scale.getWidthCell());
                mGrid.setAdapter(imageAdapter);
                mGrid.setOnItemClickListener(gridviewOnItemClickListener);
            }
        });




        tv_name.setText(riddleData.getNameRiddle(this));
        tv_description.setText(riddleData.getDescriptionGame());
        // Starts the counter at " 0/" plus userStep.
        tv_moves_step.setText(" "+step+"/"+userStep);

        tv_minute = (TextView) findViewById(R.id.tv_minute);
        tv_second = (TextView) findViewById(R.id.tv_second);

        (btn_share = (Button) findViewById(R.id.rl_shared_fb)).setOnClickListener(this);

        (btn_help =  (Button) findViewById(R.id.btn_help)).setOnClickListener(this);

        (btn_back = (Button) findViewById(R.id.btn_back)).setOnClickListener(
                new View.OnClickListener()
                {
                   @Override
                    public void onClick(View view) {
                       finish();
                    }
                }
        );


        chronometer = (Chronometer) findViewById(R.id.chronometr);
        // The chronometer ticks once a second, and each tick drives both the clock text and the
        // automatic reply moves.
        chronometer.start();


        chronometer.setOnChronometerTickListener(
                new Chronometer.OnChronometerTickListener()
                {
                    @Override
                    public void onChronometerTick(Chronometer chronometer)
                    {

                        second++;
                        // At 60 the seconds wrap to zero and the minutes go up: a tick after 59
                        // gives minute 1, second 0.
                        if (second % 60 == 0)
                        {
                            second = 0;
                            minute++;
                        }

                        // Values below 10 are zero-padded, so 7 shows as "07".
                        if (second < 10)
                        {
                            s_second = "0" + String.valueOf(second);
                        }
                        else
                        {
                            s_second = String.valueOf(second);
                        }

                        if (minute < 10)
                        {
                            s_minute = "0" + String.valueOf(minute);
                        }
                        else
                        {
                            s_minute = String.valueOf(minute);
                        }

                        // tv_minute receives the seconds text and tv_second the minutes text;
                        // cancelGame joins them in the order tv_second then tv_minute.
                        tv_minute.setText(s_second);

                        tv_second.setText(s_minute);

                        // A reply is due when the trigger is off after at least one move and the
                        // game is not finished. It pops the piece at WorkerBoard's key step,
                        // advances the position, clears the target cell and pushes the piece
                        // there.
                        if ((!workerBoard.isTrigger() && workerBoard.getCurrentStep() != 0) && !workerBoard.isFinishGame() )
                        {
                            View v = mGrid.getChildAt(Board.getInstance().getCell(workerBoard.getKeyStep()).getId());

                            v.setBackgroundResource(R.drawable.border_red);
                            Shape shape = Board.getInstance().getCell(workerBoard.getKeyStep()).popShape();
                            v.setBackgroundResource(0);
                            workerBoard.setNextPosition();
                            // The target is popped before the push, so anything standing there is
                            // removed first.
                            Board.getInstance().getCell(workerBoard.getPositionNextStep()).popShape();
                            Board.getInstance().getCell(workerBoard.getPositionNextStep()).pushShape(shape);
                            imageAdapter.notifyDataSetChanged();
                            workerBoard.incrementStep();
                            // Turning the trigger back on re-enables taps, so the reply lands
                            // within one tick of the user's move.
                            workerBoard.onTrigger();
                        }


                        // Checked after the reply, so a finishing reply ends the game on the same
                        // tick; stopping the chronometer in cancelGame ends further ticks.
                        if(workerBoard.isFinishGame())
                        {
                            workerBoard.offTrigger();

                            cancelGame();
                        }
                    }
                }
        );

        tv_msg = (TextView) findViewById(R.id.tv_msg);

    //Face book SDK Initialization and post properties
    callbackManager = CallbackManager.Factory.create();
    // The callback manager only receives results through onActivityResult below.
    shareDialog = new ShareDialog(this);

    //Create feed share content
    shareFeedContent = new ShareFeedContent.Builder()
            .setLinkName(getString(R.string.facebook_post_name))
            .setPicture(getString(R.string.facebook_post_picture))
            .setLinkDescription(getString(R.string.decidedPuzzle))
            .setLinkCaption(getString(R.string.facebook_post_name))
            .setLink(getString(R.string.facebook_post_link))
            .build();

    // Login results are only logged on cancel or error; success does nothing.
    LoginManager.getInstance().registerCallback(callbackManager,
            new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult loginResult) {

                }

                @Override
                public void onCancel() {
                    Log.d(TAG, "onCancel");
                }

                @Override
                public void onError(FacebookException e) {
                    Log.d(TAG, "onError");
                }
            });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to the Facebook SDK so its registered callbacks fire.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_help:
            {
                flag_help=true;
                Intent intent = new Intent(this,Help.class);
                intent.putExtra(RiddleData.class.getCanonicalName(), riddleData);
                // Help gets the riddle and WorkerBoard's current step, so it can show help for the
                // present position.
                intent.putExtra("current_step", workerBoard.getCurrentStep());
                startActivity(intent);
                break;
            }

            case R.id.rl_shared_fb :
                // The share button is hidden in onCreate and shown only by cancelGame, so sharing
                // is reachable only after a win.
                shareDialog.show(shareFeedContent);
                break;

            default:
                break;
       }
    }


    /**
     * Ends a solved riddle: stops the clock, records the win with the help flag, and swaps the
     * timer and help views for the results panel.
     */
    public void cancelGame()
    {
        chronometer.stop();
        rl_shared_fb.setVisibility(View.VISIBLE);

        rank = new Rank(this);
        rank.saveWin(riddleData,flag_help);

        ll_win_count_step.setVisibility(View.VISIBLE);

        llayout_time.setVisibility(View.INVISIBLE);
        tv_time.setVisibility(View.INVISIBLE);

        ll_win_image.setVisibility(View.VISIBLE);

        tv_attempts_count.setText(" "+String.valueOf(workerBoard.getAttempt()));
        ll_win_flag_help.setVisibility(View.VISIBLE);

        if(flag_help)
        {
            tv_solution_flag.setText(" "+getResources().getString(R.string.yes));
        } else
        {
            tv_solution_flag.setText(" "+getResources().getString(R.string.no));
        }

        fl_btn_help.setVisibility(View.INVISIBLE);
        // The move counter is reused to show the time spent as minutes:seconds, read back from the
        // two clock views.
        tv_moves_step.setText(" "+tv_second.getText()+":"+tv_minute.getText());
        tv_moves.setText(getResources().getString(R.string.time_spent)+" ");
    }

}
