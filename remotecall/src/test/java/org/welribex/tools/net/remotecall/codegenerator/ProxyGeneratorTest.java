/*
 * Runs ProxyGenerator in a separate JVM over the sample package and compiles its output with the
 * system Java compiler. The compiled proxy is then used through RemoteServiceFactory against a
 * live calculator server. A second test checks that the generator exits with status 1 when an
 * interface's method lacks RemoteCallException, and when it gets the wrong arguments.
 */
package org.welribex.tools.net.remotecall.codegenerator;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.tools.ToolProvider;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.welribex.tools.net.remotecall.Servers;
import org.welribex.tools.net.remotecall.exceptions.ServiceNotFoundException;
import org.welribex.tools.net.remotecall.main.RemoteServiceFactory;
import org.welribex.tools.net.remotecall.sample.Calculator;
import org.welribex.tools.net.remotecall.sample.CalculatorException;

public class ProxyGeneratorTest {

	/**
	 * Passed as the generator's third argument and as the factory's directory argument; the two
	 * must agree for the proxy to be found, and the test passes "no.Such" to show the failure.
	 */
	private static final String DIRECTORY = "org.welribex.tools.net.remotecall.sample.gen.Proxies";

	/**
	 * JUnit gives each test a fresh directory, so generated sources never mix between runs.
	 */
	@TempDir
	Path dir;

	/**
	 * Uses the running JVM's own java binary and class path, so the generator sees the sample and
	 * invalid packages. Error output is merged so the assertions read everything from
	 * getInputStream. It waits for the exit so exitValue is ready.
	 */
	private Process generate(String... args) throws Exception {
		List<String> command = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), ProxyGenerator.class.getName()));
		command.addAll(List.of(args));
		Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
		p.waitFor();
		return p;
	}

	@Test
	public void generatedProxiesCompileAndCallTheServer() throws Exception {
		// Arguments: package to scan, output directory, and the directory name.
		Process p = generate("org.welribex.tools.net.remotecall.sample", dir.toString(), DIRECTORY);
		assertEquals(0, p.exitValue());
		// One class, matching Calculator, the annotated interface in the sample package.
		assertEquals("[ Remote Call ProxyGenerator - 1 proxy classes generated ]",
				new String(p.getInputStream().readAllBytes()).trim());

		// Compiled next to the test classes, so that the class path the factory loads from has them.
		File classes = new File(Calculator.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		// The test class path lets the generated code compile against Calculator and the library
		// classes.
		List<String> javacArgs = new ArrayList<>(List.of("-cp", System.getProperty("java.class.path"), "-d", classes.getPath()));
		try (Stream<Path> files = Files.walk(dir)) {
			javacArgs.addAll(files.filter(f -> f.toString().endsWith(".java")).map(Path::toString).collect(Collectors.toList()));
		}
		// The output follows the interface's package path, with the proxy named
		// __Calculator__Proxy__.
		assertTrue(Files.exists(dir.resolve("org/welribex/tools/net/remotecall/sample/__Calculator__Proxy__.java")));
		// A return of 0 means every source compiled; the null streams default to the standard
		// ones.
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, javacArgs.toArray(new String[0])));

		int port = Servers.startCalculatorServer();
		// The service name "calculator" is the one Servers registered.
		Calculator calculator = (Calculator) RemoteServiceFactory.getRemoteService("127.0.0.1", port, Calculator.class,
				"calculator", DIRECTORY, 5000);
		// Proves the object is the generated proxy rather than some other implementation.
		assertEquals("__Calculator__Proxy__", calculator.getClass().getSimpleName());
		// Each call travels to the server: 3+4 gives 7, first(...,2) keeps {1,2}, and the enum and
		// the array survive the round trip.
		assertEquals(7, calculator.add(3, 4));
		assertEquals("x", calculator.echo("x"));
		assertArrayEquals(new int[] { 1, 2 }, calculator.first(new int[] { 1, 2, 3 }, 2));
		assertEquals(Calculator.Sign.NEGATIVE, calculator.negate(Calculator.Sign.POSITIVE));
		// The service's checked exception reaches the proxy's caller with its message intact.
		CalculatorException e = assertThrows(CalculatorException.class, () -> calculator.divide(1, 0));
		assertEquals("division by zero", e.getMessage());

		// A null interface, an interface without the annotation (Runnable) and an unknown
		// directory each give ServiceNotFoundException.
		assertThrows(ServiceNotFoundException.class,
				() -> RemoteServiceFactory.getRemoteService("127.0.0.1", port, null, "calculator", DIRECTORY, 5000));
		assertThrows(ServiceNotFoundException.class,
				() -> RemoteServiceFactory.getRemoteService("127.0.0.1", port, Runnable.class, "calculator", DIRECTORY, 5000));
		assertThrows(ServiceNotFoundException.class,
				() -> RemoteServiceFactory.getRemoteService("127.0.0.1", port, Calculator.class, "calculator", "no.Such", 5000));
	}

	@Test
	public void refusesAnInterfaceWhoseMethodsDontThrowRemoteCallException() throws Exception {
		// Unmarked's size() lacks RemoteCallException, so generation stops with status 1 and names
		// the method.
		Process p = generate("org.welribex.tools.net.remotecall.invalid", dir.toString(), "Proxies");
		assertEquals(1, p.exitValue());
		assertTrue(new String(p.getInputStream().readAllBytes()).contains(
				"Method size() of class org.welribex.tools.net.remotecall.invalid.Unmarked must throw a RemoteCallException."));

		// Two arguments instead of three print the usage text and exit with 1.
		Process usage = generate("only", "two");
		assertEquals(1, usage.exitValue());
		assertTrue(new String(usage.getInputStream().readAllBytes()).startsWith("Usage: ProxyGenerator"));
	}

}
