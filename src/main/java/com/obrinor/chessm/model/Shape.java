/*
 * Holds one board piece or marker: a one-letter type code, a colour flag and a Position that
 * stores its square as a string. getIdDrawable turns type code and colour into an Android drawable
 * resource id for display.
 */
package com.obrinor.chessm.model;

import com.obrinor.chessm.R;

public class Shape {
    private String typeShape;
    private boolean color;
    /**
     * Starts as a fresh Position, so setPosition works on shapes built without one.
     */
    private Position position = new Position();

    public Shape(){}

    public Shape(String typeShape){
        this.typeShape = typeShape;
    }

    public Shape(String typeShape, Position startingPosition, boolean color){
        this.typeShape = typeShape;
        // Stores the caller's Position object itself, so later setPosition calls change that same
        // object.
        this.position = startingPosition;
        this.color = color;
    }

    public Shape(String typeShape, boolean color){
        this.typeShape = typeShape;
        this.color = color;
    }

    public void setPosition(String position) {
        this.position.setPosition(position);
    }

    public String getPosition() {
        return position.getPosition();
    }

    public void setTypeShape(String typeShape){
        this.typeShape = typeShape;
    }

    public String getTypeShape(){
        return this.typeShape;
    }

    public void setColor(boolean color){
        this.color = color;
    }

    public boolean getColor(){
        return this.color;
    }
    // Возращает идентификатор, соотвествующей фигуры
    public int getIdDrawable(){
        // Both arrays list pieces in the same order, so the case's index picks the matching image
        // for either colour, with true choosing white. An unknown code returns 0, the trace code
        // ignores colour, and a null code throws NullPointerException in the switch.
        int rez = 0;
        final int[] idWhite = {R.drawable.w_bishop, R.drawable.w_king, R.drawable.w_knight, R.drawable.w_pawn, R.drawable.w_queen, R.drawable.w_rook};
        final int[] idBlack = {R.drawable.b_bishop, R.drawable.b_king, R.drawable.b_knight, R.drawable.b_pawn, R.drawable.b_queen, R.drawable.b_rook};
        final int[] id = color ? idWhite : idBlack;
        switch (typeShape){
            case "B": rez = id[0]; break;
            case "K": rez = id[1]; break;
            case "N": rez = id[2]; break;
            case "p": rez = id[3]; break;
            case "Q": rez = id[4]; break;
            case "R": rez = id[5]; break;
            case RenderTrace.TRACE: rez = R.drawable.figure_trace; break;
        }
        return rez;
    }
}
