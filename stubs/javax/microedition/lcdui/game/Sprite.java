/*
 * Stand-in for MicroEmulator's javax.microedition.lcdui.game.Sprite, compiled with the game so that
 * it stands ahead of the emulator's on the class path. MicroEmulator 2.0.4 takes a frame's column
 * from the row count in its pixel-level collision, so collidesWith(sprite, true) throws for any
 * frame past the first of a one-row strip. Only the members the game calls; frames run left to
 * right, then top to bottom, as MIDP 2.0 says.
 */
package javax.microedition.lcdui.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Sprite
{
	private Image image;
	private int frameWidth, frameHeight, columns, frameCount;
	private int frame, x, y;

	public Sprite(Image image, int frameWidth, int frameHeight)
	{
		this.image = image;
		this.frameWidth = frameWidth;
		this.frameHeight = frameHeight;
		columns = image.getWidth() / frameWidth;
		frameCount = columns * (image.getHeight() / frameHeight);
	}

	public void setFrame(int frame)
	{
		this.frame = frame;
	}

	public void nextFrame()
	{
		frame = (frame + 1) % frameCount;
	}

	public void setPosition(int x, int y)
	{
		this.x = x;
		this.y = y;
	}

	public void paint(Graphics g)
	{
		int f = frame;
		g.drawRegion(image, f % columns * frameWidth, f / columns * frameHeight, frameWidth, frameHeight, 0, x, y,
				Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * The two frames' rectangles meet; with pixelLevel, some pixel of the overlap is also opaque in
	 * both.
	 */
	public boolean collidesWith(Sprite other, boolean pixelLevel)
	{
		int left = Math.max(x, other.x);
		int top = Math.max(y, other.y);
		int width = Math.min(x + frameWidth, other.x + other.frameWidth) - left;
		int height = Math.min(y + frameHeight, other.y + other.frameHeight) - top;
		if (width <= 0 || height <= 0)
		{
			return false;
		}
		if (!pixelLevel)
		{
			return true;
		}
		int[] mine = overlap(left, top, width, height);
		int[] theirs = other.overlap(left, top, width, height);
		for (int i = 0; i < mine.length; i++)
		{
			if ((mine[i] >>> 24) != 0 && (theirs[i] >>> 24) != 0)
			{
				return true;
			}
		}
		return false;
	}

	private int[] overlap(int left, int top, int width, int height)
	{
		int f = frame;
		int[] pixels = new int[width * height];
		image.getRGB(pixels, 0, width, f % columns * frameWidth + left - x, f / columns * frameHeight + top - y,
				width, height);
		return pixels;
	}
}
