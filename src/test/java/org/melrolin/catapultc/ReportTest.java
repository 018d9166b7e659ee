/*
 * Builds a Report for the design "fir", reads the shipped fir report and checks the figures as the
 * exact text captured, then that the LARA lines and the attributes.set block carry them under that
 * design name.
 */
package org.melrolin.catapultc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ReportTest {

	@Test
	public void extractsShippedReport() {
		Report report = new Report("fir");
		report.extract("src/main/java/org/melrolin/catapultc/examples/simplereports/fir.rpt");

		// Values stay the matched strings, so "10.00" keeps its trailing zeros.
		assertEquals("17", report.AttributeValues.get("Latency"));
		assertEquals("18", report.AttributeValues.get("Throughput"));
		assertEquals("1", report.AttributeValues.get("II"));
		assertEquals("10.00", report.AttributeValues.get("MinPeriod"));
		assertEquals("100.00", report.AttributeValues.get("MaxFreq"));
		assertTrue(report.getLARA().toString().contains("Attributes.design[fir].Latency=17;\n"));
		String block = report.getReportStr("fir").toString();
		assertTrue(block.startsWith("attributes.set({\n\tdesign:{\n\t\tfir:{\n"));
		assertTrue(block.contains("\t\t\tMaxFreq:100.00,\n"));
		assertTrue(block.endsWith("\t\t}\n\t}\n});"));
	}
}
