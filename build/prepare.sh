#!/usr/bin/env bash
# Run by Maven in generate-sources (pom.xml): links the app's sources less build/left-out.txt into
# target/app-src, unpacks the AARs' classes into target/classes, and links the app's and the AARs'
# resources with Debian's aapt into R sources and a resource apk that Robolectric reads.
set -euo pipefail
T=$1
ROOT=$(cd "$(dirname "$0")/.." && pwd)
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes"

# 1. Sources (R joins them in step 3): every file of src/main/java that build/left-out.txt does not
# name, or that the list of paths named by INCLUDE brings in, and the stand-ins in stubs/lib.
rm -rf "$T/app-src"
mkdir -p "$T/app-src"
grep -v '^#' "$ROOT/build/left-out.txt" | cut -d' ' -f1 | sed '/^$/d' | sort > "$T/left-out-all.txt"
sort "${INCLUDE:-/dev/null}" | comm -23 "$T/left-out-all.txt" - > "$T/left-out-paths.txt"
(cd "$ROOT" && find src/main/java -name '*.kt' -o -name '*.java' | sort) > "$T/all-sources.txt"
comm -23 "$T/all-sources.txt" "$T/left-out-paths.txt" | while read -r f; do
  rel=${f#src/main/java/}
  mkdir -p "$T/app-src/$(dirname "$rel")"
  ln -s "$ROOT/$f" "$T/app-src/$rel"
done
cp -rs "$ROOT/stubs/lib/." "$T/app-src/"
# Tests: src/test/java, less the tests that import a class of a file still left out (they come in
# with it).
rm -rf "$T/test-src"
mkdir -p "$T/test-src"
while read -r f; do
  pkg=$(sed -n 's/^package \([A-Za-z0-9_.]*\).*/\1/p' "$ROOT/$f" | head -1)
  b=$(basename "$f"); echo "import ${pkg:+$pkg.}${b%.*}"
done < "$T/left-out-paths.txt" > "$T/left-out-imports.txt"
(cd "$ROOT/src/test/java" && find . -name '*.kt' -o -name '*.java' | sed 's#^\./##') | while read -r f; do
  if grep '^import ' "$ROOT/src/test/java/$f" | sed 's/ as .*//;s/[;[:space:]]*$//' | grep -qxFf "$T/left-out-imports.txt"; then
    echo "prepare.sh: $f waits for a left-out file" >&2; continue
  fi
  tp=$(sed -n 's/^package \([A-Za-z0-9_.]*\).*/\1/p' "$ROOT/src/test/java/$f" | head -1)
  same=$(sed -n "s/^import ${tp//./\\.}\.\([A-Za-z0-9_]*\)$/\1/p" "$T/left-out-imports.txt")
  if [ -n "$tp" ] && [ -n "$same" ] && grep -qwFf <(echo "$same") "$ROOT/src/test/java/$f"; then
    echo "prepare.sh: $f waits for a left-out file" >&2; continue
  fi
  mkdir -p "$T/test-src/$(dirname "$f")"
  ln -s "$ROOT/src/test/java/$f" "$T/test-src/$f"
done

# 2. AARs: classes into target/classes, resources into target/aar-res (rewritten for the older aapt).
STAMP="$T/aars/.unpacked"
if [ ! -f "$STAMP" ] || [ -n "$(find "$T/aars" -name '*.aar' -newer "$STAMP")" ]; then
  rm -rf "$T/aar"
  for aar in "$T"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    d="$T/aar/$name"
    mkdir -p "$d"
    (cd "$d" && jar xf "$aar")
    if [ -f "$d/classes.jar" ]; then (cd "$T/classes" && jar xf "$d/classes.jar"); fi
    # The jars' manifests and signatures go; their Kotlin module files stay, for top-level functions.
    rm -rf "$T/classes/META-INF/MANIFEST.MF" "$T"/classes/META-INF/*.SF "$T"/classes/META-INF/*.RSA
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' {} +
      find "$d/res" -path '*/layout*/*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    fi
  done
  touch "$STAMP"
fi

# 3. R and the resource apk, with the app's and the AARs' assets.
rm -rf "$T/assets"
mkdir -p "$T/assets"
cp -r "$ROOT/src/main/assets/." "$T/assets/"
for d in "$T"/aar/*/assets; do if [ -d "$d" ]; then cp -r "$d/." "$T/assets/"; fi; done
# This aapt knows no navigation resources: the graphs are linked as xml resources (their "@id/"
# made "@+id/", as aapt wants), and R gets a navigation class naming the same ids (NavInflater
# reads either as XML).
rm -rf "$T/app-res"
cp -rs "$ROOT/src/main/res/." "$T/app-res/"
NAVS=""
if [ -d "$T/app-res/navigation" ]; then
  NAVS=$(cd "$T/app-res/navigation" && ls | sed 's/\.xml$//')
  rm -rf "$T/app-res/navigation"
  mkdir -p "$T/app-res/xml"
  for n in $NAVS; do sed 's#"@id/#"@+id/#g' "$ROOT/src/main/res/navigation/$n.xml" > "$T/app-res/xml/$n.xml"; done
fi
RES_ARGS=(-S "$T/app-res")
PACKAGES=com.yamme1
for d in "$T"/aar/*/; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES_ARGS+=(-S "$d/res"); fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  if [ -n "$pkg" ]; then PACKAGES="$PACKAGES:$pkg"; fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$ROOT/src/main/AndroidManifest.xml" "${RES_ARGS[@]}" \
  -A "$T/assets" \
  -I "$FRAMEWORK" --extra-packages "$PACKAGES" \
  -J "$T/app-src" -F "$T/resources.ap_"
if [ -n "$NAVS" ]; then
  for r in "$T/app-src/com/ixlevio/R.java" "$T/app-src/com/yamme1/R.java"; do
    fields=$(for n in $NAVS; do printf '        public static final int %s=R.xml.%s;\\n' "$n" "$n"; done)
    sed -i "0,/    public static final class xml {/s//    public static final class navigation {\\n$fields    }\\n    public static final class xml {/" "$r"
  done
fi

# 4. Where Robolectric finds the binary resources.
mkdir -p "$T/classes/com/android/tools"
cat > "$T/classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.ixlevio
EOF
