#!/usr/bin/env bash
# Build step run by Maven before compiling (argument: the build folder, target/ by default): unpacks the AARs
# that Maven copied to <build>/aars, puts their classes (and the jars they carry) on the class path, and links
# src/main/res with every AAR's res through Debian's aapt into R classes (constant ids) and a resource APK that
# Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
top=$(pwd)
t=${1:-$top/target}
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$t/aar" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/classes" "$t/test-aar-classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
res=() pkgs=()
for a in "$t"/aars/*.aar; do
  n=$(basename "$a" .aar)
  d=$t/aar/$n
  unzip -qo "$a" -d "$d"
  case "$n" in androidx.*) out=$t/test-aar-classes ;; *) out=$t/classes ;; esac
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$out"
  done
  if [ "$out" = "$t/classes" ] && [ -d "$d/res" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*package="\([^"]*\)".*/\1/p')")
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I "$framework" -J "$t/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$t/safetyonline.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$t/safetyonline.ap_
android_custom_package=com.example.feng.safetyonline
PROPS
