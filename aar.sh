#!/usr/bin/env bash
# Run by Maven in generate-sources: puts the classes of the AARs that it copied to target/aar on
# the class path (compile scope in target/classes, test scope in target/test-classes), then has
# aapt make R for the app and each library, and the resource apk that Robolectric loads.
set -eu
shopt -s nullglob
cd "$(dirname "$0")"
t=target
res=(-S src/main/res)
packages=()
for scope in compile test; do
    out=$t/classes
    [ $scope = test ] && out=$t/test-classes
    mkdir -p $out
    for aar in $t/aar/$scope/*.aar; do
        dir=$t/aars/$(basename "$aar" .aar)
        rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            unzip -qo "$jar" -d $out
        done
        if [ $scope = compile ]; then
            [ -d "$dir/res" ] && res+=(-S "$dir/res")
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
        fi
    done
    rm -rf $out/META-INF
done
mkdir -p $t/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -F $t/resources.ap_
