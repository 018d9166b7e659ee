package org.melrolin.weaving.examples;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;
import org.junit.runners.Parameterized.Parameters;
import org.melrolin.weaving.ChangeFileValues;

@RunWith(Parameterized.class)
public class testChangePragmas {
	
	private File file;

	// generate the parameters to pass to each function with "Parameterized"
	@Parameters
	public static Collection<Object[]> getFiles () {
		Collection<Object[]> params = new ArrayList<Object[]>();
		// Each file in cfiles becomes one test run. The path is resolved from the project
		// root, where the README runs it, and listFiles returns null if the directory is
		// missing.
		for (File f : (new File ("src/main/java/org/melrolin/weaving/examples/cfiles")).listFiles() ) {
				Object[] arr = new Object [1];  // uma posição para um parametro
				arr[0] = f;  // params for constructor 
				params.add(arr); 			
		}	
		return params;
	}
	
	public testChangePragmas(File file) {
		this.file = file;
	}
	
	
	@Test 
	public void test() {
		ChangeFileValues myChanges = new ChangeFileValues();
		System.out.println("--- File: "+file.toString());
		int [] values = {3,2,1};
		myChanges.changePragmas("ii",file.toString(), values);
	}

}
