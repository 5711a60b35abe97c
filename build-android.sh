#!/usr/bin/env bash
# Runs inside the Maven build (maven-antrun-plugin, phase generate-sources), right after
# maven-dependency-plugin:copy-dependencies has copied every AAR to
#   target/aar-files/main/<groupId>.<artifactId>-<version>.aar   (compile/runtime scope)
#   target/aar-files/test/<groupId>.<artifactId>-<version>.aar   (test scope, e.g. androidx.test:monitor)
# 1. unzips each AAR to target/aars/<name>/, patches its res/ for aapt1 (tools/fix-aar-res.py),
#    explodes classes.jar (+ libs/*.jar) into target/classes (main) or target/test-classes (test);
# 2. runs Debian's aapt once: R.java for the app package AND every library package
#    (--extra-packages) into target/generated-sources/r, and the binary resource APK
#    target/resources.ap_ that Robolectric loads (see src/test/resources/com/android/tools/test_config.properties).
set -euo pipefail
TARGET="$1"; FRAMEWORK_RES="$2"
BASEDIR="$(cd "$(dirname "$0")" && pwd)"
APP_PACKAGE="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$BASEDIR/src/main/AndroidManifest.xml" | head -1)"
command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install android-framework-res" >&2; exit 1; }

mkdir -p "$TARGET/aars"
aar_dirs=()
for scope in main test; do
  if [ "$scope" = main ]; then CLASSES="$TARGET/classes"; else CLASSES="$TARGET/test-classes"; fi
  mkdir -p "$CLASSES"
  for aar in "$TARGET/aar-files/$scope"/*.aar; do
    [ -f "$aar" ] || continue
    name="$(basename "$aar" .aar)"; dir="$TARGET/aars/$name"
    if [ ! -f "$dir/.unpacked" ]; then
      rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
      if [ -d "$dir/res" ]; then python3 "$BASEDIR/tools/fix-aar-res.py" "$dir/res"; fi
      touch "$dir/.unpacked"
    fi
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$CLASSES"; fi
    done
    aar_dirs+=("$dir")
  done
  rm -f "$CLASSES/META-INF/MANIFEST.MF" "$CLASSES/META-INF/services/javax.annotation.processing.Processor"
done

# -S order = priority (first wins): the app's res, then the AARs' res (sorted by file name)
res_args=(-S "$BASEDIR/src/main/res")
pkgs=()
while IFS= read -r dir; do
  pkg="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
  if [ -n "$pkg" ] && [ "$pkg" != "$APP_PACKAGE" ]; then pkgs+=("$pkg"); fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
done < <(printf '%s\n' "${aar_dirs[@]}" | sort)
extra="$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)"

# No --non-constant-id: the AARs' bytecode reads R fields with getstatic, so final constants work
# (verified) and app code can still `switch` on R.id.*; add --non-constant-id if you prefer non-final ids.
GEN="$TARGET/generated-sources/r"
rm -rf "$GEN"; mkdir -p "$GEN"
set -x
aapt package -f -m \
  --auto-add-overlay \
  -M "$BASEDIR/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK_RES" \
  "${res_args[@]}" \
  -A "$BASEDIR/src/main/assets" \
  --extra-packages "$extra" \
  -J "$GEN" \
  -F "$TARGET/resources.ap_"
