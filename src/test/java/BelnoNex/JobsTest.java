/*
 * Drives the game end to end under a headless MicroEmulator with a resizable 240 by 320 device,
 * started once for the class. Each test reaches a screen through the Midlet's own calls, then
 * checks state through public statics and, by reflection, private fields of GameScreen. A Recorder
 * Graphics takes the place of the screen, so each paint can be checked for the images and strings
 * it drew. Waits poll for up to ten seconds. Opened links are detected from the texts the emulator
 * reports to its Message listeners, kept in messages.
 */
package BelnoNex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.DeviceDisplayImpl;
import org.microemu.device.impl.Rectangle;

import unnamed.AdAssets;
import unnamed.ImageLoader;
import unnamed.IntroScreen;
import unnamed.ScreenSize;
import unnamed.SplashScreen;

/**
 * The jobs of the game, run through the Midlet as MicroEmulator starts it, without a window.
 * Steps that must not mix with the game's own timed paints run on the display's event thread.
 */
public class JobsTest
{
	/**
	 * Options for Headless.main: the system class loader, so the statics the test reads are the
	 * ones the MIDlet sets; a resizable 240x320 device, matching the sizes asserted below; and the
	 * MIDlet class to launch.
	 */
	private static final String[] ARGS = { "--appclassloader", "system", "--resizableDevice", "240", "320",
			"BelnoNex.Midlet" };
	/**
	 * A Vector is synchronized, so the listener and the test thread can add to it and read it
	 * together.
	 */
	private static final Vector<String> messages = new Vector<String>();

	@BeforeClass
	public static void startEmulator()
	{
		// Registered before start so that messages from the first launch are caught too; only the
		// text is kept, and that is where opened looks for URLs.
		Message.addListener((level, title, text, throwable) -> messages.add(text));
		start();
	}

	@Before
	public void clearMessages()
	{
		// Each test then sees only messages from its own steps, so a link opened by an earlier
		// test cannot satisfy opened.
		messages.clear();
	}

	@Test
	public void startShowsSplashThenHomeByItself()
	{
		// The splash records the screen size when it is built, so after start the size must equal
		// the device size in ARGS.
		assertEquals(240, ScreenSize.width);
		assertEquals(320, ScreenSize.height);
		// With ScreenNo at 0, startApp is expected to show the splash first, with the home list
		// following without input.
		Midlet.ScreenNo = 0;
		Midlet.Jigsaw.startApp();
		current(SplashScreen.class);
		current(ImageLoader.class);
	}

	@Test
	public void playOnHomeStartsRoundAfterReadyBanner() throws Throwable
	{
		Midlet.ScreenNo = 0;
		Midlet.Jigsaw.startMainApp();
		select(current(ImageLoader.class), 0);
		GameScreen game = current(GameScreen.class);
		assertTrue(GameScreen.showReady);
		assertTrue(paint(game).images.contains(field(game, "readyImage")));
		// Once the round runs, the banner is gone; waiting for the second pig to move shows that
		// the game's own updates are under way before painting on the event thread.
		waitFor(() -> GameScreen.running);
		assertFalse(GameScreen.showReady);
		Ghost pig = pigs(game)[1];
		int y = pig.yPositions[0];
		waitFor(() -> pig.yPositions[0] != y);
		onEventThread(() -> {
			Recorder screen = paint(game);
			assertTrue(screen.images.contains(GameScreen.pigImage));
			assertTrue(screen.images.contains(target(game).targetImage));
		});
	}

