/*
 * Runs a sliding-picture puzzle game on a 240x320 canvas. R gives every shared static field a
 * start value, startup loads the images and sound behind a progress screen, and loadgame offers to
 * resume a stored board; then one loop repeats forever. Each pass of that loop counts down the
 * input delays, sleeps on most screens, draws the current screen with crtanje, reads keys and taps
 * through kliktanje, and tests for a solved board. The methods pass almost nothing as parameters:
 * they talk through static fields such as gamestate, KP, state and slide. A board is written to
 * the record store "Slide2" through RS, and loadgame deletes that store once it has been read.
 */
import java.util.Random;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.rms.RecordStore;

public class M extends GameCanvas implements Runnable
{
	public static Image tyesno;

	public static Image puzzle;

	public static Image sjaj;

	public static Image timage;

	public static Image timage2;

	public static Image timage3;

	public static Image timage4;

	public static Image timage5;

	public static Image timage6;

	public static Image timage7;

	public static Image timage8;

	public static Image timage9;

	public static Image t1;

	public static Image t2;

	public static Image t3;

	public static Image t4;

	public static Image t5;

	public static Image t6;

	public static Image t7;

	public static Image t8;

	public static Image t9;

	public static Image t10;

	public static Image prazna;

	public static Image im2;

	public static Image twin;

	public static Image tpozadina;

	public static Image tindikator;

	public static Image tmenislika;

	public static Image tsquare;

	public static Image playy;

	public static Image tsoundon;

	public static Image tsoundoff;

	public static Image p0;

	public static Image p1;

	public static Image p2;

	public static Image tcont;

	public static Image abou;

	public static Graphics G;

	public static Image I;

	public static M T;

	/**
	 * KC keeps the last pressed code, but the input methods read KP, which holds the key currently
	 * down and drops to 0 on release.
	 */
	public static int KC;

	public static int KP;

	public static int cangoup;

	public static int cangodown;

	public static int cangoleft;

	public static int cangoright;

	/**
	 * Pass counter set to 7 on the puzzle picker; picker keys and fire wait until it is 0, and R
	 * lowers it only on passes with no key held.
	 */
	public static int puzzledelay;

	/**
	 * Pointer state copied from Lib_sensor at the start of each pass, where 1 means pressed;
	 * handlers set it to 0 to mark a tap as used.
	 */
	public static int state;

	/**
	 * Set to 1 after an arrow key moves a tile; kliktanje lowers it only while no key is held, so
	 * one press moves at most one tile.
	 */
	public static int tapdelay;

	public static int menuselect;

	/**
	 * Selects the screen: 0 menu, 1 play, 5 puzzle picker, 66 about page, 99 exit, as tested in
	 * crtanje, kliktanje and delayovi.
	 */
	public static int gamestate;

	public static int paused;

	public static int puzzselect;

	/**
	 * Board size choice 0, 1 or 2 given to setpuzzle; the menu cycles it 0, 1, 2, then back to 0.
	 */
	public static int plevel;

	/**
	 * Pass counter set to 5 after a menu or about action; the menu and the about screen ignore
	 * input until R has counted it back to 0.
	 */
	public static int selectdelay;

	/**
	 * Current y of the menu indicator, moved by crtanje toward 116 + 40 * menuselect.
	 */
	public static int indikatory;

	/**
	 * Left and top screen offsets of the board, set per level by setpuzzle and used both for
	 * drawing tiles and for hit-testing taps.
	 */
	public static int razmaklevo;

	public static int razmakgore;

	/**
	 * prow cells run along x and pcol along y, each psize pixels wide; for every level setpuzzle
	 * knows, ptiles equals prow * pcol (30, 9 or 6).
	 */
	public static int prow;

	public static int pcol;

	public static int ptiles;

	public static int psize;

	/**
	 * Passes left before playclick may start another click; R lowers it while playing is nonzero.
	 */
	public static int sdelay;

	/**
	 * 0 tells crtanje to cut tiles and shuffle a new board; -1 means a board is built, which also
	 * lets checkforwin and the save in R run.
	 */
	public static int imageready;

	public static int playing;

	public static int cnt;

	public static int tapped;

	public static int diffx, diffy;

	public static int sw1, sw2;

	public static int iii;

	public static int c, ii, j;

    public static int tpos,ttx,tty,mx,my;

    /**
     * R makes fifty Tile objects and only the first ptiles are used; tile n sits at index n - 1, x
     * and y are its home offset, rx and ry its current one, and empty is nonzero on the gap.
     */
    public static Tile slide[];

    public static Random RNG;

    public static int IC[];

    public static int g;

    /**
     * 0 means off; it is flipped with ~, so on is -1, and each click checks it.
     */
    public static int sound;

    public static int imagesloaded;

    public static int temp;

    public static Command show;

    public static Command show2;

    public static Command clicked;

    public void paint(Graphics g)
    {
        g.drawImage(I,0,0, Graphics.TOP | Graphics.LEFT);
    }

    public void run()
    {
        // Any exception from R ends the game thread with nothing reported, because the catch is
        // empty.
        try
        {
        	R();
       	}
        catch(Exception e)
        {

        }
    }

    public void keyPressed(int k)
    {
        KC = k;
        KP = k;
    }

    public void keyReleased(int keyCode)
    {
        KP = 0;
    }

    /**
     * The press is stored in Lib_sensor with state 1; pointerReleased resets it with init, and the
     * waits elsewhere poll pointer_state until it reads 0.
     */
    public void pointerPressed(int x, int y)
    {
        Lib_sensor.x = x;
        Lib_sensor.y = y;
        Lib_sensor.state = 1;
    }

    public void pointerReleased(int x, int y)
    {
        Lib_sensor.init();
    }

    /********************
     * finds the slide at the given coordinates
     * @throws Exception
     *******************/
    public static int slidebycoords(int x, int y) throws Exception
    {
    	// pomeranje calls this with the cell next to the gap; a cell off the board matches no tile
    	// and gives 0, so that key is ignored.
    	int returnpos = 0;
    	int i = 0;

    	for (i=1; i <= ptiles; i++)
    	{
    		// Returns the 1-based index of the tile whose current position equals (x, y)
    		// exactly, or 0 when no tile does.
    		if (slide[i-1].rx == x && slide[i-1].ry == y)
			{
    			returnpos = i;
    			break;
			}
    	}

    	return returnpos;
    }

    /********************
     * clear save file
     * @throws Exception
     *******************/
    public static void obrisirs() throws Exception
    {
		// Record ids 1 through the record count are deleted, then the store is closed and "Slide2"
		// itself is deleted, so a later savegame writes no old records alongside new ones.
		RecordStore store = null;
		int j = 0;

    	store = RS.open("Slide2");
    	j = RS.count(store);

    	for (int x = 1; x <= j; x++)
		{
			RS.delete(store, x);
		}

    	RS.close(store);
    	RS.deleteStore("Slide2");
    }

    /****************
     * save game status
     * @throws Exception
    ***************/
    public static void savegame() throws Exception
    {
    	RecordStore recordStore;

    	String save;

    	//delete all old records
    	obrisirs();

    	// Records go in a fixed order that loadgame reads back by position: paused, plevel and
    	// puzzselect, then three records per tile. A 2x3 board stores 3 + 6 * 3 = 21 records.
    	recordStore = RS.open("Slide2");

    	RS.add(recordStore, paused + "");
    	RS.add(recordStore, plevel + "");
    	RS.add(recordStore, puzzselect + "");

    	// Tile sc fills positions 3 * sc + 1 to 3 * sc + 3 with rx, ry and "1" for the gap or "0"
    	// otherwise. Tile 2, for example, lands at 7, 8 and 9.
    	for (int sc = 1; sc <= ptiles; sc++)
		{
    		save = slide[sc - 1].rx + "";

    		RS.add(recordStore, save);

    		save = slide[sc - 1].ry + "";

    		RS.add(recordStore, save);

			if (slide[sc - 1].empty != 0)
				RS.add(recordStore, "1");
			else
				RS.add(recordStore, "0");
		}

    	RS.close(recordStore);
    }


