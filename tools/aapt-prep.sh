#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources, after maven-dependency-plugin copied the AARs.
#  - unpacks each target/aar-files/**/*.aar to target/aars/**/ (once per AAR)
#  - unzips every AAR's classes.jar (and libs/*.jar) into target/aar-classes (once) and copies that to a fresh
#    target/classes on every build (compile + test classpath; no stale app classes for kapt)
#  - copies each AAR's res/ into target/aar-res/N, filtered for aapt v1 (tools/filter-res.py)
#  - runs aapt v1: R.java for the app + every library package, and the resource apk (-F)
#  - writes com/android/tools/test_config.properties for Robolectric
set -euo pipefail
BASE=${1:-$(pwd)}
T=${2:-$BASE/target}
FW=/usr/share/android-framework-res/framework-res.apk
AARS=$T/aars; RES=$T/aar-res; GEN=$T/generated-sources/r; CLS=$T/classes
APK=$T/resources.ap_; CFG=$T/test-classes/com/android/tools
rm -rf "$RES" "$GEN"; mkdir -p "$RES" "$GEN" "$CLS" "$CFG"
[ -d "$T/aar-classes" ] || rm -rf "$AARS"   # classes are unzipped only when an AAR is (re)unpacked

while read -r aar; do
  rel=${aar#$T/aar-files/}; out=$AARS/${rel%.aar}
  if [ ! -d "$out" ] || [ "$aar" -nt "$out" ]; then
    rm -rf "$out"; mkdir -p "$out"; unzip -qo "$aar" -d "$out"
    for j in "$out"/classes.jar "$out"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$T/aar-classes"; fi
    done
  fi
done < <(find "$T/aar-files" -name '*.aar' | sort)
rm -f "$T/aar-classes/module-info.class"   # would turn javac's classpath build into a module build
# target/classes = AAR classes only, on every build: kapt sees target/classes (its <output> is moved away), and
# stale app classes there (Foo_Factory, DaggerAppComponent...) would make Dagger/Room skip regenerating them
rm -rf "$CLS"; mkdir -p "$CLS"; cp -a "$T/aar-classes/." "$CLS/"

pkgs=(); n=0
ASSETS=$T/aar-assets; rm -rf "$ASSETS"; mkdir -p "$ASSETS"   # AAR assets (e.g. threetenabp's TZDB.dat) go into the apk
cp -r "$BASE/src/main/res" "$RES/0"; resargs=(-S "$RES/0")   # app res first = highest priority
while read -r man; do
  d=$(dirname "$man")
  p=$(grep -o 'package="[^"]*"' "$man" | head -1 | cut -d'"' -f2)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    n=$((n+1)); cp -r "$d/res" "$RES/$n"; resargs+=(-S "$RES/$n")
  fi
  if [ -d "$d/assets" ]; then cp -r "$d/assets/." "$ASSETS/"; fi
  # every library package gets an R class (libraries' classes.jar reference <pkg>.R fields)
  [ -n "$p" ] && pkgs+=("$p")
done < <(find "$AARS" -name AndroidManifest.xml | sort)

python3 "$BASE/tools/filter-res.py" "$FW" "$RES"

extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" -I "$FW" \
  "${resargs[@]}" -A "$ASSETS" \
  --extra-packages "$extra" -J "$GEN" -F "$APK" \
  --min-sdk-version 24 --target-sdk-version 34

python3 "$BASE/tools/patch-r.py" "$RES/dropped-attrs.json" "$GEN" \
  "$HOME/.m2/repository/org/robolectric/android-all/15-robolectric-14663667-2/android-all-15-robolectric-14663667-2.jar"

# compile the R classes here (only when their text changed) instead of as a source root: they are ~5M lines
# (every library package gets a full R), which kapt and javac would otherwise parse on every build
sum=$(find "$GEN" -name R.java | LC_ALL=C sort | xargs cat | sha1sum | cut -d' ' -f1)
if [ "$(cat "$T/r-classes.sha1" 2>/dev/null)" != "$sum" ]; then
  rm -rf "$T/r-classes"; mkdir -p "$T/r-classes"
  find "$GEN" -name R.java > "$T/r-sources.txt"
  javac -nowarn -proc:none --release 17 -encoding UTF-8 -d "$T/r-classes" @"$T/r-sources.txt"
  echo "$sum" > "$T/r-classes.sha1"
fi
cp -a "$T/r-classes/." "$CLS/"

cat > "$CFG/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$APK
android_custom_package=$(grep -o 'package="[^"]*"' "$BASE/src/main/AndroidManifest.xml" | cut -d'"' -f2)
PROPS