	@Test
	public void keysAndArrowControlMoveTargetWithinBounds() throws Throwable
	{
		GameScreen game = newRound();
		Target target = target(game);
		onEventThread(() -> {
			// Each paint with NUM4 held moves target and shadow 4 px left; after the release, a
			// further paint leaves targetX where it was.
			int a = target.targetX, c = target.shadowX;
			game.keyPressed(GameScreen.KEY_NUM4);
			paint(game);
			assertEquals(a - 4, target.targetX);
			assertEquals(c - 4, target.shadowX);
			game.keyReleased(GameScreen.KEY_NUM4);
			paint(game);
			assertEquals(a - 4, target.targetX);

			// From 4 px inside each edge, three paints could move 12 px, yet the target ends on
			// the edge: 0 on the left, width less the image width on the right, 50 less topOffset
			// at the top, half the height at the bottom.
			target.targetX = 4;
			hold(game, GameScreen.KEY_NUM4);
			assertEquals(0, target.targetX);
			target.targetX = target.width - target.targetImage.getWidth() - 4;
			hold(game, GameScreen.KEY_NUM6);
			assertEquals(target.width - target.targetImage.getWidth(), target.targetX);
			target.targetY = 50 - GameScreen.topOffset + 4;
			int d = target.shadowY;
			hold(game, GameScreen.KEY_NUM2);
			assertEquals(50 - GameScreen.topOffset, target.targetY);
			assertEquals(d - 4, target.shadowY);
			target.targetY = target.height / 2 - 4;
			hold(game, GameScreen.KEY_NUM8);
			assertEquals(target.height / 2, target.targetY);

			// A touch on the left arrow control: pressed moves one step at once, released stops.
			a = target.targetX;
			// On the 240x320 screen this point is 5 px from the left and 5 px above y 320 - 50 +
			// topOffset, which the test expects to hit the left arrow.
			game.pointerPressed(5, 320 - 50 + GameScreen.topOffset - 5);
			assertEquals(a - 4, target.targetX);
			game.pointerReleased(5, 320 - 50 + GameScreen.topOffset - 5);
			paint(game);
			assertEquals(a - 4, target.targetX);

			// A key released while paused stops the target once play resumes.
			game.keyPressed(-1);
			game.keyPressed(GameScreen.KEY_NUM6);
			game.keyReleased(GameScreen.KEY_NUM6);
			// NUM6 was pressed and released during the pause that -1 began, so after -2 resumes,
			// the next paint keeps targetX.
			game.keyPressed(-2);
			a = target.targetX;
			paint(game);
			assertEquals(a, target.targetX);
		});
	}

	@Test
	public void strikeOnPigUnderBlastScoresOneAndSendsItOffScreen() throws Throwable
	{
		GameScreen game = newRound();
		Target target = target(game);
		Ghost pig = pigs(game)[0];
		onEventThread(() -> {
			// Pig frame 4 and blast frames 0 and 1: past the first frame of their strips.
			pig.xPositions[0] = target.shadowX;
			pig.yPositions[0] = target.shadowY - 10;
			game.keyPressed(GameScreen.KEY_NUM5);
			paint(game);
			// The strike scores once and moves the pig to x -320, off the left edge, so a second
			// paint must not score again.
			assertEquals(1, field(game, "score"));
			assertEquals(-320, pig.xPositions[0]);
			paint(game);
			assertEquals(1, field(game, "score"));

			// A touch on the OK control strikes too.
			pig.xPositions[0] = target.shadowX;
			// At the centre x of 120, 20 px above the control line, a touch is taken as the OK
			// control; with the pig back under the shadow, it scores a second point.
			game.pointerPressed(120, 320 - 50 + GameScreen.topOffset - 20);
			assertEquals(2, field(game, "score"));
		});
	}

	@Test
	public void escapedPigsDrainHealthUntilGameOver() throws Throwable
	{
		GameScreen game = newRound();
		Ghost pig = pigs(game)[0];
		waitFor(() -> pig.yPositions[0] < 50);
		int y = pig.yPositions[0];
		waitFor(() -> pig.yPositions[0] > y);
		pig.yPositions[0] = 260;
		waitFor(() -> pig.yPositions[0] < 50);
		onEventThread(() -> {
			// Each escape costs 5 px of health bar width; at most 100 more escapes must end the
			// round, and the game-over text shows a score of 0.
			int health = (Integer) field(game, "healthWidth");
			escape(game);
			assertEquals(health - 5, field(game, "healthWidth"));
			for (int i = 0; i < 100 && GameScreen.running; i++)
			{
				escape(game);
			}
			assertFalse(GameScreen.running);
			String text = paint(game).text.toString();
			assertTrue(text, text.contains("Your Score is:0"));
			assertTrue(text.contains("Press Back to Play Again"));
		});
	}

