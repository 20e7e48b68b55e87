/*
 * Timer task whose constructor ignores its arguments and whose run does nothing.
 */
package BelnoNex;

import java.util.TimerTask;

final class IdleTask extends TimerTask
{

	public IdleTask( Target parentClass,Target context)
	{

	}

	public final void run()
	{

	}
}
