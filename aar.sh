#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that Maven copied to target/aar, puts
# their classes on the class path (Robolectric's test AARs into target/test-aar-classes) and has
# aapt write R for the app and each library, and the resource apk that Robolectric loads.
set -e
t=$1
cd "$(dirname "$0")"
mkdir -p "$t/classes" "$t/test-aar-classes" "$t/generated-sources/r"
res=()
pkgs=()
for aar in "$t"/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$t/aar-x/$name"
    rm -rf "$dir" && mkdir -p "$dir" && (cd "$dir" && jar xf "$aar")
    out="$t/classes"
    case $name in androidx.test.*) out="$t/test-aar-classes";; esac
    [ -f "$dir/classes.jar" ] && (cd "$out" && jar xf "$dir/classes.jar")
    case $name in
        androidx.test.*) continue;;
        androidx.core.core-*|androidx.coordinatorlayout.*) ;;  # their support twins give the same res
        *) [ -d "$dir/res" ] && res+=(-S "$dir/res");;
    esac
    pkgs+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" -A src/main/assets \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J "$t/generated-sources/r" -F "$t/resources.ap_"
find "$t/generated-sources/r" -name Manifest.java -delete
