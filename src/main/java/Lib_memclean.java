public class Lib_memclean
{
	/********************
	 * asks the VM to collect the images just dropped
	 *******************/
	public static void clean()
	{
		System.gc();
	}
}
