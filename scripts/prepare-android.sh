#!/usr/bin/env bash
# Unpacks the Android libraries (AARs, the PullToRefresh apklib) that Maven cannot put on a class
# path, and runs Debian's aapt to make R for the app and its libraries and the resource file that
# Robolectric loads. Called by Maven (exec-maven-plugin, generate-sources) with the build directory.
set -euo pipefail
target=${1:-target}
base=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
work=$target/android-libs
mkdir -p "$work" "$target/classes" "$target/test-classes" "$target/generated-sources/r"

unpack() { # archive folder
    mkdir -p "$2"
    (cd "$2" && unzip -oq "$1")
}

res_args=()
packages=()
for aar in "$target"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    unpack "$aar" "$work/$name"
    (cd "$target/classes" && unzip -oqq "$work/$name/classes.jar" -x 'META-INF/*')
    for jar in "$work/$name"/libs/*.jar; do
        if [ -f "$jar" ]; then (cd "$target/classes" && unzip -oqq "$jar" -x 'META-INF/*'); fi
    done
    has_res=$(find "$work/$name/res" -type f 2>/dev/null | head -1 || true)
    if [ -n "$has_res" ]; then res_args+=(-S "$work/$name/res"); fi
    if [ -n "$has_res" ] || [ -s "$work/$name/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$work/$name/AndroidManifest.xml" | head -1)")
    fi
done

# Test-scope AARs (androidx.test:monitor and the like) that the app itself does not use.
for aar in "$target"/test-aars/*.aar; do
    name=$(basename "$aar" .aar)
    if [ -f "$target/aars/$name.aar" ]; then continue; fi
    unpack "$aar" "$work/test-$name"
    (cd "$target/test-classes" && unzip -oqq "$work/test-$name/classes.jar" -x 'META-INF/*')
done

# PullToRefresh comes as an apklib: its src is compiled as a generated source root.
for apklib in "$target"/aars/*.apklib; do
    unpack "$apklib" "$target/apklib/pulltorefresh"
    res_args+=(-S "$target/apklib/pulltorefresh/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$target/apklib/pulltorefresh/AndroidManifest.xml" | head -1)")
done

extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
    -A "$base/src/main/assets" -I "$framework" -J "$target/generated-sources/r" \
    --extra-packages "$extra" -F "$target/resources.ap_"
# The app's Manifest class is committed (src/main/java/com/cynotor/Manifest.java).
rm -f "$target/generated-sources/r/com/cynotor/Manifest.java"
