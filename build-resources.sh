#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks each AAR, puts its classes into the build
# output, and has aapt make the R classes and the resource package (.ap_) that Robolectric loads.
# Usage: build-resources.sh AAR_DIR CLASSES_DIR R_DIR RESOURCE_APK
set -euo pipefail
aars=$1 classes=$2 rdir=$3 apk=$4
cd "$(dirname "$0")"
mkdir -p "$classes" "$rdir"
res=() packages=()
for aar in "$aars"/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir"
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes" -x 'META-INF/*'
  done
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$rdir" --extra-packages "$extra" -F "$apk"
