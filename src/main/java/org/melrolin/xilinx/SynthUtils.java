package org.melrolin.xilinx;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @brief Auxiliary functionality for synthesis
 * 
 * This class contains the functions used to create the input files and 
 * commands of the synthesis process, so that they can be reused by other 
 * classes.   
 * 
 */
public class SynthUtils 
{			
	/*************************************************************************
	 * 
	 * XST - XILINX SYNTHESIS TOOL
	 * 
	 *************************************************************************/

	/**
	 * @brief Creates XST command with the given parameters.
	 * 
	 * Generates the command needed to execute XST from its contents.
	 * 
	 * @param  xstInput  .XST input file. 
	 * @param  syrOutput	.SYR file to be rewritten with the synthesis report
	 * 
	 * @return Command to run "xst" with the given parameters.
	 */
	public static List<String> buildXstCommand(File xstInput, File syrOutput) {
		// Same as the three-argument form with silent set to false.
		return buildXstCommand(xstInput, syrOutput, false);
	}/* buildXstCommand() */
	
	/**
	 * @brief Creates XST command with the given parameters.
	 * 
	 * Generates the command needed to execute XST from its contents.
	 * 
	 * @param  xstInput  .XST input file. 
	 * @param  syrOutput .SYR file to be rewritten with the synthesis report
	 * @param  silent    Adds the silent interaction style option.
	 * 
	 * @return Command to run "xst" with the given parameters.
	 */
	public static List<String> buildXstCommand(File xstInput, File syrOutput,
		boolean silent) 
	{
		// Create parameter list.
		List<String> command = new ArrayList<String>();
		// Set command.
		if (XilinxDefs.pathISETools.isEmpty()) 
		{
			command.add("xst");
		} 
		else 
		{
			command.add(XilinxDefs.pathISETools
				+ System.getProperty("file.separator") + "xst");
		}
		
		// Add input XST filename.
		command.add("-ifn");
		// Absolute paths keep the arguments valid whatever directory the process runs in.
		command.add(xstInput.getAbsolutePath());

		// Add output SYR filename.
		command.add("-ofn");
		command.add(syrOutput.getAbsolutePath());

		// Set silent option.
		if (silent) {
			command.add("-intstyle");
			command.add("silent");
		}

		return command;
	}/* buildXstCommand() */
	
	/**
	 * @brief  Creates the contents of the PRJ file.
	 * 
	 * This file is used by XilinX to extract the contents of the files used to 
	 * build the system.
	 * 
	 * @param  hdlFiles  list of files that need to be used.
	 * 
	 * @return  PRJ contents, or null if the type of a file is unknown.
	 */
	public static String buildPrj(List<File> hdlFiles)
	{
		StringBuilder builder = new StringBuilder();

		// Set source files.
        for (File hdlFile : hdlFiles)
		{
            // One unknown type aborts the whole PRJ with null; createPrjFile then writes no file.
            HdlFile hdlType = HdlFile.getType(hdlFile.getName());
    
            if (hdlType == null) {
            	System.err.println("Could not get type!");
            	return null;
            }
            
            // Each line reads <prefix> work "<absolute path>", followed by a newline.
            builder.append(hdlType.getPrjFilePrefix());
            builder.append(" work ");	// TODO Change the hard codded word "work".
            builder.append("\"");
            builder.append(hdlFile.getAbsolutePath());
            builder.append("\"\n");
		}

        //////////////////////////////////////////////////////////////////////
        // TODO HARDCODED ML510 FILES !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!//
        //////////////////////////////////////////////////////////////////////
        builder.append("vhdl work \"/usr/local/share/bbframework/lib/ml510/fplib/200/vhd/fp_sp_mult_top.vhd\"\n");
        // These two lines are always appended after the listed files, even when hdlFiles is empty.
        builder.append("vhdl work \"/usr/local/share/bbframework/lib/ml510/fplib/200/vhd/fp_sp_addsub_top.vhd\"\n");
		return builder.toString();
	}/* buildPrj() */
	
