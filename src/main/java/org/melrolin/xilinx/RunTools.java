package org.melrolin.xilinx;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @brief Methods for the usage of the Xilinx Tools
 *
 */
public class RunTools {
	
	/*************************************************************************
	 * Class Members
	 *************************************************************************/
	
	public 	String workingFolderStr = "C:\\Users\\devuser\\Dropbox\\REFLECT\\DesignSpaceExploration" + 
			"\\ISE\\MajorityVoter\\nonpipelined";
	
	/**
	 * Both paths are set from the same constructor argument. Commands run in this folder, but map,
	 * buildNgd, par, trce and xpr look for their output under workingFolderStr, so reassigning one
	 * field alone splits the two.
	 */
	protected File	workingFolder;
	
	/**
	 * When true, every command built here gets "-intstyle silent" appended after its other
	 * arguments.
	 */
	public boolean silent = false;	/**< Silent Synthesis. */
	
	/**
	 * The constructor always replaces this with a fresh XilinxDefs. setXstOptions edits its
	 * XstOptions in place, and buildMapCommand reads its NgdOptions.
	 */
	public XilinxDefs myXSTDefs = null;	 //!< Stores all the information to call the Xilinx Tools
	
	/*************************************************************************
	 * Methods
	 *************************************************************************/
	
	/**
	 * @brief RunTools constructor.
	 * 
	 * @detailed Creates a RunTools object and initializes some of its fields.
	 */
	public RunTools(String path_Folder)
	{
		// The folder is not checked here; only synth checks it, and the other steps simply fail to
		// find their output file.
		workingFolder = new File(path_Folder);
		workingFolderStr = path_Folder;
		myXSTDefs  = new XilinxDefs();
	}/* RunTools() */
	
	/**
	 * @brief Lists the files of the folder whose names match the given regex.
	 * 
	 * @param folder     folder to search
	 * @param extensions regex the file names must match
	 * @return list of the matching files
	 */
	public static List<File> getFiles (File folder, String extensions)
	{
		List<File> fileList= new ArrayList<File>();
		// listFiles returns null when the folder is not a directory or cannot be read, so this
		// loop would throw; synth checks isDirectory first.
		for (File file : folder.listFiles())
		{
			// matches() must match the whole name, so with ".*\\.((vhd)|(v))" the names "top.vhd"
			// and "a.v" are kept but "a.vhdl" is not. The order follows listFiles, which is not
			// sorted.
			if(file.isFile() && file.getName().matches(extensions))
			{
				System.out.println(file.getName());
				fileList.add(file);
			}
		}
		
		return fileList;
	}
	
