package org.melrolin.weaving;

import java.io.File;

/**
 * Reads from a C file the pragma values that ChangeFileValues writes, with its patterns and
 * groups, and reports them like the Catapult C report, the design named after the C file.
 */
public class Report extends org.melrolin.catapultc.Report {

	public Report(){
		super((String) null);
		ChangeFileValues pragmas = new ChangeFileValues();
		Attributes = pragmas.Pragmas;
		AttributesGroupID = pragmas.PragmasGroupID;
	}

	/**
	 * The design is named after the file, without its extension: "fir.c" gives "fir".
	 */
	@Override
	public void extract(String file){
		designName = new File(file).getName().replaceFirst("\\.[^.]*$", "");
		super.extract(file);
	}

	public StringBuffer getReportStr(){
		return getReportStr(designName);
	}
}
