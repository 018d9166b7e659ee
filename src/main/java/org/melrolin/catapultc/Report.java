/*
 * Pulls named figures out of a text report by testing each line against one regex per attribute
 * and keeping one capture group. Attributes holds the pattern for each name and AttributesGroupID
 * the group to keep. extract fills AttributeValues, which report, getLARA and getReportStr then
 * read, so extract must run first. Values persist across extract calls, so reading a second file
 * only adds names not yet found.
 */
package org.melrolin.catapultc;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class Report {

	/**
	 * Used only as the index in getLARA's prefix; the map-taking constructor leaves it null.
	 */
	public String designName;

	
	/**
	 * Latency, Throughput and II share one pattern, so a single "Design Total:" line with five
	 * numbers fills all three.
	 */
	public Map<String, String> Attributes = 
		    new HashMap<String, String>() {{
		        put("Latency", "Design Total:\\s+(\\d+)\\s+(\\d+)\\s+(\\d+)\\s+(\\d+)\\s+(\\d+)");
		        put("Throughput", "Design Total:\\s+(\\d+)\\s+(\\d+)\\s+(\\d+)\\s+(\\d+)\\s+(\\d+)");
		        put("II", "Design Total:\\s+(\\d+)\\s+(\\d+)\\s+(\\d+)\\s+(\\d+)\\s+(\\d+)");
		        put("MinPeriod",  "clk\\s+\\w+\\s+(\\d+.\\d+)\\s+\\((\\d+.\\d+)\\s+MHz\\)");
		        put("MaxFreq",  "clk\\s+\\w+\\s+(\\d+.\\d+)\\s+\\((\\d+.\\d+)\\s+MHz\\)");
		    }};
	/**
	 * For "Design Total: 10 20 30 40 50", Latency keeps group 2 = "20", Throughput "30" and II
	 * "40". Every key in Attributes needs an entry here, because extract unboxes the looked-up
	 * number.
	 */
	public Map<String, Integer> AttributesGroupID = 
		    new HashMap<String, Integer>() {{
		        put("Latency", 2);
		        put("Throughput", 3);
		        put("II", 4);
		        put("MinPeriod", 1);
		        put("MaxFreq", 2);
		    }};
	public Map<String, String> AttributeValues = new HashMap<String,String>();
	
	/**
	 * Replaces only the patterns, because AttributesGroupID keeps its defaults, so the given keys
	 * must be among its names.
	 */
	public Report(HashMap<String, String> attributes){
		this.Attributes = attributes;
	}
	public Report(String ds){
		designName = ds;
	}
	
	@Override
	public String toString() {
		StringBuilder str = new StringBuilder();
		
		return str.toString();
	}
	
	/**
	 * Returns the chosen group of the first match, or null when nothing matches or the pattern
	 * fails to compile. A group number above the pattern's count throws, and that is caught in
	 * extract rather than here.
	 */
	public String getRegexGroup(String contents, String regexStr, int groupID){
		
		// default mode: case sensitive, multi-line and dot matches all
		int mode = Pattern.DOTALL | Pattern.MULTILINE;
		
		String value = null;
		
		try {
			
			Pattern pattern = Pattern.compile(regexStr, mode);
			
			Matcher regexMatcher = pattern.matcher(contents);
					
			if(regexMatcher.find()){								
					value = regexMatcher.group(groupID);
			}
		}
		catch (PatternSyntaxException ex) {
		   // Syntax error in the regular expression
			System.err.println(ex.getMessage());
		}

		return value;
		
	}
	
	public final void defineAttributes(String file){
		if (file.endsWith(".rpt")){
			
		}
		else if(file.endsWith(".rep")){
			
		}		
	}
	
	/**
	 * Each line is tried only for attributes still missing from AttributeValues, so the first
	 * matching line wins and is never overwritten. Any error, such as a missing file, is printed
	 * and ends the scan, keeping what was already found.
	 */
	public void extract(String file){
		try{
			FileInputStream fstream = new FileInputStream(file);
			
			defineAttributes(file);
			
			DataInputStream in = new DataInputStream(fstream);
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			String strLine;
			
			String extracted;
			//Read File Line By Line
			while ((strLine = br.readLine()) != null)   {
				for (Map.Entry<String, String> entry : Attributes.entrySet())
				{	
					//search only for attributes that we still have not set value
					if (!AttributeValues.containsKey(entry.getKey())){
						extracted =  getRegexGroup(strLine, entry.getValue(), AttributesGroupID.get(entry.getKey()));
						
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
	}
	
	public final void report(){
		// Output follows HashMap iteration order, which is not fixed.
		for (Map.Entry<String, String> entry : AttributeValues.entrySet())
		{
			System.out.println("attribute: "+entry.getKey()+" value: "+entry.getValue());
		}
	}
	
	public final StringBuffer getLARA(){
		StringBuffer report = new StringBuffer();

		// The design name given to the constructor is the index in the prefix; a "design" entry
		// is not written as an attribute.
		String prefix = "Attributes.design["+designName+"].";
		
		// With designName "ex1" and Latency "20" this writes "Attributes.design[ex1].Latency=20;",
		// and the whole buffer is printed before it is returned.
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
		System.out.println(report);
		return report;
	}
	
	/**
	 * Uses "design" as the type.
	 */
	public final StringBuffer getReportStr(String design){
		return getReportStr("design", design);
	}

	/**
	 * The same block with the given type where the one above writes "design".
	 */
	public final StringBuffer getReportStr(String type, String design){
		StringBuffer report = new StringBuffer();
		
		report.append("attributes.set({\n");
		report.append("\t" + type + ":{\n");
		report.append("\t\t");
		report.append(design);
		report.append(":{\n");
		
		// Each value is written unquoted, as in "Latency:20,", with a comma even after the last
		// entry.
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

		System.out.println(report);
		return report;
	}
	
	/**
	 * Expects the report path as the first argument; with none, args[0] throws before any file is
	 * read.
	 */
	public static void main( String[] args ){
		
		Report myReport = new Report("ex1");
		
		myReport.extract(args[0]);
		myReport.report();
	}
}
