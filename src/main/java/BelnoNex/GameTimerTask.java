/*
 * Per-tick task that counts ten ticks while the ready prompt shows, then hides it and starts play;
 * it repaints the canvas every tick.
 */
package BelnoNex;

import java.util.TimerTask;

final class GameTimerTask extends TimerTask
{
	private int ticks = 0;
	private GameScreen canvas;

	/**
	 * Only the second argument is kept; the first is ignored.
	 */
	public GameTimerTask( GameScreen parentcanvas, GameScreen current)
	{
		canvas = current;
	}

	public final void run()
	{
		if (GameScreen.showReady)
		{
			ticks++;
		}
		if (ticks == 10)
		{
			GameScreen.showReady = false;
			GameScreen.running = true;
			ticks = 0;
		}

		canvas.repaint();
	}

}
