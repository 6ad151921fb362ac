package com.obrinor.chessm.model;

/**
 * A cell of the board as the "letter,number" text that Board and Cell use, e.g. "e,4".
 */
public class Position {
    private String position;

    public void setPosition(String position) {
        this.position = position;
    }

    public String getPosition() {
        return position;
    }
}
