#!/usr/bin/env bash
# Run by Maven at generate-sources. Maven puts no AAR on a class path, so this unpacks the AARs
# that copy-dependencies left in target/aar (appcompat-v7, its support libraries, androidx.test's
# monitor) and puts their classes in target/classes; then Debian's aapt makes R and the resource
# apk, and test_config.properties tells Robolectric where they are.
set -e
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/classes $t/generated-sources/r $t/test-classes/com/android/tools
for aar in $t/aar/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir"
    unzip -q "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then unzip -q -o "$dir/classes.jar" -d $t/classes; fi
done
aapt package -f -m --auto-add-overlay --extra-packages android.support.v7.appcompat \
    -M src/main/AndroidManifest.xml -S src/main/res -S $t/aar/appcompat-v7-*/res \
    -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<END
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.valtedor.bloodpressuremonitor
END
