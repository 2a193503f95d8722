/********************
 * the touch screen, as M's pointer events hand it on
 *******************/
public class Lib_sensor
{
	// state is 1 while the pointer is down; x,y is where that press went down.
	public static int state, x, y;

	public static void init()
	{
		state = x = y = 0;
	}

	public static int pointer_state()
	{
		return state;
	}

	public static int pointer_pressed_x()
	{
		return x;
	}

	public static int pointer_pressed_y()
	{
		return y;
	}
}
