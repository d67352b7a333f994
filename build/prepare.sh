#!/bin/bash
# Unpacks the AndroidX AARs into the class path and compiles the resources with Debian's aapt.
# Arguments: the build directory; true to go on when aapt fails.
set -e
T=$1
B=$(cd "$(dirname "$0")/.." && pwd)
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
res=()
pkgs=()
for a in "$T"/aars/*.aar; do
    d="$T/aar/$(basename "$a" .aar)"
    unzip -qo "$a" -d "$d"
    if [ -f "$d/classes.jar" ]; then
        unzip -qo "$d/classes.jar" -d "$T/classes" -x 'META-INF/*'
    fi
    if [ -d "$d/res" ]; then
        find "$d/res" -path '*values*' -name '*.xml' \
            -exec sed -i 's/<id name="\([^"]*\)"[[:space:]]*\/>/<item type="id" name="\1"\/>/g' {} +
        res+=(-S "$d/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)
if ! aapt package -f -m --auto-add-overlay -M "$B/src/main/AndroidManifest.xml" -S "$B/src/main/res" "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" \
    --custom-package com.vellenia.net --extra-packages "$extra" -F "$T/resources.ap_"; then
    [ "$2" = true ] || exit 1
    echo "aapt failed: going on without R (aapt.lenient)"
fi
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.vellenia.zhkh
PROPS
