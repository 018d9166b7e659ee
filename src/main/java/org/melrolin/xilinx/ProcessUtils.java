package org.melrolin.xilinx;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

/**
 * @brief Runs the command-line tools of the flow.
 */
public class ProcessUtils
{
	/**
	 * @brief Runs the command in the folder, shows its output and waits for its end.
	 * 
	 * A command that cannot start is logged, not thrown.
	 */
	public static void runProcess(List<String> command, String workingDir) throws InterruptedException
	{
		try
		{
			Process process = new ProcessBuilder(command).directory(new File(workingDir))
					.redirectErrorStream(true).start();
			BufferedReader output = new BufferedReader(new InputStreamReader(process.getInputStream()));
			String line;
			while ((line = output.readLine()) != null)
			{
				System.out.println(line);
			}
			process.waitFor();
		}
		catch (IOException ex)
		{
			LoggingUtils.getLogger().warning("Could not run " + command + ": " + ex.getMessage());
		}
	}/* runProcess() */
}/* ProcessUtils */
