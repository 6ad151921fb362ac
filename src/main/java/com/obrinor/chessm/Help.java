/*
 * Steps through the recorded moves of a riddle on a grid board. It shows the position before a
 * chosen move, with that move's source and destination cells highlighted and its description. The
 * RiddleData and starting step come from the launching intent, and WorkerBoard tracks the move
 * index. Moves are replayed by popping a shape from one cell of the Board singleton and pushing it
 * onto another. Buttons and horizontal swipes feed updateState, which adjusts the index and calls
 * update to rebuild the position from the start, while onPause replays to the opening step again.
 */
package com.obrinor.chessm;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrinor.chessm.model.Board;
import com.obrinor.chessm.model.CalculateScale;
import com.obrinor.chessm.model.Shape;
import com.obrinor.chessm.model.WorkerBoard;
import com.obrinor.chessm.util.ImageAdapter;

import java.util.ArrayList;

public class Help extends Activity implements View.OnClickListener {
    /**
     * The step the screen was opened at; playToSavedStep rebuilds the board to it on open and on
     * pause.
     */
    int savedStep;
    ImageAdapter imageAdapter;
    private GridView mGrid;
    ImageView board;
    /**
     * Touch-down and touch-up points of a swipe, compared on x only.
     */
    PointFloat dn, up;
    TextView tv_description;
    TextView tv_help_msg;
    RiddleData riddleData;
    WorkerBoard workerBoard;
    TextView tv_name_help, tv_rules_help;
    View v1, v2;
    Button btn_back,
            btn_fast_backward,
            btn_backward,
            btn_forward,
            btn_fast_forward;

