#!/usr/bin/env bash
# Fetches the Android libraries, unpacks the AARs, compiles the resources with Debian's aapt and
# writes the files the main build and Robolectric read. Everything goes under build/.
set -euo pipefail
cd "$(dirname "$0")/.."
root=$(pwd)
out=$root/build
framework=/usr/share/android-framework-res/framework-res.apk
if [ ! -f "$out/android-libraries.jar" ] || [ tools/deps/pom.xml -nt "$out/android-libraries.jar" ]; then
  mvn -B -q -f tools/deps/pom.xml validate -Dlibs.dir="$out/libs"
  rm -rf "$out/aar" "$out/classes"
  unpack=1
fi
mkdir -p "$out/aar" "$out/classes" "$out/test-config/com/android/tools"
res_args=()
packages=()
for aar in "$out"/libs/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$out/aar/$name
  [ -n "${unpack:-}" ] || { [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res") && packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"); continue; }
  mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && (cd "$out/classes" && unzip -q -o "$dir/classes.jar")
  for lib in "$dir"/libs/*.jar; do [ -f "$lib" ] && (cd "$out/classes" && unzip -q -o "$lib"); done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # Res made by newer tools, in the forms that aapt reads.
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e '/<declare-styleable/,/<\/declare-styleable>/ s#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
      -e '/<declare-styleable/,/<\/declare-styleable>/ s#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' {} +
    find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
if [ -n "${unpack:-}" ]; then
  for jar in "$out"/libs/*.jar; do (cd "$out/classes" && unzip -q -o "$jar"); done
  find "$out/classes/META-INF" -maxdepth 1 -type f ! -name "*.kotlin_module" -delete
  (cd "$out/classes" && jar cf "$out/android-libraries.jar" .)
fi

extra=$(IFS=:; echo "${packages[*]}")
rm -rf "$out/gen.new" && mkdir -p "$out/gen.new"
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --non-constant-id --extra-packages "$extra" \
  -J "$out/gen.new" "${assets[@]}" -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I "$framework" -F "$out/resources.ap_.new"
mv "$out/resources.ap_.new" "$out/resources.ap_"
rm -rf "$out/gen.old"; [ -d "$out/gen" ] && mv "$out/gen" "$out/gen.old"; mv "$out/gen.new" "$out/gen"; rm -rf "$out/gen.old"
cat > "$out/test-config/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=journal.notebook.memoir.write.diary
PROPS
