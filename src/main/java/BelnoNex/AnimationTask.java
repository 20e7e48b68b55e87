/*
 * Timer task that, on each tick, advances one ghost's sprite frame and then moves it by the step
 * of the first phase flag that is set.
 */
package BelnoNex;

import java.util.TimerTask;

final class AnimationTask extends TimerTask
{

	private Ghost ghost;

	public AnimationTask(Ghost ghost)
	{
		this.ghost = ghost;
	}

	public final void run()
	{
		ghost.sprite.nextFrame();

		if (GameScreen.phaseOne)
		{
			ghost.move();
		}
		else if (GameScreen.phaseTwo)
		{
			ghost.moveDouble();

		}
		else if (GameScreen.phaseThree)
		{
			ghost.moveTriple();
		}
	}

}