    /***************
     * Sets up the puzzle grid and tile frame for the given level
     * @param which
     * @throws Exception
     ***************/
    public static void setpuzzle(int which) throws Exception
    {
		// imageready is cleared first, so the next crtanje in play cuts tiles at the new size and
		// reshuffles. Each grid fits the screen: level 0 spans 3 + 5 * 46 = 233 by 40 + 6 * 46 =
		// 316, level 1 spans 15 + 210 = 225 by 75 + 210 = 285, and level 2 spans 28 + 184 = 212 by
		// 38 + 276 = 314. A value other than 0, 1 or 2 keeps the previous grid.
		imageready = 0;

       		if (which == 0)
			{
				prow = 5;
				pcol = 6;
				ptiles = 30;
				psize = 46;
				// tsquare is the frame drawn over each tile, so it is loaded at the same size as
				// psize.
				tsquare = Image.createImage("/46x46.png");
				razmaklevo = 3;
				razmakgore = 40;
			}

			if (which == 1)
			{
				prow = 3;
				pcol = 3;
				ptiles = 9;
				psize = 70;
				razmaklevo = 15;
				tsquare = Image.createImage("/70x70.png");
				razmakgore = 75;
       		}

			if (which == 2)
			{
				prow = 2;
				pcol = 3;
				ptiles = 6;
				psize = 92;
				tsquare = Image.createImage("/92x92.png");
				razmaklevo = 28;
				razmakgore = 38;
			}
    }

    /********
     * Blue screen and percent loading
     * @param percent
     * @throws Exception
     *********/
    public static void percent(int percent) throws Exception
	{
		// The whole 240x320 screen is painted dark blue with the number on it and shown at once,
		// so progress appears between the slow image loads in startup.
		G.setColor(0,0,55);
		G.fillRect(0,0,240,320);
		G.setColor(255,255,255);
		// The text is centred on a 240x320 screen.
		G.drawString(percent+"%",(240/2)-(G.getFont()).stringWidth(""+percent)/2,320/2,Graphics.TOP | Graphics.LEFT);

		M.T.repaint();M.T.serviceRepaints();
	}

    /********
     * click sound
     * @throws Exception
     ********/
    public static void playclick() throws Exception
    {
    	// Returns while a click is still being counted down, so clicks never overlap. A new click
    	// sets playing to -1 and sdelay to 14 passes in play or 10 elsewhere; R lowers sdelay each
    	// pass and clears playing when it reaches 0.
    	if (playing == -1) return;

    	if (sdelay == 0)
		{
    		playing = -1;

    		if (P.play() != -1)
			{
    			temp = 0;
    		}

    		if (gamestate == 1)
    			sdelay = 14;
    		else
    			sdelay = 10;
		} else
		{
			P.stop();
    	}
    }

    /********
     * move slide under cursor to empty space
     * @param ms
     * @throws Exception
     ********/
    public static void move(int ms) throws Exception
    {
    	// The gap is the first tile with a nonzero empty flag; space stays 0 if no tile has one.
    	int i = 0;

    	int space = 0;

    	for (i = 1; i <= ptiles; i++)
		{
    		if (slide[i - 1].empty != 0) 
			{
    			space = i;
    			break;
    		}
    	}

    	// The && keeps slide[space - 1] from being read when no gap was found, and ms equal to the
    	// gap does nothing; ms must be 1..ptiles.
    	if ((space != ms & space != 0) && (slide[ms - 1].rx == slide[space - 1].rx | slide[ms - 1].ry == slide[space - 1].ry))
		{
            // The gap's position is kept before it is overwritten, so the tile can take it.
            int pomoc1 = slide[space - 1].rx;
            int pomoc2 = slide[space - 1].ry;

			// Only a tile exactly one psize from the gap in the same row or column swaps with it.
			// With psize 92, a gap at (92, 0) and a tile at (0, 0) swap, leaving the tile at (92,
			// 0) and the gap at (0, 0). A tile at (184, 0) shares the row but is 184 away and
			// stays.
			if (
					(slide[ms - 1].rx == slide[space - 1].rx & Math.abs(slide[ms - 1].ry - slide[space - 1].ry) == psize)
					|
					(slide[ms - 1].ry == slide[space - 1].ry & Math.abs(slide[ms - 1].rx - slide[space - 1].rx) == psize)
				)
			{
				slide[space -1].rx = slide[ms - 1].rx;
				slide[space -1].ry = slide[ms - 1].ry;
				slide[ms - 1].rx = pomoc1;
				slide[ms - 1].ry = pomoc2;

				// emp flips between 0 and -1 on both tiles with each swap.
				slide[ms - 1].emp = ~slide[ms - 1].emp;
				slide[space - 1].emp = ~slide[space - 1].emp;
    		}
    	}
    }

    /********
     * move without toggling the emp flags
     * @param ms
     * @throws Exception
     ********/
    public static void move2(int ms) throws Exception
    {
    	// This does the same gap search, adjacency test and position swap as move, but leaves emp
    	// as it is.
    	int i = 0;
    	int space = 0;

    	for (i = 1; i <= ptiles; i++)
		{
			if (slide[i - 1].empty != 0) 
			{
    			space = i;
				break;
			}
		}

    	if (space != ms && (slide[ms - 1].rx == slide[space - 1].rx | slide[ms - 1].ry == slide[space - 1].ry))
		{
			 	int pomoc1 = slide[space - 1].rx;
				int pomoc2 = slide[space - 1].ry;

				if ((slide[ms - 1].rx == slide[space - 1].rx & Math.abs(slide[ms - 1].ry - slide[space - 1].ry) == psize) |
				(slide[ms - 1].ry == slide[space - 1].ry & Math.abs(slide[ms - 1].rx - slide[space - 1].rx) == psize))
			{
				slide[space -1].rx = slide[ms - 1].rx;
				slide[space -1].ry = slide[ms - 1].ry;
    			slide[ms - 1].rx = pomoc1;
				slide[ms - 1].ry = pomoc2;
    		}
    	}
    }

    /********
     * has user solved sliding puzzle?
     * @throws Exception
     ********/
    public static void checkforwin() throws Exception
    {
        // Counts tiles whose current offset equals their home offset. The gap counts too, so the
        // board is solved only when every tile, including the gap, is home; a 3x3 board needs cnt
        // 9.
        int cnt = 0;

    	int j = 0;

    	for (j = 1; j <= ptiles; j++)
		{
   			if (slide[j - 1].x == slide[j - 1].rx & slide[j - 1].y == slide[j - 1].ry)
   				cnt++;
   		}

    	if (cnt == ptiles)
		{
    		state = 0;
    		// The full picture is drawn at y 37 with the win image over it and shown, and input is
    		// read only after the 300 ms pause.
    		G.drawImage(puzzle, 0, 37, Graphics.TOP | Graphics.LEFT);
    		G.drawImage(twin, 0, 50, Graphics.TOP | Graphics.LEFT);
    		M.T.repaint();M.T.serviceRepaints();

           	Thread.sleep(300);

        	// Waits until a key is held or a press is reported with a nonzero x.
        	do
			{
           		state = Lib_sensor.pointer_state();
          		Thread.sleep(10);
        	} while ((KP != 0 | (Lib_sensor.pointer_pressed_x() != 0 & state == 1)) == false);

        	// The key or tap is let go first, so that it does not act again on the menu.
        	while (KP != 0 | Lib_sensor.pointer_state() != 0) Thread.sleep(10);

    		// Back to the menu; imageready 0 makes the next game build and shuffle a new board.
    		gamestate = 0;
    		imageready = 0;
    	}
    }

