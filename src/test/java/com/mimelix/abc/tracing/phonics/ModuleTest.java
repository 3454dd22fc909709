/*
 * Checks generated BuildConfig and R constants against files under src/main, resolved from the
 * working directory.
 */
package com.mimelix.abc.tracing.phonics;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;

public class ModuleTest {
  static String read(String path) throws Exception {
    return new String(Files.readAllBytes(Paths.get("src/main", path)));
  }

  @Test
  public void manifestDeclaresBuildConfig() throws Exception {
    // A single literal substring match, so the manifest must list package, versionCode and
    // versionName in this order, separated by single spaces.
    assertTrue(read("AndroidManifest.xml").contains("package=\"" + BuildConfig.APPLICATION_ID
        + "\" android:versionCode=\"" + BuildConfig.VERSION_CODE
        + "\" android:versionName=\"" + BuildConfig.VERSION_NAME + "\""));
  }

  @Test
  public void everyIdInRNamesAResource() throws Exception {
    Set<String> values = new HashSet<>();
    // Group 1 is the item type or tag and group 2 the name, so <string name="a.b"> yields
    // string/a_b, the key R's field takes.
    Matcher m = Pattern.compile("(?:<item type=\"|<)(\\w+)\"? name=\"([^\"]+)")
        .matcher(read("res/values/values.xml"));
    while (m.find()) {
      values.add(m.group(1) + "/" + m.group(2).replace('.', '_'));
    }
    for (Class<?> c : R.class.getDeclaredClasses()) {
      for (Field f : c.getFields()) {
        String r = c.getSimpleName() + "/" + f.getName();
        // Fields not in values.xml pass only if a matching PNG exists, e.g. drawable/icon needs
        // res/drawable/icon.png.
        assertTrue(r, values.contains(r) || new File("src/main/res/" + r + ".png").exists());
      }
    }
  }
}