    ArrayList<View> poolBackgroundResource = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);

        btn_fast_backward = (Button) findViewById(R.id.btn_fast_backward_help);
        btn_fast_backward.setOnClickListener(this);
        btn_backward = (Button) findViewById(R.id.btn_backward_help);
        btn_backward.setOnClickListener(this);
        btn_forward = (Button) findViewById(R.id.btn_forward_help);
        btn_forward.setOnClickListener(this);
        btn_fast_forward = (Button) findViewById(R.id.btn_fast_forward_help);
        btn_fast_forward.setOnClickListener(this);
        tv_description= (TextView) findViewById(R.id.tv_description);
        tv_help_msg=(TextView)findViewById(R.id.tv_help_msg);
        Intent intent = getIntent();
        // The caller must store the RiddleData under its canonical class name and may pass
        // "current_step", which defaults to 0.
        riddleData = intent.getParcelableExtra(RiddleData.class.getCanonicalName());
        workerBoard = new WorkerBoard(riddleData);
        workerBoard.setStep(intent.getIntExtra("current_step", 0));

        mGrid = (GridView) findViewById(R.id.mgrid_help);
        board = (ImageView) findViewById(R.id.board_help);
        savedStep=workerBoard.getCurrentStep();
        tv_description.setText(riddleData.getMovementInfo(workerBoard.getCurrentStep()));
        // Builds the board position before the grid exists, and the adapter created later renders
        // it.
        playToSavedStep();


        // Posting waits until the board image has been laid out, so getHeight and getWidth return
        // measured sizes when CalculateScale derives the frame margin and cell size from them.
        board.post(new Runnable() {
            @Override
            public void run() {

                CalculateScale calculateScale = new CalculateScale(board.getHeight(), board.getWidth());

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.FILL_PARENT);
                // The frame size is used as the left, right and top margin of the grid over the
                // board image.
                params.leftMargin = calculateScale.getHeightFrame();
                params.rightMargin = calculateScale.getHeightFrame();
                params.topMargin = calculateScale.getHeightFrame();

                mGrid.setLayoutParams(params);
                // A fixed column width with no stretching keeps each cell at the computed size.
                mGrid.setColumnWidth(calculateScale.getWidthCell());
                mGrid.setStretchMode(GridView.NO_STRETCH);
                // Create a new ImageAdapter and set it as the Adapter for this GridView
                imageAdapter = new ImageAdapter(getApplicationContext(), workerBoard, calculateScale.getHeightCell(), calculateScale.getWidthCell());
                imageAdapter.upFlag(workerBoard.getCurrentStep());
                mGrid.setAdapter(imageAdapter);
                mGrid.setOnTouchListener( new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            // Когда пальчик коснулся экрана
                            case MotionEvent.ACTION_DOWN:
                                dn=new PointFloat(event.getX(), event.getY());
                                break;
                            // Когда пальчик оторвался от экрана
                            case MotionEvent.ACTION_UP:
                                up=new PointFloat(event.getX(), event.getY());
                                // A release left of the touch-down point moves one step forward
                                // (cmd 3). Any other release, including a tap with no movement,
                                // moves one step back.
                                if(up.getX()<dn.getX()) {
                                    updateState(3);
                                    imageAdapter.notifyDataSetChanged();
                                }
                                else {
                                    updateState(2);
                                    imageAdapter.notifyDataSetChanged();
                                }
                                break;
                        }
                        // Returning true consumes every touch, so the grid's own scrolling and
                        // item clicks do not run.
                        return true;
                    }
                });
            }
        });

        Typeface type= Typeface.createFromAsset(getAssets(), "minionpro.otf");

        tv_name_help = (TextView) findViewById(R.id.tv_name_game_help);
        tv_name_help.setText(riddleData.getNameRiddle(this));
        tv_name_help.setTypeface(type);
        tv_rules_help = (TextView) findViewById(R.id.tv_rules_help);
        tv_rules_help.setText(riddleData.getDescriptionGame());
        tv_rules_help.setTypeface(type);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Rebuilds the shared board to savedStep rather than leaving it at the step last viewed
        // here.
        playToSavedStep();
    }

    // Lays out the position before move savedStep: the start, then the moves before it.
    void playToSavedStep() {
        // The board, the shape list and the index are all reset before replaying, so the result
        // depends only on savedStep.
        Board.getInstance().refreshBoard();
        workerBoard.setListAllShape();
        workerBoard.setStep(0);

            while (savedStep != workerBoard.getCurrentStep()) {
                // Each pass moves the shape from the current move's key cell to its target cell,
                // then advances the index.
                Shape tempShape = Board.getInstance().getCell(workerBoard.getKeyStep()).popShape();
                Board.getInstance().getCell(workerBoard.getPositionNextStep()).pushShape(tempShape);
                workerBoard.incrementStep();
            }

    }
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
    }


   // cmd: 1 = first step, 2 = step back, 3 = step forward, 4 = last step
   void updateState(int cmd) {
            imageAdapter.downFlag();
            imageAdapter.clear();
            switch (cmd) {
                case 1:
                    workerBoard.setStep(0);
                    update(workerBoard.getCurrentStep());
                    break;
                case 2:
                    // Back steps only above 0 and forward only below the last index, so repeated
                    // presses keep the index between 0 and getCountStep()-1.
                    if (workerBoard.getCurrentStep() > 0)
                        workerBoard.decrementStep();
                    update(workerBoard.getCurrentStep());
                    break;
                case 3:
                    if (workerBoard.getCurrentStep() != workerBoard.getCountStep() - 1)
                        workerBoard.incrementStep();
                    update(workerBoard.getCurrentStep());
                    break;
                case 4:
                    // The target index is taken before the reset, and update replays from 0 up to
                    // it.
                    int state3 = workerBoard.getCountStep() - 1;
                    workerBoard.setStep(0);
                    update(state3);
                    break;
            }
    }

    /**
     * Rebuilds the position before move current by replaying from the start, then marks that move.
     * Example: current 2 applies moves 0 and 1, stops with the index at 2, outlines move 2's
     * source cell with border and its target with border_red, and shows move 2's text.
     */
    public void update(int current){
        // Clears the previous move's outlines; both are null before the first highlighting.
        if(v1!=null&&v2!=null) {
            v1.setBackgroundResource(0);
            v2.setBackgroundResource(0);
        }
        imageAdapter.notifyDataSetChanged();
        workerBoard.setStep(0);
        Board.getInstance().refreshBoard();
        workerBoard.setListAllShape();
        imageAdapter.notifyDataSetChanged();
        while (workerBoard.getCurrentStep() <= current) {
            if(workerBoard.getCurrentStep()==current){
                // When current equals the step count, one past the last move index, its text is
                // shown and the index drops back so the outlines mark the last move.
                if(current==workerBoard.getCountStep())
                    {tv_description.setText(riddleData.getMovementInfo(workerBoard.getCurrentStep()));
                    workerBoard.decrementStep();

                    }
                imageAdapter.notifyDataSetChanged();
                // The cell id is used as the grid child index to find the view to outline.
                v1 = mGrid.getChildAt(Board.getInstance().getCell(workerBoard.getKeyStep()).getId());

                v1.setBackgroundResource(R.drawable.border);

                // Padding of 4 insets the cell content so the border background shows around it.
                v1.setPadding(4,4,4,4);
                v2 = mGrid.getChildAt(Board.getInstance().getCell(workerBoard.getPositionNextStep()).getId());
                v2.setBackgroundResource(R.drawable.border_red);
                v2.setPadding(4,4,4,4);
                tv_description.setText(riddleData.getMovementInfo(workerBoard.getCurrentStep()));

                break;
            }
            Shape tempShape = Board.getInstance().getCell(workerBoard.getKeyStep()).popShape();
            Board.getInstance().getCell(workerBoard.getPositionNextStep()).pushShape(tempShape);
            workerBoard.incrementStep();

        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_fast_backward_help:
                updateState(1);
                break;
            case R.id.btn_backward_help:
                updateState(2);
                break;
            case R.id.btn_forward_help:
                updateState(3);
                break;
            case R.id.btn_fast_forward_help:
                updateState(4);
                break;
        }
    }


}
