import javax.microedition.rms.RecordStore;

/********************
 * record store helpers; none lets an exception out, so a failed step leaves the game going
 *******************/
public class RS
{
	/********************
	 * the store of that name, created when missing
	 *******************/
	public static RecordStore j(String name)
	{
		try
		{
			return RecordStore.openRecordStore(name, true);
		}
		catch (Exception e)
		{
			return null;
		}
	}

	/********************
	 * how many records the store holds
	 *******************/
	public static int j(RecordStore rs)
	{
		try
		{
			return rs.getNumRecords();
		}
		catch (Exception e)
		{
			return 0;
		}
	}

	/********************
	 * record id as text, "" when there is none
	 *******************/
	public static String j(RecordStore rs, int id)
	{
		try
		{
			return new String(rs.getRecord(id));
		}
		catch (Exception e)
		{
			return "";
		}
	}

	public static void L(RecordStore rs, String s)
	{
		try
		{
			byte b[] = s.getBytes();
			rs.addRecord(b, 0, b.length);
		}
		catch (Exception e)
		{
		}
	}

	public static void L(RecordStore rs, int id)
	{
		try
		{
			rs.deleteRecord(id);
		}
		catch (Exception e)
		{
		}
	}

	public static void L(RecordStore rs)
	{
		try
		{
			rs.closeRecordStore();
		}
		catch (Exception e)
		{
		}
	}

	public static void L(String name)
	{
		try
		{
			RecordStore.deleteRecordStore(name);
		}
		catch (Exception e)
		{
		}
	}
}
