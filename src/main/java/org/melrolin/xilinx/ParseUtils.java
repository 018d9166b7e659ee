package org.melrolin.xilinx;

/**
 * @brief Auxiliary functionality for parsing the reports and file names.
 */
public class ParseUtils
{
	/**
	 * @return the group of the first match, or null; the rule of the reports' getRegexGroup.
	 */
	public static String getRegexGroup(String contents, String regex, int group)
	{
		return new Report().getRegexGroup(contents, regex, group);
	}

	/**
	 * @return the number, or null for null or non-numeric text.
	 */
	public static Double parseDouble(String text)
	{
		if (text == null)
		{
			return null;
		}
		try
		{
			return Double.valueOf(text);
		}
		catch (NumberFormatException ex)
		{
			return null;
		}
	}/* parseDouble() */

	/**
	 * @return the text after the last dot, or null when there is none.
	 */
	public static String getExtension(String filename)
	{
		int dot = filename.lastIndexOf('.');
		return dot < 0 ? null : filename.substring(dot + 1);
	}
}/* ParseUtils */
