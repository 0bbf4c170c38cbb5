/*
 * Stand-in tooling, not app code: builds the theme sources kept in stubs/themes/<package>/ into
 * `.zk` theme files (APKs) with Debian's aapt. Used by the theme store stand-in, the start and the
 * tests; nothing it builds is committed.
 */
package com.torvorio.themestore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class ThemeFiles {

    /** The theme sources beside the store, one folder per theme package. */
    public static final File SOURCES = new File(System.getProperty("themes.src", "stubs/themes"));

    private static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    private ThemeFiles() {
    }

    /** The packages that have theme sources. */
    public static List<String> packages() {
        List<String> list = new ArrayList<>();
        File[] dirs = SOURCES.listFiles(File::isDirectory);
        if (dirs != null) {
            for (File dir : dirs) {
                list.add(dir.getName());
            }
        }
        list.sort(null);
        return list;
    }

    /** Builds the theme package's sources into outDir/<package>.zk and returns that file. */
    public static File build(String pkg, File outDir) throws IOException, InterruptedException {
        File src = new File(SOURCES, pkg);
        outDir.mkdirs();
        File out = new File(outDir, pkg + ".zk");
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f",
                "-M", new File(src, "AndroidManifest.xml").getPath(),
                "-S", new File(src, "res").getPath(), "-I", FRAMEWORK, "-F", out.getPath()));
        File assets = new File(src, "assets");
        File themeZip = new File(src, "theme-zip");
        if (themeZip.isDirectory()) {
            // Dianxin format: the folder is zipped into assets/theme.zip (in place of assets/).
            assets = new File(outDir, pkg + ".assets");
            zip(themeZip, new File(assets, "theme.zip"));
        }
        if (assets.isDirectory()) {
            cmd.add("-A");
            cmd.add(assets.getPath());
        }
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        int status = p.waitFor();
        if (themeZip.isDirectory()) {
            new File(assets, "theme.zip").delete();
            assets.delete();
        }
        if (status != 0) {
            throw new IOException("aapt failed for " + pkg);
        }
        return out;
    }

    /** Zips the files under dir into zip, each named by its path inside dir. */
    private static void zip(File dir, File zip) throws IOException {
        zip.getParentFile().mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
                Stream<Path> files = Files.walk(dir.toPath())) {
            for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile).sorted()::iterator) {
                out.putNextEntry(new ZipEntry(dir.toPath().relativize(f).toString()));
                Files.copy(f, out);
            }
        }
    }
}
