#!/usr/bin/env bash
# Unpacks the AARs that the build copied into BUILD_DIR/aar, their classes (classes.jar, libs/*.jar) into
# BUILD_DIR/classes, where the compilers and the tests find them; then links src/main/res with their resources:
# R sources for the app and for each library package, a resource apk, and the test_config.properties
# through which Robolectric finds them. Usage: scripts/resources.sh BUILD_DIR
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
out=$1
res=() pkgs=()
for a in "$out"/aar/*.aar; do
  [ "$a" -nt "${a%.aar}" ] || continue
  rm -rf "${a%.aar}" && unzip -q -o "$a" -d "${a%.aar}" && touch "${a%.aar}"
  for j in "${a%.aar}"/classes.jar "${a%.aar}"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qq -o "$j" -d "$out/classes"; fi
  done
done
for d in "$out"/aar/*/; do
  [ -d "$d/res" ] || continue
  # aapt1 stops on aapt2's <id name="x"/>; it reads <item type="id" name="x"/>.
  grep -rlZ '<id name=' "$d/res" | xargs -0 -r sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' || true
  res+=(-S "$d/res")
  pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
mkdir -p "$out/generated-sources/r" "$out/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$out/generated-sources/r" -F "$out/resources.ap_"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_custom_package=com.example.sa.mirror
PROPS
