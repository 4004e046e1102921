#!/bin/sh
# Unpacks the AARs that Maven copied to target/aar, puts their classes beside ours and runs Debian's
# aapt over the app's res and the AARs' res, giving R (final ids) and the resource apk Robolectric reads.
set -e
cd target/aar
S=""; P=""
for a in *.aar; do
  d=${a%.aar}; rm -rf "$d"; mkdir "$d"; (cd "$d" && unzip -q -o "../$a")
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d ../classes
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d ../classes; done
  [ -d "$d/res" ] && S="$S -S target/aar/$d/res"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1); [ -n "$p" ] && P="$P:$p"
done
cd ../..
# the app's own packages that import R besides the manifest's
P="$P:com.ixvoro.android.recyclablebag.base:com.ixvoro.android.netmonitor"
mkdir -p target/generated-sources/r target/test-classes/com/android/tools target/classes
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
  --extra-packages "${P#:}" -F target/resources.ap_
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.ixvoro.android.recyclablebag\n' \
  "$PWD/target/resources.ap_" "$PWD/src/main/AndroidManifest.xml" > target/test-classes/com/android/tools/test_config.properties
