/*
 * Models one tile of the pipe grid: its screen box, grid cell, rotation and current fill frame,
 * while the owning BaseGame holds the shared sprites and the level logic. Rotate turns the tile 9
 * degrees per call toward a target angle, and Animate advances the water-fill frame by one per
 * call. When filling ends, the tile either triggers scoring and the level animation, or hands the
 * flow to its neighbour through BaseGame.checkNextPipe, naming the side the water enters from.
 * Draw maps the frame number to a sprite index and angle, then draws the fill layer and the tile's
 * base image.
 */
package com.pelvevan.gp;

import javax.microedition.khronos.opengles.GL10;

public class pipe{
	
	public float x, y;
	public float adj;
	public float prevx, prevy;
	public float width, height;
	public boolean removable, waterflow, rotating;
	/**
	 * Row index into BaseGame.pipeTypes; entry [0] of that row is the tile's base sprite.
	 */
	public int type;
	/**
	 * Grid column and row; checkNextPipe takes the row first.
	 */
	public int xcoor, ycoor;
	/**
	 * Current and last fill frame; Animate stops advancing when curimg reaches eimg.
	 */
	public int curimg, eimg;
	public float scale;
	public float rotate;
	public float animrotate;
	/**
	 * Target angle for Rotate; Draw lowers it by 360 whenever rotate wraps.
	 */
	public float erotate;
	public int flowleft;
	/**
	 * Exit side for the water, one of "u", "d", "l" or "r"; any other value passes the flow
	 * nowhere.
	 */
	public String nextFlow;
	public int dir;
	public int idx;
	/**
	 * Sprite index last chosen by Draw.
	 */
	public int dispimg;
	BaseGame base;
	
	/**
	 * Starts the frame at the type's base sprite, so basegame must not be null and texIndex must
	 * be a valid row of pipeTypes.
	 */
	public pipe(int texIndex, BaseGame basegame)
	{
		x = 0;
		y = 0;
		adj = 0;
		prevx = 0;
		prevy = 0;
		width = 0;
		height = 0;
		removable = false;
		waterflow = false;
		rotating = false;
		type = -1;
		xcoor = -1;
		ycoor = -1;
		curimg = -1;
		eimg = -1;
		scale = 1.0f;
		rotate = 0;
		animrotate = 0;
		erotate = 0;
		flowleft = 0;
		nextFlow = "";
		dir = 0;
		idx = 0;
		dispimg = -1;
		base  = basegame;
		type = texIndex;
		curimg = base.pipeTypes[type][0];
	}
	
	public void createTexture(GL10 gls)
	{
	}
	
	/**
	 * Does nothing while the game is paused; otherwise advances one frame per call, clamped at
	 * eimg.
	 */
	public void Animate()
	{
		// Any exception is caught and dropped, leaving the fields as far as the step got.
		try
		{
			if (BaseGame.isgamePaused==false)
			{
				curimg = curimg + 1;
				//Flow water
				if (curimg >= eimg)
				{
					curimg = eimg;
					waterflow = false;
					// Types 2 and 7 and above end the chain: once one of these is full, the level
					// is scored and the level animation starts.
					if (type == 2 || type >= 7) // check for level end, load new level
					{
						base.computeScore();
						base.animLevel();
					}
					else // load next pipe, connect to next pipe
					{
						// The neighbour is entered from the opposite side: a tile at row 3, column
						// 2 with nextFlow "r" calls checkNextPipe(3, 3, "l").
						if (nextFlow.equals("u"))
						{
							base.checkNextPipe(ycoor - 1, xcoor, "d");
						}
						else if (nextFlow.equals("d"))
						{
							base.checkNextPipe(ycoor + 1, xcoor, "u");
						}
						else if (nextFlow.equals("l"))
						{
							base.checkNextPipe(ycoor, xcoor - 1, "r");
						}
						else if (nextFlow.equals("r"))
						{
							base.checkNextPipe(ycoor, xcoor + 1, "l");
						}
					}
				}
			}
		}
		catch (Exception ex)
		{
		}
	}
	