	/**
	 * @brief Synthesis for the module inside the workingFolder.
	 * 
	 * @detailed Uses all the VHDL and Verilog files of the workingFolder.
	 * Exits if the workingFolder does not exist.
	 * 
	 */
	public void synth(String topModuleName)
	{	
		// This also fails when the path names a regular file. The JVM exits with status 1 instead
		// of throwing.
		if(! workingFolder.isDirectory())
		{
			System.err.println("Folder: '" + workingFolder + "' does not exist.");
			System.exit(1);
		}
		// Get HDL Files
		List<File> hdlFiles = getFiles(workingFolder,".*\\.((vhd)|(v))");
	
		// Run the real synthesis
		myXSTDefs.setModuleName(topModuleName);
		// The field myXSTDefs is passed explicitly, so the overload can also be called with other
		// definitions.
		synth(topModuleName, hdlFiles,myXSTDefs);
	}
	/**
	 * @brief Synthesizes the specified top module with the given HDL files.
	 * 
	 * @param topModuleName   name of the top module that is being synthesized.
	 * @param hdlFiles         list of vhdl files that need to be synthesized. 
	 * @param myXSTDefs        definitions used to write the XST file.
	 */
	public void synth(String topModuleName, List<File> hdlFiles,
		XilinxDefs myXSTDefs)
	{
		//Xilinx XST Synthesis Tool	
		// Create configuration files 
		File xstFile = SynthUtils.createXstFile(topModuleName, this.workingFolder, myXSTDefs);
		// The PRJ and LSO files are rewritten on every call, overwriting earlier ones; a file of
		// unknown type leaves prjFile null and writes no PRJ.
		File prjFile = SynthUtils.createPrjFile(topModuleName, this.workingFolder, hdlFiles);
		SynthUtils.createLsoFile(topModuleName, this.workingFolder);

		// Get result file (should be deleted first if it already exists).
		String syrFilename = XilinxFile.synthResults.getFilename(topModuleName);

		File syrFile = new File(this.workingFolder, syrFilename);
		// The old report is removed so that the isFile check after the run reflects this run only;
		// a leftover report would hide a failed synthesis.
		if (syrFile.exists())
		{
			syrFile.delete();
		}
		// Without a new PRJ, xst would read an earlier one or none.
		if (prjFile == null)
		{
			LoggingUtils.getLogger().warning("Could not create PRJ file: a file type is unknown!");
			return;
		}

		// Run Synthesis.
		List<String> command = SynthUtils.buildXstCommand(xstFile, syrFile, this.silent);
		// If the wait is interrupted, the flag is restored and execution falls through to the
		// output check, so the outcome depends on whether the file already appeared.
		try 
		{
			ProcessUtils.runProcess(command, this.workingFolder.getAbsolutePath());
		} 
		catch (InterruptedException ex)
		{
			// Restores the interrupt flag.
			Thread.currentThread().interrupt();
		}
		// synth returns nothing, so a failure is only logged. Callers cannot tell success from
		// failure except by looking for the report.
		if (!syrFile.isFile())
		{
			// Something failed to create the syr file.
			LoggingUtils.getLogger().warning("Could not create synthesis report '" + syrFile + "'!");
			return;
		}
	}/* synth() */
	
	/**************************XILINX*********************************************/

	/**
	 * @brief Sets the XstOptions member of the XilinxDefs class that
	 * defines how the synthesis will be done.  
	 * 
	 * @param XstOptions Xilinx Xst Options to be set
	 */
	public final void setXstOptions(Map<String,String> XstOptions)
	{	
		// Only keys already present in the defaults are overwritten. Unknown keys are printed and
		// dropped, never added. A null map throws.
		for (Map.Entry<String, String> entry : XstOptions.entrySet())
		{
			if( myXSTDefs.XstOptions.containsKey(entry.getKey()))
			{				  
				myXSTDefs.XstOptions.put(entry.getKey(),entry.getValue());
			}
			else
			{
				System.out.println("XST option "+entry.getKey()+" not recognized!");
			}
		}
		

	}
		
	/**
	 * @brief Maps the given ngd file to build the ncd file
	 * 
	 * @return true if it was a success.
	 */
	public boolean map(String topModuleName)
	{	
		// map reads the ngd written by buildNgd, so buildNgd must run first.
		String fpgaDefinition = myXSTDefs.getFPGA();		//e.g. "xc6vlx240t-1-ff1156";

		// Generates the command to run map
		List<String> mapCommand = buildMapCommand(topModuleName,fpgaDefinition);
		
		// Deletes previous ncd file if it exists
		File ncdFile = new File(this.workingFolderStr,XilinxFile.ncdMap.getFilename(topModuleName));	
		// The stale ncd is removed so the isFile check below reflects this run only.
		if (ncdFile.exists())
		{
			ncdFile.delete();
		}
		
		// Runs map to create the ncd file
		try {
			ProcessUtils.runProcess(mapCommand, this.workingFolder.getAbsolutePath());
		} catch (InterruptedException ex) {
			// Restores the interrupt flag.
			Thread.currentThread().interrupt();
		}

		if (!ncdFile.isFile()) 
		{
			LoggingUtils.getLogger().warning("Could not create ncd file '" + ncdFile + "'");
			return false;
		}
	
		return true;	
	}/* map() */
	
