package org.melrolin.xilinx;

import java.util.logging.Logger;

/**
 * @brief Gives the logger of the Xilinx tool flow.
 */
public class LoggingUtils
{
	private static final Logger LOGGER = Logger.getLogger("org.melrolin.xilinx");

	public static Logger getLogger()
	{
		return LOGGER;
	}
}/* LoggingUtils */
