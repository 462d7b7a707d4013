/*
 * Mutable record of position, rotation, size, frame, scale and alpha for one sprite. The
 * constructor sets size and starting frame and leaves the rest at their initializers.
 */
package com.pelvevan.gp;

public class Loading 
{
	public float x=0;
	public float y=0;
	public float rotation = 0;
	
	public int width = 0;
	public int height = 0;
	
	public float currentframe = 1;
	public float framespeed = 0;
	public float rotationspeed = 0;
	
	public float scalespeed = 7;
	
	public float scale = 1;
	public float alpha = 1;
	
	public boolean move = true;
	public boolean loading = true;
	
	public Loading(int intWidth, int intHeight, int currframe)
	{
		width = intWidth;
		height = intHeight;
		currentframe = currframe;
	}
}
