/*
 * Runs ReportDwarvSim.extract on the shipped simulation log and on a temporary log holding a
 * failure, checking the latency number and the Fail flag in each.
 */
package org.melrolin.utils;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ReportDwarvSimTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	@Test
	public void readsLatencyAndFailFlag() throws Exception {
		ReportDwarvSim passed = new ReportDwarvSim();
		passed.extract("src/main/java/org/melrolin/utils/examples/example_output_dwarv_simulation.txt");
		assertEquals("1234", passed.AttributeValues.get("Latency"));
		// With no FAIL line, the closing pass of extract writes "false" for the group-0 flag.
		assertEquals("false", passed.AttributeValues.get("Fail"));

		File log = temp.newFile("failed.txt");
		// Latency is 77 because the first matching line fixes a value; the FAIL line sets the flag
		// to "true".
		Files.write(log.toPath(), "# now = 77\n# FAIL: result 3 differs\n# now = 99\n".getBytes());
		ReportDwarvSim failed = new ReportDwarvSim();
		failed.extract(log.getPath());
		assertEquals("77", failed.AttributeValues.get("Latency"));
		assertEquals("true", failed.AttributeValues.get("Fail"));
	}
}
