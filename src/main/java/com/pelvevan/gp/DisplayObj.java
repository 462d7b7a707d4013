/*
 * Mutable record for one on-screen object: position and end-point fields, rotation, scale and
 * alpha with their speeds, frame counters and flags. The constructor sets only type, size and
 * starting frame, and every other field keeps its initializer.
 */
package com.pelvevan.gp;

public class DisplayObj 
{
	public float x=0;
	public float y=0;
	
	public float xpos=0;
	public float ypos=0;
	
	public float endx=0;
	public float endy=0;
	
	public float rotation = 0;
	
	public int width = 0;
	public int height = 0;
	public int type = 0;
	
	public float currentframe = 1;
	public float framespeed = 0;
	public float rotationspeed = 3.5f;
	
	public float scalespeed = 3;
	public float alphaspeed = 3;
	
	public float xspeed = 1600;
	public float yspeed = 4000;
	
	public float scale = 1;
	public float alpha = 1;
	
	public boolean move = true;
	public boolean loading = true;
	
	public boolean remove = true;
	
	public DisplayObj(int intType, int intWidth, int intHeight, int currframe)
	{
		width = intWidth;
		height = intHeight;
		currentframe = currframe;
		type = intType;
	}
}
