// Host stand-in (Robolectric): DexFile lists the app's classes from the class-path folders, as the APK would.
package stub.robolectric;

import dalvik.system.DexFile;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * On a device DexFile lists the classes of the installed APK; under Robolectric there is no dex behind
 * it and entries() throws. This shadow lists every class found in the class-path folders
 * (target/classes, target/test-classes) instead, which is where the app's own classes are, so that
 * MainActivity finds its tab fragments.
 * Registered in src/test/resources/robolectric.properties.
 */
@Implements(DexFile.class)
public class ShadowDexFile {

    @Implementation
    protected Enumeration<String> entries() {
        List<String> names = new ArrayList<>();
        Set<Path> dirs = new LinkedHashSet<>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            Path dir = Paths.get(entry).toAbsolutePath().normalize();
            if (Files.isDirectory(dir)) {
                dirs.add(dir);
            }
        }
        try {
            for (Path dir : dirs) {
                try (Stream<Path> files = Files.walk(dir)) {
                    files.map(f -> dir.relativize(f).toString())
                            .filter(f -> f.endsWith(".class") && !f.endsWith("module-info.class"))
                            .forEach(f -> names.add(f.substring(0, f.length() - 6).replace(File.separatorChar, '.')));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return Collections.enumeration(names);
    }
}
