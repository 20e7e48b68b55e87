/*
 * Keeps the falling pigs' positions in parallel x and y arrays sized by GameScreen.pigCount and
 * fills them with distinct random values on reset. startTimer attaches an AnimationTask that moves
 * every y value down by a phase-dependent step each 100 ms and respawns any that pass height minus
 * 50. paint draws only entry 0, with a frame chosen by its depth. createSprite and reset must run
 * before paint or any move call, since those read the sprite and arrays.
 */
package BelnoNex;

import java.util.Random;
import java.util.Timer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

import unnamed.ScreenSize;

public final class Ghost
{

	public Sprite sprite;
	private Timer timer;
	public int xPositions[];
	public int yPositions[];
	private int speed = 1;
	private int maxX = ScreenSize.width;
	private int height = ScreenSize.height;
	private int frame = 0;

	public Ghost()
	{
	}

	public final void createSprite(int x, int y)
	{

		// Here x and y are the frame width and height given to Sprite, not a position.
		sprite = new Sprite(GameScreen.pigImage, x, y);
	}

	public final void reset()
	{
		xPositions = new int[GameScreen.pigCount];
		yPositions = new int[GameScreen.pigCount];
		fillUniqueXPositions(xPositions);
		fillUniqueYPositions(yPositions);

		speed = 2;
		// Index 0 starts at the screen height, past the height - 50 respawn line, so its first
		// move while running respawns it.
		yPositions[0] = height;
		frame = 0;
	}

	private static void fillUniqueYPositions(int[] positionsArray)
	{
		int currentArrayIndex = 0;
		boolean isLooping = true;
		int randomY;
		boolean conflictFound = false;
		while (isLooping)
		{
			// A new array holds zeros, so a draw of 0 always counts as a conflict and filled
			// values lie in 1..49; the loop ends only when every slot is filled, so at most 49
			// slots can ever finish.
			randomY = randomInRange(0, 50);

			for (int i = 0; i < positionsArray.length; i++)
			{
				if (positionsArray[i] == randomY)
				{
					conflictFound = true;
					break;
				}
			}

			if (conflictFound)
			{
				conflictFound = false;
			}
			else
			{
				positionsArray[currentArrayIndex] = randomY;
				currentArrayIndex++;
			}

			if (currentArrayIndex > positionsArray.length - 1)
			{
				isLooping = false;
			}
		}
	}

	/**
	 * Values fall in [2, maxX - 20), where maxX holds the screen width. For example, width 240
	 * gives 2..219. Width must exceed 22.
	 */
	private void fillUniqueXPositions(int[] positionsArray)
	{
		int currentArrayIndex = 0;
		boolean isLooping = true;
		int randomX;
		boolean conflictFound = false;
		while (isLooping)
		{
			// Zeros in unfilled slots never clash here because values start at 2.
			randomX = randomInRange(2, (maxX - 20));

			for (int i = 0; i < positionsArray.length; i++)
			{
				if (positionsArray[i] == randomX)
				{
					conflictFound = true;
					break;
				}
			}

			if (conflictFound)
			{
				conflictFound = false;
			}
			else
			{
				positionsArray[currentArrayIndex] = randomX;
				currentArrayIndex++;
			}

			if (currentArrayIndex > positionsArray.length - 1)
			{
				isLooping = false;
			}
		}
	}

	/**
	 * The remainder of nextInt by the span lies within plus or minus span - 1, so its absolute
	 * value added to min gives [min, max); for 0 and 50 that is 0..49.
	 */
	private static int randomInRange(int min, int max)
	{
		Random random = new Random();
		return min + Math.abs(random.nextInt() % (max - min));
	}

	public final void paint(Graphics g)
	{

		// For height 320: y below 53 uses frame 0, 53 to 63 frame 1, 64 to 79 frame 2, 80 to 105
		// frame 3, 106 to 319 frame 4; y of 320 or more draws nothing.
		if (yPositions[0] < height / 6)
		{
			frame = 0;
			sprite.setFrame(frame);
			sprite.setPosition(xPositions[0], yPositions[0]);
			sprite.paint(g);
		}
		else if (yPositions[0] >= height / 6 && yPositions[0] < height / 5)
		{
			frame = 1;
			sprite.setFrame(frame);
			sprite.setPosition(xPositions[0], yPositions[0]);
			sprite.paint(g);
		}
		else if (yPositions[0] >= height / 5 && yPositions[0] < height / 4)
		{
			frame = 2;
			sprite.setFrame(frame);
			sprite.setPosition(xPositions[0], yPositions[0]);
			sprite.paint(g);
		}
		else if (yPositions[0] >= height / 4 && yPositions[0] < height / 3)
		{
			frame = 3;
			sprite.setFrame(frame);
			sprite.setPosition(xPositions[0], yPositions[0]);
			sprite.paint(g);
		}

		else if (yPositions[0] >= height / 3 && yPositions[0] < height / 2)
		{
			frame = 4;
			sprite.setFrame(frame);
			sprite.setPosition(xPositions[0], yPositions[0]);
			sprite.paint(g);
		}
		else if (yPositions[0] > height / 3 && yPositions[0] < height)
		{
			frame = 4;
			sprite.setFrame(frame);
			sprite.setPosition(xPositions[0], yPositions[0]);
			sprite.paint(g);
		}

	}

	private void respawn(int index)
	{

		// One slot reuses both fill helpers, so the x draw retries any value equal to the y just
		// drawn.
		int[] array = new int[1];

		fillUniqueYPositions(array);

		yPositions[index] = array[0];

		fillUniqueXPositions(array);

		xPositions[index] = array[0];
	}

	public final void startTimer()
	{
		// Repeated calls keep one timer; the first run comes after 100 ms.
		if (timer == null)
		{
			timer = new Timer();
			timer.schedule(new AnimationTask(this), 100, 100);
		}
	}

	/**
	 * Moves only while running. With speed 2 after reset, steps are 2, 4 or 6 px per tick
	 * across the three phases.
	 */
	final void move()
	{
		if (GameScreen.running)
		{
			for (int i = 0; i < GameScreen.pigCount; i++)
			{
				yPositions[i] = yPositions[i] + speed;

				if (yPositions[i] > height - 50)
				{
					respawn(i);

				}

			}
		}
	}

	final void moveDouble()
	{
		if (GameScreen.running)
		{
			for (int i = 0; i < GameScreen.pigCount; i++)
			{
				yPositions[i] = yPositions[i] + 2 * speed;

				if (yPositions[i] > height - 50)
				{
					respawn(i);

				}

			}
		}
	}

	final void moveTriple()
	{
		if (GameScreen.running)
		{
			for (int i = 0; i < GameScreen.pigCount; i++)
			{
				yPositions[i] = yPositions[i] + 3 * speed;

				if (yPositions[i] > height - 50)
				{
					respawn(i);

				}

			}
		}
	}

}
