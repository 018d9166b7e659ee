package org.melrolin.weaving;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ChangeFileValuesTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	@Test
	public void rewritesPragmasInOrderOutsideComments() throws Exception {
		File copy = new File(temp.getRoot(), "matmul.c");
		// Works on a copy so the shipped example stays unchanged.
		Files.copy(Paths.get("src/main/java/org/melrolin/weaving/examples/cfiles/matmul.c"), copy.toPath());

		new ChangeFileValues().changePragmas("ii", copy.getPath(), new int[] {3, 2});

		List<String> values = new ArrayList<String>();
		for (String line : Files.readAllLines(copy.toPath())) {
			if (line.contains("#pragma hls_pipeline_init_interval")) {
				values.add(line.replaceAll("\\D", ""));
			}
		}
		// the second one stands in the comment block
		assertEquals(List.of("3", "8", "2", "2"), values);
	}

	@Test
	public void indentedCommentEndClosesTheComment() throws Exception {
		File c = new File(temp.getRoot(), "block.c");
		Files.write(c.toPath(), List.of("/*", " * #pragma hls_pipeline_init_interval 8", " */",
				"#pragma hls_pipeline_init_interval 1"));

		new ChangeFileValues().changePragmas("ii", c.getPath(), new int[] {4});

		assertEquals("#pragma hls_pipeline_init_interval 4", Files.readAllLines(c.toPath()).get(3));
	}
}
