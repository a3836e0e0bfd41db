#!/usr/bin/env bash
# Part of the Maven build (generate-sources): Maven puts no AAR on a class path, so each AAR that
# it copied to target/aar-files is unpacked into target/aar/<artifact>, its classes go into
# target/classes, and one aapt call makes R (for the app and each AAR's package) and the resource
# apk that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/target"
mkdir -p classes generated-sources/r
res=()
packages=
for aar in aar-files/*.aar; do
  dir=aar/$(basename "$aar" .aar)
  rm -rf "$dir" && mkdir -p "$dir"
  unzip -qo "$aar" classes.jar 'libs/*.jar' 'res/*' AndroidManifest.xml -d "$dir" || [ $? -eq 11 ]
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d classes
  done
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  packages=$packages${packages:+:}$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
done
aapt package -f -m -J generated-sources/r -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
  --auto-add-overlay --extra-packages "$packages" -A ../src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -F resources.ap_
