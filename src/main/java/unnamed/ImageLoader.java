package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

import BelnoNex.Midlet;

/**
 * The home screen (play, exit), and the image scaling that the game uses. cornerAd is set by
 * AdAssets.
 */
public final class ImageLoader extends List implements CommandListener
{
	public static Image cornerAd;
	private Midlet midlet;

	public ImageLoader(Midlet midlet)
	{
		super("Home", List.IMPLICIT, new String[] { "Play", "Exit" }, null);
		this.midlet = midlet;
		setCommandListener(this);
	}

	public void commandAction(Command c, Displayable d)
	{
		if (getSelectedIndex() == 0)
		{
			midlet.StartGameScreen();
		}
		else
		{
			midlet.midpStop();
		}
	}

	/**
	 * A new image of exactly width x height, each pixel taken from the nearest source pixel, alpha
	 * included.
	 */
	public static Image scaleImage(Image source, int width, int height)
	{
		int sourceWidth = source.getWidth();
		int sourceHeight = source.getHeight();
		int[] in = new int[sourceWidth * sourceHeight];
		int[] out = new int[width * height];
		source.getRGB(in, 0, sourceWidth, 0, 0, sourceWidth, sourceHeight);
		for (int y = 0; y < height; y++)
		{
			for (int x = 0; x < width; x++)
			{
				out[y * width + x] = in[(y * sourceHeight / height) * sourceWidth + x * sourceWidth / width];
			}
		}
		return Image.createRGBImage(out, width, height, true);
	}

	public static Image scale(Image source, int width, int height)
	{
		return scaleImage(source, width, height);
	}
}
