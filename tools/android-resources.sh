#!/usr/bin/env bash
# Build step (generate-sources): unpacks the classes.jar of each AAR that the dependency plugin copied to
# target/aar into target/classes (test-only AARs, in target/aar-test, into target/test-classes), then has
# Debian's aapt make R (this package's and each AAR's that has resources) and pack the resources that
# Robolectric reads in its binary mode through com/android/tools/test_config.properties.
#   $1 framework-res.apk
set -euo pipefail
framework=$1
out=target
mkdir -p "$out/classes/com/android/tools" "$out/generated-sources/r" "$out/aar"
res_dirs=(-S src/main/res)
packages=()
for entry in "$out"/aar/*.aar; do
  name=$(basename "$entry" .aar)
  dir="$out/aar/$name"
  if [ ! -f "$dir/classes.jar" ]; then
    mkdir -p "$dir"
    unzip -q -o "$entry" 'classes.jar' 'res/*' 'AndroidManifest.xml' -d "$dir" 2>/dev/null || true
    (cd "$out/classes" && unzip -q -o "../aar/$name/classes.jar" )
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_dirs+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
mkdir -p "$out/test-classes"
for entry in "$out"/aar-test/*.aar; do
  [ -e "$out/aar/$(basename "$entry")" ] && continue
  unzip -q -o -p "$entry" classes.jar >"$entry.jar"
  (cd "$out/test-classes" && unzip -q -o "../aar-test/$(basename "$entry").jar")
done
extra=()
if [ ${#packages[@]} -gt 0 ]; then
  extra=(--extra-packages "$(IFS=:; echo "${packages[*]}")")
fi
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res_dirs[@]}" "${extra[@]}" \
  -I "$framework" -J "$out/generated-sources/r" -F "$out/resources.ap_"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.bytedance.ttgame.channel\n' \
  "$PWD/src/main/AndroidManifest.xml" "$PWD/$out/resources.ap_" >"$out/classes/com/android/tools/test_config.properties"
