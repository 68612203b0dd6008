/*
 * Runs the program from a test home and checks how it starts. Help exits 0, and an unknown option
 * exits 1 with the usage text. A list request stops at the licence check with 7, and a MIMB_HOME
 * without conf exits 1.
 */
package MITI.mimb.executable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starting the program: help, a bad option, the licence check and a home without conf.
 */
class StartTest {
  @TempDir
  File temp;

  @Test
  void startsAndStopsAtTheLicenceCheck() throws Exception {
    Home home = new Home(temp);

    Home.Result help = home.exec("-h");
    assertEquals(0, help.code);
    assertTrue(help.out.contains("-ts, --troubleshooting"), help.out);
    assertTrue(help.out.contains("validation level: NONE, BASIC, ADVANCED"), help.out);
    // Help lists -ts but must not show --shutdown.
    assertFalse(help.out.contains("--shutdown"), help.out);

    Home.Result bad = home.exec("-z");
    assertEquals(1, bad.code);
    assertTrue(bad.out.startsWith("Java "), bad.out);
    assertTrue(bad.out.contains("-h, --help"), bad.out);
    assertTrue(bad.err.contains("-z"), bad.err);

    Home.Result list = home.exec("-i", "list");
    assertEquals(7, list.code, list.err);
    assertTrue(list.err.contains("No valid license allows this request."), list.err);

    File empty = new File(temp, "empty");
    empty.mkdirs();
    // MIMB_HOME overrides the test home with an empty folder, so there is no conf to load.
    Home.Result noConf = home.exec(java.util.Map.of("MIMB_HOME", empty.getPath()), null, "-i", "list");
    assertEquals(1, noConf.code);
    assertTrue(noConf.err.contains("ERROR"), noConf.err);
  }
}
