/*
 * Runs a full-screen shooting game on one canvas. The player steers a target with keys 2, 4, 6 and
 * 8 or the on-screen arrows and fires with 5. A blast that overlaps a pig sprite scores a point,
 * and pigs past a line near the bottom drain a health bar. While running is set, paint moves the
 * target, checks collisions, updates health and switches phases by score, then draws the banners
 * and the ready, pause and game-over overlays. A Timer created in the constructor schedules a
 * GameTimerTask every 100 ms. resetGame must run before the first running frame, because it sets
 * the segment width that drawHealthBar divides by.
 */
package BelnoNex;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.AdAssets;
import unnamed.ImageLoader;
import unnamed.IntroScreen;
import unnamed.ScreenSize;

public final class GameScreen extends  Canvas
{

    /**
     * Used for the game-over text; its height also places the last line of that screen.
     */
    private static Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    /**
     * Size of the pigs array when createPigs runs, and the bound of every loop over pigs, so it
     * must not change after construction.
     */
    public static int pigCount=5;
    private Timer timer;
    private int minIndex;
    private int maxIndex;
    private Midlet midlet;
    /**
     * Set by the constructor to 15 on screens at most 320 pixels high and to 0 otherwise. The
     * banners are drawn that far past the top and bottom edges, and the controls move down by the
     * same amount.
     */
    public static int topOffset  =0;
    /**
     * Both entries are true, so the constructor sets minIndex to 0 and maxIndex to centerIndex + 1
     * = 2.
     */
    private boolean[] visibleRows;
    /**
     * Cleared by sizeChanged when the canvas size differs from ScreenSize. Paint then shows only
     * the orientation message, and key input is ignored.
     */
    private boolean orientationOk;
    private int screenHeight;
    private int screenWidth;
    private int shortSide;
    private int longSide;
    /**
     * At most one phase flag is meant to be true at a time; paint sets them from the score.
     */
    public static boolean phaseOne = false;
    public static boolean phaseTwo = false;
    public static boolean phaseThree = false;
    private static Image background,gameOverImage,readyImage,pauseImage,levelThreeImage,levelTwoImage,upImage,downImage,okImage;
    public static Image pigImage;
    public static boolean running;
    private static boolean leftHeld = false;
    /**
     * Starts true, so the game-over screen is drawn until resetGame clears it.
     */
    private static boolean gameOver = true;
    public static boolean showReady = false;
    public static boolean showPause = true;
    private static int score;
    private Image blastImage;
    private IntroScreen introScreen;
    private Target target;
    private Ghost[] pigs;
    private Sprite blastSprite;
    public static int STATE_PLAY = 1;
    public static int STATE_INTRO = 3;
    /**
     * Shared static: paint and keyPressed route to the game or to introScreen by this value.
     */
    public static int state = STATE_PLAY;
    private boolean hitFlag;
    private static boolean pigEscaped = false;
    private Image leftImage, rightImage;
    /**
     * Red bar width in pixels. It drops by one for each frame in which a pig is past the bottom
     * line, and the game ends at zero or below.
     */
    private int healthWidth;
    private int maxHealthWidth;
    private int segmentWidth;
    /**
     * Frame counters for the phase banners: phaseOneTicks and phaseThreeTicks time the banner, and
     * phaseTwoTicks and phaseFourTicks time the steps that follow it.
     */
    private int phaseOneTicks;
	private int phaseThreeTicks;
	private int phaseTwoTicks;
	private int phaseFourTicks;
    
	private static boolean rightHeld;
	private static boolean upHeld;
	private static boolean downHeld;
	private static boolean blasting;
	private static boolean showLevelBanner;

	private int centerIndex;
	/**
	 * 0 selects the top banner, centerIndex (1) the game, and centerIndex + 1 the bottom banner.
	 * drawBannerAds highlights the banner that is selected.
	 */
	private int selectedIndex;

