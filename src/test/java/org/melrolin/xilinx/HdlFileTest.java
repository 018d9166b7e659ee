/*
 * Checks that HdlFile.getType maps the .vhd and .v extensions to their types and gives null for
 * another extension or for none.
 */
package org.melrolin.xilinx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class HdlFileTest {

	@Test
	public void typeFollowsExtension() {
		assertEquals(HdlFile.vhdl, HdlFile.getType("top.vhd"));
		assertEquals(HdlFile.verilog, HdlFile.getType("top.v"));
		assertNull(HdlFile.getType("top.sv"));
		assertNull(HdlFile.getType("Makefile"));
	}
}
