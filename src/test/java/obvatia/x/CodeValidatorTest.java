/*
 * Runs an external code validator over a temporary copy of the project laid out under WebClientX.
 * First the real sources, the stub sources and the compiled classes must pass. Then one file is
 * replaced by a class that constructs WebXDTODialogInfo, and the same validation must throw.
 */
package obvatia.x;

import com.dramevex.WebXReadOnlyCodeValidator;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertThrows;

class CodeValidatorTest {

	@Test
	void theProjectsClassesPassAndACallToTheDialogInfoConstructorDoesNot() throws Exception {
		Path project = Files.createTempDirectory("validate");
		Path sources = project.resolve("WebClientX/src/main/java");
		// Both source roots are merged into one tree. A file present in both would make Files.copy
		// fail, because it is called without a replace option.
		for (String root : new String[] {".", "stubs"}) {
			copy(Path.of(root, "src/main/java"), sources);
		}
		copy(Path.of("target/classes/obvatia"), project.resolve("WebClientX/classes/obvatia"));
		assertDoesNotThrow(() -> new WebXReadOnlyCodeValidator().validate(project.toString()));

		// Overwriting one existing file with a class that calls the constructor is the only change
		// between the passing run and the failing one.
		Files.writeString(sources.resolve("obvatia/x/util/UtilsBilling.java"),
				"class UtilsBilling { Object info = new WebXDTODialogInfo(); }");
		assertThrows(Exception.class, () -> new WebXReadOnlyCodeValidator().validate(project.toString()));
	}

	private static void copy(Path from, Path to) throws IOException {
		try (Stream<Path> files = Files.walk(from)) {
			for (Path file : (Iterable<Path>) files::iterator) {
				// The relative path is resolved as a string so it can cross file systems.
				// Files.walk visits a directory before its entries, so each directory exists
				// before its files are copied.
				Path target = to.resolve(from.relativize(file).toString());
				if (Files.isDirectory(file)) {
					Files.createDirectories(target);
				} else {
					Files.copy(file, target);
				}
			}
		}
	}
}
