package org.melrolin.xilinx;

import java.util.Arrays;
import java.util.List;

/**
 * @brief Auxiliary functionality for the template enums.
 */
public class EnumUtils
{
	/**
	 * @return the constants of the enum, in their order.
	 */
	public static <T extends Enum<T>> List<T> extractValues(Class<T> enumClass)
	{
		return Arrays.asList(enumClass.getEnumConstants());
	}

	/**
	 * @return the constant of that name, or null when there is none.
	 */
	public static <T extends Enum<T>> T valueOf(Class<T> enumClass, String name)
	{
		for (T constant : enumClass.getEnumConstants())
		{
			if (constant.name().equals(name))
			{
				return constant;
			}
		}
		return null;
	}
}/* EnumUtils */
