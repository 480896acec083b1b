#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources (pom.xml), after maven-dependency-plugin
# copy-dependencies (initialize) has put every AAR into target/aars/<scope>/.
#  - unpacks each AAR; classes.jar (+ libs/*.jar) go into target/classes
#    (test-scope AARs into target/test-classes);
#  - runs aapt package once over app res + every AAR res -> R.java + resources.apk;
#  - writes com/android/tools/test_config.properties for Robolectric.
set -euo pipefail

BASE=$(cd "${1:?basedir}" && pwd)
APP_PKG=${2:?app package}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
T="$BASE/target"
AARS="$T/aars"
X="$T/aar-unpacked"
GEN="$T/generated-sources/r"
MANIFEST="$BASE/src/main/AndroidManifest.xml"
APK="$T/resources.apk"

rm -rf "$X" "$GEN"
mkdir -p "$X" "$GEN" "$T/classes" "$T/test-classes/com/android/tools"

unpack_classes() { # $1 = unpacked aar dir, $2 = destination class dir
  local j
  for j in "$1/classes.jar" "$1"/libs/*.jar; do
    # exit 11 = nothing matched (a jar without entries); keep META-INF (services, .version files)
    [ -f "$j" ] && { unzip -q -o "$j" -d "$2" || [ $? -eq 11 ]; }
  done
  rm -f "$2/META-INF/MANIFEST.MF"   # don't let a library's manifest stand in the app's classes
  return 0
}

res_args=()
pkgs=()
# compile/runtime-scope AARs: classes for javac + surefire, res for aapt
for aar in "$AARS"/compile/*.aar "$AARS"/runtime/*.aar; do
  [ -f "$aar" ] || continue
  d="$X/$(basename "$aar" .aar)"
  mkdir -p "$d"
  unzip -q -o "$aar" -d "$d"
  unpack_classes "$d" "$T/classes"
  if [ -d "$d/res" ] && [ -n "$(find "$d/res" -type f -print -quit)" ]; then
    res_args+=(-S "$d/res")
  fi
  # a library whose R.txt is non-empty has code that may use <its package>.R
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
# test-scope AARs (e.g. androidx.test:monitor that Robolectric needs): classes only
for aar in "$AARS"/test/*.aar; do
  [ -f "$aar" ] || continue
  d="$X/test/$(basename "$aar" .aar)"
  mkdir -p "$d"
  unzip -q -o "$aar" -d "$d"
  unpack_classes "$d" "$T/test-classes"
done

extra=$(printf '%s\n' "${pkgs[@]}" | grep -v "^$APP_PKG\$" | sort -u | paste -sd: -)

# The stand-ins' overlay first, then the app's res: with several -S, aapt gives the leftmost precedence.
aapt package -f -m \
  -M "$MANIFEST" \
  -S "$BASE/stubs/res" -S "$BASE/src/main/res" "${res_args[@]}" \
  --auto-add-overlay \
  --extra-packages "$extra" \
  -I "$FRAMEWORK_RES" \
  -J "$GEN" \
  -F "$APK"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$APK
android_custom_package=$APP_PKG
EOF
echo "android-res.sh: $(( ${#res_args[@]} / 2 )) AAR res dirs, R for $APP_PKG + ${extra//:/ }"
