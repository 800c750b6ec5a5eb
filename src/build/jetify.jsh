// Jetifier without Gradle: rewrites the old support library (android.support.*) to AndroidX in the
// AARs of a folder, in place, as Android Gradle's android.enableJetifier would.
// jshell --class-path <jetifier-processor and its deps> -R-Daar.dir=<folder> src/build/jetify.jsh
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import java.nio.file.*;

int status = 0;
try {
var dir = Paths.get(System.getProperty("aar.dir"));
var tmp = Files.createDirectories(dir.resolve("../jetified"));
var processor = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
        false /* reversedMode */, false /* rewritingSupportLib */, true /* useFallbackIfTypeIsMissing */,
        false /* allowAmbiguousPackages */, true /* stripSignatures */, null /* dataBindingVersion */);
var mappings = new HashSet<FileMapping>();
try (var aars = Files.newDirectoryStream(dir, "*.aar")) {
    for (var aar : aars) {
        var name = aar.getFileName().toString();  // groupId.artifactId-version.aar
        if (name.startsWith("androidx.") || name.startsWith("com.google.android.material.")) continue;  // as Android Gradle: never jetify these
        mappings.add(new FileMapping(aar.toFile(), tmp.resolve(aar.getFileName()).toFile()));
    }
}
// copyUnmodifiedLibsAlso=false, skipLibsWithAndroidXReferences=true (as Android Gradle does):
// only AARs built on android.support.* are rewritten
var result = processor.transform2(mappings, false, true);
try (var done = Files.newDirectoryStream(tmp, "*.aar")) {
    for (var aar : done) {
        Files.move(aar, dir.resolve(aar.getFileName()), StandardCopyOption.REPLACE_EXISTING);
        System.out.println("jetified " + aar.getFileName());
    }
}
} catch (Throwable t) {
    t.printStackTrace();
    status = 1;
}
/exit status
