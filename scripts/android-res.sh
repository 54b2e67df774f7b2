#!/bin/bash
# Build step run by Maven (generate-sources): unpacks each AAR's classes.jar onto target/classes,
# runs Debian's aapt over the app's res/ and then the libraries' and stand-ins' res/ to make R and
# the resource package, and writes Robolectric's test_config.properties.
set -e
cd "$(dirname "$0")/.."
T=$(realpath -m "${1:-target}")
mkdir -p $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
S=(-S src/main/res)
pk=()
for a in $T/aars/*.aar; do
  d=${a%.aar}
  if [ ! -d $d ] || [ $a -nt $d ]; then
    rm -rf $d; mkdir -p $d; unzip -qo $a -d $d
  fi
  [ -f $d/classes.jar ] && unzip -qou $d/classes.jar -x 'META-INF/*' -d $T/classes
  if [ -d $d/res ] && [ -n "$(ls -A $d/res)" ]; then
    S+=(-S $d/res)
    pk+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1))
  fi
done
for d in stubs/android/*/; do
  if [ -d $d/res ]; then
    S+=(-S $d/res)
    pk+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1))
  fi
done
extra=$(IFS=:; echo "${pk[*]}")
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml "${S[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.garnevel.houseloan.agent
P
