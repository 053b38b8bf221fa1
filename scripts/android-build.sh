#!/usr/bin/env bash
# Called by the Maven build (generate-sources): puts each AAR's classes on the compile and test
# class path, hands each AAR's res/ to Debian's aapt together with src/main/res, writes R for the
# app's R packages and each library package, and tells Robolectric where the linked resources are.
set -euo pipefail
base=$1
target=$2
framework=/usr/share/android-framework-res/framework-res.apk
# The packages the app's own code imports R from (the manifest's package comes on top).
app_packages="ads.lib app.main app.novel app.novel.index app.novel.main app.novel.res app.res app.res3
app.resource app.resource.ids app.style com.app.res com.lanlatra.welfare"

unpack() { # aar, class output folder
    local aar=$1 out=$2 name tmp
    name=$(basename "$aar" .aar)
    tmp=$target/aars/unpacked/$name
    [ -f "$tmp/.done" ] && { echo "$tmp"; return; }
    rm -rf "$tmp" && mkdir -p "$tmp"
    unzip -q -o "$aar" -d "$tmp"
    mkdir -p "$out"
    for jar in "$tmp"/classes.jar "$tmp"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qq -o "$jar" -d "$out"
    done
    if [ -d "$tmp/res" ]; then
        # aapt 10 wants <item type="id">, no format on android: attrs in styleables, and @+id in layouts.
        find "$tmp/res" -path '*/values*' -name '*.xml' -exec perl -0pi -e \
            's/<id name="([^"]*)"\s*\/>/<item type="id" name="$1"\/>/g;
             s/(<attr name="android:[^"]*")\s+format="[^"]*"/$1/g;
             s/<attr format="[^"]*"\s+(name="android:[^"]*")/<attr $1/g' {} +
        find "$tmp/res" -name '*.xml' -not -path '*/values*' -exec perl -pi -e 's/"\@id\//"\@+id\//g' {} +
    fi
    touch "$tmp/.done"
    echo "$tmp"
}

res_args=()
packages=$(echo $app_packages | tr ' ' ':')
for aar in "$target"/aars/main/*.aar; do
    dir=$(unpack "$aar" "$target/classes")
    # support-compat is there for ARouter's classes; its res clash with androidx core's.
    if [ -d "$dir/res" ] && [[ $(basename "$aar") != support-compat-* ]]; then
        res_args+=(-S "$dir/res")
        pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
        packages="$packages:$pkg"
    fi
done
for aar in "$target"/aars/test/*.aar; do
    [ -f "$target/aars/main/$(basename "$aar")" ] || unpack "$aar" "$target/test-classes" >/dev/null
done

mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
    -I "$framework" -J "$target/generated-sources/r" --extra-packages "$packages" \
    -F "$target/resources.apk"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.apk
android_custom_package=com.biquwuxs.reader
PROPS
