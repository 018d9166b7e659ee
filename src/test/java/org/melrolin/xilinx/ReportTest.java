/*
 * Reads the shipped Xilinx example reports with Report.extract for each process, checking one
 * figure from each kind of report, the LARA line with the design named after the file, and the XST
 * attributes.set block.
 */
package org.melrolin.xilinx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ReportTest {

	private static final String REPORTS = "src/main/java/org/melrolin/xilinx/examples/simplereports";

	/**
	 * Each call builds its own Report, so each figure comes from that one file and process.
	 */
	private static String figure(String file, String process, String attribute) {
		Report report = new Report();
		report.extract(REPORTS, file, process);
		return report.AttributeValues.get(attribute);
	}

	@Test
	public void readsEachKindOfReport() {
		assertEquals("468.604", figure("MajorityVoter.syr", XilinxDefs.PROCESS_XST, "MaxFreq"));
		assertEquals("12", figure("MajorityVoter_map.map", XilinxDefs.PROCESS_MAP, "OccupiedSlices"));
		assertEquals("24", figure("MajorityVoter.par", XilinxDefs.PROCESS_PAR, "SliceRegisters"));
		assertEquals("0", figure("MajorityVoter.par", XilinxDefs.PROCESS_PAR, "TimingScore"));
		// The power report ends in .pwr yet is read with the "xpr" patterns.
		assertEquals("0.003", figure("MajorityVoter_map.pwr", "xpr", "DynamicPower"));
		assertEquals("0.481", figure("MajorityVoter_map.pwr", "xpr", "TotalPower"));

		Report power = new Report();
		power.extract(REPORTS, "MajorityVoter_map.pwr", "xpr");
		// The design name MajorityVoter comes from dropping "_map" and the extension from
		// "MajorityVoter_map.pwr".
		assertTrue(power.getLARA().toString().contains("Attributes.design[MajorityVoter].TotalPower=0.481;\n"));
	}

	@Test
	public void writesXstBlock() {
		// getXSTReportStr finds the synthesis report through XilinxFile.synthResults, and the type
		// "function" takes the place of the design key in the block.
		String block = new Report().getXSTReportStr(REPORTS, "function", "MajorityVoter").toString();
		assertTrue(block.startsWith("attributes.set({\n\tfunction:{\n\t\tMajorityVoter:{\n"));
		assertTrue(block.contains("\t\t\tSliceLUTs:31,\n"));
		assertTrue(block.contains("\t\t\tMinPeriod:2.134,\n"));
	}
}
