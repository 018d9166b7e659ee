/*
 * Pairs each xst script setting with its literal flag text, matching the SCRIPT_ constants in
 * XilinxDefs.
 */
package org.melrolin.xilinx;

public enum XstScriptFlag {
	tempDir("set -tmpdir"), xstTempDir("set -xsthdpdir"), projectFile("-ifn"), outputName(
			"-ofn"), topModule("-top"), lsoFile("-lso"), fpga("-p");

	private final String flag;

	XstScriptFlag(String flag) {
		this.flag = flag;
	}

	public String getFlag() {
		return flag;
	}
}
