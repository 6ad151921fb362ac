/*
 * Supplies a grid with one square image per board cell, each showing the drawable of the piece the
 * board holds at that position, or nothing for an empty cell. update swaps in a new board and
 * redraws. upFlag switches on highlighting of two cells, found from the worker board's next-step
 * and key-step positions, and downFlag switches it off. The highlighted views are kept in static
 * fields so clear can later remove their borders.
 */
package com.obrinor.chessm.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obrinor.chessm.R;
import com.obrinor.chessm.SquareImageView;
import com.obrinor.chessm.model.Board;
import com.obrinor.chessm.model.WorkerBoard;

public class ImageAdapter extends BaseAdapter {
private Context mContext;
WorkerBoard workerBoard;
Board board;
int step;
boolean flag;
/**
 * Static, so shared by every adapter instance; assigned in getView only while the flag is set.
 */
private static  View keyStepView;
private static View nextStepView;
private int widthCell, heightCell;



public void update(Board board){
    this.board = board;
    this.notifyDataSetChanged();
}

public ImageAdapter(Context c, WorkerBoard wb, int height, int width) {
    mContext = c;
    workerBoard = wb;
    board = Board.getInstance();
    widthCell = width;
    heightCell = height;
}

public void upFlag(int step) {
    flag = true;
    this.step = step;
}

public int getCount() {
    // Fixed at 64, one item for each square of an 8x8 board.
    return 64;
}

public Object getItem(int position) {
    // Reads the Board singleton, not the board field that update replaces.
    return  Board.getInstance().getShape(position);
}

public long getItemId(int position) {
    return position;
}

// create a new ImageView for each item referenced by the Adapter
public View getView(int position, View convertView, ViewGroup parent) {

    SquareImageView imageView;
    if (convertView == null) {
        // if it's not recycled, initialize some attributes
        imageView = new SquareImageView(mContext);
        // The cell size comes from the constructor, which takes height before width.
        imageView.setLayoutParams(new AbsListView.LayoutParams(widthCell, heightCell));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setPadding(4, 4, 4, 4);
    } else {
        imageView = (SquareImageView) convertView;
    }

    // Resource id 0 clears the image, so a recycled view that showed a piece becomes empty.
    if(board.getShape(position) == null) imageView.setImageResource(0);
    else {
        imageView.setImageResource(board.getShape(position).getIdDrawable());
        imageView.setPadding(4, 4, 4, 4);
    }

    // highlight the cells of the current step
    if(flag){
        if (position == Board.getInstance().getCell(workerBoard.getPositionNextStep()).getId()) {
            nextStepView = imageView;
            imageView.setBackgroundResource(R.drawable.border_red);
            imageView.setPadding(4, 4, 4, 4);
        }
        // If both steps name the same cell, this check runs second, so the key-step border
        // replaces the red one.
        if (Board.getInstance().getCell(workerBoard.getKeyStep()).getId() == position) {
            keyStepView = imageView;
            imageView.setBackgroundResource(R.drawable.border);
            imageView.setPadding(4, 4, 4, 4);
        }
    }
    return imageView;
}

public void clear(){
    // Both views must have been highlighted by getView before this call, or these static fields
    // are still null.
    keyStepView.setBackgroundResource(0);
    nextStepView.setBackgroundResource(0);
}

public void downFlag(){
    flag = false;
}
}
