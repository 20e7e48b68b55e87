/*
 * Stand-in for the ad service, which is not here: the banners, the corner ad and the one
 * interstitial are blank images made below, and the links point at this machine. Nothing is
 * fetched.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

import BelnoNex.Midlet;

/**
 * The menu shown from the game (resume, new game, exit), and the ads that the game draws.
 */
public final class AdAssets extends List implements CommandListener
{
	public static Image topAdImage, bottomAdImage;
	public static String topAdUrl = "http://localhost/top-banner";
	public static String bottomAdUrl = "http://localhost/bottom-banner";
	private Midlet midlet;

	public AdAssets(Midlet midlet)
	{
		super("Menu", List.IMPLICIT, new String[] { "Resume", "New Game", "Exit" }, null);
		this.midlet = midlet;
		setCommandListener(this);
		topAdImage = blankAd(ScreenSize.width, ScreenSize.height / 10, 0xffffff);
		bottomAdImage = blankAd(ScreenSize.width, ScreenSize.height / 10, 0xffffff);
		ImageLoader.cornerAd = blankAd(ScreenSize.width / 6, ScreenSize.height / 16, 0xffa000);
		IntroScreen.loadedImage = blankAd(5 * ScreenSize.width / 6, 5 * ScreenSize.height / 6, 0x303f9f);
	}

	public void commandAction(Command c, Displayable d)
	{
		switch (getSelectedIndex())
		{
			case 0:
				Midlet.ScreenNo = 2;
				midlet.startMainApp();
				break;
			case 1:
				midlet.StartGameScreen();
				break;
			default:
				midlet.midpStop();
		}
	}

	private static Image blankAd(int width, int height, int color)
	{
		Image image = Image.createImage(width, height);
		Graphics g = image.getGraphics();
		g.setColor(color);
		g.fillRect(0, 0, width, height);
		return image;
	}
}
