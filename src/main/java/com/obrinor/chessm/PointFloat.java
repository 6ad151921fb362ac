package com.obrinor.chessm;

/**
 * A touch point in the view's float coordinates.
 */
public class PointFloat {
    private float x;
    private float y;

    public PointFloat(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
