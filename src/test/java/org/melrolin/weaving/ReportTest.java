package org.melrolin.weaving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ReportTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	@Test
	public void reportsPragmaOfCFile() throws Exception {
		File c = temp.newFile("kernel.c");
		Files.write(c.toPath(), "void k() {\n  #pragma hls_pipeline_init_interval 7\n  for (;;);\n}\n".getBytes());

		Report report = new Report();
		report.extract(c.getPath());

		assertEquals("7", report.AttributeValues.get("ii"));
		// The exact match means ii is the only value found, and "kernel" is "kernel.c" without its
		// extension.
		assertEquals("Attributes.design[kernel].ii=7;\n", report.getLARA().toString());
		assertTrue(report.getReportStr().toString().contains("\t\tkernel:{\n\t\t\tii:7,\n"));
	}
}
