/*
 * Converts a 480x480 reference board layout to real pixels: each getter multiplies a reference
 * size by the board's scale and truncates. For example, height 960 gives scale 2.0, cell height
 * 106 and frame 36.
 */
package com.obrinor.chessm.model;

public class CalculateScale {
	
	private double scaleHeight;
	private double scaleWidth;
	private static final double HEIGHT_BOARD = 480;
	private static final double WIDTH_BOARD = 480;
	private static final double WIDTH_CELL = 53;
	private static final double HEIGHT_CELL = 53;
	private static final double HEIGHT_FRAME = 18;
	
	/**
	 * Leaves both scales at 0, so every getter returns 0.
	 */
	public CalculateScale() {}
	
	public CalculateScale(int heightBoard, int widthBoard){
		scaleHeight = heightBoard/HEIGHT_BOARD;
		scaleWidth = widthBoard/WIDTH_BOARD;
	}
	
	public int getHeightFrame()
	{
		return (int)(scaleHeight*HEIGHT_FRAME);
	}
	
	public int getHeightCell()
	{
		return (int)(scaleHeight*HEIGHT_CELL);
	}
	
	public int getWidthCell()
	{
		return (int)(scaleWidth*WIDTH_CELL);
	}
}
