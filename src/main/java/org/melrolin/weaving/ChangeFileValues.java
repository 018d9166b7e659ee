package org.melrolin.weaving;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChangeFileValues {
	
	
	public Map<String, String> Pragmas = new HashMap<String, String>() {{
		put("ii", "^\\s*#pragma\\s+hls_pipeline_init_interval\\s+(\\d+)"  );     // hls_pipeline_init_interval
	}};
	
	// definir o ID do grupo da regexpr para cada tipo de grupo
	public Map<String, Integer> PragmasGroupID = new HashMap<String, Integer>() {{
		put("ii", 1 );  // hls_pipeline_init_interval
	}};
	
	public boolean changePragmas (String key, String filename, int [] values ) {
		int i = 0;
		// An unknown key yields null, so Pattern.compile throws and the method returns false.
		String regexp = Pragmas.get(key);				
		System.out.println("regexpr: "+ regexp);
		boolean startMultiLineComment = false;
		try {
			Pattern pattern = Pattern.compile(regexp, Pattern.MULTILINE | Pattern.DOTALL);
			File fi = new File(filename);
			Scanner scanner = new Scanner (fi);
			scanner.useDelimiter(System.getProperty("line.separator"));
			String newLine;
			StringBuilder contents = new StringBuilder();
			while (scanner.hasNext()) {
				String str = scanner.next();
				newLine = str;
				// exclude comments
				if (str.matches("\\s*\\Q/*\\E*")) {
					startMultiLineComment = true;
					contents.append(newLine);
					contents.append(System.getProperty("line.separator"));
					continue;
				}
				if (startMultiLineComment && str.contains("*/")) {
					startMultiLineComment = false;
					contents.append(newLine);
					contents.append(System.getProperty("line.separator"));
					continue;
				}
				if (startMultiLineComment == true) {
					contents.append(newLine);
					contents.append(System.getProperty("line.separator"));
					continue;
				}
				// search a match
				Matcher matcher = pattern.matcher(str);
				if (matcher.find()) {
					int matcherGroup = PragmasGroupID.get(key);
					String m = matcher.group(matcherGroup);
					newLine =  str.replaceFirst(m, String.valueOf(values[i++]));
					
					if (values.length == i) i--; // in case not enough values
					System.out.println(newLine);
				}
				contents.append(newLine);
				contents.append(System.getProperty("line.separator"));
				
			}
			scanner.close();
			// now write all the new file content
			Writer output = new BufferedWriter(new FileWriter(fi));
			output.write( contents.toString() );
			output.close();
			return true;
		}catch (Exception e) {
			System.err.println("Error: " + e.getMessage() + " "+ e.toString());
			return false;
		}
		
	}

	
	
	
}
