import javax.microedition.rms.RecordStore;

/********************
 * record store helpers; none lets an exception out, so a failed step leaves the game going
 *******************/
public class RS
{
	/********************
	 * the store of that name, created when missing
	 *******************/
	public static RecordStore open(String name)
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
	public static int count(RecordStore rs)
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
	public static String read(RecordStore rs, int id)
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

	public static void add(RecordStore rs, String s)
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

	public static void delete(RecordStore rs, int id)
	{
		try
		{
			rs.deleteRecord(id);
		}
		catch (Exception e)
		{
		}
	}

	public static void close(RecordStore rs)
	{
		try
		{
			rs.closeRecordStore();
		}
		catch (Exception e)
		{
		}
	}

	public static void deleteStore(String name)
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
