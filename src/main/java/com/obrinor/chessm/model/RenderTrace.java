/*
 * Marks the cells a piece could move to by pushing marker shapes of type TRACE onto cells of the
 * Board singleton, whose 64 cells are addressed by index 0..63 in rows of 8. render looks up the
 * piece's index, checks its colour against the riddle's first mover and dispatches by type code to
 * one per-piece helper. The helpers use getRightElem and getLeftElem to find a row's end cells, so
 * rays and jumps don't wrap into a neighbouring row. Every helper marks only cells whose getShape
 * is null, and sliding rays stop at the first occupied cell without marking it. clear removes the
 * markers through the Board.
 */
package com.obrinor.chessm.model;

import com.obrinor.chessm.RiddleData;

public class RenderTrace {
    /**
     * Type code given to marker shapes; Shape.getIdDrawable maps it to the trace image rather than
     * to a piece image.
     */
    public final static String TRACE = "Trace";
    /**
     * Returns the last index of position's row: 19 lies in the row 16..23, so the result is 23. A
     * position above 63 matches no row and falls through to 63.
     */
    private int getRightElem(int position){
        for(int i = 0; i < 8; i++){
            if(position <= i * 8 + 7)
                return i * 8 + 7;
        }
        return 63;
    }
    /**
     * Returns the first index of position's row, so 19 gives 16. A negative position matches no
     * row and falls through to 63.
     */
    private int getLeftElem(int position){
        for(int i = 7; i >= 0; i--){
            if(position >= i * 8)
                return i * 8;
        }
        return 63;
    }
    /**
     * Casts four straight rays: right and left are bounded by the row's end cells, down and up by
     * the 0..63 range, stepping 8 cells per row.
     */
    private void renderRook(Shape shape, int position){
        // From 19 this walks 20..23; an occupied cell ends the ray and keeps its own shape without
        // a marker.
        for(int i = position + 1; i <= getRightElem(position); i++){
            if(Board.getInstance().getCell(i).getShape() == null)
                Board.getInstance().getCell(i).pushShape(new Shape(TRACE));
            else break;
        }

        for(int i = position - 1; i >= getLeftElem(position); i--){

            if(Board.getInstance().getCell(i).getShape() == null)
                Board.getInstance().getCell(i).pushShape(new Shape(TRACE));
            else break;
        }

        // Vertical rays need no row check, because adding or subtracting 8 keeps the column and
        // the loop bounds keep the index inside 0..63.
        for(int i = position + 8; i < 64; i += 8){
            if(Board.getInstance().getCell(i).getShape() == null)
                Board.getInstance().getCell(i).pushShape(new Shape(TRACE));
            else break;
        }

        for(int i = position - 8; i >= 0; i -= 8){
            if(Board.getInstance().getCell(i).getShape() == null)
                Board.getInstance().getCell(i).pushShape(new Shape(TRACE));
            else break;
        }
    }
    /**
     * Casts four diagonal rays: +9 down-right, -9 up-left, +7 down-left and -7 up-right. A ray
     * starts only if the piece isn't already on the edge column it heads toward, and it stops
     * right after marking a cell on a row edge, since the next step would wrap to the far side of
     * the board.
     */
    private void renderBishop(Shape shape, int position){

        // From 20 this marks 29, 38 and 47; 47 ends its row, so the ray stops instead of going on
        // to 56 in the next row's first column.
        for(int i = position+9; i < 64  ; i +=9){
            if(Board.getInstance().getCell(i).getShape() == null && i != getRightElem(position) && i != getLeftElem(position) && position<getRightElem(position)){
                Board.getInstance().getCell(i).pushShape(new Shape(TRACE));
               if(i == getRightElem(i) || i == getLeftElem(i))
                   break;
            }
            else break;
        }

        // Needs a column to the left: from 18 it marks 9 and then 0, a row start, which ends the
        // ray.
        for(int i = position-9; i >= 0 ; i -= 9){
            if(Board.getInstance().getCell(i).getShape() == null && i != getRightElem(position) && i != getLeftElem(position) && position>getLeftElem(position)){
                Board.getInstance().getCell(i).pushShape(new Shape(TRACE));
                if(i == getRightElem(i) || i == getLeftElem(i))
                    break;
            }
            else break;
        }

        // Shares the left-column guard of the -9 ray: from 18 it marks 25 and then 32, which
        // starts its row and ends the ray.
        for(int i = position+7; i < 64; i += 7){
                if(Board.getInstance().getCell(i).getShape() == null && i != getRightElem(position) && i != getLeftElem(position) && position>getLeftElem(position)){
                    Board.getInstance().getCell(i).pushShape(new Shape(TRACE));
                    if(i == getRightElem(i) || i == getLeftElem(i))
                        break;
                }
                else break;
        }

        // Guarded by the right column like the +9 ray: from 18 it marks 11 and 4, and the next
        // step would be negative.
        for(int i = position - 7; i >= 0; i -= 7){
            if(Board.getInstance().getCell(i).getShape() == null && i != getRightElem(position) && i != getLeftElem(position) && position<getRightElem(position)){
                Board.getInstance().getCell(i).pushShape(new Shape(TRACE));
                if(i == getRightElem(i) || i == getLeftElem(i))
                    break;
            }
            else break;
        }
    }
    /**
     * Tries the eight knight jumps: ±10 and ±6 move one row and two columns, ±17 and ±15 two rows
     * and one column. Each guard checks the 0..63 range and that the piece's column leaves room on
     * the side the jump goes, e.g. -10 needs column 2 or more. Cells in between aren't checked.
     * From 16 (column 0) only 26, 33, 1 and 10 pass.
     */
    private void renderKnight(Shape shape, int position){
        if(position - 10 >= 0 && position - 1>getLeftElem(position))
            if(Board.getInstance().getCell(position - 10).getShape() == null)
                Board.getInstance().getCell(position - 10).pushShape(new Shape(TRACE));

        if(position + 10 < 64 && position + 1<getRightElem(position))
            if(Board.getInstance().getCell(position + 10).getShape() == null)
            Board.getInstance().getCell(position + 10).pushShape(new Shape(TRACE));

        if(position - 17 >= 0 && position>getLeftElem(position))
            if(Board.getInstance().getCell(position - 17).getShape() == null)
            Board.getInstance().getCell(position - 17).pushShape(new Shape(TRACE));

        if(position + 17 < 64 && position < getRightElem(position))
            if(Board.getInstance().getCell(position + 17).getShape() == null)
            Board.getInstance().getCell(position + 17).pushShape(new Shape(TRACE));

        if(position - 15 >= 0 && position < getRightElem(position))
            if(Board.getInstance().getCell(position - 15).getShape() == null)
            Board.getInstance().getCell(position - 15).pushShape(new Shape(TRACE));

        if(position + 15 < 64 && position > getLeftElem(position))
            if(Board.getInstance().getCell(position + 15).getShape() == null)
                Board.getInstance().getCell(position + 15).pushShape(new Shape(TRACE));
        if(position - 6 >= 0 && position + 1<getRightElem(position))
            if(Board.getInstance().getCell(position - 6).getShape() == null)
                Board.getInstance().getCell(position - 6).pushShape(new Shape(TRACE));

        if(position + 6 < 64 && position - 1 > getLeftElem(position))
            if(Board.getInstance().getCell(position + 6).getShape() == null)
                Board.getInstance().getCell(position + 6).pushShape(new Shape(TRACE));
    }
    /**
     * Marks up to eight neighbours; moves that change column are guarded by the row ends, while ±8
     * needs only the range check. From 0 only 1, 8 and 9 qualify: the +7 guard rejects 7, the far
     * end of the same row.
     */
    private void renderKing(Shape shape, int position){
        if(position - 1 >= 0 && position>getLeftElem(position))
            if(Board.getInstance().getCell(position - 1).getShape() == null)
            Board.getInstance().getCell(position - 1).pushShape(new Shape(TRACE));

        if(position + 1 < 64 && position<getRightElem(position))
            if(Board.getInstance().getCell(position + 1).getShape() == null)
            Board.getInstance().getCell(position + 1).pushShape(new Shape(TRACE));

        if(position - 8 >= 0)
            if(Board.getInstance().getCell(position - 8).getShape() == null)
            Board.getInstance().getCell(position - 8).pushShape(new Shape(TRACE));

        if(position + 8 < 64)
            if(Board.getInstance().getCell(position + 8).getShape() == null)
            Board.getInstance().getCell(position + 8).pushShape(new Shape(TRACE));

        if(position - 7 >= 0 && position < getRightElem(position))
            if(Board.getInstance().getCell(position - 7).getShape() == null)
                Board.getInstance().getCell(position - 7).pushShape(new Shape(TRACE));

        if(position + 7 < 64 && position > getLeftElem(position))
            if(Board.getInstance().getCell(position + 7).getShape() == null)
                Board.getInstance().getCell(position + 7).pushShape(new Shape(TRACE));

        if(position - 9 >= 0 && position>getLeftElem(position))
            if(Board.getInstance().getCell(position - 9).getShape() == null)
                Board.getInstance().getCell(position - 9).pushShape(new Shape(TRACE));

        if(position + 9 < 64 && position<getRightElem(position))
            if(Board.getInstance().getCell(position + 9).getShape() == null)
                Board.getInstance().getCell(position + 9).pushShape(new Shape(TRACE));
    }
    /**
     * Combines the four straight rays of renderRook with the four diagonal rays of renderBishop,
     * using the same bounds and stop rules.
     */
    private void renderQueen(Shape shape, int position){
        for(int i = position + 1; i <= getRightElem(position); i++){
            if(Board.getInstance().getCell(i).getShape() == null)
                Board.getInstance().getCell(i).pushShape(new Shape(TRACE));
            else break;
        }

        for(int i = position - 1; i >= getLeftElem(position); i--){

            if(Board.getInstance().getCell(i).getShape() == null)
                Board.getInstance().getCell(i).pushShape(new Shape(TRACE));
            else break;
        }

        for(int i = position + 8; i < 64; i += 8){
            if(Board.getInstance().getCell(i).getShape() == null)
                Board.getInstance().getCell(i).pushShape(new Shape(TRACE));
            else break;
        }

        for(int i = position - 8; i >= 0; i -= 8){
            if(Board.getInstance().getCell(i).getShape() == null)
                Board.getInstance().getCell(i).pushShape(new Shape(TRACE));
            else break;
        }

        for(int i = position+9; i < 64  ; i +=9){
            if(Board.getInstance().getCell(i).getShape() == null && i != getRightElem(position) && i != getLeftElem(position) && position<getRightElem(position)){
                Board.getInstance().getCell(i).pushShape(new Shape(TRACE));
                if(i == getRightElem(i) || i == getLeftElem(i))
                    break;
            }
            else break;
        }
        for(int i = position-9; i >= 0 ; i -= 9){
            if(Board.getInstance().getCell(i).getShape() == null && i != getRightElem(position) && i != getLeftElem(position) && position>getLeftElem(position)){
                Board.getInstance().getCell(i).pushShape(new Shape(TRACE));
                if(i == getRightElem(i) || i == getLeftElem(i))
                    break;
            }
            else break;
        }

        for(int i = position+7; i < 64; i += 7){
            if(Board.getInstance().getCell(i).getShape() == null && i != getRightElem(position) && i != getLeftElem(position) && position>getLeftElem(position)){
                Board.getInstance().getCell(i).pushShape(new Shape(TRACE));
                if(i == getRightElem(i) || i == getLeftElem(i))
                    break;
            }
            else break;
        }
        for(int i = position - 7; i >= 0; i -= 7){
            if(Board.getInstance().getCell(i).getShape() == null && i != getRightElem(position) && i != getLeftElem(position) && position<getRightElem(position)){
                Board.getInstance().getCell(i).pushShape(new Shape(TRACE));
                if(i == getRightElem(i) || i == getLeftElem(i))
                    break;
            }
            else break;
        }
    }

