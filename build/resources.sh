#!/usr/bin/env bash
# Unpacks the AAR libraries (target/aar-files, from maven-dependency-plugin), puts them on the class path and
# runs Debian's aapt over the app's and the libraries' resources: it writes com.mivivan.R and the
# libraries' R classes to target/generated-sources/r, and the resource package that Robolectric
# loads to target/resources.ap_.  Usage: bash build/resources.sh FRAMEWORK_RES_APK
set -euo pipefail
cd "$(dirname "$0")/.."
framework=${1:-/usr/share/android-framework-res/framework-res.apk}
aars=target/aar
out=target/generated-sources/r

rm -rf "$aars"
for aar in target/aar-files/*.aar; do
  dir="$aars/$(basename "$aar" .aar)"
  mkdir -p "$dir"
  unzip -qo "$aar" 'classes.jar' 'libs/*' 'res/*' AndroidManifest.xml -d "$dir" 2>/dev/null || true
done

# the classes of every AAR, and the jars some of them carry, go where javac and the tests look
mkdir -p target/classes
for jar in "$aars"/*/classes.jar "$aars"/*/libs/*.jar; do
  [ -f "$jar" ] && unzip -qo "$jar" -d target/classes
done

# aapt here links against Android 10 (API 29): leave out resource folders for newer levels
find "$aars" -path '*/res/*' -type d -regex '.*-v\(3[0-9]\)\(-.*\)?$' -prune -exec rm -rf {} +
# androidx.core names android:lStar (API 31); a plain attribute of that name keeps the index field
# R.styleable.ColorStateListItem_android_lStar that its code reads
grep -rl 'name="android:lStar"' "$aars"/*/res 2>/dev/null | while read -r f; do
  sed -i 's|<attr name="android:lStar"/>|<attr name="android_lStar" format="float"/>|' "$f"
done

# aapt here predates <id name="…"/> in values: give those ids in the older <item type="id"/> form
grep -rl '<id name=' "$aars"/*/res 2>/dev/null | while read -r f; do
  sed -i 's|<id name=\("[^"]*"\)/>|<item type="id" name=\1/>|g' "$f"
done

res=(-S src/main/res)
packages=()
for dir in "$aars"/*/; do
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" 2>/dev/null | head -n 1)
  # the project holds androidx.recyclerview.R itself, with its own numbers
  [ -n "$pkg" ] && [ "$pkg" != androidx.recyclerview ] && packages+=("$pkg")
done

rm -rf "$out" && mkdir -p "$out"
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -I "$framework" "${res[@]}" \
  -J "$out" -F target/resources.ap_ \
  --extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)"

# where Robolectric finds the manifest and the resource package
mkdir -p target/classes/com/android/tools
cat > target/classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/target/resources.ap_
android_custom_package=com.mivivan
PROPS
