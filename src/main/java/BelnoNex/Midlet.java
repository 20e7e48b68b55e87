/*
 * Lifecycle entry point that builds every screen up front and picks the shown one by ScreenNo: 0
 * splash, 1 menu, 2 game.
 */
package BelnoNex;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.ImageLoader;
import unnamed.AdAssets;
import unnamed.SplashScreen;

public class Midlet extends MIDlet
{
	private SplashScreen splashScreen;
	private ImageLoader homeScreen;
	private AdAssets menuScreen;
	private GameScreen gameCanvas;
	public static Midlet Jigsaw;
	public static int ScreenNo;
	public static String App_ID = "";

	public Midlet()
	{
		// Jigsaw exposes this instance statically.
		Jigsaw = this;
		// getAppProperty returns null when the descriptor has no App_ID.
		App_ID = this.getAppProperty("App_ID");
		ScreenNo = 0;
		splashScreen = new SplashScreen(this);
		homeScreen = new ImageLoader(this);
		menuScreen = new AdAssets(this);
		gameCanvas = new GameScreen(this);
	}

	protected void destroyApp(boolean unconditional)
	{

	}

	public void StartMenuScreen()
	{
		ScreenNo = 1;
		Display.getDisplay(this).setCurrent(menuScreen);
	}

	public void StartGameScreen()
	{
		ScreenNo = 2;
		// Each switch to the game resets it first.
		gameCanvas.resetGame();
		Display.getDisplay(this).setCurrent(gameCanvas);
	}

	public void StartResultAnimation()
	{

	}

	public void iOpenUrl(String url)
	{
		System.out.println("oepn URL" + url);

		// Failures from platformRequest are caught and dropped, so the caller gets no signal.
		try
		{
			platformRequest(url);
		}
		catch (Exception e)
		{

		}

		return;

	}

	public void midpStop()
	{
		notifyDestroyed();
	}

	protected void pauseApp()
	{
	}

	/**
	 * Unlike startApp, returning to the game shows the canvas without a reset; any other ScreenNo
	 * shows the home screen.
	 */
	public void startMainApp()
	{
		if (ScreenNo == 1)
		{
			StartMenuScreen();
		}
		else if (ScreenNo == 2)
		{
			Display.getDisplay(this).setCurrent(gameCanvas);
		}
		else
		{
			Display.getDisplay(this).setCurrent(homeScreen);
		}
	}

	/**
	 * Runs on first start and on every resume; with ScreenNo 2 the game is reset.
	 */
	public void startApp()
	{
		if (ScreenNo == 0)
		{
			splashScreen.init(true);
			Display.getDisplay(this).setCurrent(splashScreen);
		}
		else if (ScreenNo == 1)
		{
			StartMenuScreen();
		}
		else if (ScreenNo == 2)
		{
			StartGameScreen();
		}
	}
}