	public void Draw()
	{
		try
		{
			if (removable == false)
			{
				// Size is refreshed from the shared tile size every frame, which also sets the box
				// hitTest checks.
				this.width  = BaseGame.pWidth;
				this.height =  BaseGame.pHeight;
				
				// Wrapping keeps rotate and erotate the same distance apart, so both at 360 become
				// 0 and 0; erotate is never left negative.
				if (this.rotate >= 360)
				{
					this.rotate = 0;
					this.erotate = this.erotate -360;
					if (this.erotate < 0)
					{
						this.erotate = 0;
					}
				}
				
				// Fill frames 50 to 121 map onto sprites 9 to 26, and 123 to 194 onto sprites 27
				// to 44, in 18-frame blocks that reuse the same sprites with an extra 180 or 90
				// degree turn; frame 52 shows sprite 11 at -rotate, and frame 80 shows sprite 21
				// at -(rotate + 180).
				if (this.curimg >= 50 && this.curimg <= 58)
				{
					dispimg = this.curimg - 41;
					BaseGame.pipeanimation[dispimg].setRotation(-rotate);
				}
				else if (this.curimg >= 59 && this.curimg <= 67)
				{
					dispimg = this.curimg - 41;
					BaseGame.pipeanimation[dispimg].setRotation(-rotate);
				}
				else if (this.curimg >= 77 && this.curimg <= 85)
				{
					dispimg = this.curimg - 59;
					BaseGame.pipeanimation[dispimg].setRotation(-(rotate + 180.0f));
				}
				else if (this.curimg >= 68 && this.curimg <= 76)
				{
					dispimg = this.curimg - 59;
					BaseGame.pipeanimation[dispimg].setRotation(-(rotate + 180.0f));
				}
				else if (this.curimg >= 104 && this.curimg <= 112)
				{
					dispimg = this.curimg - 95;
					BaseGame.pipeanimation[dispimg].setRotation(-rotate);
				}
				else if (this.curimg >= 113 && this.curimg <= 121)
				{
					dispimg = this.curimg - 95;
					BaseGame.pipeanimation[dispimg].setRotation(-rotate);
				}
				else if (this.curimg >= 95 && this.curimg <= 103)
				{
					dispimg = this.curimg - 77;
					BaseGame.pipeanimation[dispimg].setRotation(-(rotate + 180.0f));
				}
				else if (this.curimg >= 86 && this.curimg <= 94)
				{
					dispimg = this.curimg - 77;
					BaseGame.pipeanimation[dispimg].setRotation(-(rotate + 180.0f));
				}
				else if (this.curimg >= 123 && this.curimg <= 131)
				{
					dispimg = this.curimg - 96;
					BaseGame.pipeanimation[dispimg].setRotation(-rotate);
				}
				else if (this.curimg >= 132 && this.curimg <= 140)
				{
					dispimg = this.curimg - 96;
					BaseGame.pipeanimation[dispimg].setRotation(-rotate);
				}
				else if (this.curimg >= 159 && this.curimg <= 167)
				{
					dispimg = this.curimg - 132;
					BaseGame.pipeanimation[dispimg].setRotation(-(rotate + 90.0f));
				}
				else if (this.curimg >= 168 && this.curimg <= 176)
				{
					dispimg = this.curimg - 132;
					BaseGame.pipeanimation[dispimg].setRotation(-(rotate + 90.0f));
				}
				else if (this.curimg >= 141 && this.curimg <= 149)
				{
					dispimg = this.curimg - 114;
					BaseGame.pipeanimation[dispimg].setRotation(-rotate);
				}
				else if (this.curimg >= 150 && this.curimg <= 158)
				{
					dispimg = this.curimg - 114;
					BaseGame.pipeanimation[dispimg].setRotation(-rotate);
				}
				else if (this.curimg >= 177 && this.curimg <= 185)
				{
					dispimg = this.curimg - 150;
					BaseGame.pipeanimation[dispimg].setRotation(-(rotate + 90.0f));
				}
				else if (this.curimg >= 186 && this.curimg <= 194)
				{
					dispimg = this.curimg - 150;
					BaseGame.pipeanimation[dispimg].setRotation(-(rotate + 90.0f));
				}
				else
				{
					// Any other frame, including 122, is used directly as the sprite index.
					dispimg = this.curimg;
					BaseGame.pipeanimation[dispimg].setRotation(-rotate);
				}
				
				// The fill layer is skipped when it would be the base sprite itself, so that image
				// is not drawn twice.
				if (dispimg != this.base.pipeTypes[this.type][0])
				{
					BaseGame.pipeanimation[dispimg].setScale(scale);
					BaseGame.pipeanimation[dispimg].setSize(this.width, this.height);
					BaseGame.pipeanimation[dispimg].setOrigin(this.width / 2, this.height / 2);
					// y is stored top-down and flipped against baseheight for drawing.
					BaseGame.pipeanimation[dispimg].setPosition(this.x, Vars.baseheight - this.height - this.y);
					BaseGame.pipeanimation[dispimg].draw(BaseGame.batch);
				}
				
				// Draw the pipe type's base image on top
				
				this.width  = BaseGame.pWidth;
				this.height =  BaseGame.pHeight;
				dispimg = this.base.pipeTypes[this.type][0];
				// Type 1 draws its base sprite unrotated and draws sprite 45, turned by rotate,
				// over it.
				if (this.type == 1)
				{
					BaseGame.pipeanimation[dispimg].setRotation(0);
					BaseGame.pipeanimation[dispimg].setScale(scale);
					BaseGame.pipeanimation[dispimg].setSize(this.width, this.height);
					BaseGame.pipeanimation[dispimg].setOrigin(this.width / 2, this.height / 2);
					BaseGame.pipeanimation[dispimg].setPosition(this.x, Vars.baseheight - this.height - this.y);
					BaseGame.pipeanimation[dispimg].draw(BaseGame.batch);
					
					dispimg = 45;
					BaseGame.pipeanimation[dispimg].setRotation(-rotate);
					BaseGame.pipeanimation[dispimg].setScale(scale);
					BaseGame.pipeanimation[dispimg].setSize(this.width, this.height);
					BaseGame.pipeanimation[dispimg].setOrigin(this.width / 2, this.height / 2);
					BaseGame.pipeanimation[dispimg].setPosition(this.x, Vars.baseheight - this.height - this.y);
					BaseGame.pipeanimation[dispimg].draw(BaseGame.batch);
				}
				else
				{
					BaseGame.pipeanimation[dispimg].setRotation(-rotate);
					BaseGame.pipeanimation[dispimg].setScale(scale);
					BaseGame.pipeanimation[dispimg].setSize(this.width, this.height);
					BaseGame.pipeanimation[dispimg].setOrigin(this.width / 2, this.height / 2);
					BaseGame.pipeanimation[dispimg].setPosition(this.x, Vars.baseheight - this.height - this.y);
					BaseGame.pipeanimation[dispimg].draw(BaseGame.batch);
				}
			}
		}
		catch (Exception ex)
		{
		}
	}
	
