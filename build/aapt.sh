#!/bin/bash
# Unpacks the AARs (classes into target/classes), then makes R.java for the app and each library package
# and the resource apk that Robolectric reads through com/android/tools/test_config.properties.
set -e
target=$1 framework=$2
cd "$(dirname "$0")/.."
args=() pkgs=()
for aar in "$target"/aar/*.aar; do
  [ -f "$aar" ] || continue
  d=${aar%.aar}
  rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$target/classes"
  # old aapt knows <item type="id">, not <id>
  [ -d "$d/res" ] && args+=(-S "$d/res") && find "$d/res" -name "*.xml" -path "*values*" -exec sed -i "s/<id name=/<item type=\"id\" name=/g" {} +
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && [ -d "$d/res" ] && pkgs+=("$p")
done
mkdir -p "$target/generated-sources/r" "$target/classes/com/android/tools"
extra=$(IFS=:; echo "${pkgs[*]}")
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -J "$target/generated-sources/r" -M src/main/AndroidManifest.xml \
  -S src/main/res "${args[@]}" "${assets[@]}" -I "$framework" -F "$target/resources.ap_" ${extra:+--extra-packages "$extra"}
cat > "$target/classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$(cd "$target" && pwd)/resources.ap_
android_custom_package=org.telegram.messenger
P
