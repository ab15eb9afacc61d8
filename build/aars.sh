#!/usr/bin/env bash
# Unpacks the AAR dependencies onto the class paths, merges their resources and runs Debian's aapt:
# R for the app and each library package, and the resource table that Robolectric reads.
# Arguments: the jarjar class path (from antrun), framework-res.apk and the build folder.
set -euo pipefail
jarjar_cp=$1; framework=$2; t=$3; out=$t/aar
mkdir -p $t/classes $t/test-classes/com/android/tools $t/generated-sources/r $t/aapt

unpack() {  # aar, classes folder; prints "res-dir package" when the AAR has resources
  local aar=$1 dest=$2 name dir
  name=$(basename "$aar" .aar); dir=$out/x/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
      case $name in picasso-*|expandablerecyclerview-*)  # built against the old support library
        java -cp "$jarjar_cp" org.pantsbuild.jarjar.Main process build/jarjar.rules "$dir/classes.jar" "$dir/relocated.jar"
        mv "$dir/relocated.jar" "$dir/classes.jar";;
      esac
    fi
    if [ -d "$dir/res" ]; then  # aapt v1 reads no aapt2 forms
      find "$dir/res" -path '*/values*/*.xml' -exec sed -i -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#\(<attr name="android:[^"]*"\) format="[^"]*"#\1#g' -e 's#<attr format="[^"]*" \(name="android:[^"]*"\)#<attr \1#g' {} +
      find "$dir/res" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    fi
  fi
  for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$j" ] && unzip -qqo "$j" -x 'META-INF/*' -d "$dest"
  done
  if [ -d "$dir/res" ] && [ -s "$dir/R.txt" ]; then
    echo "$dir/res $(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
  fi
}

main=$(tr ':' '\n' < $out/main.txt | grep . || true)
: > $out/res.txt
for aar in $main; do unpack "$aar" $t/classes >> $out/res.txt; done
for aar in $(tr ':' '\n' < $out/test.txt | grep . || true); do
  grep -qxF "$aar" <<< "$main" || unpack "$aar" $t/test-classes > /dev/null
done

res_args=(-S src/main/res); pkgs=()
while read -r dir pkg; do res_args+=(-S "$dir"); pkgs+=("$pkg"); done < $out/res.txt
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" "${res_args[@]}" \
  -J $t/generated-sources/r --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F $t/aapt/resources.ap_

cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/aapt/resources.ap_
android_custom_package=com.application.zonacinematime
PROPS
