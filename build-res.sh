#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources (see pom.xml).
#  0. runs Jetifier on pre-AndroidX AARs (classes or res referring to android.support.*) -> target/aar-jetified
#  1. puts every unpacked AAR's classes.jar (+ libs/*.jar) onto the classpath by extracting
#     it into target/classes (main AARs) or target/test-classes (test-scoped AARs)
#  2. runs Debian's aapt once over app res + every AAR's res (+ assets), generating the app's R.java
#     and target/aapt/resources.ap_; every library package gets a tiny R.java whose nested classes
#     extend the app's (same ids; the JVM resolves R$attr.x through the superclass)
#  3. writes target/truststore.p12 holding res/raw/cert, the JVM's trust store in tests and start.sh (the
#     host's own HTTPS, e.g. push pictures, then trusts the backend replacement as a device trusts the server)
# Usage: build-res.sh <basedir> <java.home> <app-package> [<jetifier classpath>]
set -euo pipefail
BASEDIR="$1"; JAVA_HOME_DIR="$2"; APP_PKG="$3"; JETIFIER_CP="${4:-}"  # 4th arg: exec-maven-plugin <classpath/>
T="$BASEDIR/target"
FRAMEWORK_RES="${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}"
AAPT="${AAPT:-aapt}"
JAR="$JAVA_HOME_DIR/bin/jar"; [ -x "$JAR" ] || JAR=jar

command -v "$AAPT" >/dev/null || { echo "ERROR: aapt not found - run: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "ERROR: $FRAMEWORK_RES missing - run: apt-get install android-framework-res" >&2; exit 1; }

# unzip is ~50x faster than starting a JVM for `jar xf` (the build unpacks ~200 archives); jar is the fallback
unzip_to() { # <zip> <dest-dir>
  mkdir -p "$2"
  if [ "${NO_UNZIP:-}" != 1 ] && command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && "$JAR" xf "$1"); fi
}

