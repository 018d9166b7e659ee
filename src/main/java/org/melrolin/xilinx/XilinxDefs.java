/*
 * Holds the command names, flag strings and default argument strings used to build command lines
 * for the Xilinx ISE tools xst, map, ngdbuild, par, trce, bitgen and xpwr. Static constants give
 * fixed flag text, while each instance owns option maps for xst and ngdbuild. setModuleName and
 * setFPGA write into the same XstOptions map, each touching only its own keys. Until setModuleName
 * runs, the xst input, output and top entries name a fixed default module.
 */
package org.melrolin.xilinx;

import java.util.HashMap;
import java.util.Map;

public class XilinxDefs {

	public static final String PRJ_CONTENT_PREFIX = " work ";

	/**
	 * Not final, so any code can reassign this shared tool directory at runtime; the backslashes
	 * are Java escapes for a Windows path.
	 */
	public static String pathISETools = "C:\\Xilinx\\14.1\\ISE_DS\\ISE\\bin\\nt";

	public static final boolean DEFAULT_SILENT_VALUE = false;

	// xst

	public static final String PROCESS_XST = "xst";
	/**
	 * These strings equal the xst keys -ifn and -ofn used in XstOptions and SCRIPT_PROJECT_FILE
	 * and SCRIPT_OUTPUT_NAME, so changing one without the others splits the spellings.
	 */
	public static final String COMMAND_INPUT_XST = "-ifn";
	public static final String COMMAND_OUTPUT_SYR = "-ofn";

	/**
	 * The SCRIPT_ strings match the flags held by XstScriptFlag one for one; keep both in step
	 * when editing either.
	 */
	public static final String SCRIPT_TEMP_DIR = "set -tmpdir";
	public static final String SCRIPT_XST_TEMP_DIR = "set -xsthdpdir";
	public static final String SCRIPT_PROJECT_FILE = "-ifn";
	public static final String SCRIPT_OUTPUT_NAME = "-ofn";
	public static final String SCRIPT_TOP_MODULE = "-top";
	public static final String SCRIPT_LSO_FILE = "-lso";
	public static final String SCRIPT_FPGA = "-p";

	// map
	public static final String PROCESS_MAP = "map";
	public static final String MAP_COMMAND_FPGA = "-p";
	public static final String MAP_COMMAND_OUT = "-o";
	/**
	 * Unlike the single-flag constants, this packs many flags into one space-separated string.
	 */
	public static final String MAP_COMMAND_DEFAULT = "-w -logic_opt off -ol high -t 1 -register_duplication off -global_opt off -mt off -ir off -pr off -lc off -power off";

	// ngdbuild
	public static final String PROCESS_NGDBUILD = "ngdbuild";
	public static final String NGDB_COMMAND_UCF = "-uc";
	public static final String NGDB_COMMAND_DEFAULT = "-dd _ngo - -nt timestamp";
	public static final String NGDB_COMMAND_FPGA = "-p";

	// par
	public static final String PROCESS_PAR = "par";
	public static final String PAR_COMMAND_DEFAULT = "-w";

	// trce
	public static final String PROCESS_TRCE = "trce";
	public static final String TRCE_COMMAND_OUT = "-o";
	public static final String TRCE_COMMAND_UCF = "-ucf";
	public static final String TRCE_COMMAND_DEFAULT = "-v 3 -s 3 -n 3 -fastpaths";

	public static final String PROCESS_BITGEN = "bitgen";
	public static final String BITGEN_COMMAND_OUT = "-o";
	public static final String BITGEN_COMMAND_UCF = "-ucf";
	public static final String BITGEN_COMMAND_DEFAULT = "-v 3 -s 3 -n 3 -fastpaths";
	
	public static final String PROCESS_XPWR = "xpwr";

