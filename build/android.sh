#!/usr/bin/env bash
# Android side of the Maven build (run by antrun in generate-sources, with the build folder as $1):
# unpacks the AARs, makes R and the resource apk with Debian's aapt, writes Robolectric's
# test_config.properties, and copies the staged sources named in build/sources.txt.
set -euo pipefail
target=$1
base=$(pwd)
fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/aar-x" "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"

res_args=() packages=()
for aar in "$target"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$target/aar-x/$name"
  if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
    rm -rf "$dir" && mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar" && touch .done)
    if [ "$name" != monitor ] && [ "$name" != espresso-idling-resource ]; then  # test scope
      for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$j" ] && (cd "$target/classes" && jar xf "$j")
      done
      # keep META-INF/*.kotlin_module (Kotlin finds top-level functions such as core-ktx's through them)
      rm -f "$target"/classes/META-INF/*.SF "$target"/classes/META-INF/*.RSA "$target"/classes/META-INF/*.DSA
    fi
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    # androidx.cardview keeps its R in the project's sources.
    [ "$pkg" != androidx.cardview ] && packages+=("$pkg")
  fi
done

rm -rf "$target/generated-sources/r" && mkdir -p "$target/generated-sources/r"
# The decompiled code also reaches the app's resources through these packages' R.
packages+=(com.qq.e com.huantansheng.easyphotos)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I "$fw" -J "$target/generated-sources/r" -F "$target/app.ap_" --extra-packages "$extra"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/app.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.w.applimit
PROPS

# The staged build: only the files and folders that build/sources.txt names (under src/main/java or
# stubs, the stand-ins' source root) are compiled.
rm -rf "$target/staged" && mkdir -p "$target/staged"
{ grep -v '^\s*\(#\|$\)' build/sources.txt || true; } | while read -r path; do
  root=${path%%/*}; [ "$root" = src ] && root=src/main/java
  (cd "$root" && cp -r --parents "${path#$root/}" "$target/staged/")
done
