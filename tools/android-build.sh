#!/usr/bin/env bash
# Generate-sources step of pom.xml: puts the AARs' classes on the class paths, writes R with aapt
# and a copy of android-all that kotlinc 1.7 can read.
#   $1  the project's directory   $2  target directory   $3  the android-all jar
set -euo pipefail
base=$1; target=$2; android_all=$3
rm -rf "$target/aar-x"; mkdir -p "$target/aar-x" "$target/classes" "$target/test-classes"

unpack() { # aar-dir classes-dir
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar); dir="$target/aar-x/$name"
    mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -e "$jar" ]; then unzip -qo "$jar" -d "$2" -x 'META-INF/*' || [ $? -eq 11 ]; fi
    done
  done
}
unpack "$target/aar" "$target/classes"
unpack "$target/aar-test" "$target/test-classes"

cp "$android_all" "$target/android-all-kt.jar"
zip -qd "$target/android-all-kt.jar" 'META-INF/*.kotlin_module' >/dev/null 2>&1 || true

# Resources: the app's first, then each AAR's (design before appcompat).
res=(-S "$base/src/main/res"); packages=()
for dir in $(ls -d "$target"/aar-x/*design* "$target"/aar-x/* | awk '!seen[$0]++'); do
  [ -f "$dir/AndroidManifest.xml" ] || continue
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] || continue
  res+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
mkdir -p "$target/generated-sources/r" "$target/aapt"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" -F "$target/aapt/resources.ap_" \
  --custom-package com.ur.moscow --extra-packages "$(IFS=:; echo "${packages[*]}")"
