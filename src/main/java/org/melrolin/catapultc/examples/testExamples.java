package org.melrolin.catapultc.examples;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;
import org.melrolin.catapultc.Report;

@RunWith(value = Parameterized.class)
public class testExamples {
	private File file;

	/**
	 * One test runs per file in simplereports, found relative to the project root, where the
	 * README runs it; a missing folder makes listFiles return null.
	 */
	@Parameterized.Parameters
	public static Collection<Object[]> getFiles() {
		    Collection<Object[]> params = new ArrayList<Object[]>();
		    for (File f : new File("src/main/java/org/melrolin/catapultc/examples/simplereports").listFiles()) {
		      Object[] arr = { f };
		      params.add(arr);
		    }
		    return params;
		  }
	
	public testExamples(File f) {
	    this.file = f;
	}
	
	
	 @Test
	 public void test() {
		 
		 Report myReport = new Report("ex1");

		 System.out.println("--- File: "+file.toString());
	
		 myReport.extract(file.toString());
		 myReport.report();
		 myReport.getLARA();
		 myReport.getReportStr("design1");
	 }

	  
}
