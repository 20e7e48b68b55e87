package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import BelnoNex.GameScreen;
import BelnoNex.Midlet;

/**
 * The interstitial ad that GameScreen draws while its state is STATE_INTRO. loadedImage is set by
 * AdAssets; a key or a touch dismisses it and play goes on.
 */
public final class IntroScreen
{
	public static Image loadedImage;
	private int width, height;

	public IntroScreen(Midlet midlet)
	{
	}

	public void setScreenSize(int width, int height)
	{
		this.width = width;
		this.height = height;
	}

	public void paint(Graphics g)
	{
		g.setColor(0x000000);
		g.fillRect(0, 0, width, height);
		g.drawImage(loadedImage, width / 2, height / 2, Graphics.HCENTER | Graphics.VCENTER);
	}

	public void keyPressed(int keyCode)
	{
		close();
	}

	public void pointerReleased(int x, int y)
	{
		close();
	}

	private void close()
	{
		loadedImage = null;
		GameScreen.state = GameScreen.STATE_PLAY;
	}
}
