// Host stand-in (Robolectric): DexFile lists the app's classes from the class-path folders, as the APK would.
package stub.robolectric;

import dalvik.system.DexFile;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host stand-in (Robolectric): on a device DexFile lists the classes of the installed APK; under
 * Robolectric there is no dex behind it and entries() throws. This shadow lists every class found in
 * the class-path folders (target/classes, target/test-classes) instead, which is where the app's own
 * classes are, so that MainActivity finds its tab fragments.
 * Registered in src/test/resources/robolectric.properties.
 */
@Implements(DexFile.class)
public class ShadowDexFile {

    @Implementation
    protected Enumeration<String> entries() {
        List<String> names = new ArrayList<>();
        try {
            List<Path> classPath = new ArrayList<>();
            for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
                classPath.add(Paths.get(entry).toAbsolutePath().normalize());
            }
            Set<Path> seen = new HashSet<>();
            for (URL root : Collections.list(ShadowDexFile.class.getClassLoader().getResources(""))) {
                if (!"file".equals(root.getProtocol())) {
                    continue;
                }
                Path dir = Paths.get(root.toURI()).normalize();
                // 只看类路径上的文件夹（不含工作目录），每个一次
                if (!classPath.contains(dir) || !seen.add(dir)) {
                    continue;
                }
                try (Stream<Path> files = Files.walk(dir)) {
                    files.map(f -> dir.relativize(f).toString())
                            .filter(f -> f.endsWith(".class") && !f.endsWith("module-info.class"))
                            .forEach(f -> names.add(f.substring(0, f.length() - 6).replace('/', '.')));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return Collections.enumeration(names);
    }
}
