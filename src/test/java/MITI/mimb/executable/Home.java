package MITI.mimb.executable;

import MITI.bridges.mimb.MIRSetup;
import MITI.mimb.executable.actions.Action;
import MITI.mimb.executable.actions.ImportAction;
import MITI.mimb.executable.handler.RequestHandler;
import MITI.mimb.executable.oem.OEMCode;
import MITI.util.log.BufferedLogEventHandler;
import MITI.util.log.LogEvent;
import MITI.util.log.MIRLogger;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

/**
 * Test support: a copy of the shipped home directory, requests run the way MimbExecutable runs them
 * past the licence check, and the program run in a child JVM.
 */
final class Home {
  /** The copy of home/. */
  final File dir;
  /** The events logged by the last run. */
  final BufferedLogEventHandler log = new BufferedLogEventHandler();

  /**
   * Copies home/ into the given folder.
   * @param tempDir the test's temporary folder
   */
  Home(final File tempDir) throws IOException {
    dir = new File(tempDir, "home");
    Path from = Paths.get("home");
    try (Stream<Path> paths = Files.walk(from)) {
      for (Path path : paths.collect(Collectors.toList())) {
        Path to = dir.toPath().resolve(from.relativize(path).toString());
        if (Files.isDirectory(path)) {
          Files.createDirectories(to);
        } else {
          Files.copy(path, to);
        }
      }
    }
  }

  /**
   * Builds the environment as MimbExecutable.main does, with a logger that keeps its events.
   * @param oemCode the caller's OEM code
   * @return the environment
   */
  MimbEnv env(final OEMCode oemCode) throws Exception {
    return new MimbEnv(MIRSetup.loadSetup(dir), MIRLogger.init(null, log, null), oemCode);
  }

  /**
   * Runs a handler's actions as MimbExecutable does once the licence is checked: an import gets a
   * fresh working directory, a later action the previous one's, until one fails.
   * @param handler the handler
   * @return the handler
   */
  <H extends RequestHandler<?, ?>> H run(final H handler) throws IOException {
    Action previous = null;
    for (Action action : handler.generateActions()) {
      if (action instanceof ImportAction) {
        action.setDirectory(Files.createTempDirectory(dir.toPath(), "work").toFile());
      } else if (previous != null) {
        action.setDirectory(previous.getDirectory());
        action.setMiscParams(previous.getMiscParams());
      }
      if (!action.execute()) {
        break;
      }
      previous = action;
    }
    return handler;
  }

  /** @return the messages logged so far, one a line */
  String logText() {
    return log.getEvents().stream().map(LogEvent::getMessage).collect(Collectors.joining("\n"));
  }

  /**
   * Parses request XML the way the program reads a request file.
   * @param xml the request
   * @return its root element
   */
  static Element xml(final String xml) throws Exception {
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    factory.setNamespaceAware(true);
    return factory.newDocumentBuilder()
        .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
  }

  /** What a child JVM printed, and its exit code. */
  static final class Result {
    String out;
    String err;
    int code;
  }

  /**
   * Runs the program in a child JVM with MIMB_HOME set to this copy.
   * @param env extra environment variables
   * @param stdin the standard input, or null
   * @param args the command line
   * @return what it printed and its exit code
   */
  Result exec(final Map<String, String> env, final String stdin, final String... args) throws Exception {
    List<String> command = new ArrayList<>(List.of(
        Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
        "-cp", System.getProperty("java.class.path"), MimbExecutable.class.getName()));
    command.addAll(List.of(args));
    File out = new File(dir.getParentFile(), "stdout.txt");
    File err = new File(dir.getParentFile(), "stderr.txt");
    ProcessBuilder builder = new ProcessBuilder(command).redirectOutput(out).redirectError(err);
    builder.environment().put("MIMB_HOME", dir.getPath());
    builder.environment().putAll(env);
    Process process = builder.start();
    if (stdin != null) {
      process.getOutputStream().write(stdin.getBytes(StandardCharsets.UTF_8));
    }
    process.getOutputStream().close();
    if (!process.waitFor(60, TimeUnit.SECONDS)) {
      process.destroyForcibly();
      throw new IllegalStateException("the program did not end: " + command);
    }
    Result result = new Result();
    result.out = Files.readString(out.toPath());
    result.err = Files.readString(err.toPath());
    result.code = process.exitValue();
    return result;
  }

  /** Runs the program in a child JVM. */
  Result exec(final String... args) throws Exception {
    return exec(Map.of(), null, args);
  }
}
