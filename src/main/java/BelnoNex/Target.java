/*
 * Loads a hammer image and its shadow, scales both to fractions of the game canvas, and draws the
 * shadow then the hammer at the package fields' coordinates. The sprites are static, so each new
 * Target replaces them for every instance.
 */
package BelnoNex;

import java.util.Timer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.ImageLoader;

public final class Target {

	//---------------- Public Properties -----------
	public static Sprite     				targetSprite, shadowSprite;
	public Image		     				targetImage, shadowImage;
	
	//---------------- Other Properties ---------------------------
	int 									height; 
	int 									width ; 
	private Timer 							timer;	
	private GameScreen						game;
	int 									targetX,targetY,shadowX,shadowY;
	
	//---------------- Constructor ---------------------------
	Target(GameScreen gameScreen)
	{
		game 	  = gameScreen;
		height 	  = game.getHeight();
		width 	  = game.getWidth();
		
		try
		{
			// A 240x320 canvas gives a 60x120 target; the shadow takes about one twelfth of the
			// width and one sixteenth of the height.
			targetImage = ImageLoader.scaleImage(Image.createImage("/res/item/gameobject/target.png"), (int) (width * 0.25),
					(int) (height * 0.375));

			shadowImage = ImageLoader.scaleImage(Image.createImage("/res/item/gameobject/shadowo11.png"), (int) (width * 0.08333333333333331),
					(int) (height * (1.0 / 16)));
			
			// Frame size equals the whole image, so each sprite has a single frame.
			targetSprite = new Sprite(targetImage, targetImage.getWidth(), targetImage.getHeight());
			shadowSprite = new Sprite(shadowImage, shadowImage.getWidth(), shadowImage.getHeight());
		}
		catch (Exception e)
		{
			// On failure the sprites keep their previous values, null if never set.
			System.out.println("Exception in the hammer image");
		}


		if (timer == null)
		{
			timer = new Timer();
			// The idle task first runs after 10 ms, then every 1 ms.
			timer.schedule(new IdleTask(this,this), 10, 1);
		}
	}

	//---------------- Draws the shadow, then the hammer over it ---------------------------
	public void paint(Graphics g)
	{
		shadowSprite.setPosition(shadowX, shadowY);
		shadowSprite.paint(g);
		targetSprite.setPosition(targetX, targetY);
		targetSprite.paint(g);
	}
}
