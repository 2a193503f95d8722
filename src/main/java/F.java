/********************
 * fixed-point reals, 16 bits of fraction in an int
 *******************/
public class F
{
	public static int fI(int i)
	{
		return i << 16;
	}

	/********************
	 * whole and five digits of fraction, so fI(1, 50000) is 1.5
	 *******************/
	public static int fI(int i, int f)
	{
		return (i << 16) + (int) (((long) f << 16) / 100000);
	}

	public static int D(int a, int b)
	{
		return (int) (((long) a << 16) / b);
	}

	public static int tI(int r)
	{
		return r >> 16;
	}
}