	@Test
	public void levelsShowBannerThenInterstitialThatKeyOrTouchDismisses() throws Throwable
	{
		GameScreen game = newRound();
		Image levelImage = (Image) field(game, "levelTwoImage");
		onEventThread(() -> {
			// A score of 11 is expected to show the level two banner, set phaseTwo and stop play;
			// after 25 more paints the state is STATE_INTRO and the saved interstitial is drawn.
			setField(game, "score", 11);
			assertTrue(paint(game).images.contains(levelImage));
			assertTrue(GameScreen.phaseTwo);
			assertFalse(GameScreen.running);
			Image interstitial = IntroScreen.loadedImage;
			for (int i = 0; i < 25; i++)
			{
				paint(game);
			}
			assertEquals(GameScreen.STATE_INTRO, GameScreen.state);
			assertTrue(paint(game).images.contains(interstitial));
			game.keyPressed(GameScreen.KEY_NUM1);
			assertEquals(GameScreen.STATE_PLAY, GameScreen.state);
			paint(game);
			assertTrue(GameScreen.running);

			// Dismissing the interstitial cleared loadedImage, so it is restored here; at score 21
			// it is still not drawn through 30 paints, yet the state becomes STATE_INTRO, and a
			// touch returns to play.
			setField(game, "score", 21);
			paint(game);
			assertTrue(GameScreen.phaseThree);
			assertFalse(GameScreen.phaseTwo);
			IntroScreen.loadedImage = interstitial;
			for (int i = 0; i < 30; i++)
			{
				assertFalse(paint(game).images.contains(interstitial));
			}
			assertEquals(GameScreen.STATE_INTRO, GameScreen.state);
			game.pointerReleased(120, 160);
			assertEquals(GameScreen.STATE_PLAY, GameScreen.state);
		});
	}

	@Test
	public void softKeysSelectBannersToPauseAndOpenTheirLinks() throws Throwable
	{
		GameScreen game = newRound();
		Image pauseImage = (Image) field(game, "pauseImage");
		onEventThread(() -> {
			// -1 pauses with the pause image, -5 acts on the selected banner, and -2 resumes; the
			// reverse order does the same with the other banner, so both links must show up in
			// messages.
			game.keyPressed(-1);
			assertFalse(GameScreen.running);
			assertTrue(paint(game).images.contains(pauseImage));
			game.keyPressed(-5);
			game.keyPressed(-2);
			assertTrue(GameScreen.running);
			assertFalse(GameScreen.showPause);
			game.keyPressed(-2);
			assertFalse(GameScreen.running);
			game.keyPressed(-5);
			game.keyPressed(-1);
			assertTrue(GameScreen.running);
		});
		waitFor(() -> opened(AdAssets.topAdUrl) && opened(AdAssets.bottomAdUrl));

		messages.clear();
		// y 315 lies within the bottom banner, whose height is 320 / 10 = 32, so this touch pauses
		// the game and opens the bottom link.
		onEventThread(() -> game.pointerPressed(120, 320 - 5));
		assertTrue(GameScreen.showPause);
		waitFor(() -> opened(AdAssets.bottomAdUrl));
	}

	@Test
	public void backOpensMenuThatResumesStartsNewRoundOrExits() throws Throwable
	{
		GameScreen game = newRound();
		// NUM6 is pressed but not released before -7 opens the menu with ScreenNo 1; Resume
		// returns the same GameScreen with ScreenNo 2 and the score of 3 kept.
		setField(game, "score", 3);
		game.keyPressed(GameScreen.KEY_NUM6);
		game.keyPressed(-7);
		AdAssets menu = current(AdAssets.class);
		assertEquals(1, Midlet.ScreenNo);
		select(menu, 0);
		assertSame(game, current(GameScreen.class));
		assertEquals(2, Midlet.ScreenNo);
		assertEquals(3, field(game, "score"));
		// After resuming, the round stays paused until -5 is pressed.
		waitFor(() -> !GameScreen.running);
		game.keyPressed(-5);
		assertTrue(GameScreen.running);
		// 6 was released while the menu showed: the target stays.
		onEventThread(() -> {
			int a = target(game).targetX;
			paint(game);
			assertEquals(a, target(game).targetX);
		});

		// A release at the bottom-right corner also opens the menu; New Game there resets the
		// score to 0 and brings back the ready banner.
		game.pointerReleased(239, 319);
		select(current(AdAssets.class), 1);
		current(GameScreen.class);
		assertEquals(0, field(game, "score"));
		assertTrue(GameScreen.showReady);

		// Exit must end the MIDlet; start then launches a new one, so later tests get a fresh
		// Jigsaw and the home screen.
		Midlet old = Midlet.Jigsaw;
		game.keyPressed(-7);
		select(current(AdAssets.class), 2);
		waitFor(() -> !(MIDletBridge.getCurrentMIDlet() instanceof Midlet));
		start();
		assertTrue(Midlet.Jigsaw != old);
	}