	/**
	 * @brief Creates map command with the given parameters.
	 * @return  Command to run "map" with the given parameters.
	 */
	private List<String> buildMapCommand(String topModuleName, String fpgaDefinition)
	{	
		// Creates the parameter list
		List<String> command = new ArrayList<String>();
		// Set map command based on the ISE tools path
		if (XilinxDefs.pathISETools.isEmpty())
		{
			command.add("map");
		}
		else
		{
			// With pathISETools set, the tool is called by full path joined with the platform
			// separator; otherwise it must be found on the PATH.
			command.add(XilinxDefs.pathISETools + System.getProperty("file.separator") + "map");	
		}	
		//TODO Params to be changed globally
		command.addAll(Arrays.asList("-w -logic_opt off -ol high -t 1 -register_duplication off -global_opt off -mt off -ir off -pr off -lc off -power off".split(" ")));
		// NgdOptions
		for (Map.Entry<String, String> entry : myXSTDefs.NgdOptions.entrySet())
		{
			// Only the values of NgdOptions are passed, and their keys are ignored. The order
			// follows the map's iteration order.
			command.add(myXSTDefs.NgdOptions.get(entry.getKey()));
		}
		// Resulting tail: "-p <part> -o <top map ncd> <top ngd> <top pcf>", with the ngd as input
		// and the pcf written next to the ncd.
		command.add("-p");
		command.add(fpgaDefinition);
		command.add("-o");
		command.add(XilinxFile.ncdMap.getFilename(topModuleName));
		command.add(XilinxFile.ngd.getFilename(topModuleName));
		command.add(XilinxFile.pcf.getFilename(topModuleName));

		if (this.silent) 
		{
			command.add("-intstyle");
			command.add("silent");
		}
		
		return command;
	}/* buildMapCommand() */

	/**
	 * @brief Generates the Ngd (Native Generic Database) File that will be used 
	 * by the following stages of the synthesis process.
	 * 
	 * @return true if it was possible to get the ngd file
	 */
	public boolean buildNgd(String topModuleName,File UserConstraintsFile)
	{
		// ngdbuild takes the ngc from XST as input, so synth must run first.
		String fpgaDefinition = myXSTDefs.getFPGA();		//e.g. "xc6vlx240t-1-ff1156";

		// Generates the command to run Ngd
		List<String> ngdCommand = buildNgdCommand(topModuleName, UserConstraintsFile, fpgaDefinition);
		
		// Opens the ngd file and deletes it if it exists
		File ngdFile = new File(this.workingFolderStr,XilinxFile.ngd.getFilename(topModuleName)); 
		// Removing the old ngd keeps the isFile check from passing on an earlier run's output.
		if (ngdFile.exists())
		{
			ngdFile.delete(); 
		}

		try {
			ProcessUtils.runProcess(ngdCommand, this.workingFolder.getAbsolutePath());
		} catch (InterruptedException ex) {
			// Restores the interrupt flag.
			Thread.currentThread().interrupt();
		}

		if (!ngdFile.isFile()) 
		{
			LoggingUtils.getLogger().warning("Could not create ngd file '" + ngdFile + "'");
			return false;
		}
		
		return true;
	}
	
	/**
	 * @brief Creates NGD command with the given parameters.
	 * 
	 * @param ucfFile  User Constraints File (.ucf), or null if none is used.
	 * @return  Command to run 'ngdbuild' with the given parameters.
	 */
	private List<String> buildNgdCommand(String topModuleName, File ucfFile,
		String fpgaDefinition)
	{
		// Creates the parameter list
		List<String> command = new ArrayList<String>();

		// Set ngdbuild command based on the ISE tools path.
		if (XilinxDefs.pathISETools.isEmpty())
		{
			command.add("ngdbuild");
		}
		else
		{
			command.add(XilinxDefs.pathISETools + System.getProperty("file.separator") + "ngdbuild");
		}

		command.addAll(Arrays.asList("-dd _ngo -nt timestamp".split(" ")));
		// A null ucfFile leaves out "-uc" and its path entirely.
		if (ucfFile!= null) 
		{
			command.add("-uc");
			command.add(ucfFile.getAbsolutePath());
		}
		command.add("-p");
		command.add(fpgaDefinition);
		// The ngc from XST is the input; the ngd is the output, and map looks for it under the
		// same name.
		command.add(XilinxFile.ngc.getFilename(topModuleName)); 
		command.add(XilinxFile.ngd.getFilename(topModuleName)); 

		// Set silent option
		if (this.silent) 
		{
			command.add("-intstyle");
			command.add("silent");
		}

		return command;
	}/* buildNgdCommand() */
	