	/**
	 * @brief  Generates the contents of the LSO file.
	 * 
	 * This file is used to define which library is used in the project.
	 * 
	 * @return LSO file contents.
	 */
	public static String buildLso() {
		// The single library named here is the same "work" used on every PRJ line.
		return "work\n";
	}/* buildLso() */

	
	/*************************************************************************
	 * Class Function that Modify the text Files Options Created by XilinX
	 *************************************************************************/
	
	/**
	 * @brief  Generates the XST file.
	 * 
	 * This file is used to define XST options to execute specific actions in 
	 * the synthesis process.
	 * 
	 * @return  The written XST file.
	 */
	public static File createXstFile(String topModuleName,File workingFolder, XilinxDefs Options)
	{		
        // The "set" lines must come before "run", and the options follow it. Each is written as
        // "key value", for example "-opt_mode Speed".
        StringBuffer xstContents = new StringBuffer();
        // Set temporal directory options.
        xstContents.append("set -tmpdir temp\n");
        xstContents.append("set -xsthdpdir temp\n");
        xstContents.append("run\n");
        // Add main configuration properties.
        
        for (Map.Entry<String, String> entry : Options.XstOptions.entrySet())
        {
        	   // The order follows the iteration order of XstOptions, which may differ between
        	   // runs when it is a HashMap.
        	   xstContents.append(entry.getKey() +" "+entry.getValue() + "\n");        	
        }
             
		// Filename of new XST contents.
		String newXstFilename = XilinxFile.xst.getFilename(topModuleName);
		
		System.out.println("FILE: " + newXstFilename);
		
		// Write File
        File newXstFile = new File(workingFolder, newXstFilename);
        IoUtils.write(newXstFile, xstContents.toString());
        
        return newXstFile;
	}
	
	/**
	 * @brief  Creates the PRJ file that has the names of the files that need to
	 * be synthesized, place & route 
	 * 
	 * @param topModuleName  name of the top module
	 * @param workingFolder  folder where the file is written
	 * @param hdlFiles       list of files that need to be used
	 * @return the written PRJ file, or null, writing nothing, if the type of a file is unknown
	 */
	public static File createPrjFile(String topModuleName, File workingFolder,
			List<File> hdlFiles) {
		
		String prjContents = buildPrj(hdlFiles);
		if (prjContents == null) {
			return null;
		}
		
		// Filename of new PRJ contents.
		String prjFilename = XilinxFile.project.getFilename(topModuleName);
		
		// Write File		
        File prjFile = new File(workingFolder, prjFilename);
        // Any existing PRJ with this name is overwritten.
        IoUtils.write(prjFile, prjContents);		
        return prjFile;
	}/* createPrjFile() */
	
	/**
	 * @brief Creates the LSO file which is used to define which library is used
	 * in the project.
	 * 
	 * @return The written LSO file.
	 */
	public static File createLsoFile(String topModuleName, File workingFolder) {
		
		String lsoContents = buildLso();
		
		// Filename of new LSO contents.
		String lsoFilename = XilinxFile.lso.getFilename(topModuleName);
		
		// Write File		
        File lsoFile = new File(workingFolder, lsoFilename);
        IoUtils.write(lsoFile, lsoContents);		
        return lsoFile;
	}/* createLsoFile() */
	
	/*************************************************************************
	 * Class Function that Modify the Verilog Template created by XilinX
	 *************************************************************************/
	
	/**
	 * @brief Creates the UCF file that has the clock configuration
	 * information.
	 */	
	public static File createUcfFile(String topModuleName, File workingFolder,
			String clockName, Double maxFrequency)
	{
		// Filename of new UCF contents.
		String ucfFilename = XilinxFile.ucf.getFilename(topModuleName);
		
		// The ucf file to be written
		File ucfFile = new File(workingFolder, ucfFilename);
		
		// Get the contents. 
	    String ucfContents = TemplateUtils.replace(ClockTemplate.class, 
	    	ClockTemplate.clockName.name(), clockName,
	    	ClockTemplate.mhzValue.name(), maxFrequency.toString());

		// Write File
        IoUtils.write(ucfFile, ucfContents);
		
        // The clock template has its clockName and mhzValue markers filled in before writing, so
        // maxFrequency must not be null.
        return ucfFile;
	}/* createUcfFile() */
	
}/* SynthUtils */
