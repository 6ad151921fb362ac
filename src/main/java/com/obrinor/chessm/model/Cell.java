/*
 * One board square holding at most one Shape, named by its letter and number and given a
 * sequential id from a static counter.
 */
package com.obrinor.chessm.model;

public class Cell {

	private static int iterator = 0;
	
	// id is taken from the counter before the constructor increments it
	private int id = iterator;
	private String letter;
	private String number;
	private Shape shape;
	
	 Cell(String letter, String number)
	{
		iterator++;
		this.letter = letter;
		this.number = number;
		shape=null;
	}
	
	public Shape getShape()
	{
		if(shape == null)
			return null;
		else 
			return shape;
	}
	
	public void pushShape(Shape shape)
	{
		this.shape=shape;
		shape.setPosition(letter+","+number);
	}
	
	/**
	 * Returns a new Shape with the removed piece's type and color and this cell's position, then
	 * empties the cell; returns null if the cell was already empty.
	 */
	public Shape popShape()
	{
		Shape tmp;
		if(shape == null)
			return null;
		else 
			tmp = new Shape();
		tmp.setTypeShape(shape.getTypeShape());
		tmp.setPosition(letter+","+number);
		tmp.setColor(shape.getColor());
		shape=null;
		return tmp;
	}
	
	public int getId(){
		return id;
	}
	
	public String getPosition(){
		return letter+","+number;
	}
}