	/**
	 * Advances 9 degrees per call and snaps to erotate, so turning from 0 to 90 takes 10 calls.
	 */
	public void Rotate()
	{
		try
		{
			rotate = rotate + 9f;
			if (this.rotate >= this.erotate)
			{
				this.rotate = this.erotate;
				this.rotating = false;
				
				// When a type 1 tile stops turning, it marks the game as animating and sends water
				// into the tile below, entering from that tile's top; other types clear the
				// animating flag.
				if (type == 1)
				{
					BaseGame.animating = true;
					
					nextFlow = "d";
					
					if (nextFlow.equals("u"))
					{
						base.checkNextPipe(ycoor - 1, xcoor, "d");
					}
					else if (nextFlow.equals("d"))
					{
						base.checkNextPipe(ycoor + 1, xcoor, "u");
					}
					else if (nextFlow.equals("l"))
					{
						base.checkNextPipe(ycoor, xcoor - 1, "r");
					}
					else if (nextFlow.equals("r"))
					{
						base.checkNextPipe(ycoor, xcoor + 1, "l");
					}
				}
				else
				{
					BaseGame.animating = false;
				}
			}
		}
		catch (Exception ex)
		{
		}
	}
	
	/**
	 * Zeroes size, position and scale and sets type 0; removable is set to false, so Draw still
	 * runs for this tile.
	 */
	public void destroy()
	{
		this.width = 0;
		this.height = 0;
		x = 0;
		y = 0;
		removable = false;
		type = 0;
		scale = 0;
	}
	
	public boolean hitTest(float primaryX, float primaryY)
	{
		// The box is half-open, with left and top edges inside and right and bottom edges outside;
		// width and height are 0 until Draw runs and again after destroy, so no point matches
		// then.
		return (x + width > primaryX && x <= primaryX && y + height > primaryY && y <= primaryY);
	}
}
