/*
 * Extracts values from a simulation log, line by line, with one regex per attribute: Latency keeps
 * a captured number and Fail is a flag. Group 0 in AttributesGroupID marks a flag, which becomes
 * "true" once any line matches and "false" after extract if none did. A non-flag attribute with no
 * match stays absent. extract fills AttributeValues, which report, getLARA and getReportStr then
 * read.
 */
package org.melrolin.utils;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class ReportDwarvSim {

	public Map<String, String> Attributes = 
	    new HashMap<String, String>() {{
	        // A line such as "# now = 1500" gives Latency "1500".
	        put("Latency", "#\\s+now\\s+=\\s+(\\d+)");
	        put("Fail", "FAIL");
	    }};
	public Map<String, Integer> AttributesGroupID = 
		    new HashMap<String, Integer>() {{
		        put("Latency", 1);
		        put("Fail", 0); // group 0: value only records whether the pattern matched
		    }};
	public Map<String, String> AttributeValues = new HashMap<String,String>();

	
	/**
	 * Each new key still needs a group number in AttributesGroupID, or extract's lookup fails.
	 */
	public ReportDwarvSim(HashMap<String, String> attributes){
		this.Attributes = attributes;
	}
	public ReportDwarvSim(){
	}
	
	/**
	 * For group 0 any match yields "true" instead of matched text. Otherwise it returns the chosen
	 * group, or null when nothing matches or the pattern fails to compile.
	 */
	public String getRegexGroup(String contents, String regexStr, int groupID){
		
		// default mode: case sensitive, multi-line and dot matches all
		int mode = Pattern.DOTALL | Pattern.MULTILINE;
		
		String value = null;
		
		try {
			
			Pattern pattern = Pattern.compile(regexStr, mode);
			
			Matcher regexMatcher = pattern.matcher(contents);
					
			if(regexMatcher.find()){								
					if (groupID == 0){
						value = "true";
					}
					else{
						value = regexMatcher.group(groupID);
					}
			}
		}
		catch (PatternSyntaxException ex) {
		   // Syntax error in the regular expression
			System.err.println(ex.getMessage());
		}

		return value;
		
	}
	
	
	/**
	 * Each line is tested only against attributes not yet found, so the first matching line fixes
	 * each value.
	 */
	public final void extract(String file){
		try{
			FileInputStream fstream = new FileInputStream(file);
			
			DataInputStream in = new DataInputStream(fstream);
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			String strLine;
			
			String extracted;
			int groupID;
			//Read File Line By Line
			while ((strLine = br.readLine()) != null)   {
				for (Map.Entry<String, String> entry : Attributes.entrySet())
				{	//search only for attributes that we still have not set value
					if (!AttributeValues.containsKey(entry.getKey())){
						groupID = AttributesGroupID.get(entry.getKey());
						
						extracted =  getRegexGroup(strLine, entry.getValue(), groupID);
						
						if (extracted != null){
							AttributeValues.put(entry.getKey(), extracted);
						}

					}

				}
			}
			in.close();
		}catch (Exception e){
		  System.err.println("Error: " + e.getMessage());
		}
		
		// This pass sits outside the try, so it still runs after a read error and each flag ends
		// with a value.
		for (Map.Entry<String, String> entry : Attributes.entrySet())
		{	//flag attributes that never matched are set to false
			if (!AttributeValues.containsKey(entry.getKey())){
					int groupID = AttributesGroupID.get(entry.getKey());
					if (groupID == 0){
						AttributeValues.put(entry.getKey(), "false");
					}
			}
		}
		
	}
	
	public final void report(){
		for (Map.Entry<String, String> entry : AttributeValues.entrySet())
		{
			System.out.println("attribute: "+entry.getKey()+" value: "+entry.getValue());
		}
	}
	
	public final StringBuffer getLARA(){
		StringBuffer report = new StringBuffer();

		// extract never stores a "design" entry, so a caller must put one into AttributeValues;
		// without it the prefix reads "design[null]".
		String design = AttributeValues.get("design");

		String prefix = "Attributes.design["+design+"].";
		
		for (Map.Entry<String, String> entry : AttributeValues.entrySet())
		{
			if (!entry.getKey().equals("design")){
				report.append(prefix);
				
				report.append(entry.getKey());
				report.append("=");
				report.append(entry.getValue());
				report.append(";\n");
			}
		}
		return report;
	}
	
	/**
	 * The design name comes from the argument here, and the block is returned without being
	 * printed.
	 */
	public final StringBuffer getReportStr(String design){
		StringBuffer report = new StringBuffer();
		
		report.append("attributes.set({\n");
		report.append("\tdesign:{\n");
		report.append("\t\t");
		report.append(design);
		report.append(":{\n");
		
		for (Map.Entry<String, String> entry : AttributeValues.entrySet())
		{
			if (!entry.getKey().equals("design")){
				report.append("\t\t\t");

				report.append(entry.getKey());
				report.append(":");
				report.append(entry.getValue());
				report.append(",\n");
			}
		}
		
		report.append("\t\t}\n");
		report.append("\t}");
		report.append("\n});");
		return report;
	}
	
	/**
	 * Reads a fixed example log relative to the working directory and prints the formatted block.
	 */
	public static void main( String[] args ){
		
		ReportDwarvSim myReport = new ReportDwarvSim();
		
		myReport.extract("src/main/java/org/melrolin/utils/examples/example_output_dwarv_simulation.txt");
		System.out.println(myReport.getReportStr("ex"));
	}
}
