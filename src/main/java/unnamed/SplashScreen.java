package unnamed;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import BelnoNex.Midlet;

/**
 * The first screen. The Midlet builds it before any other, so it records the full-screen size in
 * ScreenSize.
 */
public final class SplashScreen extends Canvas
{
	private Midlet midlet;

	public SplashScreen(Midlet midlet)
	{
		this.midlet = midlet;
		setFullScreenMode(true);
		ScreenSize.width = getWidth();
		ScreenSize.height = getHeight();
	}

	/**
	 * With show set, the home screen follows by itself after two seconds.
	 */
	public void init(boolean show)
	{
		if (show)
		{
			final Timer timer = new Timer();
			timer.schedule(new TimerTask()
			{
				public void run()
				{
					timer.cancel();
					midlet.startMainApp();
				}
			}, 2000);
		}
	}

	protected void paint(Graphics g)
	{
		g.setColor(0x000000);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setColor(0xffffff);
		g.drawString("Loading...", getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.TOP);
	}
}