extract_classes() { # <aar-root-dir> <dest-classes-dir>
  local aar="$1" dest="$2"
  for j in "$aar/classes.jar" "$aar"/libs/*.jar; do
    [ -f "$j" ] || continue
    unzip_to "$j" "$dest"
  done
  rm -rf "$dest/META-INF/MANIFEST.MF"
}

RES_ARGS=(-S "$BASEDIR/src/main/res")
ASSET_ARGS=()
[ -d "$BASEDIR/src/main/assets" ] && ASSET_ARGS+=(-A "$BASEDIR/src/main/assets")
EXTRA_PKGS=()

shopt -s nullglob
unpack_aar() { # <file.aar> <dest-dir>
  rm -rf "$2"; unzip_to "$1" "$2"
  # aapt2-only syntax -> aapt(1) syntax (same meaning):
  #  <id name="x"/>                      -> <item type="id" name="x"/>   (lifecycle 2.3+, savedstate 1.1+)
  #  <attr format="float" name="android:alpha"/> inside a styleable -> drop format (constraintlayout 2.x)
  if [ -d "$2/res" ]; then
    find "$2/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
    # aapt(1) cannot resolve a forward reference @id/x to an @+id/x declared later in a layout
    # (material 1.4 time picker): pre-declare every @+id of the library as an id resource.
    local ids
    ids=$(comm -23 \
      <(grep -rhoE '@\+id/[A-Za-z0-9_.]+' "$2/res" | sed 's#@+id/##' | sort -u) \
      <(grep -rhoE '<item[^>]*type="id"[^>]*>' "$2/res" | grep -oE 'name="[^"]*"' | cut -d'"' -f2 | sort -u))
    if [ -n "$ids" ]; then
      mkdir -p "$2/res/values"
      { echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
        for id in $ids; do echo "  <item type=\"id\" name=\"$id\"/>"; done
        echo '</resources>'; } > "$2/res/values/aapt1_ids.xml"
    fi
  fi
}

# --- Jetifier: pre-AndroidX AARs (support-library based) are rewritten to AndroidX before anything else.
# A candidate is any non-AndroidX AAR whose classes.jar or res/manifest mentions android.support, or any
# com.android.support AAR (e.g. percent -> androidx.percentlayout). Results are cached in target/aar-jetified.
JET_DIR="$T/aar-jetified"; mkdir -p "$JET_DIR"; : > "$T/jetify.list"
for f in "$T"/aar-files/main/*.aar; do
  b=$(basename "$f")
  case "$b" in androidx.*|com.google.android.material.*|com.google.android.gms.*|com.google.firebase.*|android.arch.*) continue;; esac
  out="$JET_DIR/$b"
  if [ ! -f "$out" ] || [ "$f" -nt "$out" ]; then
    need=; case "$b" in com.android.support.*) need=1;; esac
    if [ -z "$need" ]; then
      tmp="$T/jetify-probe"; rm -rf "$tmp"; unzip_to "$f" "$tmp"
      { [ -f "$tmp/classes.jar" ] && unzip_to "$tmp/classes.jar" "$tmp/c" && grep -rqa 'android/support/' --include='*.class' "$tmp/c"; } \
        || grep -rqs 'android\.support\.' "$tmp/res" "$tmp/AndroidManifest.xml" && need=1
      rm -rf "$tmp"
    fi
    [ -n "$need" ] && echo "$f $out" >> "$T/jetify.list" || continue
  fi
done
if [ -s "$T/jetify.list" ]; then
  [ -n "$JETIFIER_CP" ] || { echo "ERROR: pre-AndroidX AARs need jetifier but no classpath was passed" >&2; exit 1; }
  echo "jetifying: $(cut -d' ' -f1 "$T/jetify.list" | xargs -n1 basename | tr '\n' ' ')"
  # keep only existing entries: jshell refuses to start if a --class-path entry (target/classes) is missing
  CP=$(tr : '\n' <<< "$JETIFIER_CP" | while read -r e; do [ -e "$e" ] && printf '%s:' "$e"; done)
  "$JAVA_HOME_DIR/bin/jshell" --class-path "${CP%:}" -R-Djetify.list="$T/jetify.list" "$BASEDIR/jetify.jsh" 2>&1 \
    | grep -v 'FileSystemPreferences\|Created user preferences' || true
  while read -r _ out; do [ -s "$out" ] || { echo "ERROR: jetifier did not write $out" >&2; exit 1; }; done < "$T/jetify.list"
fi
for f in "$JET_DIR"/*.aar; do   # use the jetified copy instead of the original
  if [ -f "$T/aar-files/main/$(basename "$f")" ]; then cp "$f" "$T/aar-files/main/"; else rm -f "$f"; fi
done

rm -rf "$T/aar" "$T/aar-test"
mkdir -p "$T/classes" "$T/test-classes"
for f in "$T"/aar-files/main/*.aar; do
  aar="$T/aar/$(basename "$f" .aar)"
  unpack_aar "$f" "$aar"
  extract_classes "$aar" "$T/classes"
  [ -f "$aar/AndroidManifest.xml" ] || continue
  pkg=$(grep -o 'package="[^"]*"' "$aar/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    RES_ARGS+=(-S "$aar/res")
  fi
  [ -d "$aar/assets" ] && ASSET_ARGS+=(-A "$aar/assets")
  # an R class is only needed for libraries that reference resources (non-empty R.txt)
  if [ -f "$aar/R.txt" ] && [ ! -s "$aar/R.txt" ]; then continue; fi
  if [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ]; then
    case " ${EXTRA_PKGS[*]-} " in *" $pkg "*) ;; *) EXTRA_PKGS+=("$pkg");; esac
  fi
done
for f in "$T"/aar-files/test/*.aar; do
  aar="$T/aar-test/$(basename "$f" .aar)"
  unpack_aar "$f" "$aar"
  extract_classes "$aar" "$T/test-classes"
done

GEN="$T/generated-sources/aapt"
rm -rf "$GEN"
mkdir -p "$T/aapt" "$GEN"
cp "$BASEDIR/src/main/AndroidManifest.xml" "$T/aapt/AndroidManifest.xml"

set -x
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$T/aapt/AndroidManifest.xml" \
  -I "$FRAMEWORK_RES" \
  "${RES_ARGS[@]}" ${ASSET_ARGS[@]+"${ASSET_ARGS[@]}"} \
  -J "$GEN" \
  -F "$T/aapt/resources.ap_"
set +x

# Library R classes. aapt(1) --extra-packages would write a full 2 MB copy of R per library (53 copies =
# 114 MB of source, ~20 s of javac). Instead: make the app R's nested classes non-final and give every
# library package an R whose nested classes extend them. Library bytecode does getstatic
# <lib>/R$attr.x, which the JVM resolves through the superclass (JVMS 5.4.3.2); javac does the same.
APP_R="$GEN/${APP_PKG//.//}/R.java"
sed -i -E 's/^    public static final class ([A-Za-z_]+) \{/    public static class \1 {/' "$APP_R"
TYPES=$(grep -oE '^    public static class [A-Za-z_]+' "$APP_R" | awk '{print $4}')
for pkg in ${EXTRA_PKGS[@]+"${EXTRA_PKGS[@]}"}; do
  d="$GEN/${pkg//.//}"; mkdir -p "$d"
  { echo "package $pkg;"; echo "/** Generated by build-res.sh: ids = $APP_PKG.R */"; echo "public final class R {"
    echo "    private R() {}"
    for t in $TYPES; do echo "    public static final class $t extends $APP_PKG.R.$t { private $t() {} }"; done
    echo "}"; } > "$d/R.java"
done
echo "R classes: $APP_PKG (full) + ${#EXTRA_PKGS[@]} library stubs"

rm -f "$T/truststore.p12"
"$JAVA_HOME_DIR/bin/keytool" -importcert -noprompt -alias backend -file "$BASEDIR/src/main/res/raw/cert" \
  -keystore "$T/truststore.p12" -storetype PKCS12 -storepass changeit >/dev/null

# copy-dependencies never deletes stale files: drop the copies so the next build copies the current set
rm -rf "$T/aar-files"
