#!/usr/bin/env bash
# Developer check: compiles the whole tree into a private temp folder (safe to run beside others)
# after `mvn -q generate-sources` has run once in the project. Prints aapt and javac errors.
set -uo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
out=$(mktemp -d)
trap 'rm -rf "$out"' EXIT
mkdir -p "$out/r" "$out/classes"
target=$base/target
res_args=()
for d in "$target"/android-libs/*/res "$target"/apklib/pulltorefresh/res; do
    [ -n "$(find "$d" -type f 2>/dev/null | head -1)" ] && [[ "$d" != *"/test-"* ]] && res_args+=(-S "$d")
done
extra=$(for d in "$target"/android-libs/* "$target"/apklib/pulltorefresh; do
    case "$d" in *"/test-"*) continue;; esac
    if [ -s "$d/R.txt" ] || [ -n "$(find "$d/res" -type f 2>/dev/null | head -1)" ]; then
        sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1
    fi
done | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" "${res_args[@]}" -I /usr/share/android-framework-res/framework-res.apk \
    -J "$out/r" --extra-packages "$extra" || { echo "aapt failed"; exit 1; }
rm -f "$out/r/com/cynotor/Manifest.java"
cp=$(cat "$target/classpath.txt"):$target/classes
find "$base/src/main/java" "$base/stubs/src" "$out/r" "$target/apklib/pulltorefresh/src" -name '*.java' > "$out/sources"
javac -nowarn -encoding UTF-8 -proc:none -source 8 -target 8 -Xmaxerrs 1000 -d "$out/classes" -cp "$cp" @"$out/sources" 2>&1 | grep -v '^warning\|^Note:' 
echo "check done"
