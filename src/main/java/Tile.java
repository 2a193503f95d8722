import javax.microedition.lcdui.Image;

/********************
 * one tile of the puzzle
 *******************/
public class Tile
{
	public Image slika;

	// x,y is the tile's home and rx,ry where it stands now. empty marks the gap.
	public int x, y, rx, ry, empty, shuff, emp, pos;
}
