package org.melrolin.xilinx.examples;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;
import org.melrolin.xilinx.Report;
import org.melrolin.xilinx.XilinxDefs;

/**
 * This class processes all report files in the simplereports directory.
 * The file path is hardcoded.
 *
 */
@RunWith(Parameterized.class)
public class testExamples {
	
	private File file;
	
	@Parameterized.Parameters
	public static Collection<Object[]> getFiles() {

        Collection<Object[]> params = new ArrayList<Object[]>();

        // The path is relative to the project root, where the README runs it. listFiles returns null when the directory
        // is missing, which makes this throw NullPointerException.
        for (File f : new File("src/main/java/org/melrolin/xilinx/examples/simplereports")
                .listFiles()) {
            // Each file becomes one parameterised test case, passed to the constructor.
            Object[] arr = { f };
            params.add(arr);
        }
        
        return params;
        
    }
	
	public testExamples(File file){
		this.file = file;
	}

	@Test
	public void test() {
		
		Report myReport = new Report();
	
		
		System.out.println("--- File: " + file.toString());
		
		// The extension alone selects the process. A file matching none of these skips extract but
		// still reaches report().
		if(file.toString().endsWith(".par")){
			myReport.extract(file.getParent(), file.getName(), XilinxDefs.PROCESS_PAR);
		}
		
		if(file.toString().endsWith(".syr")){
			myReport.extract(file.getParent(), file.getName(), XilinxDefs.PROCESS_XST);
			System.out.println(myReport.getXSTReportStr(file.getParent(),"function","MajorityVoter"));
		}
		
		if(file.toString().endsWith(".map")){
			myReport.extract(file.getParent(), file.getName(), XilinxDefs.PROCESS_MAP);
		}

		if(file.toString().endsWith(".pwr")){
			System.out.println("POWER REPORT:");
			myReport.extract(file.getParent(), file.getName(), "xpr");
		}
	

		myReport.report();
		myReport.getLARA();

		myReport.getReportStr("design", "design1");
		
	}
	
	

}
