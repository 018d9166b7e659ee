package org.melrolin.xilinx;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * @brief Reads the reports of the Xilinx tools (xst, map, par, xpwr) with the line-by-line
 * extraction, list, LARA and attributes.set text of the Catapult C report.
 */
public class Report extends org.melrolin.catapultc.Report {

	/**
	 * The patterns of each process, each keeping its figure in group 1; the first matching line
	 * fixes the value.
	 */
	public Map<String, Map<String, String>> ProcessAttributes =
		    new HashMap<String, Map<String, String>>() {{
		        put(XilinxDefs.PROCESS_XST, new HashMap<String, String>() {{
		            put("SliceRegisters", "Number of Slice Registers:\\s+(\\d+)");
		            put("SliceLUTs", "Number of Slice LUTs:\\s+(\\d+)");
		            put("MinPeriod", "Minimum period:\\s+(\\d+\\.\\d+)ns");
		            put("MaxFreq", "Maximum Frequency:\\s+(\\d+\\.\\d+)MHz");
		        }});
		        put(XilinxDefs.PROCESS_MAP, new HashMap<String, String>() {{
		            put("SliceRegisters", "Number of Slice Registers:\\s+(\\d+)");
		            put("SliceLUTs", "Number of Slice LUTs:\\s+(\\d+)");
		            put("OccupiedSlices", "Number of occupied Slices:\\s+(\\d+)");
		        }});
		        // PAR writes the device use without the colon.
		        put(XilinxDefs.PROCESS_PAR, new HashMap<String, String>() {{
		            put("SliceRegisters", "Number of Slice Registers\\s+(\\d+)\\s+out of");
		            put("SliceLUTs", "Number of Slice LUTs\\s+(\\d+)\\s+out of");
		            put("TimingScore", "Timing Score:\\s+(\\d+)");
		        }});
		        put("xpr", new HashMap<String, String>() {{
		            put("DynamicPower", "Total Dynamic Power \\(W\\):\\s+(\\d+\\.\\d+)");
		            put("TotalPower", "Total Power \\(W\\):\\s+(\\d+\\.\\d+)");
		        }});
		    }};

	public Report(){
		super((String) null);
	}

	/**
	 * @brief Extracts the attributes of the process from the file in the folder. The design is
	 * named after the file, as XilinxFile names it: "top_map.map" gives "top".
	 */
	public void extract(String folder, String file, String process){
		designName = file.replaceFirst("(_map)?\\.[^.]*$", "");
		Attributes = ProcessAttributes.get(process);
		AttributesGroupID = new HashMap<String, Integer>();
		for (String attribute : Attributes.keySet()){
			AttributesGroupID.put(attribute, 1);
		}
		extract(new File(folder, file).getPath());
	}

	public StringBuffer getXSTReportStr(String folder, String type, String module){
		extract(folder, XilinxFile.synthResults.getFilename(module), XilinxDefs.PROCESS_XST);
		return getReportStr(type, module);
	}

	public StringBuffer getMAPReportStr(String folder, String type, String module){
		extract(folder, module + "_map.map", XilinxDefs.PROCESS_MAP);
		return getReportStr(type, module);
	}

	public StringBuffer getPARReportStr(String folder, String type, String module){
		extract(folder, module + ".par", XilinxDefs.PROCESS_PAR);
		return getReportStr(type, module);
	}

	public StringBuffer getXPRReportStr(String folder, String type, String module){
		extract(folder, XilinxFile.xpr.getFilename(module), "xpr");
		return getReportStr(type, module);
	}
}
