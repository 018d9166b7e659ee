package org.melrolin.xilinx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @brief Auxiliary functionality for template processing.
 * 
 * 
 */
public class TemplateUtils {
	
	/**
	 * @brief Replaces the markers of the template by the given values.
	 * 
	 * @param <T> template enum type
	 * @param templateEnumClass class of the template enum
	 * @param mappings pairs of marker names and values
	 * @return the filled template, or null if the mappings are not in pairs
	 */
	public static <T extends Enum<T>> String replace(Class<T> templateEnumClass, String... mappings) 
	{
		// An odd count rejects every mapping and returns null; no partial substitution is done.
		if (mappings.length % 2 != 0) 
		{
			System.err.println("Method should have a pair number of arguments " 
				+ "for 'mappings'. It currently has '" + mappings.length 
				+ "' elements.");
			return null;
		}

		// Extract mappings from arguments.
		Map<Enum<?>, String> map = new HashMap<Enum<?>, String>();
		for (int i = 0; i < mappings.length; i+=2) 
		{
			// A name that does not match a constant is skipped without a warning.
			T templateEnum = EnumUtils.valueOf(templateEnumClass, mappings[i]);
			if (templateEnum != null) 
			{
				// If a name is repeated, the later value wins.
				map.put(templateEnum, mappings[i + 1]);
			}			
		}

		return TemplateUtils.replace(templateEnumClass, map);
	}/* replace() */
	
	public static <T extends Enum<T>> String replace(
			Class<T> templateEnumClass, Map<Enum<?>, String> mappings) 
	{
		// The template comes from the first constant, so an enum with no constants throws here.
		List<T> enums = EnumUtils.extractValues(templateEnumClass);
		List<TemplateEnum> markers = new ArrayList<TemplateEnum>();
		for (T t : enums) {
			// The cast requires the enum to implement TemplateEnum; otherwise it throws
			// ClassCastException.
			markers.add((TemplateEnum)t);
		}

		// Get template from first marker (all have the same template).
		String template = markers.get(0).getTemplate();

		// Replace all markers by given or default values.
		for (TemplateEnum marker: markers) 
		{	
			String replaceValue = getReplaceValue(marker, mappings);
			if (replaceValue == null)
			{
				// A marker with neither a given nor a default value stays in the output unchanged.
				continue;
			}

			// String.replace substitutes every literal occurrence, with no regex involved.
			template = template.replace(marker.getMarker(), replaceValue);				
		}

		return template;
	}/* replace() */
	
	public static String getReplaceValue(TemplateEnum marker, Map<Enum<?>, String> mappings) 
	{
		// Option 1: Get replacement from provided mappings.
		String replaceValue = mappings.get(marker);
		// A given value always takes priority over the default.
		if (replaceValue != null) {
			return replaceValue;
		}

		// Option 2: Get replacement from default mappings.
		replaceValue = marker.getDefaultMapping();
		if (replaceValue != null) {
			return replaceValue;
		}

		System.err.println("Could not find a value for marker '"
			+ marker + "'");
		return null;			
	}/* getReplaceValue() */	

}/* TemplateUtils */
