package org.melrolin.xilinx;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * @brief Reads and writes the text files of the Xilinx tool flow.
 */
public class IoUtils
{
	/**
	 * @return the text of the file, or null (logged) when it cannot be read.
	 */
	public static String read(File file)
	{
		try
		{
			return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		}
		catch (IOException ex)
		{
			LoggingUtils.getLogger().warning("Could not read file '" + file + "': " + ex);
			return null;
		}
	}/* read() */

	/**
	 * @brief Writes the contents to the file, replacing it; a failure is logged.
	 */
	public static void write(File file, String contents)
	{
		try
		{
			Files.write(file.toPath(), contents.getBytes(StandardCharsets.UTF_8));
		}
		catch (IOException ex)
		{
			LoggingUtils.getLogger().warning("Could not write file '" + file + "': " + ex);
		}
	}/* write() */

	/**
	 * @return the text of the classpath resource, or null (logged) when it is missing.
	 */
	public static String getResourceString(String resourceName)
	{
		try (InputStream in = IoUtils.class.getClassLoader().getResourceAsStream(resourceName))
		{
			if (in == null)
			{
				LoggingUtils.getLogger().warning("Could not find resource '" + resourceName + "'");
				return null;
			}
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		catch (IOException ex)
		{
			LoggingUtils.getLogger().warning("Could not read resource '" + resourceName + "': " + ex);
			return null;
		}
	}/* getResourceString() */
}/* IoUtils */
