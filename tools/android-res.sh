#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unzips the AARs that copy-dependencies laid in
# target/aar/<scope>, puts their classes on the class path (test-scope ones in
# target/test-aar-classes, which surefire adds), and has Debian's aapt make R for the app and each
# library and the resource package Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
base=$(pwd)
target=$base/target
framework=/usr/share/android-framework-res/framework-res.apk
res=(-S "$base/src/main/res")
packages=()
for aar in "$target"/aar/*/*.aar; do
    scope=$(basename "$(dirname "$aar")")
    dir=$target/aar-unpacked/$(basename "$aar" .aar)
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    classes=$target/classes
    [ "$scope" = test ] && classes=$target/test-aar-classes
    mkdir -p "$classes"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$classes"
    [ "$scope" = test ] && continue
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
mkdir -p "$target/generated-sources/aapt"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
    "${res[@]}" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J "$target/generated-sources/aapt" -F "$target/resources.ap_"

# Robolectric finds the app's resources through this file on the test class path.
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_resources=$base/src/main/res
android_merged_assets=$base/src/main/assets
android_resource_apk=$target/resources.ap_
android_custom_package=videodr.videodownloader
EOF
