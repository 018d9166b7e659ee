/*
 * Runs Report over each file in the cfiles example directory, one parameterized JUnit run per
 * file.
 */
package org.melrolin.weaving.examples;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;
import org.junit.runners.Parameterized.Parameters;
import org.melrolin.weaving.Report;

@RunWith(Parameterized.class)
public class testExamples {
	
	private File file;

	// generate the parameters to pass to each function with "Parameterized"
	@Parameters
	public static Collection<Object[]> getFiles () {
		Collection<Object[]> params = new ArrayList<Object[]>();
		// The path is relative to the working directory, and a missing directory makes listFiles
		// return null, which fails here.
		for (File f : (new File ("src/main/java/org/melrolin/weaving/examples/cfiles")).listFiles() ) {
				Object[] arr = new Object [1];  // uma posição para um parametro
				arr[0] = f;  // params for constructor 
				params.add(arr); 			
		}	
		return params;
	}
	
	public testExamples(File file) {
		this.file = file;
	}
	
	
	/**
	 * Calls extract, report, getLARA and getReportStr in that order and discards their results;
	 * with no assertions, a run fails only if a call throws.
	 */
	@Test 
	public void test() {
		Report myReport = new Report();
		System.out.println("--- File: "+file.toString());
		myReport.extract(file.toString());
		myReport.report();
		myReport.getLARA();
		myReport.getReportStr();
	}

}