	/**
	 * The anonymous HashMap subclass fills itself in an instance initializer, so every XilinxDefs
	 * object gets its own mutable copy of these xst defaults.
	 */
	public Map<String, String> XstOptions = new HashMap<String, String>() {
		{
			put("-ifn", "MajorityVoterPipelined.prj");
			put("-ifmt", "mixed");
			put("-ofn", "MajorityVoterPipelined");
			put("-ofmt", "NGC");
			put("-p", "xc5vlx50t-2-ff1136");
			put("-top", "MajorityVoterPipelined");
			put("-opt_mode", "Speed");
			put("-opt_level", "1");
			put("-power", "NO");
			put("-iuc", "NO");
			put("-keep_hierarchy", "NO");
			put("-netlist_hierarchy", "As_Optimized");
			put("-rtlview", "YES");
			put("-glob_opt", "AllClockNets");
			put("-read_cores", "YES");
			put("-write_timing_constraints", "NO");
			put("-cross_clock_analysis", "NO");
			put("-hierarchy_separator", "/");
			put("-bus_delimiter", "<>");
			put("-case", "Maintain");
			put("-slice_utilization_ratio", "100");
			put("-bram_utilization_ratio", "100");
			put("-dsp_utilization_ratio", "100");
			put("-lc", "Off");
			put("-reduce_control_sets", "Off");
			put("-verilog2001", "YES");
			put("-fsm_extract", "YES");
			put("-fsm_encoding", "Auto");
			put("-safe_implementation", "No");
			put("-fsm_style", "LUT");
			put("-ram_extract", "Yes");
			put("-ram_style", "Auto");
			put("-rom_extract", "Yes");
			put("-mux_style", "Auto");
			put("-decoder_extract", "YES");
			put("-priority_extract", "YES");
			put("-shreg_extract", "YES");
			put("-shift_extract", "YES");
			put("-xor_collapse", "YES");
			put("-rom_style", "Auto");
			put("-auto_bram_packing", "NO");
			put("-mux_extract", "YES");
			put("-resource_sharing", "YES");
			put("-async_to_sync", "NO");
			put("-use_dsp48", "Auto");
			put("-iobuf", "YES");
			put("-max_fanout", "100000");
			put("-bufg", "32");
			put("-register_duplication", "YES");
			put("-register_balancing", "NO");
			put("-slice_packing", "YES");
			put("-optimize_primitives", "NO");
			put("-use_clock_enable", "Auto");
			put("-use_sync_set", "Auto");
			put("-use_sync_reset", "Auto");
			put("-iob", "Auto");
			put("-equivalent_register_removal", "YES");
			put("-slice_utilization_ratio_maxmargin", "5");
			// The value keeps literal braces and double quotes as part of the string.
			put("-sd", "{\"ipcore_dir\"}");

		}
	};

	/**
	 * Each value is a suffix appended to the module name; an empty string means the option becomes
	 * the bare module name.
	 */
	public Map<String, String> XstOptionsNeedingModuleName = new HashMap<String, String>() {
		{
			put("-ifn", ".prj");
			put("-ofn", "");
			put("-top", "");
		}
	};

	public void setModuleName(String ModuleName) {
		// For example setModuleName("Adder") sets -ifn to "Adder.prj", -ofn to "Adder" and -top to
		// "Adder"; every other XstOptions key, including -p, is left as is, and map order does not
		// matter since the keys are distinct.
		for (Map.Entry<String,String> entry : XstOptionsNeedingModuleName.entrySet()){
			XstOptions.put(entry.getKey(), ModuleName + entry.getValue());
		}
	}

	public void setFPGA(String fpga){
		XstOptions.put("-p", fpga);  //-p flag is the FPGA flag
	}
	
	/**
	 * Returns the part set by setFPGA, or the default part from XstOptions if it was never called.
	 */
	public final String getFPGA(){
		return XstOptions.get("-p");
	}

	/**
	 * Kept apart from XstOptions, so setModuleName and setFPGA never change it.
	 */
	public Map<String, String> NgdOptions = new HashMap<String, String>() {
		{
			put("-sd", "usr/local/share/bbframework/lib/ml510/fplib/200/ngc");
		}
	};

}