	/**
	 * Only an exact match with ScreenSize counts as the supported orientation, so a rotated screen
	 * of the same size also fails.
	 */
	protected final void sizeChanged(int screenWidth, int screenHeight)
    {
        if ((screenWidth == ScreenSize.width) && (screenHeight == ScreenSize.height)) {
                    orientationOk =  true;
            } else {
                orientationOk =  false;

                
            }
    }
    /**
     * Loads and scales every image to the current screen, builds the pigs and the blast sprite,
     * and starts the timer. The pig image must load before positionPigs, which reads its width.
     */
    GameScreen(Midlet midlet)
    {
      
        visibleRows = (new boolean[]
        {
            true, true
        });
        orientationOk =  true;
        screenHeight = ScreenSize.height;
        screenWidth = ScreenSize.width;
        hitFlag = false;
        phaseOneTicks = 0;
		phaseThreeTicks = 0;
        phaseTwoTicks = 0;
        phaseFourTicks =0;
		centerIndex = 1;
		selectedIndex = centerIndex;
		setFullScreenMode(true);
		target = new Target(this);
        this.midlet = midlet;
        // Example: a 240x320 screen gives topOffset 15, and a 360x640 screen gives 0.
        if (screenHeight <= 320)
			topOffset = 15;
		else {
			topOffset = 0;
		}
        // IntroScreen receives the short and long sides rather than width and height.
        if (screenWidth < screenHeight)
        {
            shortSide = screenWidth;
            longSide = screenHeight;
        } else
        {
            shortSide = screenHeight;
            longSide = screenWidth;
        }
        orientationOk =  true;
        introScreen = new IntroScreen(this.midlet);
      
        // With both visibleRows true, selectedIndex can range from 0 to 2.
        if (visibleRows[0])
            minIndex = 0;
        else
            minIndex = 1;
        if (visibleRows[1])
            maxIndex = centerIndex + 1;
        else
            maxIndex = centerIndex;
        try
        {
       
        // Example for 240x320: the level, ready, pause and game-over images become 200x100. If any
        // createImage call throws, the images after it in this block are not assigned by this
        // call.
        levelTwoImage=ImageLoader.scale(Image.createImage("/res/item/decorator/level2.png"),(int) (0.8333333 * screenWidth),(int) (0.3125 * screenHeight));
        		background=ImageLoader.scale(Image.createImage("/res/item/gameobject/bg.png"),screenWidth, screenHeight);
        		gameOverImage= ImageLoader.scale(Image.createImage("/res/item/decorator/gameover.png"),5 * screenWidth/6,5 * screenHeight/16);
        		readyImage=ImageLoader.scale(Image.createImage("/res/item/decorator/ready.png"),5 * screenWidth/6,5 * screenHeight/16);
        	     pauseImage = ImageLoader.scale(Image.createImage("/res/item/decorator/pause.png"),5 * screenWidth/6,5 * screenHeight/16);
       
        	     levelThreeImage= ImageLoader.scale(Image.createImage("/res/item/decorator/level3.png"),(int) (0.8333333 * screenWidth),(int) (0.3125 * screenHeight));
        	     // Example for 240x320: left and right become 27x24, and up and down become 18x36.
        	     leftImage = ImageLoader.scale(Image.createImage("/res/item/decorator/left.png"),(int)(0.1541666666 * screenWidth * 3.0 / 4.0),(int)(0.103125 * screenHeight * 3.0 / 4.0));
        	     rightImage = ImageLoader.scale(Image.createImage("/res/item/decorator/right.png"),(int)(0.15416666 * screenWidth * 3.0 / 4.0),(int)(0.103125 * screenHeight * 3.0 / 4.0));
        	     okImage = ImageLoader.scale(Image.createImage("/res/item/decorator/ok.png"),(int)(0.15416666 * screenWidth),(int)(0.103125 * screenHeight));
        	     downImage = ImageLoader.scale(Image.createImage("/res/item/decorator/down.png"),(int)(0.103125 * screenWidth * 3.0 / 4.0),(int)(0.1541666666 * screenHeight * 3.0 / 4.0));
        	     upImage = ImageLoader.scale(Image.createImage("/res/item/decorator/up.png"),(int)(0.103125 * screenWidth * 3.0 / 4.0),(int)(0.1541666666 * screenHeight * 3.0 / 4.0));
        }
        catch (Exception e)
        {
            System.out.println("Images not loading");
        }
        loadPigImage();// method to load single Pig Image
        loadBlastSprite();// method to load BlastSprite
        introScreen.setScreenSize(shortSide, longSide);
        // createPigs must come before positionPigs, which calls createSprite on each array entry.
        createPigs();
        positionPigs();
        if (timer == null)
        {
            timer = new Timer();
            // First run after 100 ms, then every 100 ms.
            timer.schedule(new GameTimerTask(this, this), 100L, 100L);
        }
    }
    private void createPigs() {
    	pigs= new Ghost[pigCount];
    	for(int i=0;i<pigCount;i++) {
    		pigs[i]= new Ghost();
    	}
    }
     /**
      * Restarts play: it clears the score, phase counters and held keys, refills health, puts the
      * target back at its start, and resets and restarts every pig. showReady is left true, so
      * paint keeps the game stopped behind the ready image.
      */
     final void resetGame()
    {
        orientationOk =  true;
        score = 0;
        phaseOneTicks = 0;
        phaseTwoTicks = 0;
        phaseFourTicks = 0;
        phaseThreeTicks = 0;
        running = false;
        // Example: a 240-pixel-wide screen gives a 120-pixel bar split into five 24-pixel
        // segments.
        healthWidth = 2 * screenWidth / 4;
        segmentWidth = healthWidth / 5;
        maxHealthWidth = 2 * screenWidth / 4;
        gameOver = false;
        leftHeld = false;
        rightHeld = false;
        downHeld = false;
        upHeld = false;
        showReady = true;
        showPause = false;
        hitFlag = false;
        pigEscaped = false;
        phaseOne = true;
        phaseTwo = false;
        phaseThree = false;
        showLevelBanner = false;
        blasting  = false;
        int i;
        // Places the target at half of target.width minus its own width, resting on the bottom
        // edge less topOffset. The shadow is centred under it horizontally, and its vertical
        // centre sits one 7.05th of the target height below the target's top.
        target.targetX = ((target.width/2)-target.targetImage.getWidth()); 
        target.targetY = ((target.height-topOffset)- target.targetImage.getHeight());
        target.shadowX = target.targetX +target.targetImage.getWidth()/2-target.shadowImage.getWidth()/2;
        target.shadowY = (int) (target.targetY + target.targetImage.getHeight()/7.05 - target.shadowImage.getHeight()/2);

        for(i=0;i<pigCount;i++)
    	{
    	pigs[i].reset();
    	pigs[i].startTimer();
    	}
        
    }


