#!/bin/bash
# Unpacks the AARs that Maven copied to target/aar-files, compiles the app's and their resources
# with Debian's aapt into R classes and resources.ap_, puts their classes on the class path
# (target/classes) and tells Robolectric where the compiled resources are.
set -euo pipefail
base=$1; target=$2; framework=$3
cd "$base"
res_dirs=(-S src/main/res)
packages=()
mkdir -p "$target/aar" "$target/classes" "$target/generated-sources/r" "$target/aapt" \
    "$target/test-classes/com/android/tools"
for aar in "$target"/aar-files/*.aar; do
    dir="$target/aar/$(basename "$aar" .aar)"
    unzip -qo "$aar" -d "$dir"
    for values in "$dir"/res/values*/values*.xml; do
        [ -f "$values" ] || continue
        # aapt v1 reads neither a format on a redeclared framework attr nor an <id> tag in values.
        sed -i -E 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g;
                   s/<id name="([^"]*)"\/>/<item type="id" name="\1"\/>/g' "$values"
    done
    if [ -d "$dir/res" ]; then res_dirs+=(-S "$dir/res"); fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
    [ -f "$dir/classes.jar" ] && (cd "$target/classes" && unzip -qo "$dir/classes.jar")
    for jar in "$dir"/libs/*.jar; do
        [ -f "$jar" ] && (cd "$target/classes" && unzip -qo "$jar")
    done
done
rm -rf "$target/classes/META-INF"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res_dirs[@]}" \
    --extra-packages "$extra" -I "$framework" \
    -J "$target/generated-sources/r" -F "$target/aapt/resources.ap_" > "$target/aapt/log" 2>&1 \
    || { grep -v 'libpng warning' "$target/aapt/log" >&2; echo "aapt failed" >&2; exit 1; }
cp src/main/AndroidManifest.xml "$target/aapt/AndroidManifest.xml"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$target/aapt/AndroidManifest.xml
android_resource_apk=$target/aapt/resources.ap_
android_custom_package=com.cyvovia.zzb
PROPS
