/*
 * TemplateUtils fills one shared template, replacing each constant's marker with a given or
 * default value.
 */
package org.melrolin.xilinx;

// Interface definition.     
public interface TemplateEnum {
	public String getTemplate();
	public String getMarker();
	/**
	 * Null leaves the marker in place when no value is given.
	 */
	public String getDefaultMapping();
}