    /**
     * Colour true moves toward lower indices and false toward higher. From indices 48..63 for
     * true, or 0..15 for false, the cell two rows ahead is also marked, but only when the cell one
     * row ahead was empty. No diagonal cells are marked.
     */
    private void renderPawn(Shape shape, int position){
        if(shape.getColor()){
            // Example: at 52 the row starts at 48, so 44 is checked and then 36; a blocked first
            // cell means the second is never tried.
            if(getLeftElem(position) >= 48)
                if(Board.getInstance().getCell(position - 8).getShape() == null) {
                    Board.getInstance().getCell(position - 8).pushShape(new Shape(TRACE));
                    if(Board.getInstance().getCell(position - 16).getShape() == null){
                        Board.getInstance().getCell(position - 16).pushShape(new Shape(TRACE));}

                }
            if(getLeftElem(position - 8) >= 0)
                if(Board.getInstance().getCell(position - 8).getShape() == null){
                    Board.getInstance().getCell(position - 8).pushShape(new Shape(TRACE));}
        }else {
            // Example: at 9 the row starts at 8, so 17 is checked and then 25.
            if(getLeftElem(position) <= 15)
                if(Board.getInstance().getCell(position + 8).getShape() == null) {
                    Board.getInstance().getCell(position + 8).pushShape(new Shape(TRACE));
                    if (Board.getInstance().getCell(position + 16).getShape() == null) {
                        Board.getInstance().getCell(position + 16).pushShape(new Shape(TRACE));
                    }
                }

            if(getLeftElem(position + 8) >= 0)
                if(Board.getInstance().getCell(position + 8).getShape() == null){
                    Board.getInstance().getCell(position + 8).pushShape(new Shape(TRACE));}
        }
    }

    /**
     * Only pieces of the side given by getFirstMoves get traces. A null shape and any type code not
     * listed here are ignored. The pawn code is lowercase "p" and the others are uppercase.
     */
    public void render(Shape shape, RiddleData riddleData){
        if(shape != null){
            // Index 0..63 of the cell holding this shape; every helper computes its targets from
            // it.
            int position = Board.getInstance().getIdCell(shape);

            if(riddleData.getFirstMoves() == shape.getColor()){
                // A String switch calls equals on the code, so a shape whose type code is null
                // would throw NullPointerException here.
                switch (shape.getTypeShape()) {
                    case "R":
                        renderRook(shape, position);
                        break;
                    case "B":
                        renderBishop(shape, position);
                        break;
                    case "N"://Knight
                        renderKnight(shape, position);
                        break;
                    case "K":
                        renderKing(shape, position);
                        break;
                    case "Q":
                        renderQueen(shape, position);
                        break;
                    case "p":
                        renderPawn(shape, position);
                        break;
                }
            }
        }
    }

    /**
     * render never calls this, so markers from earlier render calls stay on the board until this
     * runs.
     */
    public void clear(){
        Board.getInstance().clearTrace();
    }
}
