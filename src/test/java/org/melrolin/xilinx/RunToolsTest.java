/*
 * Drives RunTools through synthesis, NGD build, map, place and route, timing and power on a copy
 * of the MajorityVoter VHDL, with the ISE tools path pointed at stubs/ise, and checks the reports
 * it leaves. Other cases check that a step without its input fails, that an unknown HDL type
 * writes no project or synthesis report, that the UCF template is filled, and how TimmingData
 * tells met from unmet timing.
 */
package org.melrolin.xilinx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RunToolsTest {

	private static final String MODULE = "MajorityVoter";

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	@Before
	public void useStandIns() {
		// pathISETools is static, so setting it before each test points every RunTools at the stub
		// tools.
		XilinxDefs.pathISETools = new File("stubs/ise").getAbsolutePath();
	}

	@Test
	public void runsFlowToTimingAndPower() throws Exception {
		File folder = temp.newFolder(MODULE);
		Files.copy(Paths.get("src/main/java/org/melrolin/xilinx/examples/MajorityVoter/MajorityVoter.vhd"),
				new File(folder, "MajorityVoter.vhd").toPath());
		RunTools rt = new RunTools(folder.getPath());
		// every tool takes the option and its value as two arguments
		rt.silent = true;

		rt.synth(MODULE);
		assertTrue(new Report().getXSTReportStr(rt.workingFolderStr, "function", MODULE)
				.toString().contains("\t\t\tSliceRegisters:1,\n"));
		assertTrue(rt.buildNgd(MODULE, null));
		assertTrue(rt.map(MODULE));
		assertTrue(rt.par(MODULE));

		// The UCF asks for 100 MHz on the net "clock"; trce must report that figure back as
		// ucfFrequency, with a maximum frequency above it.
		File ucf = SynthUtils.createUcfFile(MODULE, folder, "clock", 100.0);
		TimmingData timing = rt.trce(MODULE, ucf);
		assertTrue(timing.metAllConstraints);
		assertEquals(100.0, timing.ucfFrequency, 0);
		assertTrue(timing.maximumFrequency > 100.0);

		rt.xpr(MODULE);
		Report power = new Report();
		power.getXPRReportStr(rt.workingFolderStr, "function", MODULE);
		assertTrue(Double.parseDouble(power.AttributeValues.get("TotalPower")) > 0);
	}

	@Test
	public void stepBeforeItsInputFails() throws Exception {
		// A fresh empty folder holds none of the files map reads, so it must return false.
		assertFalse(new RunTools(temp.newFolder().getPath()).map(MODULE));
	}

	@Test
	public void unknownHdlTypeStopsSynthesis() throws Exception {
		File folder = temp.newFolder();
		RunTools rt = new RunTools(folder.getPath());
		// getType gives null for .sv, so synthesis stops before writing the .prj file or any .syr
		// report.
		rt.synth(MODULE, List.of(new File(folder, "MajorityVoter.sv")), rt.myXSTDefs);
		assertFalse(new File(folder, "MajorityVoter.prj").exists());
		assertFalse(new File(folder, "MajorityVoter.syr").exists());
	}

	@Test
	public void ucfTemplateIsFilled() throws Exception {
		File ucf = SynthUtils.createUcfFile(MODULE, temp.getRoot(), "clk", 125.0);
		String contents = IoUtils.read(ucf);
		assertTrue(contents.contains("NET \"clk\" TNM_NET = \"clk\";"));
		assertTrue(contents.contains("PERIOD \"clk\" 125.0 MHz HIGH 50%;"));
		assertFalse(contents.contains("%CLOCK_NAME%") || contents.contains("%MHZ_VALUE%"));
		// A name that ClockTemplate does not hold gives null rather than text.
		assertNull(TemplateUtils.replace(ClockTemplate.class, "clockName"));
	}

	@Test
	public void timingDataTellsMetFromUnmet() {
		TimmingData met = TimmingData.extractData("Timing constraint: TS_clock = PERIOD TIMEGRP \"clock\" 100 MHz HIGH 50%;\n"
				+ "All constraints were met.\nMaximum frequency: 476.190MHz\n");
		assertTrue(met.metAllConstraints);
		assertEquals(100.0, met.ucfFrequency, 0);
		assertEquals(476.19, met.maximumFrequency, 1e-9);

		// 500.5 MHz lies above the 476.190 MHz maximum and the text reports a constraint not met,
		// so metAllConstraints is false while the UCF frequency is still read with its decimal.
		TimmingData unmet = TimmingData.extractData("Timing constraint: TS_clock = PERIOD TIMEGRP \"clock\" 500.5 MHz HIGH 50%;\n"
				+ "1 constraint not met.\nMaximum frequency: 476.190MHz\n");
		assertFalse(unmet.metAllConstraints);
		assertEquals(500.5, unmet.ucfFrequency, 0);
	}
}