    /********
     * loadup animation, logo, materials
     * @throws Exception
     ********/
    public static void startup() throws Exception
	{
		// Each large image is dropped right after use by pointing its field at the 1x1 prazna and
		// calling Lib_memclean.clean, so the splash and full puzzle images are not held together.
		Image bgImage = Image.createImage("/m2.png");

		G.setColor(0,0,0);
		G.fillRect(0,0,240,320);
		G.drawImage(bgImage, 5, 135, Graphics.TOP | Graphics.LEFT);
		M.T.repaint();M.T.serviceRepaints();
		Thread.sleep(2000);

		bgImage = prazna;
		Lib_memclean.clean();

		bgImage = Image.createImage("/y.png");

		G.setColor(0,0,0);
    	G.fillRect(0,0,240,320);
    	G.drawImage(bgImage, 30, 110, Graphics.TOP | Graphics.LEFT);
    	M.T.repaint();M.T.serviceRepaints();
		Thread.sleep(2000);

		bgImage = prazna;
		Lib_memclean.clean();

        // The game starts on level 2, the 2x3 board of 92-pixel tiles.
        plevel = 2;

		setpuzzle(2);

        percent(0);

        //load puzzle images and make thumbnails
        timage = Image.createImage("/puzz0.jpg");
        // Thumbnails are 60x85, the size of a cell in the picker: thumbnail 1, drawn at (10, 35),
        // matches the tap box 10 < x < 70, 35 < y < 120 in clickonpuzzle. The nine files must stay
        // in the same order as in selectpuzzle, so that thumbnail n opens picture n.
        t1 = Lib_canvas.resize_image(timage, 60, 85);

        timage = prazna;
		Lib_memclean.clean();

		percent(5);
		timage2 = Image.createImage("/puzz1.jpg");
		t2 = Lib_canvas.resize_image(timage2, 60, 85);

		timage2 = prazna;
		Lib_memclean.clean();

		percent(10);
		timage3 = Image.createImage("/puzz2.jpg");
		t3 = Lib_canvas.resize_image(timage3, 60, 85);

		timage3 = prazna;
		Lib_memclean.clean();

		percent(15);
		timage4 = Image.createImage("/puzz3.jpg");
		t4 = Lib_canvas.resize_image(timage4, 60, 85);

		timage4 = prazna;
		Lib_memclean.clean();

		percent(20);
		timage5 = Image.createImage("/puzz6.jpg");
		t5 = Lib_canvas.resize_image(timage5, 60, 85);

		timage5 = prazna;
		Lib_memclean.clean();

		percent(25);
		timage6 = Image.createImage("/puzz7.jpg");
		t6 = Lib_canvas.resize_image(timage6, 60, 85);

		timage6 = prazna;
		Lib_memclean.clean();

		percent(30);
		timage7 = Image.createImage("/puzz9.jpg");
		t7 = Lib_canvas.resize_image(timage7, 60, 85);

		timage7 = prazna;
		Lib_memclean.clean();

		percent(35);
		timage8 = Image.createImage("/puzz10.jpg");
		t8 = Lib_canvas.resize_image(timage8, 60, 85);

		timage8 = prazna;
		Lib_memclean.clean();

		percent(40);
		timage9 = Image.createImage("/p99-2.png");
		t9 = Lib_canvas.resize_image(timage9, 60, 85);

		timage9 = prazna;
		Lib_memclean.clean();

		percent(45);
        p0 = Image.createImage("/p6a.png");
        p1 = Image.createImage("/p3a.png");
        p2 = Image.createImage("/p2a.png");
        sjaj = Image.createImage("/sjaj.png");

        ////////// general background //////////
        tpozadina = Image.createImage("/menu0-2.jpg");
        percent(50);
        tindikator = Image.createImage("/indikator.png");
        percent(55);
        tmenislika = Image.createImage( "/menu1-3.png");

        tsoundon = Image.createImage("/soundon.png");
        percent(60);
        tsoundoff = Image.createImage("/soundoff.png");
        abou = Image.createImage("/About.jpg");
        playy = Image.createImage("/play4.jpg");
        percent(65);
        twin = Image.createImage("/win.png");
        tcont = Image.createImage("/continue.png");
        tyesno = Image.createImage("/yesno.png");
        percent(99);

        Lib_player.init(1);

        // The return values of the sound setup only decide whether temp is set to 0; startup
        // carries on either way.
        if (P.open("/ms.wav","audio/x-wav") != -1)
		{
        	temp = 0;
    	}

    	if (P.loops(1) != -1) {
    		temp = 0;
    	}


        percent(100);
        imageready = 0;

        Lib_sensor.init();

        // Sound starts off, menu item 0 and puzzle 1 start highlighted. indikatory 256 lies below
        // the first item's target of 116, so crtanje slides the indicator up into place.
        sound = 0;
        gamestate = 0;
        menuselect = 0;
        puzzselect = 1;
        indikatory = 256;
		imagesloaded = -1;
    }

	public static void unloadimages() throws Exception
	{
		// Fields are pointed at the shared 1x1 prazna rather than null, so a later drawImage still
		// has an image to draw.
		timage = prazna;
		timage2 = prazna;
		timage3 = prazna;
		timage4 = prazna;
		timage5 = prazna;
		timage6 = prazna;
		timage7 = prazna;
		timage8 = prazna;
		timage9 = prazna;
		p0 = prazna;
		p1 = prazna;
		p2 = prazna;
		sjaj = prazna;
		tpozadina = prazna;
		tindikator = prazna;
		tmenislika = prazna;
		tsoundon = prazna;
		tsoundoff = prazna;
		abou = prazna;
		playy = prazna;
		twin = prazna;
		t1 = prazna;
		t2 = prazna;
		t3 = prazna;
		t4 = prazna;
		t5 = prazna;
		t6 = prazna;
		t7 = prazna;
		t8 = prazna;
		t9 = prazna;

		Lib_memclean.clean();
		imagesloaded = 0;
    }

    public M()
    {
        // super(false) keeps key events flowing to keyPressed and keyReleased, which is how KP
        // gets set.
        super(false);

        setFullScreenMode(true);
    }

    /****************************************************************************/

