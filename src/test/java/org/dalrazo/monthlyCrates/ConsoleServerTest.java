package org.dalrazo.monthlyCrates;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import consoleserver.ConsoleServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the console server of stubs/ on a new folder for each test, and drives it with console
 * lines.
 */
abstract class ConsoleServerTest {
	@TempDir
	File folder;
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	ConsoleServer server;

	@BeforeEach
	void start() throws Exception {
		server = new ConsoleServer(folder, new PrintStream(output, true, "UTF-8"));
		server.start();
	}

	@AfterEach
	void stop() {
		server.stop();
	}

	/** Runs the lines and gives what they printed. */
	String run(String... lines) {
		output.reset();
		for (String line : lines) server.line(line);
		return new String(output.toByteArray(), StandardCharsets.UTF_8);
	}

	Path config() {
		return new File(folder, "plugins/MonthlyCrates/config.yml").toPath();
	}

	String readConfig() throws IOException {
		return new String(Files.readAllBytes(config()), StandardCharsets.UTF_8);
	}

	/** Edits the config file by hand, then reloads it. */
	void editConfig(String regex, String replacement) throws IOException {
		Files.write(config(), readConfig().replaceAll(regex, replacement).getBytes(StandardCharsets.UTF_8));
		run("monthlycrates reload");
	}

	/** Alex, an op, and the crate Test: three diamonds in each pick and a diamond sword at the end. */
	void createCrate() {
		run("join Alex", "op Alex", "monthlycrates create Test", "hold Alex DIAMOND 3",
				"as Alex monthlycrates add item Test normal 100", "hold Alex DIAMOND_SWORD",
				"as Alex monthlycrates add item Test final 100", "hold Alex AIR");
	}

	/** Clicks the nine grid slots and lets every roll end. */
	String pickAll() {
		return run("click Alex 12", "click Alex 13", "click Alex 14", "click Alex 21", "click Alex 22",
				"click Alex 23", "click Alex 30", "click Alex 31", "click Alex 32", "tick 60");
	}

	static int count(String text, String part) {
		return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}
}
