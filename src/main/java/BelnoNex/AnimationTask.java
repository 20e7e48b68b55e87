package BelnoNex;

import java.util.TimerTask;

final class AnimationTask extends TimerTask
{

	private Ghost genf;

	public AnimationTask(Ghost genf)
	{
		this.genf = genf;
	}

	/**
	 * The frame advances every tick. Phase flags are checked in order, and the first true one
	 * wins.
	 */
	public final void run()
	{
		genf.sprite.nextFrame();

		if (GameScreen.phaseOne)
		{
			genf.move();
		}
		else if (GameScreen.phaseTwo)
		{
			genf.moveDouble();

		}
		else if (GameScreen.phaseThree)
		{
			genf.moveTriple();
		}
	}

}
