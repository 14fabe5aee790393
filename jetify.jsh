// jshell script: runs Jetifier (jetifier-processor 1.0.0-beta10) on pre-AndroidX AARs.
// Input: -R-Djetify.list=<file> with lines "<in.aar> <out.aar>". Called by build-res.sh.
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.*;
var maps = new java.util.LinkedHashSet<FileMapping>();
for (var l : java.nio.file.Files.readAllLines(java.nio.file.Path.of(System.getProperty("jetify.list")))) { var p = l.split(" "); maps.add(new FileMapping(new java.io.File(p[0]), new java.io.File(p[1]))); }
var proc = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, false, false, null);
proc.transform2(maps, true, false);
/exit
