#!/usr/bin/env bash
# Called by the Maven build (generate-sources): unpacks the AARs, puts their classes on the class
# path, makes R for the app and every library package with Debian's aapt, and writes the binary
# resource apk plus the test_config.properties through which Robolectric finds it.
set -euo pipefail
target=$1
root=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$target/classes" "$target/aars" "$target/generated-sources/r" "$target/test-classes/com/android/tools"

res=()
packages=()
for file in "$target"/aar-files/*.aar; do
    name=$(basename "$file" .aar)
    aar=$target/aars/$name/
    [ -d "$aar" ] || unzip -qo "$file" -d "$aar"
    for jar in "$aar"classes.jar "$aar"libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d "$target/classes"
    done
    # The old support library's resources clash with AndroidX core's: its classes only.
    case $name in support-compat|support-core-ui) continue ;; esac
    [ -d "$aar"res ] && [ -n "$(ls -A "$aar"res)" ] && res+=(-S "${aar}res")
    if [ -s "$aar"R.txt ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar"AndroidManifest.xml | head -1)")
    fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -J "$target/generated-sources/r" \
    -M "$root/src/main/AndroidManifest.xml" \
    -S "$root/src/main/res" "${res[@]}" \
    --extra-packages "$extra" \
    -A "$root/src/main/assets" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -F "$target/app.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/app.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.DalteNo
PROPS