	/**
	 * @brief Place and route the design previously mapped by map
	 * 
	 * @return true if it was a success.
	 */
	public boolean par(String topModuleName)
	{		
		// Generates the command to run par
		List<String> parCommand = buildParCommand(topModuleName,0);
		
		// Deletes previous ncd file if it exists
		File ncdFile = new File(this.workingFolderStr,XilinxFile.ncdPar.getFilename(topModuleName));	
		// par writes a separate ncd name from map's, so deleting this one leaves map's input
		// intact.
		if (ncdFile.exists())
		{
			ncdFile.delete();
		}
		
		// Runs par to create the ncd file
		try {
			// par is built with multithreadLevel 0, so "-mt" is never added on this path.
			ProcessUtils.runProcess(parCommand, this.workingFolder.getAbsolutePath());
		} catch (InterruptedException ex) {
			// Restores the interrupt flag.
			Thread.currentThread().interrupt();
		}

		if (!ncdFile.isFile()) 
		{
			LoggingUtils.getLogger().warning("Could not create pcf file '" + ncdFile 
					+ "'");
			return false;
		}
	
		return true;	
		
	}/* par() */
	
	/**
	 * @brief Creates PAR command with the given parameters.
	 * 
	 * @param multithreadLevel Number of jobs to run in parallel (up to 4, if 0 means turned off)
	 * @return Command to run "par" with the given parameters.
	 */
	private final List<String> buildParCommand(String topModuleName, int multithreadLevel)
	{	
		// Creates the parameter list
		List<String> command = new ArrayList<String>();
		// Set par command based on the ISE tools path
		if (XilinxDefs.pathISETools.isEmpty())
		{
			command.add("par");
		}
		else
		{
			command.add(XilinxDefs.pathISETools + System.getProperty("file.separator") + "par");
		}	
		
		// Add destination ncd flag (to be overwritten if it exists)
		command.add("-w");

		// Input files
		command.add(XilinxFile.ncdMap.getFilename(topModuleName));
		
		// Output files
		command.add(XilinxFile.ncdPar.getFilename(topModuleName));
		
		// Physical Constraint File
		command.add(XilinxFile.pcf.getFilename(topModuleName));
		
		// Set silent option ?
		if (this.silent) 
		{
			command.add("-intstyle");
			command.add("silent");
		}

		// Set multithreading if possible 
		if (multithreadLevel != 0) 
		{
			// Values above 4 are capped with a warning; for example, 6 becomes "-mt 4".
			if (multithreadLevel > 4)
			{
				LoggingUtils.getLogger().warning("Maximum number of threads is 4.");
				multithreadLevel = 4;
			}
			command.add("-mt");
			command.add(String.valueOf(multithreadLevel));
		}
		
		return command;
	}/* buildParCommand() */
	
	/**
	 * @brief Generates the twr file and extracts the timming data from the 
	 * given ncd file
	 * 
	 * @param topModuleName Name of the module being synthesized
	 * @param ucfFile User constraints file
	 */
	public TimmingData trce(String topModuleName,File ucfFile)
	{				
		// Generates the command to run trce
		List<String> trcCommand = buildTrceCommand(topModuleName,ucfFile);
		
		// Deletes previous twr file if it exists
		File twrFile = new File(this.workingFolderStr,XilinxFile.twr.getFilename(topModuleName));
		// The old report is removed so that a failed trce run is not mistaken for a fresh report.
		if (twrFile.exists())
		{
			twrFile.delete();
		}
		
		// Runs trce to create the twr file
		try {
			ProcessUtils.runProcess(trcCommand, this.workingFolder.getAbsolutePath());
		} catch (InterruptedException ex) {
			// Restores the interrupt flag.
			Thread.currentThread().interrupt();
		}

		if (!twrFile.isFile()) 
		{
			LoggingUtils.getLogger().warning("Could not create twr file '" + twrFile
					+ "'");
			// Callers receive null when trce left no twr file and must check for it before reading
			// fields.
			return null;
		}
		// Parses the file and returns the extracted data 
		return TimmingData.extractData(IoUtils.read(twrFile));
	}/* trce() */
	
