#!/usr/bin/env bash
# Runs in generate-sources (pom.xml): unpacks the AARs onto the class path, links the sources that
# are in the build into target/src (src/main/java and stubs, less build/excluded.txt), makes R with aapt,
# and points Robolectric at the manifest and the resource package.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/aar-x
res_args=() pkgs=()
for aar in $T/aar/*.aar; do
  name=$(basename "$aar" .aar) dir=$T/aar-x/$name
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ] || [ ! -e "$dir/.jetified" ]; then
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    # Debian's aapt (v1) takes no <id name="x"/>, no format on android: attrs, no forward @id in a layout
    if [ -d "$dir/res" ]; then
      find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E 's/<id name=/<item type="id" name=/g; s/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g' {} +
      ids=$({ grep -rhoE '@\+id/[A-Za-z0-9_]+' "$dir/res" --include='*.xml' || true; } | cut -d/ -f2 | sort -u | while read -r i; do
        grep -rqE "type=\"id\" name=\"$i\"|name=\"$i\" type=\"id\"" "$dir/res/values" 2>/dev/null || echo "<item type=\"id\" name=\"$i\"/>"; done)
      mkdir -p "$dir/res/values" && printf '<resources>%s</resources>\n' "$ids" > "$dir/res/values/layout_ids.xml"
    fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do [ -f "$jar" ] && { unzip -qo "$jar" -d $T/classes -x 'META-INF/*' 2>/dev/null || [ $? = 11 ]; } && unzip -Z1 "$jar" | python3 build/jetify.py $T/classes; done
    # Kotlin finds a library's top-level functions (e.g. viewModelScope) through its .kotlin_module
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do [ -f "$jar" ] && { unzip -qo "$jar" 'META-INF/*.kotlin_module' -d $T/classes 2>/dev/null || [ $? = 11 ]; }; done
    touch "$dir/.jetified" "$dir"
  fi
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  pkgs+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done

# the sources in the build
rm -rf $T/src && mkdir -p $T/src
excluded=$(grep -v '^\s*#' build/excluded.txt 2>/dev/null | sed '/^\s*$/d' || true)
for root in src/main/java stubs; do
  [ -d $root ] || continue
  (cd $root && find . -type f \( -name '*.kt' -o -name '*.java' \)) | while read -r f; do
    f=${f#./}
    grep -qxF "$root/$f" <<<"$excluded" && continue
    mkdir -p "$T/src/$(dirname "$f")" && ln -s "$PWD/$root/$f" "$T/src/$f"
  done
done

# R for the app, its own module packages and each library
extra=$(printf '%s\n' "${pkgs[@]}" $(cat build/r-packages.txt 2>/dev/null) | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors -J $T/src -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -A src/main/assets -I $FRAMEWORK --extra-packages "$extra" -F $T/resources.ap_

mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.calmevel.zubajie
PROPS
