#!/usr/bin/env bash
# Unpacks the AAR libraries into the classes folder and builds R and the resource apk with Debian's aapt,
# plus the test_config.properties that Robolectric reads. Called by pom.xml with the build directory.
set -euo pipefail
out="$1"
base="$(cd "$(dirname "$0")/.." && pwd)"
fw=/usr/share/android-framework-res/framework-res.apk
rm -rf "$out/aar-x" "$out/generated-sources/r"
mkdir -p "$out/aar-x" "$out/generated-sources/r" "$out/classes" "$out/test-classes/com/android/tools"
res=(-S "$base/src/main/res")
pkgs=(com.dorvavo.magclonerbase)
for aar in "$out"/aars/*.aar; do
  d="$out/aar-x/$(basename "$aar" .aar)"
  mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$out/classes"
  done
  rm -rf "$out/classes/META-INF"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res[@]}" -I "$fw" \
  -J "$out/generated-sources/r" -F "$out/resources.ap_" --extra-packages "$extra"
# A generated class that the sources already hold (com.dorvavo.magclonerbase.Manifest) is kept from the sources.
(cd "$out/generated-sources/r" && for f in $(find . -name Manifest.java); do
  [ -f "$base/src/main/java/$f" ] && rm "$f"; done) || true
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=com.beckett.homedefender
PROPS