	@Test
	public void otherScreenSizeShowsOrientationMessageAndIgnoresKeys() throws Throwable
	{
		GameScreen game = newRound();
		// At 320x240 the orientation message shows and -1 is ignored; back at 240x320 the message
		// is gone and -1 pauses again.
		resize(320, 240);
		String text = paint(game).text.toString();
		assertTrue(text, text.contains("screen orientation change"));
		game.keyPressed(-1);
		assertFalse(GameScreen.showPause);
		resize(240, 320);
		assertFalse(paint(game).text.toString().contains("screen orientation change"));
		game.keyPressed(-1);
		assertTrue(GameScreen.showPause);
	}

	@Test
	public void hostPauseAndResumeShowMenuOrNewRound() throws Throwable
	{
		GameScreen game = newRound();
		// Host pause and resume while the menu shows keep the menu; during a round they restart it
		// at score 0 with the ready banner.
		Midlet.Jigsaw.StartMenuScreen();
		current(AdAssets.class);
		waitFor(() -> !GameScreen.running);
		Midlet.Jigsaw.pauseApp();
		Midlet.Jigsaw.startApp();
		current(AdAssets.class);

		newRound();
		setField(game, "score", 3);
		Midlet.Jigsaw.pauseApp();
		Midlet.Jigsaw.startApp();
		assertEquals(0, field(game, "score"));
		assertTrue(GameScreen.showReady);
	}

	@Test
	public void openUrlHandsLinkToPhone()
	{
		// The link is passed to the platform; under the emulator it arrives as a message.
		Midlet.Jigsaw.iOpenUrl("http://localhost/link");
		waitFor(() -> opened("http://localhost/link"));
	}

	@Test
	public void readyBannerHoldsPauseAndScoreOver45EndsRound() throws Throwable
	{
		// While the ready banner shows, neither -5 nor a touch at the screen centre may start the
		// round; it starts by itself.
		Midlet.Jigsaw.StartMenuScreen();
		current(AdAssets.class);
		Midlet.Jigsaw.StartGameScreen();
		GameScreen game = current(GameScreen.class);
		onEventThread(() -> {
			game.keyPressed(-5);
			assertFalse(GameScreen.running);
			game.pointerPressed(120, 160);
			assertFalse(GameScreen.running);
		});
		waitFor(() -> GameScreen.running);
		onEventThread(() -> {
			// 46 is past 45, so the next paint ends the round and shows the final score.
			setField(game, "score", 46);
			String text = paint(game).text.toString();
			assertTrue(text, text.contains("Your Score is:46"));
			assertFalse(GameScreen.running);
		});
	}

	// ---------------- Helpers ---------------------------

	/** Paints on a Graphics that keeps what was drawn: strings as text, images in order. */
	private static final class Recorder extends Graphics
	{
		/**
		 * Each string goes on its own line, so tests can match with contains.
		 */
		final StringBuffer text = new StringBuffer();
		final Vector<Image> images = new Vector<Image>();

		public void drawString(String s, int x, int y, int anchor) { text.append(s).append('\n'); }
		/**
		 * Images are kept in draw order; drawRegion records the whole image, so a sprite frame
		 * counts as its sheet image.
		 */
		public void drawImage(Image image, int x, int y, int anchor) { images.add(image); }
		public void drawRegion(Image image, int xs, int ys, int w, int h, int t, int x, int y, int a) { images.add(image); }
		/**
		 * These calls draw nothing, so a paint leaves no pixels behind.
		 */
		public void setColor(int rgb) { }
		public void setFont(Font font) { }
		public void setClip(int x, int y, int w, int h) { }
		public void fillRect(int x, int y, int w, int h) { }
		public void drawRect(int x, int y, int w, int h) { }
	}

	private static Recorder paint(GameScreen game)
	{
		// Tests count on each direct paint also moving the game one step, as hold and escape show.
		Recorder g = new Recorder();
		game.paint(g);
		return g;
	}

	/** Holds a direction key over three paints, then releases it. */
	private static void hold(GameScreen game, int key)
	{
		// With 4 px per paint, three paints move the target up to 12 px.
		game.keyPressed(key);
		for (int i = 0; i < 3; i++)
		{
			paint(game);
		}
		game.keyReleased(key);
	}

