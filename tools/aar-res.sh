#!/usr/bin/env bash
# Unpacks the support library's AARs (classes into the build's output, test-only ones into the
# test output), then has aapt write R and the resource package that Robolectric reads.
set -e
framework_res=$1
t=target
mkdir -p $t/classes $t/test-classes $t/generated-sources/r
res_dirs=()
for scope in main test; do
  out=$t/classes
  [ $scope = test ] && out=$t/test-classes
  for aar in $t/aars/$scope/*.aar; do
    [ -e "$aar" ] || continue
    dir=$t/aar/$(basename "$aar" .aar)
    rm -rf "$dir" && mkdir -p "$dir"
    (cd "$dir" && jar xf "$OLDPWD/$aar")
    [ -f "$dir/classes.jar" ] && (cd $out && jar xf "$OLDPWD/$dir/classes.jar")
    [ -d "$dir/res" ] && [ $scope = main ] && res_dirs+=(-S "$dir/res")
  done
done
rm -rf $t/classes/META-INF $t/test-classes/META-INF
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework_res" \
  -S src/main/res "${res_dirs[@]}" \
  --extra-packages android.support.v7.appcompat:android.support.design:android.support.transition:android.support.v7.recyclerview \
  -J $t/generated-sources/r -F $t/resources.ap_
