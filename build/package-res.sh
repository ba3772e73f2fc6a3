#!/usr/bin/env bash
# Build step (run by Maven's antrun in generate-sources): unpacks the support-library AARs, puts their classes
# into target/classes, and packages src/main/res with aapt into target/resources.ap_, each id as the committed R.java gives it.
set -euo pipefail
base=$1 target=$2 framework=$3
aars=$target/aar gen=$target/generated-sources/aapt
mkdir -p "$target/classes" "$gen"
res_args=() packages=()
for aar in "$aars"/*.aar; do
  dir=${aar%.aar}
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
  fi
  if [ -f "$dir/classes.jar" ]; then
    unzip -qo "$dir/classes.jar" -d "$target/classes" -x 'META-INF/*' || [ $? = 11 ] # 11: only META-INF inside
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
java "$base/build/PublicXml.java" "$base/src/main/java/com/healthcare/jiankangguanli/R.java" "$base/src/main/res" "$target/res"
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
extra=$(IFS=:; echo "${packages[*]}")
rm -rf "$gen" && mkdir -p "$gen"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  -S "$target/res" "${res_args[@]}" "${assets[@]}" ${extra:+--extra-packages "$extra"} -J "$gen" -F "$target/resources.ap_"
# the committed R.java is the app's R that compiles
rm -f "$gen/com/healthcare/jiankangguanli/R.java"
