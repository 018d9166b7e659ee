/*
 * Maps each kind of tool file to its extension and builds that file's name from a top module name.
 */
package org.melrolin.xilinx;

/**
 * Used to create filenames
 *
 */
public enum XilinxFile {
	xst, synthResults("syr"), project("prj"), lso, ngc, ngd, ucf, ncdMap("ncd"), ncdPar(
			"ncd"), pcf, twr, xpr("pwr");

	private final String extension;

	/**
	 * Uses the constant's own name, so ucf yields "ucf".
	 */
	XilinxFile() {
		extension = name();
	}

	XilinxFile(String extension) {
		this.extension = extension;
	}

	public String getExtension() {
		return extension;
	}

	public String getFilename(String topModuleName) {
		// For example, top "Top" gives "Top_map.ncd" for ncdMap but "Top.ncd" for ncdPar.
		if (this == ncdMap || this == xpr) {
			return topModuleName + "_map." + getExtension(); 
		}	
		return topModuleName + "." + getExtension();
	}
}
