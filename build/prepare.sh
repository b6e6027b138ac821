#!/usr/bin/env bash
# Unpacks each AAR that Maven copied to target/aar (classes into target/classes, res kept for aapt),
# then runs Debian's aapt: R.java for the app and the libraries that use their own R, and the
# resource apk that Robolectric loads (named in test_config.properties on the test class path).
set -euo pipefail
t=${1:-target}
mkdir -p $t/classes $t/generated-sources/r $t/test-classes/com/android/tools
res=(-S src/main/res)
pkgs=()
for aar in $t/aar/*.aar; do
  d=${aar%.aar}
  if [ ! -d "$d" ] || [ "$aar" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -q -o "$j" -d $t/classes; fi
    done
  fi
  # androidx core's res clashes with support-compat's, and no class here needs androidx's own R
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && [[ $d != */androidx.* ]]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
  -F $t/yys.ap_ --extra-packages "$extra"
cat > $t/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$t/yys.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.pelrilix.yys
P
