/*
 * Keeps one shared 8x8 board of Cell objects and moves Shape pieces on and off it. Cells are found
 * by linear search, either by numeric id or by a "letter,number" position string such as "e,4".
 * Placing a shape goes through Cell.pushShape, which also rewrites the shape's position to that
 * cell.
 */
package com.obrinor.chessm.model;

import java.util.ArrayList;

public class Board {

	private static Board instance;
	private final static String[] letters = { "a","b","c","d","e","f","g","h" };
	private final static String[] number = { "1","2","3","4","5","6","7","8" };
	private final static int SIZE = 63;
	private final static int WIDTH = 8;
	private final static int HEIGHT = 8;
	
	private ArrayList<Cell> chessBoard;
	
	/**
	 * Rows are added from rank 8 down to rank 1, each from a to h, so the list starts at a8 and
	 * ends at h1.
	 */
	private Board() {
		chessBoard = new ArrayList<Cell>();
		for (int i = HEIGHT-1; i >= 0; i--) {
			for (int j = 0; j < WIDTH; j++) {
				chessBoard.add(new Cell(letters[j], number[i]));
			}
		}
		
	}

	/**
	 * Creates the single instance lazily on the first call, checking again under the class lock.
	 */
	public static Board getInstance(){
		if (instance == null) {
			synchronized (Board.class) {
	            if (instance == null) {
	                instance = new Board();
	            }
	        }
		}            
		return instance;
	}
	
	/**
	 * Only shapes whose type is RenderTrace.TRACE are dropped; pieces stay in place.
	 */
	public void clearTrace(){
		for (Cell p: chessBoard) {
			if (p.getShape()!=null)
				if (p.getShape().getTypeShape() == RenderTrace.TRACE)
					p.popShape();
		}
	}

	public Shape getShape(int position)
	{
		for(Cell p: chessBoard)
		{
			if (p.getId()==position) {
				return p.getShape();
			}
		}
		return null;
	}
	public Cell getCell(int position)
	{
		for (Cell p: chessBoard) {
			if (p.getId()==position) {
				return p;
			}
		}
		return null;
	}
	
	public Cell getCell(String position)
	{
		for(Cell p: chessBoard)
		{
			if (p.getPosition().equals(position)) {
				return p;
			}
		}
		return null;
	}
	
	public int getIdCell(Shape shape)
	{
		for (Cell p: chessBoard) {

			if (shape.getPosition().equals(p.getPosition())) {
				return p.getId();
			}
		}
		return -1;
	}
	
	/**
	 * Only the first cell with the shape's position gets the shape; a position that matches no
	 * cell leaves the board unchanged.
	 */
	public void setShape(Shape shape)
	{
		for (Cell p: chessBoard) {
			if (p.getPosition().equals(shape.getPosition()))
			{
				p.pushShape(shape);
				break;
			}
		}
	}

	public void setListShape(ArrayList<Shape> listShape){
		for (Shape p: listShape) {
			setShape(p); 
		}
	}
	public int getSize()
	{
		return chessBoard.size();
	}
	
	/**
	 * Empties every cell and discards the copies that popShape returns.
	 */
	public void refreshBoard()
	{
		for(Cell p: chessBoard)
		{
			p.popShape();	
		}
	}	
}