	/**
	 * @brief Creates TCR/TWR command with the given parameters.
	 * 
	 * @return  Command to run "trce".
	 */
	private List<String> buildTrceCommand(String topModuleName, File ucfFile)
	{	
		// Creates the parameter list
		List<String> command = new ArrayList<String>();
		// Set trce command based on the ISE tools path
		if (XilinxDefs.pathISETools.isEmpty())
		{
			command.add("trce");
		}
		else
		{
			command.add(XilinxDefs.pathISETools + System.getProperty("file.separator") + "trce");
		}	
		
		// TCR/TWR parameters
		//TODO Params to be changed globally
		command.addAll(Arrays.asList("-v 3 -s 3 -n 3 -fastpaths".split(" ")));
		
		// Input files
		command.add(XilinxFile.ncdPar.getFilename(topModuleName));
		
		// Output files
	    command.add("-o");
		// The twr name here must match the file trce reads back.
		command.add(XilinxFile.twr.getFilename(topModuleName));
		
		// Physical Constraint File
		command.add(XilinxFile.pcf.getFilename(topModuleName));
		
		// User Constraints File
		if (ucfFile != null)
		{
			// A null ucfFile leaves out "-ucf"; the report then has no TS_clock line for
			// ucfFrequency to match.
			command.add("-ucf");
			command.add(ucfFile.getAbsolutePath());
		}

		if (this.silent)
		{
			command.add("-intstyle");
			command.add("silent");
		}
		
		return command;
	}/* buildTrceCommand() */
	
	/**
	 * @brief  Generates the xpr file which is a report on power 
	 * consumption
	 */
	public void xpr(String topModuleName )	
	{

		// Generates the command to run xpwr
		List<String> xprCommand = xprCommand(topModuleName);
		
		// Get the xpr file
		File xprFile = new File(this.workingFolderStr,XilinxFile.xpr.getFilename(topModuleName));
		// The old report is removed so that a failed xpwr run is not mistaken for a fresh report.
		if (xprFile.exists())
		{
			xprFile.delete();
		}
		
		// Runs xpwr to create the xpr file
		try {
			ProcessUtils.runProcess(xprCommand, this.workingFolder.getAbsolutePath());
		} catch (InterruptedException ex) {
			// Restores the interrupt flag.
			Thread.currentThread().interrupt();
		}

		if (!xprFile.isFile()) 
		{
			LoggingUtils.getLogger().warning("Could not create xpr file '" + xprFile
					+ "'");
			return ;
		}
	}/* xpr() */
	
	/**
	 * @brief Generates the xpr command with the appropriate parameters
	 */
	private List<String> xprCommand(String topModuleName)	
	{
		// Creates the parameter list
		List<String> command = new ArrayList<String>();
		// Set xpwr command based on the ISE tools path
		if (XilinxDefs.pathISETools.isEmpty())
		{
			command.add("xpwr");
		}
		else
		{
			command.add(XilinxDefs.pathISETools + System.getProperty("file.separator") + "xpwr");
		}	
		
		// Input
		command.add(XilinxFile.ncdPar.getFilename(topModuleName));
		// xpwr reads the pcf written by map together with the given name.
		command.add(XilinxFile.pcf.getFilename(topModuleName));
		// Output
		command.add("-o");
		command.add(XilinxFile.xpr.getFilename(topModuleName));

		return command;
	}
	