    /*************************************************************
     * draws all graphics in game
     *
     *************************************************************/
    public static void crtanje() throws Exception
	{
    	// In play the board is built and shuffled first whenever imageready is 0; each screen is
    	// then drawn with G.
    	int i = 0;

        if (gamestate == 1)
		{
            G.drawImage(playy, 0, 0, Graphics.TOP | Graphics.LEFT);

            if (imageready == 0)
			{
                // Old tile images are released before new ones are cut.
                for (iii = 1; iii <= ptiles; iii++)
				{
                	slide[iii - 1].slika = prazna;
				}

                Lib_memclean.clean();

                // Tiles are numbered with y changing fastest. On the 2x3 board of 92 pixels, tile
                // 1 is home at (0, 0), tile 2 at (0, 92), tile 3 at (0, 184) and tile 4 at (92,
                // 0). Home and current offsets start equal, so the board begins solved.
                c = 1;

    			i = 0;
				while (i <=	prow - 1)
				{
    				int j = 0;
    				while (j <= pcol - 1)
					{
						// Each tile image is taken from puzzle at the cell's offset, with psize -
						// 2 passed as its size.
						slide[c - 1].slika = S.region(puzzle, i * psize, j * psize, psize - 2, psize - 2);
    					slide[c - 1].x =  i * psize;
    					slide[c - 1].y =  j * psize;
    					slide[c - 1].rx = i * psize;
    					slide[c - 1].ry = j * psize;
    					slide[c - 1].empty = 0;
    					slide[c - 1].shuff = 0;
    					slide[c - 1].emp = 0;
    					slide[c - 1].pos = c;
    					c++;

    					j++;
    				}
    				i++;
    			}

    			// Clearing the sign bit makes the value non-negative, so % ptiles gives
    			// 0..ptiles-1 and the +1 gives a tile number 1..ptiles; that tile becomes the gap.
    			i = RNG.nextInt() & Integer.MAX_VALUE;
    			i = i % ptiles;
				i++;

				slide[i - 1].empty = -1;
				slide[i - 1].emp = -1;

    			// The shuffle is 6001 legal moves, so the layout can always be brought back to the
    			// solved one. Most picks are not next to the gap and change nothing. The index is
    			// 1..ptiles, so any tile can be picked to move.
    			for (i = 0; i <= 6000; i++)
				{
					move(1 + (RNG.nextInt() & Integer.MAX_VALUE) % ptiles);
				}

    			for (i = 1; i <= ptiles; i++)
				{
    				slide[i - 1].shuff = 0;
    			}
    		}

			// Set on every pass, so the board is built only once per new game and the test below
			// always passes in play; from here on, R also runs checkforwin.
			imageready = -1;

    		if (imageready != 0)
			{
    			for (i = 1; i <= ptiles; i++)
    			{
    				if (slide[i - 1].empty == 0)
					{
						// The gap is not drawn. Tiles go at 1 + rx + razmaklevo across and
						// razmakgore + ry down, so on level 2 a tile at rx 92, ry 184 lands at
						// (121, 222), with tsquare drawn over it as a frame.
						G.drawImage(slide[i - 1].slika, 1 + slide[i - 1].rx + razmaklevo, razmakgore + slide[i - 1].ry, Graphics.TOP | Graphics.LEFT);
						G.drawImage(tsquare, 1 + slide[i - 1].rx + razmaklevo, razmakgore + slide[i - 1].ry, Graphics.TOP | Graphics.LEFT);
					}
    			}
    		}

        }

        if (gamestate == 0)
		{
        	G.drawImage(tpozadina, 0, 0, Graphics.TOP | Graphics.LEFT);

            //indicator position
        	if (indikatory > 116 + (menuselect * 40))
        	{
        		// Each pass moves the indicator a step toward 116 + 40 * menuselect, the top of
        		// the highlighted row (116, 156, 196, 236 or 276). The step comes from the
        		// distance left, passed through F, and nothing changes once the two are equal.
        		indikatory = indikatory - F.tI (F.D(F.fI(indikatory - (116 + (menuselect * 40))), F.fI(1, 50000)));
        	}
        	if (indikatory < 116 + (menuselect * 40))
        	{
        		indikatory = indikatory + F.tI (F.D(F.fI( (116 + (menuselect * 40)) - indikatory ), F.fI(1, 50000)));
        	}

        	G.drawImage(tindikator, 0, indikatory, Graphics.TOP | Graphics.LEFT);

        	// p0, p1 or p2 shows the current level.
        	if (plevel == 0)
			{
        		G.drawImage(p0, 173, 140, Graphics.TOP | Graphics.LEFT);
        	}
        	if (plevel == 1)
			{
    			G.drawImage(p1, 173, 140, Graphics.TOP | Graphics.LEFT);
    		}
    		if (plevel == 2)
			{
    			G.drawImage(p2, 173, 140, Graphics.TOP | Graphics.LEFT);
    		}
    		G.drawImage(tmenislika, 0, 116, Graphics.TOP | Graphics.LEFT);

    		if (sound != 0)
			{
    			G.drawImage(tsoundon, 163, 220, Graphics.TOP | Graphics.LEFT);
    		}
    		else
			{
    			G.drawImage(tsoundoff, 163, 220, Graphics.TOP | Graphics.LEFT);
    		}
        }

        if (gamestate == 66)
        {
        	G.drawImage(abou, 0, 0, Graphics.TOP | Graphics.LEFT);
        }

        if (gamestate == 5)
		{
    		// Soft keys -6 and -7 leave the picker for the menu; selectdelay 5 and the 150 ms
    		// pause keep that press from acting on the menu at once.
    		if (KP == -6 | KP == -7)
			{
				gamestate = 0;
				selectdelay = 5;

				Thread.sleep(150);
			}

            G.drawImage(playy, 0, 0, Graphics.TOP | Graphics.LEFT);
            // The highlight is drawn 5 pixels left of and above the selected thumbnail. Columns
            // are 80 apart and rows 95 apart, with puzzles 1 to 3 on the top row.
            if (puzzselect == 1)
                G.drawImage(sjaj, 5, 30, Graphics.TOP | Graphics.LEFT);

            if (puzzselect == 2)
                G.drawImage(sjaj, 85, 30, Graphics.TOP | Graphics.LEFT);

            if (puzzselect == 3)
                G.drawImage(sjaj, 165, 30, Graphics.TOP | Graphics.LEFT);

            if (puzzselect == 4)
                G.drawImage(sjaj, 5, 125, Graphics.TOP | Graphics.LEFT);

            if (puzzselect == 5)
                G.drawImage(sjaj, 85, 125, Graphics.TOP | Graphics.LEFT);

            if (puzzselect == 6)
                G.drawImage(sjaj, 165, 125, Graphics.TOP | Graphics.LEFT);

            if (puzzselect == 7)
                G.drawImage(sjaj, 5, 220, Graphics.TOP | Graphics.LEFT);

            if (puzzselect == 8)
                G.drawImage(sjaj, 85, 220, Graphics.TOP | Graphics.LEFT);

            if (puzzselect == 9)
                G.drawImage(sjaj, 165, 220, Graphics.TOP | Graphics.LEFT);

            G.drawImage(t1, 10, 35, Graphics.TOP | Graphics.LEFT);
            G.drawImage(t2, 90, 35, Graphics.TOP | Graphics.LEFT);
            G.drawImage(t3, 170, 35, Graphics.TOP | Graphics.LEFT);
            G.drawImage(t4, 10, 130, Graphics.TOP | Graphics.LEFT);
            G.drawImage(t5, 90, 130, Graphics.TOP | Graphics.LEFT);
            G.drawImage(t6, 170, 130, Graphics.TOP | Graphics.LEFT);
            G.drawImage(t7, 10, 225, Graphics.TOP | Graphics.LEFT);
            G.drawImage(t8, 90, 225, Graphics.TOP | Graphics.LEFT);
            G.drawImage(t9, 170, 225, Graphics.TOP | Graphics.LEFT);
        }
    }

    /*************************************************************************
     * load the full image of the selected puzzle
     *
     *************************************************************************/
    public static void selectpuzzle() throws Exception
    {
		// Loads the full picture for puzzselect 1..9, using the same files in the same order as
		// the startup thumbnails; any other value keeps the current picture.
		if (puzzselect == 1)
			puzzle = Image.createImage("/puzz0.jpg");

		if (puzzselect == 2)
			puzzle = Image.createImage("/puzz1.jpg");

		if (puzzselect == 3)
			puzzle = Image.createImage("/puzz2.jpg");

		if (puzzselect == 4)
			puzzle = Image.createImage("/puzz3.jpg");

		if (puzzselect == 5)
			puzzle = Image.createImage("/puzz6.jpg");

		if (puzzselect == 6)
			puzzle = Image.createImage("/puzz7.jpg");

		if (puzzselect == 7)
			puzzle = Image.createImage("/puzz9.jpg");

		if (puzzselect == 8)
			puzzle = Image.createImage("/puzz10.jpg");

		if (puzzselect == 9)
			puzzle = Image.createImage("/p99-2.png");
    }