    /**
     * Pauses, drops the held keys, whose release the hidden canvas never gets, and resets the
     * selection to the game whenever the canvas is hidden.
     */
    protected final void hideNotify()
    {
        super.hideNotify();
        running = false;
        leftHeld = rightHeld = upHeld = downHeld = blasting = false;
        selectedIndex = centerIndex;
    }

    /**
     * Draws the background and the game-over image, with the ad banners and corner ad on top, then
     * the score and the replay hint. Drawing errors for a missing image are ignored, so the text
     * still appears.
     */
    private void drawGameOver(Graphics graphics){
        
    	try
        {
        graphics.drawImage(background,  0, 0, Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(gameOverImage, screenWidth/2, screenHeight/3, Graphics.HCENTER | Graphics.VCENTER);
        	
        }
        catch (Exception e)
        {
            
        }
        drawBannerAds(graphics);
		drawCornerAd(graphics);
        graphics.setFont(font);
        graphics.setColor(0,0,0);
        graphics.drawString("Your Score is:" +score+ "", screenWidth/2, screenHeight/2, Graphics.HCENTER | Graphics.TOP);
		graphics.drawString("Press Back to Play Again", screenWidth/2, (screenHeight - 50+topOffset - font.getHeight()), Graphics.HCENTER | Graphics.TOP);
    }
    private void loadPigImage()
    {
        try
        {
        // The pig image is a strip of five frames, each just under a sixth of the screen width. A
        // 240-pixel-wide screen gives 39-pixel frames and a 195-pixel strip. positionPigs divides
        // by 5 to recover the frame width.
        int singlePigWidth = (int) (screenWidth * 0.16666666666666663);
    	int singlePigHeight =screenHeight /8;
    	int overallPigWidth = 5 * singlePigWidth;
    	pigImage= ImageLoader.scale(Image.createImage("/res/item/gameobject/pig.png"), overallPigWidth, singlePigHeight);
    	        	
        }
        catch (Exception e)
        {
        }
       
    }
    /**
     * Scales the blast strip to twice a pig frame width, then cuts it into two frames: frame 0 is
     * drawn while firing and frame 1 on a hit. Example for 240x320: a 78x40 strip gives 39x40
     * frames.
     */
    private void loadBlastSprite()
    {
    	
    try
    {
    	
        	int singlePigWidth = (int) (screenWidth * 0.16666666666666663);
        	int singlePigHeight = screenHeight/8;
        	int totalBlastWidth = 2 * singlePigWidth;
        	blastImage= ImageLoader.scale(Image.createImage("/res/item/gameobject/blast.png"), totalBlastWidth, singlePigHeight);
  
        	        	
        }
        catch (Exception e)
        {

        }

        // This line is outside the try, so a failed load leaves blastImage null here.
        blastSprite= new Sprite(blastImage, blastImage.getWidth()/2, blastImage.getHeight());
    }

    private void positionPigs() {
			int i;
    	
			for (i = 0; i < pigCount; i++) {
				 // Recovers the frame width from the five-frame strip. Example: a 195-pixel strip
				 // gives 39-pixel frames.
				 pigs[i].createSprite(pigImage.getWidth()/5,pigImage.getHeight());
			 }
		
		
	}

    /**
     * Called after each repaint. Game state changes here as well as drawing, so each painted frame
     * is one game step.
     */
    protected final void paint(Graphics g)
    {
        if (!orientationOk) {
        	running = false;
            drawErrorMessage(g);
            return;
        }
        g.setColor(25, 25, 25); //dark gray
        g.fillRect(0, 0, screenWidth, screenHeight);
        // Everything after this is clipped to the stored screen size.
        g.setClip(0, 0, screenWidth, screenHeight);
        
        g.setColor(0xffffff);
        if(state== STATE_PLAY)
        {
        	// drawing game
        	
        	g.drawImage(background,  0, 0, Graphics.TOP | Graphics.LEFT);
        	// Movement, firing, scoring and health change only while running. The overlays below
        	// can still stop the game in the same frame.
        	if(running) {
        		int i;
        		for(i=0;i<pigCount;i++) {
        			pigs[i].paint(g);
                }
        	 // The target moves 4 pixels per frame. The shadow moves with it so the offset set in
        	 // resetGame is kept.
        	 if (leftHeld && target.targetX > 0) 
        	    {
        	        target.targetX -= 4;
        	        target.shadowX -= 4;
        	    }
        	    // targetX stays between 0 and width minus target width. targetY stays between 50 - topOffset
        	    // and half the height.
        	    if (rightHeld && target.targetX < target.width - target.targetImage.getWidth()) {
        	        target.targetX += 4;
        	        target.shadowX += 4;
        	    }
        	    if (upHeld && target.targetY > (50 - topOffset)) {
        	        target.targetY -= 4;
        	        target.shadowY -= 4;
        	    }
        	    if (downHeld && target.targetY < target.height -  target.height/2) {
        	        target.targetY += 4;
        	        target.shadowY += 4;
        	    }
        	    // The blast sprite is placed at the shadow only while firing. checkCollisions
        	    // therefore tests against this position, or against the last one if the key is no
        	    // longer held.
        	    if(blasting)
        	    {
        	    	blastSprite.setFrame(0);
	                blastSprite.setPosition(target.shadowX-8, target.shadowY-10);
	                blastSprite.paint(g);
        	    }
        	    
        	    target.paint(g);
        	    /* Draw the score text on the top left corner of the screen */
        		g.setColor(0, 255, 0);
        		g.drawString("Score: " + score, 0 , (AdAssets.topAdImage.getHeight() + leftImage.getHeight()/2), Graphics.TOP | Graphics.LEFT);

        	    // Runs after the blast position is set and before the health bar, so a pig escape
        	    // in this frame shows in the bar at once.
        	    checkCollisions(g);
        	    drawHealthBar(g);
	                
        	    /* Advance the game phase as the score grows; past 45 the game is over */
        	    if (score > 10 && score <= 20) {
        			phaseOne = false;
        			phaseTwo = true;
        		} else if (score > 20 && score <= 30) {
        			phaseOne = false;
        			phaseTwo = false;
        			phaseThree = true;
        		} 
        		else if(score > 45) {
        			running = false;
				phaseThree = false;
        			gameOver = true;
        		}
    	    // All five controls sit on a baseline at screenHeight - 50 + topOffset. pointerPressed
    	    // tests the same rectangles.
    	    g.drawImage(leftImage, 0, (screenHeight - 50+topOffset -downImage.getHeight()), Graphics.TOP | Graphics.LEFT);
		g.drawImage(rightImage, screenWidth - rightImage.getWidth(), (screenHeight - 50+topOffset -downImage.getHeight()), Graphics.TOP | Graphics.LEFT);

	    g.drawImage(okImage, screenWidth/2 - okImage.getWidth()/2, (screenHeight - 50+topOffset -okImage.getHeight() - okImage.getHeight()/2), Graphics.TOP | Graphics.LEFT);
	
	    g.drawImage(upImage, 0, (screenHeight - 50+topOffset -2*leftImage.getHeight() - downImage.getHeight()), Graphics.TOP | Graphics.LEFT);
	
	    g.drawImage(downImage, screenWidth - downImage.getWidth(), (screenHeight - 50+topOffset -2*leftImage.getHeight() - downImage.getHeight()), Graphics.TOP | Graphics.LEFT);
	
       
        	}
        	// After score passes 10, the first 25 frames show the level banner and hold the game
        	// stopped. The next 30 frames either switch to the intro screen, if
        	// IntroScreen.loadedImage is set, or set running again.
        	if ( phaseTwo) {
        		if (phaseOneTicks < 25) {
        			phaseOneTicks++;
        			showLevelBanner = true;
        			running = false; // Suspend Game with freezing Game
        		} else {
        			showLevelBanner = false;
        			if (phaseTwoTicks < 30) {
        				phaseTwoTicks++;
        			    if(IntroScreen.loadedImage != null)
						{
							running = false;
							state = STATE_INTRO;
							
						}
						else
						{
							running = true;
						}
        			}
        		}

        	}
        	// The same sequence for phase three, with 30 frames of banner.
        	if (phaseThree ) {
        		if (phaseThreeTicks < 30) {
        			phaseThreeTicks++;
        			running = false;
        			showLevelBanner = true;
        		} else {
        			showLevelBanner = false;
        			if (phaseFourTicks < 30) {
        				phaseFourTicks++;
        				
        				if(IntroScreen.loadedImage != null)
						{
							running = false;
							state = STATE_INTRO;
							
						}
						else
						{
							running = true;
						}
        			
        			}
        		}

        	}
        	if(showLevelBanner) {
        		g.drawImage(phaseTwo ? levelTwoImage : levelThreeImage, screenWidth/2  , screenHeight/2  , Graphics.HCENTER | Graphics.VCENTER);
        	}
        	
        	// The ready image forces running off on every frame it is shown, so input that sets
        	// running has no effect while it is up.
        	if(showReady) {   
        		
        		g.drawImage(readyImage, screenWidth/2 - readyImage.getWidth()/2 , screenHeight/2 - gameOverImage.getHeight()/2 , Graphics.TOP | Graphics.LEFT);
        		
        		running = false;
        	
        	}
        	// The game-over screen clears showPause, so the pause image is never drawn over it.
        	if(gameOver)
        	{
        		drawGameOver(g);
        		showPause = false;
        	}
        	if(showPause)
        	{
        		running = false;
        		
        		g.drawImage(pauseImage, screenWidth/2  - readyImage.getWidth()/2, screenHeight/2 - gameOverImage.getHeight()/2 , Graphics.TOP | Graphics.LEFT);
        	}
	        // Banners and the corner ad are drawn last so they stay on top of every overlay.
	        drawBannerAds(g);
        	drawCornerAd(g);
        }
        else if(state == STATE_INTRO )
        {
        	introScreen.paint(g);

        }
        
    }
 /**
  * Tests each pig against the blast sprite at pixel level. It also takes health for each pig whose
  * first y position is past a line a third of the target height above the bottom edge less
  * topOffset.
  */
 private void checkCollisions(Graphics g)
 {
	        for(int i=0;i<pigCount;i++)
	    	{
	            
	            if(blastSprite.collidesWith(pigs[i].sprite, true)&& blasting){
	                blastSprite.setFrame(1);
	                blastSprite.setPosition(target.shadowX-8, target.shadowY-10);
	                blastSprite.paint(g);
	                pigEscaped = false;
	                hitFlag=true;
	                if(hitFlag)
	                {
	                    System.out.println("hhhhhhhhhhhhhhhhhhhhhhhhhhhhhh");
	                    score++;
	                    // Clearing blasting makes one press score at most one hit, because later
	                    // pigs in this loop fail the blasting test.
	                    blasting=false;
	                    // Moves the hit pig's first x position to minus the screen height, left of
	                    // the visible area.
	                    pigs[i].xPositions[0]=-screenHeight;
	                    hitFlag=false;
	                    
	       
	                }
	            }
	           if(pigs[i].yPositions[0] > screenHeight-topOffset-target.targetImage.getHeight()/3){
	                pigEscaped = true;
	                hitFlag = false;
	                if(pigEscaped)
	                {
	                    System.out.println("hhhhhhkkkkkhhhhhhhhhhhhhhhhhhhhhh");
	                    // This runs on every frame the pig stays below the line, not once per
	                    // escape.
	                    healthWidth-- ;
	                    pigEscaped = false;
	                }
	                

	            }
	            
	    	} 
 }
    /**
     * Drawn instead of the game whenever orientationOk is false.
     */
    private void drawErrorMessage(Graphics g) {
		g.setColor(25, 25, 25);
		g.fillRect (0, 0, screenWidth, screenHeight);
		g.setColor(255, 255, 255);
		g.drawString("screen orientation change", screenWidth / 2, 55, Graphics.HCENTER | Graphics.TOP);
		g.drawString("is not supported", screenWidth / 2, 75, Graphics.HCENTER | Graphics.TOP);
		g.drawString("Please switch back to", screenWidth / 2, 95, Graphics.HCENTER | Graphics.TOP);
		g.drawString("previous screen orientation", screenWidth / 2, 115, Graphics.HCENTER | Graphics.TOP);
		
	}

    /**
     * In play, it sets the held-key flags that paint reads and handles the selection and menu
     * codes; in any other state, it passes the key to introScreen. Each accepted key triggers a
     * repaint.
     */
    public final void keyPressed( int keyCode)
    {
		if (orientationOk)
		{
			if(state== STATE_PLAY)
			{
				switch(keyCode)
				{
				 // Pressing one direction clears its opposite, so at most one horizontal and one
				 // vertical flag is held.
				 case KEY_NUM6: {
						rightHeld = true;
						leftHeld = false;
					}
					break;

					case KEY_NUM4: {
						leftHeld = true;
						rightHeld = false;
					}
					break;

					case KEY_NUM5: {
						blasting = true;
					}
					break;

					case KEY_NUM2: {
						upHeld = true;
						downHeld = false;
					}
					break;

					case KEY_NUM8: {
						downHeld = true;
						upHeld = false;
					}
					break;

					// Stops the game and hands control to the midlet's menu screen.
					case -7: {
						System.out.println("fgfggggggg");
						running = false;
						midlet.StartMenuScreen();
					}
					break;

					// Trace from the centre: 1 becomes 2, which pauses on the bottom banner. Then
					// 2 becomes 3, which pauses and wraps to 0, the top banner. Then 0 becomes 1,
					// which resumes.
					case -2:
						selectedIndex ++;
						if (selectedIndex != centerIndex) {
							showPause = true;
							running = false;
							// Game should pause
						}
						if (selectedIndex == centerIndex) {
							showPause = false;
							running = true;
							// Game should de-pause
						}
						if (selectedIndex > maxIndex) {
							showPause = true;
							selectedIndex = minIndex;
							// Game should pause
						}
						break;

					// Trace from the centre: 1 becomes 0, which pauses on the top banner. Then 0
					// becomes -1, which wraps to 2. Then 2 becomes 1, which resumes.
					case -1:
						selectedIndex --;
						if (selectedIndex != centerIndex) {
							showPause = true;
							running = false;
							// Game should pause
						}
						if (selectedIndex == centerIndex) {
							showPause = false;
							running = true;
							// Game should de-pause
						}
						if (selectedIndex < minIndex) {
							showPause = true;
							selectedIndex = maxIndex;
							// Game should pause
						}
						break;

					// On a banner index this pauses and opens that banner's link. On the centre it
					// resumes, unless the ready screen is showing.
					case -5:
						if (selectedIndex == 0) {
							showPause = true;
							running = false;
							// Game should pause

							
							openAdLink();
						} else {

							if (selectedIndex == (centerIndex + 1)) {
								showPause = true;
								running = false;
								// Game should pause
								midlet.iOpenUrl(AdAssets.bottomAdUrl);
							} else {
								showPause = false;
								if(!showReady)
								{
								running = true;
								}
								// Game should de-pause
							}
						}
						break;
				}
			}
			else
			{
				introScreen.keyPressed(keyCode);
			}
			repaint();
		}
		
		
    }

    /**
     * Clears the held flag of the released key. A press of -7 has already stopped the game and
     * opened the menu, so the early return for -7 while stopped keeps the release from opening it
     * again.
     */
    protected final void keyReleased(int keyCode)
    {
        if (orientationOk)
        {
        	//while paused a release only clears its key's flag
            if (!running && keyCode == -7)
                return;

            switch(keyCode)
			{
				case KEY_NUM6:
				{
					rightHeld = false;
				}
				return;
				
				case KEY_NUM4: 
				{
					leftHeld = false;
				}
				return;
				
				case KEY_NUM5: 
				{
					blasting = false;
				}
				return;
				
				case KEY_NUM2: 
				{
					upHeld = false;
				}
				return;
				
				case KEY_NUM8: 
				{
					downHeld = false;
				}
				return;

					case -7: 
					{
						running = false;
						midlet.StartMenuScreen();
					}

			}
		}
		
    }
    /**
     * Draws the red fill at healthWidth, the black outline at full width and a divider at each
     * segment boundary. Example for 240x320: a bar 12 pixels high with dividers at 24, 48, 72 and
     * 96.
     */
    private void drawHealthBar(Graphics g)
    {
        int y = AdAssets.bottomAdImage.getHeight();
        g.setColor(255, 0, 0);
        g.fillRect(0, y, healthWidth, (int) (screenHeight * 0.040));
        g.setColor(0x000000);
        g.drawRect(0, y, maxHealthWidth, (int) (screenHeight * 0.040));

        // Each zero-width rectangle draws as a one-pixel vertical line.
        for (int i = 1; i < maxHealthWidth / segmentWidth; ++i)
        {
            g.setColor(0x000000);
            g.drawRect(segmentWidth * i, y, 0, (int) (screenHeight * 0.040));
        }

        // Health reaching zero ends the game on the same frame.
        if (healthWidth <= 0)
        {
            running = false;
            gameOver = true;
        }
    }
    
    /**
     * Anchored to the bottom-right corner; both pointer handlers treat a touch there as a request
     * for the menu.
     */
    private void drawCornerAd(Graphics g)
	{
		g.drawImage(ImageLoader.cornerAd, screenWidth - ImageLoader.cornerAd.getWidth(), screenHeight - ImageLoader.cornerAd.getHeight(), Graphics.TOP | Graphics.LEFT);
		
	}
    
    
    
    
	/**
	 * Draws the highlight first so that the banner image covers it except for its edges.
	 */
	private void drawBannerAds(Graphics g)
	{
		try {
			// Highlight the selected banner
			if(selectedIndex == 0) {
				g.setColor(246,234,46);
				g.fillRect(0, -topOffset, AdAssets.topAdImage.getWidth(), (AdAssets.topAdImage.getHeight() + 2));
			}
			if(selectedIndex == (centerIndex + 1)) {
				g.setColor(246,234,46);
				g.fillRect(0 , (screenHeight - AdAssets.bottomAdImage.getHeight() - 2 + topOffset), AdAssets.bottomAdImage.getWidth() , AdAssets.bottomAdImage.getHeight());
			}
				// The bottom banner is drawn topOffset below its full-height position, matching
				// the band that pointerPressed treats as a bottom-banner tap.
				g.drawImage(AdAssets.bottomAdImage, 0, screenHeight - AdAssets.bottomAdImage.getHeight()+topOffset, 0);

			g.drawImage(AdAssets.topAdImage, 0, -topOffset, 0);	
		}catch(Exception e)
		{
			
		}
	}
	/**
	 * Opens the top banner's link through the midlet. Any exception from the request is ignored.
	 */
	private void openAdLink() 
	{
		try
		{
			midlet.platformRequest(AdAssets.topAdUrl);
			
		}catch (Exception e) { }
	}
    /**
     * A touch on the corner ad opens the menu. Any other touch first resumes play and hides the
     * pause image, then a banner tap pauses again and opens its link. A control tap becomes the
     * matching keyPressed call.
     */
    protected final void pointerPressed(int x, int y){
			 
    	  if(x > screenWidth-ImageLoader.cornerAd.getWidth() && y > screenHeight-ImageLoader.cornerAd.getHeight())
			{
    		  midlet.StartMenuScreen();
    		  
			}else {
			running = true;
        showPause = false;
        // The top band is the banner height less topOffset, the part of the top banner that is on
        // screen.
        if(y < AdAssets.topAdImage.getHeight() - topOffset)
		{
			System.out.println("Top ADS");
			openAdLink();
			running = false;
			showPause = true;
			
		}else {
            // The bottom band is the bottom banner as drawn, topOffset below its own height.
            if(y >= screenHeight - AdAssets.bottomAdImage.getHeight() + topOffset)
             {
            	System.out.println("Bottum ADS");
	        	try {
					midlet.platformRequest(AdAssets.bottomAdUrl);
				} catch (Exception e) {
					
				}
				running = false;
				showPause = true;
			
            }else if (x > screenWidth-rightImage.getWidth() && y > (screenHeight-50+topOffset - downImage.getHeight()) && y < (screenHeight - 50+topOffset))
	        {
	        	System.out.println("We are in calculate handle right");
	        	 // The arrow and fire zones repeat the rectangles paint draws from the same
	        	 // baseline. The flags they set stay on until pointerReleased clears them.
	        	 keyPressed(GameScreen.KEY_NUM6);
	        }else if(x > 0 && x < (leftImage.getWidth()) && y > (screenHeight - 50+topOffset -downImage.getHeight()) && y < (screenHeight - 50+topOffset))
		        {
		        	keyPressed(GameScreen.KEY_NUM4);
		        }
		    
		    else if(x > (screenWidth/2 - okImage.getWidth()/2) && x < (screenWidth/2 + okImage.getWidth()/2) && y > (screenHeight - 50+topOffset -okImage.getHeight() - okImage.getHeight()/2) && y < (screenHeight - 50+topOffset -okImage.getHeight() + okImage.getHeight()))
		        {
		        	keyPressed(GameScreen.KEY_NUM5);
		        }
		    
		    else if(x > 0 && x < upImage.getWidth() && y > (screenHeight - 50+topOffset -2*leftImage.getHeight() - downImage.getHeight()) && y <(screenHeight - 50+topOffset -2*leftImage.getHeight() ))
		        {
		        	keyPressed(GameScreen.KEY_NUM2);
		        }
		    else if(x > (screenWidth - downImage.getWidth()) && x < (screenWidth - upImage.getWidth() + leftImage.getWidth()) && y > (screenHeight - 50+topOffset -2*leftImage.getHeight() - downImage.getHeight()) && y < (screenHeight - 50+topOffset -2*leftImage.getHeight()))
		        {
		        	keyPressed(GameScreen.KEY_NUM8);
		        }
     
			}
    
            
        // serviceRepaints makes the frame with the new state draw before the handler returns.
        repaint();
        serviceRepaints();
			
			
		}
 }




	/**
	 * Releases every held direction and the fire flag on any touch release, since touch controls
	 * have no matching keyReleased. In any state other than play, the release goes to introScreen.
	 */
	protected final void pointerReleased(int x, int y){
    	
        if(orientationOk)
        {
			
        if(state== STATE_PLAY)
        {
        	rightHeld = false;
			leftHeld = false;
			blasting = false;
			downHeld = false;
			upHeld = false;
			if(x > screenWidth-ImageLoader.cornerAd.getWidth() && y > screenHeight-ImageLoader.cornerAd.getHeight())
			{
				running = false;
				midlet.StartMenuScreen();
			}
        }
        else
        {
        	introScreen.pointerReleased(x, y);
        }
        }
    }
    
}