	/** Puts every pig past the escape line, then paints. */
	private static void escape(GameScreen game)
	{
		for (Ghost pig : pigs(game))
		{
			// 266 is past the line the tests treat as escape, so one paint counts every pig.
			pig.yPositions[0] = 266;
		}
		paint(game);
	}

	/** Starts the game as the host does, and waits for the home screen after the splash. */
	private static void start()
	{
		Midlet old = Midlet.Jigsaw;
		Headless.main(ARGS);
		// Jigsaw differing from old proves a new instance is running; after the splash, the home
		// list must follow.
		waitFor(() -> Midlet.Jigsaw != old);
		current(ImageLoader.class);
	}

	private static GameScreen newRound()
	{
		// Going through the menu first makes StartGameScreen begin a fresh round whatever an
		// earlier test left behind; the wait ends once the round runs.
		Midlet.Jigsaw.StartMenuScreen();
		current(AdAssets.class);
		Midlet.Jigsaw.StartGameScreen();
		GameScreen game = current(GameScreen.class);
		waitFor(() -> GameScreen.running);
		return game;
	}

	private static void select(List list, int index)
	{
		// The implicit list's select command is passed to the list's own listener, as a user's
		// choice would be; both menus listen to themselves, so the cast holds.
		list.setSelectedIndex(index, true);
		((javax.microedition.lcdui.CommandListener) list).commandAction(List.SELECT_COMMAND, list);
	}

	private static void resize(int width, int height)
	{
		((DeviceDisplayImpl) DeviceFactory.getDevice().getDeviceDisplay()).setDisplayRectangle(new Rectangle(0, 0, width, height));
		MIDletBridge.getMIDletAccess().getDisplayAccess().sizeChanged();
	}

	private static boolean opened(String url)
	{
		// Searches every collected text, so any message that contains the URL counts.
		return messages.toString().contains(url);
	}

	private static <T extends Displayable> T current(Class<T> type)
	{
		// The switch may not be finished when the call returns, so the current displayable is
		// polled until it has the expected type.
		waitFor(() -> type.isInstance(Display.getDisplay(Midlet.Jigsaw).getCurrent()));
		return type.cast(Display.getDisplay(Midlet.Jigsaw).getCurrent());
	}

	private static Target target(GameScreen game)
	{
		return (Target) field(game, "target");
	}

	private static Ghost[] pigs(GameScreen game)
	{
		return (Ghost[]) field(game, "pigs");
	}

	private static Object field(Object owner, String name)
	{
		try
		{
			// getDeclaredField looks only at the runtime class, so the field must be declared by
			// that class itself, not by a superclass.
			Field f = owner.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(owner);
		}
		catch (ReflectiveOperationException e)
		{
			throw new AssertionError(e);
		}
	}

	private static void setField(Object owner, String name, int value)
	{
		try
		{
			Field f = owner.getClass().getDeclaredField(name);
			f.setAccessible(true);
			// setInt fits only int fields; any reflection failure turns into a test failure.
			f.setInt(owner, value);
		}
		catch (ReflectiveOperationException e)
		{
			throw new AssertionError(e);
		}
	}

	private static void waitFor(BooleanSupplier condition)
	{
		// Polls every 20 ms and fails with "timed out" after ten seconds.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean())
		{
			assertTrue("timed out", System.currentTimeMillis() < end);
			try
			{
				Thread.sleep(20);
			}
			catch (InterruptedException e)
			{
				throw new AssertionError(e);
			}
		}
	}

	/** Runs the steps on the display's event thread, between the game's own paints. */
	private static void onEventThread(Runnable steps) throws Throwable
	{
		// callSerially runs the steps later on the event thread, so failures are caught there and
		// rethrown here; the latch makes the test wait up to ten seconds.
		Throwable[] failure = new Throwable[1];
		CountDownLatch done = new CountDownLatch(1);
		Display.getDisplay(Midlet.Jigsaw).callSerially(() -> {
			try
			{
				steps.run();
			}
			catch (Throwable t)
			{
				failure[0] = t;
			}
			done.countDown();
		});
		assertTrue(done.await(10, TimeUnit.SECONDS));
		if (failure[0] != null)
		{
			throw failure[0];
		}
	}
}