    /*************************************************************************
     * handle taps on puzzle selection page
     *
     *************************************************************************/
    public static void clickonpuzzle() throws Exception
	{
    	// A tap in the top-right box 210 < x < 240, 0 < y < 32 returns to the menu once
    	// puzzledelay has run out.
    	if (gamestate == 5 & puzzledelay == 0)
		{
			if (Lib_sensor.pointer_pressed_x() > 210 & Lib_sensor.pointer_pressed_x() < 240 & Lib_sensor.pointer_pressed_y() > 0 & Lib_sensor.pointer_pressed_y() < 32)
			{
				gamestate = 0;
				Thread.sleep(150);
				imageready = 0;
			}
		}

    	//position 1-3
    	if (Lib_sensor.pointer_pressed_x() > 10 & Lib_sensor.pointer_pressed_x() < 70 & Lib_sensor.pointer_pressed_y() > 35 & Lib_sensor.pointer_pressed_y() < 120)
		{
        	// A first tap on a thumbnail only selects it. A tap on the one already selected loads
        	// its picture and starts play with imageready 0, so crtanje cuts and shuffles it on
        	// the next pass. The other eight boxes repeat this with their own numbers.
        	if (puzzselect != 1)
			{
        		puzzselect = 1;
        		puzzledelay = 7;

        		// state = 0 runs whether or not sound is on, because it follows the if statement;
        		// it marks the tap as used for the wait at the end.
        		if (sound != 0) playclick();state = 0;

        		Thread.sleep(70);
        	}
        	else
			{
        		selectpuzzle();

        		gamestate = 1;imageready = 0;
        	}
        }

        if (Lib_sensor.pointer_pressed_x() > 90 & Lib_sensor.pointer_pressed_x() < 150 & Lib_sensor.pointer_pressed_y() > 35 & Lib_sensor.pointer_pressed_y() < 120)
		{
        	if (puzzselect != 2)
			{
        		puzzselect = 2;
        		puzzledelay = 7;

        		if (sound != 0) playclick();state = 0;

        		Thread.sleep(70);
        	}
        	else
			{
        		selectpuzzle();
        		gamestate = 1;imageready = 0;
        	}
        }

        if(Lib_sensor.pointer_pressed_x() > 170 & Lib_sensor.pointer_pressed_x() < 230 & Lib_sensor.pointer_pressed_y() > 35 & Lib_sensor.pointer_pressed_y() < 120)
		{
        	if (puzzselect != 3)
			{
        		puzzselect = 3;
        		puzzledelay = 7;

        		if (sound != 0) playclick();state = 0;

        		Thread.sleep(70);
        	}
        	else
			{
        		selectpuzzle();
        		gamestate = 1;imageready = 0;
        	}
        }

        //position 4-6
        if (Lib_sensor.pointer_pressed_x() > 10 & Lib_sensor.pointer_pressed_x() < 70 & Lib_sensor.pointer_pressed_y() > 130 & Lib_sensor.pointer_pressed_y() < 215)
		{
        	if (puzzselect != 4)
			{
        		puzzselect = 4;
        		puzzledelay = 7;

        		if (sound != 0) playclick();state = 0;
        		Thread.sleep(70);
        	} 
			else
			{
        		selectpuzzle();
        		gamestate = 1;imageready = 0;
        	}
        }

        if (Lib_sensor.pointer_pressed_x() > 90 & Lib_sensor.pointer_pressed_x() < 150 & Lib_sensor.pointer_pressed_y() > 130 & Lib_sensor.pointer_pressed_y() < 215)
		{
        	if (puzzselect != 5)
			{
        		puzzselect = 5;
        		puzzledelay = 7;

        		if (sound != 0) playclick();state = 0;
        		Thread.sleep(70);
        	}
        	else
			{
        		selectpuzzle();
        		gamestate = 1;imageready = 0;
        	}
        }

        if (Lib_sensor.pointer_pressed_x() > 170 & Lib_sensor.pointer_pressed_x() < 230 & Lib_sensor.pointer_pressed_y() > 130 & Lib_sensor.pointer_pressed_y() < 215)
		{
    		if(puzzselect != 6)
			{
    			puzzselect = 6;
    			puzzledelay = 7;

    			if (sound != 0) playclick();state = 0;

        		Thread.sleep(70);
    		}
    		else
			{
    			selectpuzzle();
    			gamestate = 1;imageready = 0;
    		}
    	}

        //position 7-9
        if (Lib_sensor.pointer_pressed_x() > 10 & Lib_sensor.pointer_pressed_x() < 70 & Lib_sensor.pointer_pressed_y() > 225 & Lib_sensor.pointer_pressed_y() < 310)
		{
    		if (puzzselect != 7)
			{
    			puzzselect = 7;
    			puzzledelay = 7;

    			if (sound != 0) playclick();state = 0;

        		Thread.sleep(70);
    		}
    		else
			{
    			selectpuzzle();
    			gamestate = 1;imageready = 0;
    		}
    	}

        if (Lib_sensor.pointer_pressed_x() > 90 & Lib_sensor.pointer_pressed_x() < 150 & Lib_sensor.pointer_pressed_y() > 225 & Lib_sensor.pointer_pressed_y() < 310)
		{
    		if (puzzselect != 8)
			{
    			puzzselect = 8;
    			puzzledelay = 7;

    			if (sound != 0) playclick();state = 0;

        		Thread.sleep(70);
    		}
    		else
			{
    			selectpuzzle();
    			gamestate = 1;imageready = 0;
    		}
    	}

        if (Lib_sensor.pointer_pressed_x() > 170 & Lib_sensor.pointer_pressed_x() < 230 & Lib_sensor.pointer_pressed_y() > 225 & Lib_sensor.pointer_pressed_y() < 310)
		{
    		if (puzzselect != 9)
			{
    			puzzselect = 9;
    			puzzledelay = 7;

    			if (sound != 0) playclick();state = 0;

        		Thread.sleep(70);
    		}
    		else
			{
    			selectpuzzle();
    			gamestate = 1;imageready = 0;
    		}
    	}

        // state is 0 once a tap has highlighted a thumbnail: it is let go before the next tap.
        while (state == 0 & Lib_sensor.pointer_state() != 0) Thread.sleep(10);
    }

