#!/usr/bin/env bash
# Run by Maven: unzips the AARs' classes, and has aapt make R and the resource package Robolectric loads.
set -e
cd "$(dirname "$0")/target"
rm -rf aar-classes aar-res generated-sources/r
mkdir -p aar-classes aar-res generated-sources/r
res=(-S ../src/main/res)
packages=()
for aar in aars/*.aar; do
    dir=aar-res/$(basename "$aar" .aar)
    unzip -qo "$aar" classes.jar AndroidManifest.xml 'res/*' -d "$dir" 2>/dev/null || true
    unzip -qo "$dir/classes.jar" -d aar-classes
    if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
    fi
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -J generated-sources/r -F resources.ap_