	/*************************************************************************
	 * Debugging test code
	 *************************************************************************/		
	public static void main(String[] args)
	{		
		// Arguments: working folder, top module and ISE tools folder; these values are the defaults.
		String ModuleName = args.length > 1 ? args[1] : "MajorityVoter";
		String pathFolder = args.length > 0 ? args[0] : "C:\\Users\\devuser\\Dropbox\\REFLECT\\DesignSpaceExploration\\ISE\\MajorityVoter\\nonpipelined";		
		// Static and read by every command builder, so it has to be set before any step runs.
		XilinxDefs.pathISETools = args.length > 2 ? args[2] : "C:\\Xilinx\\14.1\\ISE_DS\\ISE\\bin\\nt";
		
		// The double-brace form creates an anonymous HashMap subclass. Keys not already in the
		// defaults are dropped by setXstOptions.
		Map<String,String> xstOptions = new HashMap<String,String>() {{
			put("-ifmt" , "mixed");
			put("-ofmt" , "NGC");
			put("-p" , "xc5vlx50t-2-ff1136");
			put("-opt_mode" , "Speed");
			put("-opt_level" , "1");
			put("-power" , "NO");
			put("-iuc" , "NO");
			put("-keep_hierarchy" , "NO");
			put("-netlist_hierarchy" , "As_Optimized");
			put("-rtlview" , "YES");
			put("-glob_opt" , "AllClockNets");
			put("-read_cores" , "YES");
			put("-write_timing_constraints" , "NO");
			put("-cross_clock_analysis" , "NO");
			put("-hierarchy_separator" , "/");
			put("-bus_delimiter" , "<>");
			put("-case" , "Maintain");
			put("-slice_utilization_ratio" , "100");
			put("-bram_utilization_ratio" , "100");
			put("-dsp_utilization_ratio" , "100");
			put("-lc" , "Off");
			put("-reduce_control_sets" , "Off");
			put("-verilog2001" , "YES");
			put("-fsm_extract" , "YES");
			put("-fsm_encoding" , "Auto");
			put("-safe_implementation" , "No");
			put("-fsm_style" , "LUT");
			put("-ram_extract" , "Yes");
			put("-ram_style" , "Auto");
			put("-rom_extract" , "Yes");
			put("-mux_style" , "Auto");
			put("-decoder_extract" , "YES");
			put("-priority_extract" , "YES");
			put("-shreg_extract" , "YES");
			put("-shift_extract" , "YES");
			put("-xor_collapse" , "YES");
			put("-rom_style" , "Auto");
			put("-auto_bram_packing" , "NO");
			put("-mux_extract" , "YES");
			put("-resource_sharing" , "YES");
			put("-async_to_sync" , "NO");
			put("-use_dsp48" , "Auto");
			put("-iobuf" , "YES");
			put("-max_fanout" , "100000");
			put("-bufg" , "32");
			put("-register_duplication" , "YES");
			put("-register_balancing" , "NO");
			put("-slice_packing" , "YES");
			put("-optimize_primitives" , "NO");
			put("-use_clock_enable" , "Auto");
			put("-use_sync_set" , "Auto");
			put("-use_sync_reset" , "Auto");
			put("-iob" , "Auto");
			put("-equivalent_register_removal" , "YES");
			put("-slice_utilization_ratio_maxmargin" , "5");
			
			
		}
		};		
		
		// Start to synthesize
		RunTools rt = new RunTools(pathFolder);
				
		//Overwrites the default Xst Options
		rt.setXstOptions(xstOptions);
		
		// Synthesis with XST
		rt.synth(ModuleName); 
		
		// Report and saves it
		StringBuffer js =  new Report().getXSTReportStr(rt.workingFolderStr, "function", ModuleName);
		// The steps depend on one another in order: synth writes the ngc, buildNgd turns it into
		// the ngd, map writes the ncd and pcf, par reads those, and xpr reads par's ncd and the pcf.
		System.out.println(js);
		
		// Build ngd required for MAP
		rt.buildNgd(ModuleName, null);

		// Run MAP
		rt.map(ModuleName);

		// Report and saves it
		js =  new Report().getMAPReportStr(rt.workingFolderStr, "function", ModuleName);
		System.out.println(js);

		// Run PAR
		rt.par(ModuleName);
		
		// Report and saves it
		js =  new Report().getPARReportStr(rt.workingFolderStr, "function", ModuleName);
		System.out.println(js);

		// Timing against the clock constraint of a UCF with ClockTemplate's defaults
		File ucfFile = SynthUtils.createUcfFile(ModuleName, rt.workingFolder,
				ClockTemplate.clockName.getDefaultMapping(),
				Double.valueOf(ClockTemplate.mhzValue.getDefaultMapping()));
		System.out.println(rt.trce(ModuleName, ucfFile));

		// Run XPR
		rt.xpr(ModuleName);
		
		// Report and saves it
		js =  new Report().getXPRReportStr(rt.workingFolderStr, "function", ModuleName);
		System.out.println(js);
	}
}