    /*************************************************************************
     * slide pushes gamestate 1
     *
     * @throws Exception
   	 *************************************************************************/
    public static void pomeranje() throws Exception
	{
    	// Handles play input: a tap moves the tile it hits, an arrow key moves the gap's
    	// neighbour, and soft keys -6 or -7 open the picker.
    	int i = 0;

    	int space = 0;

    	//if pressed on playing screen
    	if (gamestate == 1)
    	{
    		if (state == 1 && gamestate == 1)
    		{
    			mx = my = 0;

    			//retrieve cursor coordinates
        		mx = Lib_sensor.pointer_pressed_x();
        		my = Lib_sensor.pointer_pressed_y();

        		// tapped is the index of the tile hit, or 0 when no tile was.
        		tapped = 0;
        		i = 1;
        		while (i <= ptiles)
				{
        			// The hit test uses strict bounds around the psize-wide cell at (rx +
        			// razmaklevo, ry + razmakgore). On level 1, a tap at (100, 160) hits the tile
        			// at rx 70, ry 70, since 85 < 100 < 155 and 145 < 160 < 215. The gap can be
        			// hit too, and move then does nothing.
        			if ((mx > slide[i - 1].rx + razmaklevo) & (mx < (slide[i - 1].rx + razmaklevo + psize
					)) & (my > (
					slide[i - 1].ry + razmakgore)) & (my < (
					(slide[i - 1].ry) + psize + razmakgore
					)))
					{
        				tapped = i;
        				break;
        			}
        			i++;
        		}

        		//if found, move slide
        		if (tapped != 0)
				{
					if (sound != 0) playclick();
					// If the same tap is handled again, it now falls on the gap, so the tile does
					// not move back.
					move(tapped);
        		}
        	}
        	
        	// move_flag stays 0 without an arrow key, so the lookup at (0, 0) below never moves a
        	// tile.
        	int move_flag = 0;

			//check for keyboard input
			if (tapdelay > 0) tapdelay--;
			
			if (tapdelay == 0)
			{
				for (i = 1; i <= ptiles; i++)
				{
    				if (slide[i - 1].empty != 0)
					{
						space = i;
						break;
    				}
    			}
    			
    			mx = my = 0;

    			// Each arrow picks the tile one psize from the gap: -1 the one below, -2 above, -4
    			// left and -3 right, and move slides it into the gap. tapdelay 1 then blocks
    			// further key moves until the key is released.
    			if (KP == -1)
    			{
					my = (slide[space - 1].ry) + psize;
					mx = (slide[space - 1].rx);
					
					move_flag = -1;
					
					tapdelay = 1;
				}
    			
    			if (KP == -2)
    			{
					my = (slide[space - 1].ry) - psize;
					mx = (slide[space - 1].rx);
					
					move_flag = -1;					

					tapdelay = 1;
				}

				if (KP == -4)
				{
					mx = (slide[space - 1].rx) - psize;
					my = (slide[space - 1].ry);
					
					move_flag = -1;

					tapdelay = 1;
				}

				if (KP == -3)
				{
					mx = (slide[space - 1].rx) + psize;
					my = (slide[space - 1].ry);
					
					move_flag = -1;

					tapdelay = 1;
				}
				
				int tile = slidebycoords(mx, my);
				
				// tile is 0 when the cell lies off the board, so an arrow pushing toward an edge
				// does nothing.
				if (move_flag == -1 && tile > 0 & tile < (ptiles + 1))
				{
					move(tile);
				}
			}
    		
    		if (KP == -6 || KP == -7)
    		{
				gamestate = 5;
				selectdelay = 5;

				Thread.sleep(150);
			}
        }
	}

    /*************************************************************************
     * check for cursor action on menu
     *
     * @throws Exception
     *************************************************************************/
    public static void pocetnimeni() throws Exception
	{
        // Menu input is read only once selectdelay is 0, and each action sets it back to 5. Up
        // (-1) and down (-2) move the highlight through items 0..4, wrapping from 0 to 4 and from
        // 4 to 0.
        if (selectdelay == 0)
		{
        	if (KP == -1)
			{
            	if (menuselect > 0)
				{
            		menuselect--;
            	}
				else
				{
            		menuselect = 4;
            	}
            	
            	selectdelay = 5;
                
            	if (sound != 0) playclick();

            	Thread.sleep(70);
            }

        	if (KP == -2)
			{
            	if (menuselect < 4)
				{
            		menuselect++;
            	}
				else
				{
            		menuselect = 0;
            	}

            	selectdelay = 5;

                if (sound != 0) playclick();

            	Thread.sleep(70);
            }

        	// Tap rows are 40 pixels high starting at 115, matching the indicator targets. The
        	// bounds are strict, so a y of exactly 155 falls in no row. A tap on another row
        	// highlights it, and a tap on the highlighted row acts; row 0 opens the picker.
        	if (Lib_sensor.pointer_pressed_y() > 115 & Lib_sensor.pointer_pressed_y() < 155)
			{
            	if (menuselect != 0)
				{
            		menuselect = 0;
                    selectdelay = 5;

            		if (sound != 0) playclick();
                    
            		Thread.sleep(70);
            	}
				else
				{
            		gamestate = 5;
            		puzzledelay = 7;
            		selectdelay = 5;

            		Thread.sleep(70);
            		if (sound != 0) playclick();
            	}
            }

        	if (Lib_sensor.pointer_pressed_y() > 155 & Lib_sensor.pointer_pressed_y() < 195)
			{
            	if (menuselect == 1)
				{
            		// The level changes only while the pointer reads as pressed, going 0, 1, 2 and
            		// back to 0, and setpuzzle applies it.
            		if (state == 1)
					{
	            		if (plevel < 2)
	            			plevel++;
	            		else
	            			plevel = 0;

	                    setpuzzle(plevel);
	                    selectdelay = 5;

	            		Thread.sleep(150);
	            		if (sound != 0) playclick();
            		}
            	}
				else
				{            	
            	    	selectdelay = 5;
            	    	menuselect = 1;
            	    	
	            		if (sound != 0) playclick();
	            	
	            		Thread.sleep(70);
	            }
            }

        	if (Lib_sensor.pointer_pressed_y() > 195 & Lib_sensor.pointer_pressed_y() < 235)
			{
            	if (menuselect != 2)
				{
            		menuselect = 2;
            	
            		if (sound != 0) playclick();
            	
            		Thread.sleep(70);
            		selectdelay = 5;
            	}
            	else
				{
            		// A second tap on row 2 opens the about screen.
            		gamestate = 66;
            	
            		if (sound!=0) playclick();
            	
            		Thread.sleep(70);
            		selectdelay = 5;
            	}
            }           		
        			
        	if (Lib_sensor.pointer_pressed_y() > 235 & Lib_sensor.pointer_pressed_y() < 275)
			{
            	// Row 3 reacts only while pressed. A second tap flips sound between 0 and -1, and
            	// the click plays only when the new value is on.
            	if (state == 1)
				{
            		if (menuselect != 3)
					{
            			menuselect = 3;

            			Thread.sleep(70);
            			selectdelay = 5;
            		}
					else
					{
            			sound = ~sound;

            			if (sound != 0) playclick();
            		
            			Thread.sleep(70);
            			selectdelay = 5;
            		}
        		}
        	}
        	
        	if (Lib_sensor.pointer_pressed_y() > 275 & Lib_sensor.pointer_pressed_y() < 316)
			{
            	if (menuselect != 4)
				{
            		menuselect = 4;
            		if (sound != 0) playclick();
            	
            		Thread.sleep(70);            	
                    selectdelay = 5;
            	}
            	else
				{
            		if (sound != 0) playclick();

            		FW.fw.destroyApp(true);

					Thread.currentThread().join();
					Thread.sleep(1000);

					unloadimages();
            	}
            }
            
        }
    }

    /*************************************************************************
     * menu actions
     *
     * @throws Exception
     **************************************************************************/
    public static void meniakcije() throws Exception
	{
        // Runs the highlighted item's action for the fire key. It matches the second tap in
        // pocetnimeni, except that exit sets gamestate 99 for delayovi to handle.
        selectdelay = 5;

        if (menuselect == 0)
		{
        	gamestate = 5;
        	puzzledelay = 7;
        }

        if (menuselect == 1)
		{
        	if (plevel < 2)
        		plevel++;
        	else
        		plevel = 0;

        	setpuzzle(plevel);
        }

        if (menuselect == 2)
		{
        	gamestate = 66;
        }

        if (menuselect == 3)
		{
			sound = ~sound;
        }

        if (menuselect == 4)
		{
        	gamestate = 99;
        }
    }

