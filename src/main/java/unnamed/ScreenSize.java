package unnamed;

/**
 * The full-screen size, recorded once by the SplashScreen before the game screen is built.
 */
public final class ScreenSize
{
	public static int width, height;
}