    /******************************************************************************
     * keypad actions
     * user chooses puzzle
     * @throws Exception
     *****************************************************************************/
    public static void keypadizborpuzzle() throws Exception
	{
		// Moves the highlight within the 3x3 grid, numbered row by row from 1. The tests in each
		// branch are ordered so one press moves one cell: for up, 4 becomes 1 before 7 is checked,
		// so 7 stops at 4, whereas checking 7 first would carry it on to 1. Cells on the edge stay
		// put.
		if (KP == -1)
		{
			if (puzzselect == 4) puzzselect = 1;
			if (puzzselect == 7) puzzselect = 4;

			if (puzzselect == 5) puzzselect = 2;
			if (puzzselect == 8) puzzselect = 5;

			if (puzzselect == 6) puzzselect = 3;
			if (puzzselect == 9) puzzselect = 6;
			// puzzledelay 7 is set after any arrow, whether or not it moved the highlight, so fire
			// waits until the key is up and the count has run out.
			puzzledelay = 7;
		}

		if (KP == -2)
		{
			if (puzzselect == 4) puzzselect = 7;
			if (puzzselect == 1) puzzselect = 4;

			if (puzzselect == 5) puzzselect = 8;
			if (puzzselect == 2) puzzselect = 5;

			if (puzzselect == 6) puzzselect = 9;
			if (puzzselect == 3) puzzselect = 6;
			puzzledelay = 7;
		}

		if (KP == -3)
		{
			if (puzzselect == 2) puzzselect = 1;
			if (puzzselect == 3) puzzselect = 2;

			if (puzzselect == 5) puzzselect = 4;
			if (puzzselect == 6) puzzselect = 5;

			if (puzzselect == 8) puzzselect = 7;
			if (puzzselect == 9) puzzselect = 8;
			puzzledelay = 7;
		}

		if (KP == -4)
		{
			if (puzzselect == 2) puzzselect = 3;
			if (puzzselect == 1) puzzselect = 2;

			if (puzzselect == 5) puzzselect = 6;
			if (puzzselect == 4) puzzselect = 5;

			if (puzzselect == 8) puzzselect = 9;
			if (puzzselect == 7) puzzselect = 8;
			puzzledelay = 7;
		}

		// Fire (-5) starts play only after puzzledelay has run out; imageready 0 makes crtanje
		// build and shuffle the board from the picture that selectpuzzle loads.
		if (KP == -5 & puzzledelay == 0)
		{
			gamestate = 1;imageready = 0;
			selectpuzzle();
		}
    }

    /*********************************************************************************
     * general key handling
     *
     * @throws Exception
     ********************************************************************************/
    public static void kliktanje() throws Exception
    {
        // Dispatches input for the current screen. In play, a tap in the top-right box 210 < x <
        // 240, 0 < y < 32 opens the picker and clears imageready, so coming back builds a new
        // board.
        if (gamestate == 1 & state == 1)
		{
        	if (Lib_sensor.pointer_pressed_x() > 210 & Lib_sensor.pointer_pressed_x() < 240 & Lib_sensor.pointer_pressed_y() > 0 & Lib_sensor.pointer_pressed_y() < 32)
    		{
    			gamestate = 5;
    			Thread.sleep(150);
    			puzzledelay = 7;
    			imageready = 0;
    		}
    	}

        if (gamestate == 5)
		{
			// Keys reach the picker only once puzzledelay is 0, while taps go to clickonpuzzle at
			// once.
			if (puzzledelay == 0 & KP!=0) keypadizborpuzzle();

			if (state == 1) clickonpuzzle();
        }

        // Any key or tap leaves the about screen once selectdelay is 0; the 5 set when it opened
        // keeps the opening press from closing it straight away.
        if (gamestate == 66 & KP != 0)
		{
    	    if (selectdelay==0)
			{
    	    	gamestate = 0;
            	selectdelay = 5;
    	    }
        }

        if (gamestate == 66 & state == 1)
		{
    	    if (selectdelay==0)
			{
    	    	gamestate = 0;
            	selectdelay = 5;
    	    }
        }

        if (gamestate == 0)
		{
            pocetnimeni();
        }

        // tapdelay drops only while no key is held, so a held arrow moves one tile and the next
        // move needs a release.
        if (KP == 0)
		{
        	if (tapdelay > 0) tapdelay--;
    	}

		if (tapdelay == 0)
		{
			pomeranje();
    	}

        // Fire on the menu acts only when there is no pointer press and selectdelay has run out.
        if (gamestate == 0 && KP == -5)
		{
    		if (selectdelay == 0 & state == 0) meniakcije();
    	}
    }

    /***********************************************************************************
     * sync delays
     *
     * @throws Exception
     ***********************************************************************************/
    public static void delayovi() throws Exception
    {
        // Paces the loop with a 20 ms sleep on the menu, play and about screens; the picker runs
        // without it. gamestate 99 deletes "Slide2", so no resume is offered on the next start.
        if (gamestate == 0)
		{
            Thread.sleep(20);
        }

        if (gamestate == 1)
		{
            Thread.sleep(20);
        }

        if (gamestate == 66)
		{
        	Thread.sleep(20);
        }

        if (gamestate==99)
        {
			RS.deleteStore("Slide2");
			FW.fw.destroyApp(true);

			Thread.currentThread().join();
			Thread.sleep(1000);

			unloadimages();
		}
    }

    /*********************************************************************************
     * load a saved game, if user presses Yes
     *
     * @throws Exception
     *********************************************************************************/
    public static void loadgame() throws Exception
    {
    	RecordStore recordStore;

	    int cg = 0;
	    int i = 0;

	    String load;

        recordStore = RS.open("Slide2");

        cg = 0;

        load = RS.read(recordStore, 1);

        // Record 1 holds paused as savegame wrote it; only 1 leads to the resume prompt.
        paused = S.parseInt(load);

        if (paused == 1)
		{
        	// The prompt loops until it is answered. A tap below y 270 on the left half (x < 120),
        	// or key -6, resumes; the right half, or key -7, deletes the save. A tap higher up is
        	// marked used and ignored.
        	while (true)
			{
             	//check for pointer action
				state = Lib_sensor.pointer_state();

				G.drawImage(tpozadina, 0, 0, Graphics.TOP | Graphics.LEFT);
        	    G.drawImage(tcont, 0, 120, Graphics.TOP | Graphics.LEFT);
        	    G.drawImage(tyesno, 0, 271, Graphics.TOP | Graphics.LEFT);

        	    M.T.repaint();
        	    M.T.serviceRepaints();

        	    if (state == 1)
				{
					if (Lib_sensor.pointer_pressed_y() > 270)
					{
						if (Lib_sensor.pointer_pressed_x() < 120)
						{
    						cg = -1;
    						break;            				
    					} else
    					{
    						cg = 0;
    						obrisirs();
    						break;
    					}
    				}
    				else
					{
    					state = 0;
    					selectdelay = 5;
    				}
                }
                if(KP == -6)
				{
    				cg = -1;
    				break;                	
    			}
    			
    			if(KP == -7)
				{
    				cg = 0;
    				obrisirs();
    				break;
    			}
            }

        	// The answer's key or tap is let go first, so that it does not act again in play.
        	while (KP != 0 | Lib_sensor.pointer_state() != 0) Thread.sleep(10);
        }

        if (cg != 0)
		{
			int cln;

			String load2;
            load2 = RS.read(recordStore, 2);

            plevel = S.parseInt(load2);

            load2 = RS.read(recordStore, 3);
            puzzselect = S.parseInt(load2);

            setpuzzle(plevel);
            selectpuzzle();

			// Rebuilds the tiles at their home offsets the same way crtanje does, then overwrites
			// rx, ry and the gap flag from record 4 onward.
			for (i = 1; i <= ptiles; i++)
			{
    			slide[i - 1].slika = prazna;
    		}

			Lib_memclean.clean();

			int tileNo = 1;

			for (int xy = 0; xy <= prow - 1; xy++)
			{
					for (int yx = 0; yx <= pcol - 1; yx++)
					{
						slide[tileNo - 1].slika = S.region(puzzle,xy * psize, yx * psize, psize - 2, psize - 2);
    					slide[tileNo - 1].x = 				 xy * psize;
    					slide[tileNo - 1].y = 				 yx * psize;
    					slide[tileNo - 1].rx =				 xy * psize;
    					slide[tileNo - 1].ry = 				 yx * psize;
    					slide[tileNo - 1].empty = 0;
    					slide[tileNo - 1].shuff = 0;
    					slide[tileNo - 1].emp = 0;
    					slide[tileNo - 1].pos = tileNo;
    					tileNo++;
    				}
    			}

    			// imageready -1 stops crtanje from reshuffling, which would throw away the loaded
    			// positions.
    			imageready = -1;

    			// brojac is raised before each read, so tile 1 reads records 4, 5 and 6 and tile 2
    			// reads 7, 8 and 9, the order savegame wrote them in.
    			int brojac = 3;

    			for (cln = 1; cln <= ptiles; cln++)
    			{
    				brojac++;
    				load2 = RS.read(recordStore, brojac);

    				slide[cln - 1].rx = S.parseInt(load2);

    				brojac++;
					load2 = RS.read(recordStore, brojac);

    				slide[cln-1].ry = S.parseInt(load2);

    				brojac++;
    				load2 = RS.read(recordStore, brojac);

    				i = S.parseInt(load2);

    				// Only the gap's flag is set here; the rebuild left every other tile's empty
    				// at 0.
    				if (i == 1)
					{
    	slide[cln - 1].empty = -1;
    }
			}

			// Play resumes straight away, skipping the menu.
			gamestate = 1;
		}

    	RS.close(recordStore);

		// The store is deleted after every load, so a saved board is offered only once.
		obrisirs();

    	paused = 0;
    }
    /*****************************************************************************************
     * application startup is here
     */
    
 	public static void R() throws Exception
	{
 		RNG = new Random();
    	IC = new int[25];
    	KC = 0;
    	
    	KP = 0;
    	sdelay = 0;
    	tapped = 0;
    	mx = my = 0;

    	state = 0;
    	tapdelay = 0;

    	plevel = 0;
    	tpos = 0;
    	ttx = 0;
    	tty = 0;

    	mx = 0;
    	my = 0;

    	cnt = 0;

    	indikatory = 0;

    	gamestate = 0;
    	menuselect = 0;
    	puzzselect = 0;

    	c = 0;
    	diffx = 0;
    	diffy = 0;

    	g = 0;

    	sw1 = 0;
    	sw2 = 0;

    	ii = 0;
    	iii = 0;
    	j = 0;
    	    	
    	// Fifty tiles cover the largest board, which has 30 tiles on level 0.
    	slide = new Tile[50];
    	
    	IC[0] = 0;
    	// IC[0] serves as the loop counter here, running from 0 to 49.
    	do
		{
    		slide[IC[0]] = new Tile();
    		IC[0] = IC[0] + 1;
    	}
    	while (IC[0] <= 49);

    	imageready = 0;

    	sound = 0;

    	playing = 0;

    	// The image fields the game draws get a 1x1 image, so drawing them before startup replaces
    	// them still has an image to draw. prazna keeps its 1x1 image and later stands in for
    	// released images.
    	tcont = Image.createImage(1,1);
		tyesno = Image.createImage(1,1);
		puzzle = Image.createImage(1,1);
		sjaj = Image.createImage(1,1);
		timage = Image.createImage(1,1);
		timage2 = Image.createImage(1,1);
		timage3 = Image.createImage(1,1);
		timage4 = Image.createImage(1,1);
		timage5 = Image.createImage(1,1);
		timage6 = Image.createImage(1,1);
		timage7 = Image.createImage(1,1);
		timage8 = Image.createImage(1,1);
		timage9 = Image.createImage(1,1);
		t1 = Image.createImage(1,1);
		t2 = Image.createImage(1,1);
		t3 = Image.createImage(1,1);
		t4 = Image.createImage(1,1);
		t5 = Image.createImage(1,1);
		t6 = Image.createImage(1,1);
		t7 = Image.createImage(1,1);
		t8 = Image.createImage(1,1);
		t9 = Image.createImage(1,1);
		t10 = Image.createImage(1,1);
		prazna = Image.createImage(1,1);
		im2 = Image.createImage(1,1);
		twin = Image.createImage(1,1);
		tsquare = Image.createImage(1,1);
		tpozadina = Image.createImage(1,1);
		tindikator = Image.createImage(1,1);
		tmenislika = Image.createImage(1,1);
		tsoundon = Image.createImage(1,1);
		p0 = Image.createImage(1,1);
		p1 = Image.createImage(1,1);
		p2 = Image.createImage(1,1);
		tsoundoff = Image.createImage(1,1);
		abou = Image.createImage(1,1);
		playy = Image.createImage(1,1);

		cangoleft = 0;
		cangoright = 0;
		cangoup = 0;
		cangodown = 0;
		selectdelay = 0;

		razmaklevo = 0;
		razmakgore = 0;

		puzzledelay = 0;
		
		prow = 0;
		pcol = 0;
		ptiles = 0;
		psize = 0;
    	paused = 0;

    	M.show = new Command("", Command.SCREEN, 1);
    	M.show2 = new Command("", Command.SCREEN, 1);
    	M.clicked = new Command("", Command.SCREEN, 1);

    	imagesloaded = 0;
    	temp = 0;

    	// The order matters: startup loads the images that the loadgame prompt draws and sets the
    	// defaults that a loaded game then overwrites.
    	startup();
    	paused = 0;
    	loadgame();
    	do{
        	if (FW.MP != 0)
			{
        		// Only a board that crtanje has built is saved.
        		if (paused == 0 & imageready != 0)
				{
        			// paused is set before savegame so the first stored value is 1, which loadgame
        			// needs before it offers the resume prompt. It also stops a second save on
        			// every later pass while FW.MP stays nonzero, and is cleared once play goes on.
        			paused = 1;
        			savegame();
        		}
        	}
			else
			{
        		// paused is cleared on every normal pass, so another save can happen the next time
        		// FW.MP is nonzero.
        		paused = 0;
        		state = Lib_sensor.pointer_state();
        		// Counters drop once per pass: selectdelay always, puzzledelay only while no key
        		// is held, and sdelay while a click is playing.
        		if (selectdelay > 0) selectdelay--;
        		if (KP == 0)
				{
        		if (puzzledelay > 0) puzzledelay--;
        		}
        		if (playing != 0 & sdelay > 0) sdelay--;
        		if (sdelay == 0) playing = 0;
        		// Each pass sleeps, draws, handles input, then tests for a win before showing the
        		// frame. Because crtanje runs first, a new board exists before pomeranje reads the
        		// tiles.
        		delayovi();
                crtanje();
        		kliktanje();
	        	if (imageready != 0) checkforwin();
        		M.T.repaint();M.T.serviceRepaints();
            }
        }
		while (true);
    }
}
